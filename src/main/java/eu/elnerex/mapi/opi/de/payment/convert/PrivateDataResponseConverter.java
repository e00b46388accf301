/*
 * Deserialises a private-data response element for the Simple XML framework. If the element's own
 * text contains "=", that text is kept whole as a key/value string. Otherwise its child elements
 * are walked, and HashData, CardHolderAuthentication and NFCData are mapped onto the response.
 */
package eu.elnerex.mapi.opi.de.payment.convert;

import eu.elnerex.mapi.opi.de.payment.PrivateDataResponse;
import eu.elnerex.mapi.opi.de.payment.administration.NFCData;

import org.simpleframework.xml.convert.Converter;
import org.simpleframework.xml.stream.InputNode;
import org.simpleframework.xml.stream.OutputNode;

public class PrivateDataResponseConverter implements Converter<PrivateDataResponse> {
  @Override
  public PrivateDataResponse read(InputNode node) throws Exception {
    final PrivateDataResponse privateDataResponse = new PrivateDataResponse();
    final String keyValue = node.getValue();
    // Text such as "a=1" takes the key/value path and the children are not read; null text, or
    // text without "=", falls through to the child scan.
    if (keyValue != null && keyValue.contains("=")) {
      privateDataResponse.setKeyValue(keyValue);
    } else {
      InputNode inputNode;
      // Children with any other name are read past and ignored.
      while ((inputNode = node.getNext()) != null) {
        if (inputNode.getName().equalsIgnoreCase("HashData")) {
          privateDataResponse.hashData(inputNode.getValue());
        } else if (inputNode.getName().equalsIgnoreCase("CardHolderAuthentication")) {
          privateDataResponse.cardHolderAuthentication(inputNode.getValue());
        } else if (inputNode.getName().equalsIgnoreCase("NFCData")) {
          // NFC data is set only when the first child element of NFCData is UID. Otherwise nothing
          // is stored for it.
          InputNode innerNode = inputNode.getNext();
          if (innerNode != null && innerNode.getName().equalsIgnoreCase("UID")) {
            privateDataResponse.nfcData(new NFCData(innerNode.getValue()));
          }
        }
      }
    }

    return privateDataResponse;
  }

  @Override
  public void write(OutputNode node, PrivateDataResponse value) {

  }
}

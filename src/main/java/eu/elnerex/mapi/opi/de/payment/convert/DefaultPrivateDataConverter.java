package eu.elnerex.mapi.opi.de.payment.convert;

import eu.elnerex.mapi.core.api.request.TerminalAdministrationOperationType;
import eu.elnerex.mapi.opi.de.payment.DefaultPrivateData;
import eu.elnerex.mapi.opi.de.payment.ProcessingUnit;
import eu.elnerex.mapi.opi.de.payment.XmlSerializer;

import org.simpleframework.xml.convert.Converter;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.InputNode;
import org.simpleframework.xml.stream.OutputNode;

/**
 * Converts the PrivateData element. Config-data content is parsed by hand into processing units,
 * languages and configuration entries; every other type is handed to Simple XML.
 */
public class DefaultPrivateDataConverter implements Converter<DefaultPrivateData> {
  /**
   * This method reads in a node of the XML and generates the required object
   *
   * @param node the node in the XML source
   * @return this returns a deserialized object from the XML
   */
  @Override
  public DefaultPrivateData read(InputNode node)
      throws Exception {
    DefaultPrivateData defaultPrivateData = new DefaultPrivateData();
    // special handling for the config data type: <ProcessingUnit PUNumber="..."> and
    // <AvailableLanguages>, every other child is stored as configuration data
    if (node.getAttribute("type") != null &&
      node.getAttribute("type").getValue().equals(TerminalAdministrationOperationType.CONFIG_DATA.description())) {
      // The type attribute is stored only on this branch. The Persister branch fills the object
      // from its own annotations.
      defaultPrivateData.type(node.getAttribute("type").getValue());
      InputNode inputNode;
      // Children are read in document order. Repeated ProcessingUnit elements are all appended.
      while ((inputNode = node.getNext()) != null) {
        if (inputNode.getName().equalsIgnoreCase("ProcessingUnit")) {
          // PUNumber is required and must parse as an int, or Integer.valueOf throws. Example:
          // PUNumber="2" gives unit number 2 with the element text as its value.
          final ProcessingUnit processingUnit =
            new ProcessingUnit(
              Integer.valueOf(
                inputNode.getAttribute("PUNumber").getValue()),
                inputNode.getValue());
          defaultPrivateData.processingUnits().add(processingUnit);
        } else if (inputNode.getName().equalsIgnoreCase("AvailableLanguages")) {
          defaultPrivateData.availableLanguages(inputNode.getValue());
        } else {
          // Any unrecognised child becomes a configuration entry keyed by its element name.
          defaultPrivateData.addConfigurationData(inputNode.getName(), inputNode.getValue());
        }
      }
    } else {
      // Non-strict read, so elements and attributes with no matching field are ignored instead of
      // failing.
      defaultPrivateData = new Persister(XmlSerializer.instance().matcher()).read(DefaultPrivateData.class, node, false);
    }
    return defaultPrivateData;
  }

  /**
   * This will write out the XML source with values from the provided object
   *
   * @param node  the node to be used to write the XML to
   * @param value this is the object to be serialized into the XML
   */
  @Override
  public void write(OutputNode node, DefaultPrivateData value)
      throws Exception {
    // The parent is taken before removing the node, because the Persister then writes the value's
    // own annotated element directly under that parent.
    OutputNode parent = node.getParent();
    node.remove();
    new Persister().write(value, parent);
  }
}

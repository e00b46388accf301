/*
 * Reads the RequestID and RequestType attributes from raw XML messages. Each call encodes the
 * string as UTF-8, parses it to a DOM with the one DocumentBuilder created at construction, and
 * evaluates an XPath expression that is also compiled once. The methods handle failures
 * differently: extractRequestId throws a RuntimeException on an unparsable message, while
 * extractRequestType returns empty and isAbortRequest returns false. isCardServiceMessage does no
 * parsing and only tests the text.
 */
package eu.elnerex.mapi.opi.core;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Optional;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class OpiMessageAnalyzer {

    private XPathExpression requestTypeXpathExpression;
    private XPathExpression requestIdXpathExpression;
    private DocumentBuilder builder;
    private XPath xPath;

    public OpiMessageAnalyzer() {
        initialize();
    }

    /**
     * Any setup failure is rethrown unchecked, so a failure here makes the constructor fail.
     */
    private void initialize() {
        try {
            final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // guard against external entities in received messages
            factory.setExpandEntityReferences(false);
            try {
                // With this feature, any message containing a DOCTYPE fails to parse with a
                // SAXException. Parsers that lack the feature keep their default behaviour.
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                // feature not supported by this parser
            }
            builder = factory.newDocumentBuilder();
            xPath = XPathFactory.newInstance().newXPath();
            // "//@RequestID" matches every RequestID attribute anywhere in the document, in
            // document order. The callers use only the first match.
            requestIdXpathExpression = xPath.compile("//@RequestID");
            requestTypeXpathExpression = xPath.compile("//@RequestType");
        } catch (Exception x) {
            throw new RuntimeException(x);
        }
    }

    public Optional<String> extractRequestId(String m) {
        try {
            // getBytes("UTF-8") can throw UnsupportedEncodingException, which is an IOException
            // and is caught with the parse errors.
            final Document document = builder.parse(new ByteArrayInputStream(m.getBytes("UTF-8")));
            final NodeList nodeList = (NodeList) requestIdXpathExpression.evaluate(document, XPathConstants.NODESET);
            // For example, <CardServiceRequest RequestID="7"/> gives Optional.of("7"). A
            // well-formed message without the attribute gives Optional.empty().
            if (nodeList != null && nodeList.getLength() > 0) {
                return Optional.of(nodeList.item(0).getNodeValue());
            }
        } catch (IOException | XPathExpressionException | SAXException x) {
            throw new RuntimeException("Failed to extract requestId from XML message", x);
        }
        return Optional.empty();
    }

    public Optional<String> extractRequestType(String m) {
        try {
            final Document d = builder.parse(new ByteArrayInputStream(m.getBytes("UTF-8")));
            final NodeList nodeList = (NodeList) requestTypeXpathExpression.evaluate(d, XPathConstants.NODESET);
            if (nodeList != null && nodeList.getLength() > 0) {
                return Optional.of(nodeList.item(0).getNodeValue());
            }
        } catch (IOException | XPathExpressionException | SAXException x) {
            // intentional; an unparsable message has no request type.
        }
        return Optional.empty();
    }

    /**
     * Returns true only when the first RequestType value is exactly "AbortRequest", compared
     * case-sensitively. Unparsable input returns false.
     */
    public boolean isAbortRequest(String m) {
        try {
            final Document d = builder.parse(new ByteArrayInputStream(m.getBytes("UTF-8")));

            final NodeList nodeList = (NodeList) requestTypeXpathExpression.evaluate(d, XPathConstants.NODESET);
            if (nodeList != null && nodeList.getLength() > 0) {
                return "AbortRequest".equals(nodeList.item(0).getNodeValue());
            }
        } catch (IOException | XPathExpressionException | SAXException x) {
            // intentional; we just assume the request isn't an abort request.
        }
        return false;
    }

    public boolean isCardServiceMessage(String s) {
        // Uses a case-insensitive substring test, so "<CardService", "<cardServiceResponse" and
        // "<ServiceRequest" all match anywhere in the text. A null string gives false.
        return s != null && (s.toLowerCase().contains("<cardservice") || s.toLowerCase().contains("<service"));
    }


}

/*
 * Inspects raw OPI XML messages in three ways: it parses them with a DOM builder to read the first
 * RequestID attribute, tests by substring whether a message is a card service message or a device
 * request, and cuts out the E-Journal element by regex. The parser, the XPath object and the
 * compiled expression are built once in the constructor and reused by every extractRequestId call,
 * so one instance keeps that state across parses.
 */
package eu.elnerex.mapi.opi.core.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class OpiMessageAnalyzer {

    private DocumentBuilder builder;
    private XPath xPath;
    private XPathExpression requestIdXpathExpression;

    public OpiMessageAnalyzer() {
        this.initialize();
    }

    /**
     * Returns the text matched by the whole pattern at its first match, ignoring case; DOTALL lets
     * "." cross newlines so that elements spanning several lines are found.
     */
    private Optional<String> findByPattern(String message, String pattern) {
        Matcher matcher = Pattern.compile(pattern, Pattern.DOTALL | Pattern.CASE_INSENSITIVE).matcher(message);
        if (matcher.find()) {
            return Optional.of(matcher.group());
        }
        return Optional.empty();
    }

    /**
     * Any setup failure is rethrown unchecked, so a broken XML setup makes construction itself
     * fail.
     */
    private void initialize() {
        try {
            builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            // Do not resolve external entities of incoming messages
            builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            xPath = XPathFactory.newInstance().newXPath();
            // Matches a RequestID attribute on any element at any depth.
            requestIdXpathExpression = xPath.compile("//@RequestID");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Optional<String> extractRequestId(String message) {
        try {
            // The message is parsed as UTF-8 bytes, and malformed XML surfaces as a
            // RuntimeException rather than as an empty result.
            Document document = builder.parse(new ByteArrayInputStream(message.getBytes("UTF-8")));
            var result = (NodeList)requestIdXpathExpression.evaluate(document, XPathConstants.NODESET);
            // Only the first attribute in document order is used, and a message without RequestID
            // gives an empty Optional.
            if (result != null && result.getLength() > 0) {
                String requestId = result.item(0).getNodeValue();
                return Optional.of(requestId);
            }
        } catch (IOException | XPathExpressionException | SAXException e) {
            throw new RuntimeException("Failed to extract requestId from XML message", e);
        }
        return Optional.empty();
    }

    /**
     * Accepts null and ignores case; "<cardservice" is also a prefix of longer tags, so
     * "<CardServiceResponse" counts as well.
     */
    public boolean isCardServiceMessage(String message) {
        return message != null && message.toLowerCase().contains("<cardservice");
    }

    /**
     * The message must not be null, and the trailing space means the tag must carry attributes, so
     * a bare "<DeviceRequest>" does not match.
     */
    public boolean isDeviceRequest(String message) {
        return message.toLowerCase().contains("<devicerequest ");
    }

    public String retrieveEJournalXml(String xmlDocument) {
        try {
            // The full element form is tried before the self-closing form, and the greedy group
            // runs to the last closing tag, so two E-Journal elements come back as one string.
            Optional<String> journal = Stream.of(
                findByPattern(xmlDocument, "<E-Journal>(.*)</E-Journal>"),
                findByPattern(xmlDocument, "<E-Journal/>")
            ).filter(Optional::isPresent).map(Optional::get).findFirst();
            // If neither form is found, a RuntimeException is thrown, and the catch below wraps it
            // in another one.
            if (!journal.isPresent()) {
                throw new RuntimeException("No E-Journal element found");
            }
            return journal.get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}

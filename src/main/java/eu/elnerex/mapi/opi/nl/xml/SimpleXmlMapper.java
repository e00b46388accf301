/*
 * Maps between XML strings and annotated objects with a single Simple XML Persister. The
 * AnnotationStrategy lets @Convert annotations on model classes select custom converters such as
 * the amount converters, and the Format writes the given XML declaration ahead of each output.
 */
package eu.elnerex.mapi.opi.nl.xml;

import eu.elnerex.mapi.opi.nl.domain.XmlMapper;

import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.strategy.Strategy;
import org.simpleframework.xml.stream.Format;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public class SimpleXmlMapper implements XmlMapper {

    private final Strategy strategy = new AnnotationStrategy();
    private final Persister persister = new Persister(this.strategy, new Format("<?xml version='1.0' encoding='UTF-8'?>"));

    @Override
    public <T> T convertToInstance(String xml, Class<T> type) {

        try {
            // Non-strict reading (false) lets elements and attributes with no matching field pass
            // instead of failing; any parse error is rethrown unchecked.
            return persister.read(type, xml, false);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String convertToString(Object sourceClass) {

        final ByteArrayOutputStream output = new ByteArrayOutputStream();

        try {
            persister.write(sourceClass, output);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        try {
            return new String(output.toByteArray(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}

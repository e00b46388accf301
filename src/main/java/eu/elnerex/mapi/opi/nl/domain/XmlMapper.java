/*
 * Declares conversion between XML text and Java objects in both directions.
 */
package eu.elnerex.mapi.opi.nl.domain;

public interface XmlMapper {

  <T> T convertToInstance(String xml, Class<T> clazz);

  String convertToString(Object object);
}

/*
 * Declares conversion of any object to a string and of a string back to a given class.
 */
package eu.elnerex.mapi.core.serializers;

public interface Serializer {

    String serialize(Object o);

    <T> T deserialize(String str, Class<T> type);
}

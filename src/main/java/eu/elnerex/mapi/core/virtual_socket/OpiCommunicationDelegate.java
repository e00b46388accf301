/*
 * Callback contract for raw byte messages; both operations default to doing nothing.
 */
package eu.elnerex.mapi.core.virtual_socket;

public interface OpiCommunicationDelegate {
	default void newMessage(MessageCallback callback){}
	default void write(byte[] data){}
	interface MessageCallback {
		void message(byte[] data);
	}
}

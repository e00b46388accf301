/*
 * Message link that sends byte arrays. A single callback is set to hear of send success, send
 * failure and received data.
 */
package eu.elnerex.mapi.hardware.interfaces.twostep;

public interface IDatalink {
    void sendMessage(byte[] data);
    void setDatalinkCallback(IDatalinkCallback callback);

    interface IDatalinkCallback {
        void onLastMessageSent();
        void onLastMessageError();
        void onMessageReceived(byte[] data);
    }
}

/*
 * Serial port contract. Reads and writes take a byte buffer and a timeout and return an int.
 * Callbacks, registered optionally with an Android Handler, hear when data is available or an
 * error status arises. Reset and close can throw IOException.
 */
package eu.elnerex.mapi.hardware.interfaces.serial;

import android.os.Handler;

import java.io.IOException;

public interface ISerialPort {

    void registerSerialCallback(ISerialCallback callback);
    void registerSerialCallback(Handler handler, ISerialCallback callback);
    void unRegisterSerialCallback(ISerialCallback callback);
    void reset() throws IOException;

    void close() throws IOException;
    int read(byte[] buffer, int timeout) throws IOException ;
    int write(byte[] buffer, int timeout) throws IOException ;

    interface ISerialCallback {
        boolean onDataAvailable(ISerialPort serialPort);
        void onError(ISerialPort serialPort, int status);
    }
}

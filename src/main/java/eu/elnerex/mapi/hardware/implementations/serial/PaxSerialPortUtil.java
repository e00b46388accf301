/*
 * Converts serial port and parity values between the library's own enums and the DAL's types, and
 * converts ports in both directions.
 */
package eu.elnerex.mapi.hardware.implementations.serial;

import com.pax.dal.entity.EUartPort;

import eu.elnerex.mapi.hardware.interfaces.serial.ESerialParity;
import eu.elnerex.mapi.hardware.interfaces.serial.ESerialPort;

import java.io.IOException;

public class PaxSerialPortUtil {
    /**
     * Only USB and COM are mapped, to USBDEV and COM1; any other value throws IOException.
     */
    static EUartPort translatePort(ESerialPort port) throws IOException {

        switch (port) {
            case USB:
                return EUartPort.USBDEV;
            case COM:
                return EUartPort.COM1;
        }
        throw new IOException("Port not supported");
    }

    /**
     * Gives the parity letter used in the DAL attribute string; any parity other than NONE, EVEN
     * or ODD throws.
     */
    static String translateParity(ESerialParity parity) throws IOException {
        switch (parity) {
            case NONE:
                return "n";
            case EVEN:
                return "e";
            case ODD:
                return "o";
        }

        throw new IOException("Parity not supported");
    }

    /**
     * Reverse of the mapping above: only USBDEV and COM1 translate, and any other UART port throws
     * IOException, which getSerialPortList catches.
     */
    static ESerialPort translatePort(EUartPort port) throws IOException {
        switch (port) {
            case USBDEV:
                return ESerialPort.USB;
            case COM1:
                return ESerialPort.COM;
        }
        throw new IOException("Port not supported");
    }
}

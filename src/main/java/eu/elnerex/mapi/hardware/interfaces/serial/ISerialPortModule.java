/*
 * Module that lists its serial ports and opens one with the given speed, data width, parity and
 * stop bits.
 */
package eu.elnerex.mapi.hardware.interfaces.serial;

import eu.elnerex.mapi.hardware.interfaces.module.Module;

import java.io.IOException;
import java.util.List;

public interface ISerialPortModule extends Module {
    List<ESerialPort> getSerialPortList();
    ISerialPort openSerialPort(ESerialPort port, int speed, int dataWidth, ESerialParity parity, int stopBits) throws IOException;
}

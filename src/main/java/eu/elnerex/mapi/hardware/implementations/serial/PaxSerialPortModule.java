/*
 * Opens serial ports on the terminal through the DAL comm manager. initialize must run first to
 * obtain the manager. getSerialPortList maps the DAL's UART ports to ESerialPort values.
 * openSerialPort builds the UART parameters, connects, and wraps the connection in a PaxSerialPort
 * whose receiver thread starts at once.
 */
package eu.elnerex.mapi.hardware.implementations.serial;

import android.content.Context;

import com.pax.dal.IComm;
import com.pax.dal.IDalCommManager;
import com.pax.dal.entity.EUartPort;
import com.pax.dal.entity.UartParam;
import com.pax.dal.exceptions.CommException;
import com.pax.neptunelite.api.NeptuneLiteUser;

import eu.elnerex.mapi.core.logging.MPALogging;
import eu.elnerex.mapi.hardware.implementations.module.ModuleAbstract;
import eu.elnerex.mapi.hardware.interfaces.serial.ESerialParity;
import eu.elnerex.mapi.hardware.interfaces.serial.ESerialPort;
import eu.elnerex.mapi.hardware.interfaces.serial.ISerialPort;
import eu.elnerex.mapi.hardware.interfaces.serial.ISerialPortModule;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PaxSerialPortModule extends ModuleAbstract implements ISerialPortModule {

    private Context context;
    private IDalCommManager dalCommManager;

    public PaxSerialPortModule(Context context) {
        this.context = context;
    }

    @Override
    public void initialize() {
        NeptuneLiteUser neptuneLiteUser = NeptuneLiteUser.getInstance();

        try {
            dalCommManager = neptuneLiteUser.getDal(context).getCommManager();
            // Errors are only logged, in which case dalCommManager stays null.
            super.initialize();
        } catch (Exception e) {
            MPALogging.log(name(), e);
        }
    }

    @Override
    public List<ESerialPort> getSerialPortList() {
        List<EUartPort> uartPortList = dalCommManager.getUartPortList();
        List<ESerialPort> serialPortList = new ArrayList<>();
        for (EUartPort port : uartPortList) {
            // UART ports without an ESerialPort mapping are logged and skipped, so the returned
            // list can be shorter than the device's port list.
            try {
                ESerialPort serialPort = PaxSerialPortUtil.translatePort(port);
                serialPortList.add(serialPort);
            } catch (IOException e) {
                MPALogging.log(name(), e);
            }
        }

        return serialPortList;
    }

    @Override
    public ISerialPort openSerialPort(ESerialPort port, int speed, int dataWidth, ESerialParity parity, int stopBits) throws IOException {

        UartParam uartParam = new UartParam();

        uartParam.setPort(PaxSerialPortUtil.translatePort(port));
        // The attribute string is speed, data bits, parity letter and stop bits joined by commas;
        // e.g. 115200, 8, NONE and 1 give "115200,8,n,1".
        uartParam.setAttr(Integer.toString(speed) + "," + Integer.toString(dataWidth) + "," + PaxSerialPortUtil.translateParity(parity) + "," + Integer.toString(stopBits));

        IComm comm = dalCommManager.getUartComm(uartParam);

        try {
            // A connect failure is rethrown as an IOException wrapping the CommException, and a
            // PaxSerialPort is created only after connect succeeds.
            comm.connect();

            PaxSerialPort paxSerialPort = new PaxSerialPort(comm);

            return paxSerialPort;
        } catch (CommException e) {
            throw new IOException(e);
        }

    }

    @Override
    public String name() {
        return "SerialPortModule";
    }

}

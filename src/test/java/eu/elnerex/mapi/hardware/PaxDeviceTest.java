package eu.elnerex.mapi.hardware;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static eu.elnerex.example.DeviceExample.frame;
import static eu.elnerex.example.DeviceExample.readFrame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import com.pax.dal.standin.StandInDal;
import com.pelrara.waiter.Host;
import eu.elnerex.mapi.core.api.response.result.Error;
import eu.elnerex.mapi.core.payment.PaymentReceipt;
import eu.elnerex.mapi.core.payment.TextLine;
import eu.elnerex.mapi.core.payment.TextlineFormatting;
import eu.elnerex.mapi.hardware.implementations.ModuleManager;
import eu.elnerex.mapi.hardware.implementations.issuer.EIssuerInfo;
import eu.elnerex.mapi.hardware.implementations.printer.PrinterStatusListener;
import eu.elnerex.mapi.hardware.implementations.twostep.ETransactionResult;
import eu.elnerex.mapi.hardware.implementations.twostep.ETransactionType;
import eu.elnerex.mapi.hardware.interfaces.barcodeScanner.BarcodeScannerDelegate;
import eu.elnerex.mapi.hardware.interfaces.printer.EPrinterStatus;
import eu.elnerex.mapi.hardware.interfaces.serial.ESerialParity;
import eu.elnerex.mapi.hardware.interfaces.serial.ESerialPort;
import eu.elnerex.mapi.hardware.interfaces.serial.ISerialPort;
import eu.elnerex.mapi.hardware.interfaces.serial.ISerialPortModule;
import eu.elnerex.mapi.hardware.interfaces.twostep.ITwoStep;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The PAX jobs on a terminal stand-in: a receipt on the printer, a two-step transaction on the serial port. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaxDeviceTest {
    private StandInDal dal;

    @Before
    public void setUp() {
        dal = Host.paxDevice(5, 6, 17);
    }

    @Test
    public void receiptReachesThePrinterAsABitmapWithItsLines() {
        PaymentReceipt receipt = PaymentReceipt.builder().formattedTextLines(Arrays.asList(
                new TextLine("CARD PAYMENT", TextlineFormatting.DOUBLE, TextlineFormatting.SINGLE),
                new TextLine("Amount EUR 12.50", TextlineFormatting.SINGLE, TextlineFormatting.SINGLE),
                new TextLine("Approved", TextlineFormatting.SINGLE, TextlineFormatting.SINGLE))).build();
        List<EPrinterStatus> results = new ArrayList<>();
        new PaxService().printPaymentReceipt(receipt, new PrinterStatusListener() {
            public void onSuccess(EPrinterStatus status) { results.add(status); }
            public void onFailed(EPrinterStatus status) { results.add(status); }
        }, Host.app());

        // This is checked with no wait, so the test relies on printPaymentReceipt calling the
        // listener exactly once, with Success, before it returns.
        assertEquals(Arrays.asList(EPrinterStatus.Success), results);
        Bitmap printed = dal.printer.printed.get(0);
        // 480 wide; 50 + 50 (title) + 2 x 35 rows of receipt, then 200 white rows
        assertEquals(480, printed.getWidth());
        assertEquals(370, printed.getHeight());
        // each line is drawn above its baseline (50, 100, 135), nothing below the last
        assertTrue(ink(printed, 22, 50) && ink(printed, 82, 100) && ink(printed, 117, 135));
        // After the last baseline at 135, rows 140 to 369 must all be white; this covers the
        // 200-row white tail from 170 as well.
        assertFalse(ink(printed, 140, 370));
        assertTrue(dal.printer.files.get(0).length() > 0);
    }

    @Test
    public void hardwareScanDeliversTheCodeAndStops() throws Exception {
        dal.scanner.code = "4006381333931";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> heard = new ArrayList<>();
        PaxService pax = new PaxService();
        // The scan is given 3000 ms; the await below allows up to 5000 ms for the code to arrive.
        pax.scanBarcode(3000, new BarcodeScannerDelegate() {
            public void onSuccess(String code) { heard.add(code); }
            public void onError(Error error) { heard.add("error " + error); }
        }, activity);
        Host.await(() -> !heard.isEmpty(), 5000);
        pax.stopScanBarcode();
        // Exactly one entry means the code arrived once and no error was reported before
        // stopScanBarcode.
        assertEquals(Arrays.asList("4006381333931"), heard);
    }

    @Test
    public void twoStepRequestOnTheSerialPortIsAnsweredWithTheTerminalsResponse() throws Exception {
        ModuleManager modules = new ModuleManager(Host.app());
        ISerialPortModule serial = modules.serialModule();
        serial.initialize();
        ITwoStep twoStep = modules.twoStep();
        // Both modules are initialized before open, which takes the initialized serial module.
        twoStep.initialize();
        List<String> heard = new ArrayList<>();
        twoStep.listener(new ITwoStep.ITwoStepListener() {
            public void onTransactionRequestReceived(long processID, Currency currency, long amount, ETransactionType type) {
                heard.add(processID + " " + currency + " " + amount + " " + type);
                // Answering inside the callback sends the response frame checked below, as
                // approved, with Visa as the issuer.
                twoStep.sendResponse(processID, amount, EIssuerInfo.Visa, true);
            }
            public void onTransactionRequestErrorResponseSent(ETransactionResult result) { heard.add("error " + result); }
            public void onTransactionResponseDeliveryError() { heard.add("not delivered"); }
            public void onTransactionResponseDelivered() { heard.add("delivered"); }
        });
        twoStep.open(serial, ESerialPort.COM);
        // Opening the COM port sets the UART to 9600 baud, 7 data bits, even parity, 1 stop bit.
        assertEquals("9600,7,e,1", dal.uartParam.getAttr());

        InputStream fromTerminal = dal.comm.hostIn();
        // The request frame carries process id 00000042, amount 00000001250 and currency EUR,
        // which the listener hears as 42, 1250 and EUR.
        dal.comm.hostOut().write(frame("00C1" + "00000042" + "1" + "00000001250" + " ".repeat(20) + "000000" + "00" + "005" + "01" + "EUR"));
        // 0x06 is ASCII ACK: the device acknowledges the request frame before any response.
        assertEquals(0x06, fromTerminal.read());
        Host.await(() -> !heard.isEmpty(), 5000);
        assertEquals("42 EUR 1250 Sale", heard.get(0));
        // The response echoes id 00000042 and the amount, now widened to 12 digits, followed by VI
        // for the Visa issuer passed to sendResponse.
        assertArrayEquals(frame("00D1" + "00000042" + "000000001250" + "VI" + "0"), readFrame(fromTerminal));

        // Only after the terminal side sends its own ACK does the listener get
        // onTransactionResponseDelivered as the second entry.
        dal.comm.hostOut().write(0x06);
        Host.await(() -> heard.size() == 2, 5000);
        assertEquals("delivered", heard.get(1));
        twoStep.close();
    }

    @Test
    public void serialBytesBeyondTheBufferWaitForTheReader() throws Exception {
        ISerialPortModule serial = new ModuleManager(Host.app()).serialModule();
        serial.initialize();
        ISerialPort port = serial.openSerialPort(ESerialPort.COM, 9600, 8, ESerialParity.NONE, 1);
        byte[] sent = new byte[3000];
        // The bytes follow i mod 256 (as a byte), so any lost, repeated or reordered chunk changes
        // the array compared at the end.
        for (int i = 0; i < sent.length; i++) sent[i] = (byte) i;
        dal.comm.hostOut().write(sent);
        Thread.sleep(500); // the port receives it all before anything is read
        byte[] received = new byte[sent.length];
        int count = 0;
        long end = System.currentTimeMillis() + 5000;
        while (count < sent.length && System.currentTimeMillis() < end) {
            byte[] chunk = new byte[700];
            // A read may return fewer than 700 bytes, so count advances by n. At full reads 3000
            // bytes take five reads: 4 x 700 plus 200.
            int n = port.read(chunk, chunk.length);
            System.arraycopy(chunk, 0, received, count, n);
            count += n;
        }
        port.close();
        assertArrayEquals(sent, received);
    }

    /**
     * Returns true as soon as any pixel in rows fromRow up to, but not including, toRow is not
     * pure white.
     */
    private static boolean ink(Bitmap bitmap, int fromRow, int toRow) {
        for (int y = fromRow; y < toRow; y++)
            for (int x = 0; x < bitmap.getWidth(); x++)
                if (bitmap.getPixel(x, y) != Color.WHITE) return true;
        return false;
    }
}

package eu.elnerex.example;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import com.pax.dal.entity.EKeyCode;
import com.pax.dal.standin.StandInDal;
import com.pelrara.waiter.Host;
import eu.elnerex.mapi.core.api.response.result.Error;
import eu.elnerex.mapi.core.payment.Payment;
import eu.elnerex.mapi.core.payment.PaymentReceipt;
import eu.elnerex.mapi.core.payment.TextLine;
import eu.elnerex.mapi.core.payment.TextlineFormatting;
import eu.elnerex.mapi.hardware.PaxService;
import eu.elnerex.mapi.hardware.implementations.ModuleManager;
import eu.elnerex.mapi.hardware.implementations.ModuleType;
import eu.elnerex.mapi.hardware.implementations.issuer.EIssuerInfo;
import eu.elnerex.mapi.hardware.implementations.printer.PrinterManager;
import eu.elnerex.mapi.hardware.implementations.printer.PrinterStatusListener;
import eu.elnerex.mapi.hardware.implementations.twostep.ETransactionResult;
import eu.elnerex.mapi.hardware.implementations.twostep.ETransactionType;
import eu.elnerex.mapi.hardware.interfaces.barcodeScanner.BarcodeScannerDelegate;
import eu.elnerex.mapi.hardware.interfaces.hardware.Hardware;
import eu.elnerex.mapi.hardware.interfaces.keyboard.IKeyboard;
import eu.elnerex.mapi.hardware.interfaces.printer.EPrinter;
import eu.elnerex.mapi.hardware.interfaces.printer.EPrinterStatus;
import eu.elnerex.mapi.hardware.interfaces.printer.IPrinter;
import eu.elnerex.mapi.hardware.interfaces.serial.ESerialPort;
import eu.elnerex.mapi.hardware.interfaces.serial.ISerialPortModule;
import eu.elnerex.mapi.hardware.interfaces.twostep.ITwoStep;
import eu.elnerex.pi_api.domain.CCVHost;
import eu.elnerex.pi_api.domain.PaymentRequest;
import eu.elnerex.pi_api.domain.Terminal;
import eu.elnerex.pi_api.module.PiApiRestServiceModule;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Currency;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import pibridge.PiBridgeStandIn;
import retrofit2.Response;

/**
 * The payment library's device and REST jobs, one example call per word, on the Robolectric host:
 * a PAX terminal (stand-in DAL in stubs/com/pax/dal/standin) and the pi_api REST bridge (stand-in
 * stubs/pibridge). Each job prints the callbacks it gets. Not part of the test suite:
 *
 *   mvn -q test -Dtest=DeviceExample -Dexample=WORD -Dmaven.test.redirectTestOutputToFile=false
 *       [-Dpi.bridge=127.0.8.81]   (a bridge started with java stubs/pibridge/PiBridgeStandIn.java)
 *
 * WORD: receipt, android-print, scan, keyboard, twostep, info, pi-payment. A caller of run(word)
 * needs this class's @GraphicsMode and @Config (the host's print spooler is PrintSpooler).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PrintSpooler.class)
public class DeviceExample {
    public static final List<String> WORDS = Arrays.asList("receipt", "android-print", "scan", "keyboard", "twostep", "info", "pi-payment");

    @Test
    public void example() throws Exception {
        run(System.getProperty("example", "info"));
    }

    /** Runs the job named by word on a PAX terminal with printer (6), keyboard (5) and scanner (17). */
    public static void run(String word) throws Exception {
        StandInDal dal = Host.paxDevice(5, 6, 17);
        switch (word) {
            case "receipt": receipt(dal); break;
            case "android-print": androidPrint(); break;
            case "scan": scan(dal); break;
            case "keyboard": keyboard(dal); break;
            case "twostep": twoStep(dal); break;
            case "info": info(); break;
            case "pi-payment": piPayment(); break;
            default: throw new IllegalArgumentException("unknown word " + word + ", one of " + WORDS);
        }
    }

    /** PaxService prints a payment receipt on the terminal's printer; the stand-in writes it to a PNG. */
    static void receipt(StandInDal dal) throws Exception {
        PaymentReceipt receipt = PaymentReceipt.builder().formattedTextLines(Arrays.asList(
                new TextLine("CARD PAYMENT", TextlineFormatting.DOUBLE, TextlineFormatting.SINGLE),
                new TextLine("Amount            EUR 12.50", TextlineFormatting.SINGLE, TextlineFormatting.SINGLE),
                new TextLine("Visa **** 4242   Approved", TextlineFormatting.SINGLE, TextlineFormatting.SINGLE))).build();
        AtomicBoolean done = new AtomicBoolean();
        new PaxService().printPaymentReceipt(receipt, new PrinterStatusListener() {
            public void onSuccess(EPrinterStatus status) { System.out.println("onSuccess " + status); done.set(true); }
            public void onFailed(EPrinterStatus status) { System.out.println("onFailed " + status); done.set(true); }
            public void onError(Error error) { System.out.println("onError " + error); done.set(true); }
        }, Host.app());
        Host.await(done::get, 5000);
        Bitmap printed = dal.printer.printed.get(0);
        System.out.println("printed " + printed.getWidth() + "x" + printed.getHeight() + ": " + dal.printer.files.get(0).getAbsolutePath());
    }

    /** The Android print framework's printer (PrintHelper), from an Activity; the host's spooler is PrintSpooler. */
    static void androidPrint() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IPrinter printer = new PrinterManager(activity).getPrinter(EPrinter.ANDROID);
        printer.registerPrinterCallback(status -> { System.out.println("onStatusUpdate " + status); return false; });
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        System.out.println("printBitmap " + printer.printBitmap(bitmap));
        Host.idle();
        System.out.println("spooled " + PrintSpooler.jobs);
    }

    /** PaxService scans a barcode with the terminal's scanner; the stand-in reads the code the host put in front of it. */
    static void scan(StandInDal dal) throws Exception {
        dal.scanner.code = "4006381333931";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicBoolean done = new AtomicBoolean();
        new PaxService().scanBarcode(3000, new BarcodeScannerDelegate() {
            public void onSuccess(String code) { System.out.println("onSuccess " + code); done.set(true); }
            public void onError(Error error) { System.out.println("onError " + error); done.set(true); }
        }, activity);
        Host.await(done::get, 5000);
    }

    /** The terminal's keypad through ModuleManager; the host presses OK. */
    static void keyboard(StandInDal dal) throws Exception {
        ModuleManager modules = new ModuleManager(Host.app());
        modules.module(ModuleType.KEYBOARD).initialize();
        IKeyboard keyboard = modules.keyboardModule();
        AtomicBoolean done = new AtomicBoolean();
        keyboard.registerKeyboardCallback(key -> { System.out.println("onKeyPressed " + key); done.set(true); return true; });
        dal.keyBoard.press(EKeyCode.KEY_ENTER);
        Host.await(done::get, 5000);
        keyboard.close();
    }

    /**
     * The two-step protocol on the terminal's serial port. The example plays the cash register at
     * the other end of the cable: it sends a framed transaction request, and the terminal answers
     * it with a Visa approval for the same amount.
     */
    static void twoStep(StandInDal dal) throws Exception {
        ModuleManager modules = new ModuleManager(Host.app());
        ISerialPortModule serial = modules.serialModule();
        serial.initialize();
        ITwoStep twoStep = modules.twoStep();
        twoStep.initialize();
        AtomicBoolean answered = new AtomicBoolean(), delivered = new AtomicBoolean();
        twoStep.listener(new ITwoStep.ITwoStepListener() {
            public void onTransactionRequestReceived(long processID, Currency currency, long amount, ETransactionType type) {
                System.out.println("onTransactionRequestReceived " + processID + " " + currency + " " + amount + " " + type);
                twoStep.sendResponse(processID, amount, EIssuerInfo.Visa, true);
                answered.set(true);
            }
            public void onTransactionRequestErrorResponseSent(ETransactionResult result) { System.out.println("onTransactionRequestErrorResponseSent " + result); }
            public void onTransactionResponseDeliveryError() { System.out.println("onTransactionResponseDeliveryError"); delivered.set(true); }
            public void onTransactionResponseDelivered() { System.out.println("onTransactionResponseDelivered"); delivered.set(true); }
        });
        twoStep.open(serial, ESerialPort.COM);
        System.out.println("serial port opened with " + dal.uartParam.getAttr());

        OutputStream toTerminal = dal.comm.hostOut();
        InputStream fromTerminal = dal.comm.hostIn();
        String request = "00C1" + "00000042" + "1" + "00000001250" + " ".repeat(20) + "000000" + "00" + "005" + "01" + "EUR";
        toTerminal.write(frame(request));
        System.out.println("register sent " + request + ", terminal answers " + fromTerminal.read());
        Host.await(answered::get, 5000);
        byte[] response = readFrame(fromTerminal);
        System.out.println("terminal sent " + new String(response, 1, response.length - 3, StandardCharsets.US_ASCII));
        toTerminal.write(0x06);
        Host.await(delivered::get, 5000);
        twoStep.close();
    }

    /** The terminal's device info through ModuleManager. */
    static void info() {
        Hardware hardware = new ModuleManager(Host.app()).hardwareModule();
        hardware.initialize();
        System.out.println("device " + hardware.getDeviceName() + ", comm port " + hardware.commPortSupported() + ", modules " + hardware.getDeviceInfo());
    }

    /** A payment through the pi_api REST client against the bridge stand-in. */
    static void piPayment() throws Exception {
        String bridge = System.getProperty("pi.bridge", "");
        PiBridgeStandIn own = bridge.isEmpty() ? PiBridgeStandIn.start("127.0.8.82") : null;
        CCVHost.Companion.setHostIp(bridge.isEmpty() ? "127.0.8.82" : bridge);
        try {
            PaymentRequest request = new PaymentRequest.Builder().amount(new BigDecimal("12.50")).currency("EUR")
                    .paymentType(Payment.Type.SALE).requestId("ex-1")
                    .terminal(new Terminal.Builder().ipAddress("127.0.8.83").workstationId("POS1").build()).build();
            Response<?> response = new PiApiRestServiceModule().paymentRestService().payment(request).execute();
            System.out.println("HTTP " + response.code() + " " + (response.isSuccessful() ? response.body() : response.errorBody().string()));
        } finally {
            if (own != null) own.stop();
        }
    }

    /** STX data ETX LRC, the LRC over data and ETX. */
    public static byte[] frame(String data) {
        byte[] d = data.getBytes(StandardCharsets.US_ASCII);
        byte[] f = new byte[d.length + 3];
        f[0] = 0x02;
        System.arraycopy(d, 0, f, 1, d.length);
        f[d.length + 1] = 0x03;
        for (int i = 1; i <= d.length + 1; i++) f[d.length + 2] ^= f[i];
        return f;
    }

    /** Reads one frame (STX ... ETX LRC) from the terminal. */
    public static byte[] readFrame(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream frame = new java.io.ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != 0x03) frame.write(b);
        frame.write(b);
        frame.write(in.read());
        return frame.toByteArray();
    }
}

/*
 * Drives the app's screens that talk to network servers: the open-tables list, the digital invoice
 * list with its QR code, the payment-service settings and a card payment through it, and the app
 * update download. Each test gets a device prepared by Host.device and a fresh PosServer whose
 * host and bound port setUp saves as the app's server setting. Tests that need the payment service
 * or the update server start it themselves, and tearDown stops whatever was started. Requests
 * reach the PosServer as raw lines through send, which insists on the answer "True", and login
 * sends its device line before typing the PIN.
 */
package com.pelrara.waiter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pelrara.waiter.dao.Dao;
import com.pelrara.waiter.offenetische.OffeneTische;
import com.pelrara.waiter.paymentservice.PayMitPaymentService;
import com.pelrara.waiter.paymentservice.PaymentServiceSettings;
import com.pelrara.waiter.qrcode.QrcodeActivity;
import com.pelrara.waiter.utils.Util;
import com.pelrara.waiter.views.DownloadGuncelApk;
import com.pelrara.waiter.views.OrderActivity;
import com.pelrara.waiter.views.PaymentActivity;
import com.pelrara.waiter.views.ServerSettingsActivity;
import com.pelrara.waiter.views.ShowTableOrdersActivity;
import java.io.File;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import pos.PosServer;
import update.UpdateServer;
import zvt.PaymentServiceStandIn;

/** The jobs that reach HTTP servers: open tables, digital invoices, the ZVT payment service, the app update. */
@RunWith(RobolectricTestRunner.class)
public class HttpJobsTest {
    /** The ZVT service's URL fixes port 5000: a loopback address of this class only (the README's start command uses .105). */
    static final String ZVT_HOST = "127.0.0.115";
    /** Where stubs/update/hosts resolves the update host. */
    static final String UPDATE_HOST = "127.0.0.143";
    /** Table 12 ("2" on the order screen), one Margherita Normal 8.50 ordered by Anna (user 5). */
    static final String ORDER = "33;!;2;!;12;!;5;!;S;!;10;!;101;!;Margherita Normal;!;P1;!;1;!;0;!;Stk;!;1.0;!;8.5;!;8.5;!;0;!;8.5;!;"
            + "2;!;0;!;0;!;5;!;0;!;1;!; ;!;;!;0;!;;SON;";

    /**
     * A new server for each test, started in setUp and stopped in tearDown, so no open tables or
     * bills carry over between tests.
     */
    private PosServer pos;
    /**
     * JUnit makes a new instance for each test method, so this stays null in every test that does
     * not start the payment service.
     */
    private PaymentServiceStandIn zvt;
    /**
     * Null unless the update test starts it, like the payment service field.
     */
    private UpdateServer update;

    @Before
    public void setUp() throws Exception {
        Host.device();
        pos = Host.startPos();
        // The port comes from the running server rather than a constant, so the saved setting
        // always matches the port it actually bound.
        Host.configure(Host.POS_HOST, pos.port());
    }

    @After
    public void tearDown() {
        pos.stop();
        // The null checks let tests that never started these servers share the same teardown.
        if (zvt != null) zvt.stop();
        if (update != null) update.stop();
    }

    @Test
    public void code88888ShowsTheOpenTablesOfTheServer() throws Exception {
        // The order is on the server before the app logs in, so the list it later fetches holds
        // exactly one open table, which the single-row wait below relies on.
        send(ORDER);
        OrderActivity order = login();
        order.findViewById(R.id.btnNumberPad).performClick();
        // Five presses of the 8 key build the code 88888, and Enter submits it, which opens the
        // open-tables screen.
        for (int i = 0; i < 5; i++) order.findViewById(R.id.btNumPad8).performClick();
        order.findViewById(R.id.btNumPadEnter).performClick();

        OffeneTische tables = Host.next(order, OffeneTische.class);
        RecyclerView list = tables.findViewById(R.id.rwOffeneTische);
        // The list is filled from the server after the screen starts, so the test polls for up to
        // 10 s until an adapter is set and one row is laid out.
        Host.await(() -> list.getAdapter() != null && list.getChildCount() == 1, 10000);
        View row = list.getChildAt(0);
        assertEquals("Anna", text(row, R.id.lblOTKellner));
        assertEquals("Tisch: 2", text(row, R.id.lblOTTisch));
        // The amount is shown with a comma decimal and a trailing space, and the assertion matches
        // that text exactly.
        assertEquals("8,50 ", text(row, R.id.lblOTUmsatz));
        // Only the HH:MM shape is checked, since the time shown depends on the clock.
        assertTrue(text(row, R.id.lblUhrzeit).matches("\\d\\d:\\d\\d"));
    }

    @Test
    public void fabOption5ListsTheDigitalInvoicesAndShowsTheQrCodeOfThePdf() throws Exception {
        send(ORDER);
        // This second request line, whose answer must also be "True", follows the order line; the
        // invoice list then shows one row, invoice 1, for the table shown as 2.
        send("35;!;12;!;5;!;8.5;!;8.5;!;0.0;!;1;!;0;!;;!;;!;;!;1;!;8.5;!;Kitchen;!;S;!;0.0;!;EMPTY;!;");
        Util.saveBoolean(Util.Show_FAB_Quick_Key, true); // the settings screen's FAB switch
        OrderActivity order = login();
        // The FAB opens the quick options, and option 5 opens QrcodeActivity; the saved switch
        // above is what makes the FAB usable here.
        order.findViewById(R.id.fab).performClick();
        order.findViewById(R.id.llOption5).performClick();

        QrcodeActivity invoices = Host.next(order, QrcodeActivity.class);
        RecyclerView list = invoices.findViewById(R.id.recyclerView);
        Host.await(() -> list.getAdapter() != null && list.getChildCount() == 1, 10000);
        View row = list.getChildAt(0);
        assertEquals("1", text(row, R.id.lblFaturaNo));
        assertEquals("2", text(row, R.id.lblMasaAdiVeyaMusteriAdi));
        assertEquals("Karte", text(row, R.id.lblOdemeSekli));
        assertEquals("8.50 ", text(row, R.id.lblSumme));

        row.findViewById(R.id.btnShowQrCode).performClick();
        // The QR button shows its dialog at once, so the latest dialog is the QR dialog without
        // any idling.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("2/", ((TextView) dialog.findViewById(R.id.tvTable)).getText().toString());
        // The code is read back from the bitmap's pixels with ZXing rather than compared as an
        // image, so the assertion holds for any size or style of rendering.
        Bitmap qr = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.ivQr)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // PURE_BARCODE tells the reader that the image holds only an unrotated code with no
        // background, which matches a generated bitmap.
        String encoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))), Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
        assertEquals("Rechnungen/Rechnung-1.pdf", encoded);
    }

    @Test
    public void paymentServiceSettingsSaveAndTheTestPaymentSucceeds() throws Exception {
        // The service must already be listening on port 5000 before the test payment is pressed,
        // since the payment is sent to it.
        zvt = PaymentServiceStandIn.start(ZVT_HOST, 5000);
        LoginActivity login = Host.start(LoginActivity.class);
        // Admin PIN entry opens the settings screen; the payment-service switch has to be turned
        // on before its button opens the service settings.
        adminPin(login, R.id.settings);
        ServerSettingsActivity settings = Host.next(login, ServerSettingsActivity.class);
        settings.findViewById(R.id.swPaymentService).performClick();
        settings.findViewById(R.id.btnPaymentService).performClick();

        PaymentServiceSettings service = Host.next(settings, PaymentServiceSettings.class);
        service.findViewById(R.id.swPosbenutzen1).performClick();
        ((EditText) service.findViewById(R.id.edPaymentServiceIP)).setText(ZVT_HOST);
        ((EditText) service.findViewById(R.id.edPaymentServiceTerminalIP_1)).setText("127.0.0.106");
        ((EditText) service.findViewById(R.id.edPaymentServiceBetrag)).setText("1,x");
        // The same button first runs a test payment and, once one has succeeded, changes its text
        // to save_and_use and then saves.
        TextView test = service.findViewById(R.id.btnMakePayment);
        test.performClick();
        // The test takes the button becoming VISIBLE again as the end of the request.
        Host.await(() -> test.getVisibility() == View.VISIBLE, 10000);
        // Payments are kept in arrival order; the amount "1,x" reaches the service exactly as
        // typed, and it is the service's answer that rejects it.
        assertEquals("1,x", zvt.payments().get(0).amount);
        assertEquals("Result: invalid amount: 1,x", Host.toastText());
        // After a failed test payment the button must not offer saving.
        assertNotEquals(service.getString(R.string.save_and_use), test.getText().toString());

        ((EditText) service.findViewById(R.id.edPaymentServiceBetrag)).setText("0.01");
        test.performClick();
        // A valid amount makes the button switch to save_and_use once the service answers.
        Host.await(() -> test.getText().toString().equals(service.getString(R.string.save_and_use)), 10000);
        PaymentServiceStandIn.Payment paid = zvt.payments().get(1);
        // The test never fills in a terminal port, so 20007 is the value the screen itself sends.
        assertEquals(Arrays.asList("127.0.0.106", "20007", "0.01"), Arrays.asList(paid.terminalIp, paid.terminalPort, paid.amount));
        // The third click, now in save state, stores the fields and closes the screen.
        test.performClick();
        assertTrue(service.isFinishing());
        assertEquals(ZVT_HOST, Util.getString(Util.PAYMENT_SERVICE_IP));
        // The stored value "2" is the same one the card-payment test below writes directly.
        assertEquals("2", Util.getString(Util.USE_PAYMENT_SERVICE));
    }

    @Test
    public void cardPaymentThroughThePaymentServiceClosesTheBillWithItsAnswer() throws Exception {
        zvt = PaymentServiceStandIn.start(ZVT_HOST, 5000);
        // as the settings screens save them: choose the payment route, the ZVT service in use
        Util.saveBoolean("KEY_SELECT_PAYMENT_METHODE", true);
        // USE_PAYMENT_SERVICE "2" is the same value the settings test shows the screen saving.
        Util.saveString(Util.USE_PAYMENT_SERVICE, "2");
        Util.saveString(Util.PAYMENT_SERVICE_IP, ZVT_HOST);
        Util.saveString(Util.PAYMENT_SERVICE_TERMINAL_IP_1, "127.0.0.106");
        Util.saveString(Util.PAYMENT_SERVICE_TERMINAL_PORT_1, "20007");
        // The menu download runs before the order and the login, so the app holds the local data
        // the order and payment screens read.
        download();
        // Quantity 300 at 3.50 gives 300 × 3.5 = 1050.0 as line and grand total, so the payment
        // amount can be checked.
        send(ORDER.replace("1.0;!;8.5;!;8.5;!;0;!;8.5", "300.0;!;3.5;!;1050.0;!;0;!;1050.0")); // 1,050.00
        OrderActivity order = login();
        order.findViewById(R.id.btnNumberPad).performClick();
        // Typing 2 and pressing the table button opens the screen for the table the order went to,
        // id 12.
        order.findViewById(R.id.btNumPad2).performClick();
        order.findViewById(R.id.btOrderList_MasaSec).performClick();

        ShowTableOrdersActivity table = Host.next(order, ShowTableOrdersActivity.class);
        table.findViewById(R.id.btOrderShow_Pay).performClick();
        PaymentActivity payment = Host.next(table, PaymentActivity.class);
        payment.findViewById(R.id.bt_orderpay_creditcard).performClick();
        // The credit-card choice shows the payment-route options after the posted work runs, so
        // the looper is idled before the payment-service option is clicked.
        Host.idle();
        payment.findViewById(R.id.llLPPaymentService).performClick();
        // The started intent is kept before Host.next takes the screen, because it is needed to
        // hand the service screen's result back.
        Intent started = shadowOf(payment).peekNextStartedActivity();
        PayMitPaymentService service = Host.next(payment, PayMitPaymentService.class);
        service.findViewById(R.id.btnBezahlenMitPayService).performClick();
        Host.await(service::isFinishing, 10000);
        // The 1050 total reaches the service formatted with a dot and two decimals.
        assertEquals("1050.00", zvt.payments().get(0).amount);
        assertTrue(zvt.payments().get(0).answer.contains("\"no error\""));

        // Robolectric does not return results between activities, so the service screen's result
        // code and intent are passed to the payment screen by hand.
        shadowOf(payment).receiveResult(started, shadowOf(service).getResultCode(), shadowOf(service).getResultIntent());
        // The bill reaches the PosServer after the payment screen handles the result, so the test
        // polls for up to 15 s.
        Host.await(() -> !pos.bills().isEmpty(), 15000);
        PosServer.Bill bill = pos.bills().get(0);
        assertEquals(12, bill.tableId);
        assertEquals(1, bill.payMethod);
        assertEquals("ZVT", bill.terminal);
        // The service's answer is stored on the bill unchanged as its terminal JSON.
        assertEquals(zvt.payments().get(0).answer, bill.terminalJson);
        // After the bill, the server holds no open lines for table 12.
        assertTrue(pos.rows(12).isEmpty());
    }

    @Test
    public void appUpdateFetchesTheChangeLogAndDownloadsTheLatestFile() throws Exception {
        // The update server serves HTTPS on 443 from files kept under the target directory.
        update = UpdateServer.start(UPDATE_HOST, 443, Paths.get("target/update-standin"));
        // These JVM-wide trust-store properties make the HTTPS client accept the update server's
        // certificate; they have to be set before the screen connects.
        System.setProperty("javax.net.ssl.trustStore", update.trustStore().toAbsolutePath().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", UpdateServer.TRUST_STORE_PASSWORD);
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The downloads directory is created first so the downloaded file has a place to land.
        downloads.mkdirs();
        LoginActivity login = Host.start(LoginActivity.class);
        adminPin(login, R.id.update_download);

        DownloadGuncelApk screen = Host.next(login, DownloadGuncelApk.class);
        screen.findViewById(R.id.btnCheckApkDetails).performClick();
        View start = screen.findViewById(R.id.btnStartDownloading);
        TextView current = screen.findViewById(R.id.tvAktuel);
        // The latest version name shows up in tvAktuel once the details request finishes; only
        // then is the start button expected to be visible.
        Host.await(() -> current.getText().toString().contains(UpdateServer.LATEST), 15000);
        assertEquals(View.VISIBLE, start.getVisibility());
        assertTrue(((TextView) screen.findViewById(R.id.tvChangeLog)).getText().toString().contains("ZVT Zahlungsdienst"));

        start.performClick();
        // Once the download has finished, the screen starts the downloads view, so the test waits
        // up to 15 s for any started activity.
        Host.await(() -> shadowOf(screen).peekNextStartedActivity() != null, 15000);
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, shadowOf(screen).getNextStartedActivity().getAction());
        // The file in the downloads directory must equal the server's latest file byte for byte.
        assertTrue(Arrays.equals(UpdateServer.latestFile(), Files.readAllBytes(new File(downloads, UpdateServer.LATEST).toPath())));
    }

    /** A request line to the POS stand-in, as another till would send it. */
    private void send(String line) throws Exception {
        // Each line uses its own connection; readAllBytes returns only once the server closes it,
        // so each call waits for the full answer.
        try (Socket s = new Socket(Host.POS_HOST, pos.port())) {
            s.getOutputStream().write((line + "\n").getBytes(StandardCharsets.UTF_8));
            assertEquals("True", new String(s.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim());
        }
    }

    private OrderActivity login() throws Exception {
        LoginActivity login = Host.start(LoginActivity.class);
        // The device line with the serial number goes to the server before the PIN; without it the
        // login is refused as an unregistered phone, as StartOfDayTest shows.
        send("56;!;" + Dao.serialNumber);
        // CLS clears any digits already typed; each digit's key is then found by its resource name
        // btNumPad followed by the digit.
        login.findViewById(R.id.btNumPadCLS).performClick();
        for (char c : "1234".toCharArray())
            login.findViewById(login.getResources().getIdentifier("btNumPad" + c, "id", login.getPackageName())).performClick();
        login.findViewById(R.id.btLogin).performClick();
        return Host.next(login, OrderActivity.class);
    }

    private static void adminPin(LoginActivity login, int menuItem) {
        // Either menu item first asks for the admin PIN; 1029 is the PIN that opens the screen,
        // while StartOfDayTest shows 1111 opening nothing.
        shadowOf(login).clickMenuItem(menuItem);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("1029");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work the dialog posted, so the next screen has been started when the
        // caller asks Host.next for it.
        Host.idle();
    }

    private static void download() throws Exception {
        LoginActivity login = Host.start(LoginActivity.class);
        shadowOf(login).clickMenuItem(R.id.update);
        // Waits up to 60 s for the update_was_done toast, which marks the end of the menu
        // download.
        Host.await(() -> login.getString(R.string.update_was_done).equals(Host.toastText()), 60000);
    }


    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}

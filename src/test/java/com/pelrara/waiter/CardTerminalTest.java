/*
 * Drives the app's card-terminal screens under Robolectric against a local POS server and an OPI
 * terminal server, both started before each test and stopped after it. Each test clicks and types
 * into real views, then pumps the main looper through Host.await until a toast or dialog shows the
 * terminal's answer. It then checks both the UI text and what the terminal or POS server recorded.
 * The private helpers find shown dialogs by title, open the password-guarded settings screen and
 * type into the numeric pad and fields.
 */
package com.pelrara.waiter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.pelrara.waiter.dao.Dao;
import com.pelrara.waiter.dao.SocketDao;
import com.pelrara.waiter.opi_service.OpiServiceAyarlari;
import com.pelrara.waiter.opi_service.PayMitOpi;
import com.pelrara.waiter.utils.SharedPrefUtil;
import com.pelrara.waiter.utils.Util;
import com.pelrara.waiter.views.CCVSettings;
import com.pelrara.waiter.views.OrderActivity;
import com.pelrara.waiter.views.PaymentActivity;
import com.pelrara.waiter.views.ServerSettingsActivity;
import java.math.BigDecimal;
import opi.OpiTerminalStandIn;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import pos.PosServer;

/** The card terminal jobs against the OPI terminal stand-in: OPI settings, OPI payment, CCV test payment. */
@RunWith(RobolectricTestRunner.class)
public class CardTerminalTest {
    /**
     * POS server that receives the bills and events; setUp writes its port into the device
     * settings.
     */
    private PosServer pos;
    private OpiTerminalStandIn opi;

    /**
     * Order matters: configure needs pos.port(), so the POS server must be up before it. The OPI
     * server listens on 20002 and sends its device requests to a free port, which is read back
     * through opi.outputPort().
     */
    @Before
    public void setUp() throws Exception {
        Host.device();
        pos = Host.startPos();
        opi = Host.startOpi();
        Host.configure(Host.POS_HOST, pos.port());
    }

    /**
     * JUnit runs this after failing tests too, so the fixed port 20002 is free again for the next
     * setUp.
     */
    @After
    public void tearDown() {
        opi.stop();
        pos.stop();
    }

    /**
     * Saves the OPI settings, reopens them through the order screen, then runs each terminal
     * action in turn. The actions share the terminal's state: the test payment must come before
     * the closure, whose totals include it and which empties opi.transactions().
     */
    @Test
    public void opiSettingsAreSavedAndRunTheTerminal() throws Exception {
        LoginActivity login = Host.start(LoginActivity.class);
        ServerSettingsActivity settings = openSettings(login);
        settings.findViewById(R.id.swPaymentService).performClick();
        settings.findViewById(R.id.btnOpiService).performClick();
        OpiServiceAyarlari screen = Host.next(settings, OpiServiceAyarlari.class);
        type(screen, R.id.textViewMerchantId, "M4711");
        type(screen, R.id.txtPinPadIp, Host.OPI_HOST);
        type(screen, R.id.textPosNumber, "3");
        type(screen, R.id.edOpiPosSendPort, "20002");
        // The receive port must match the random port that setUp gave the OPI server for its
        // device requests; the send port 20002 is the port it listens on.
        type(screen, R.id.edOpiPosReceivePort, String.valueOf(opi.outputPort()));
        screen.findViewById(R.id.btnKaydet).performClick();
        // Saving closes the screen, so isFinishing shows the values were accepted.
        assertTrue(screen.isFinishing());

        // read back when opened with code 88885 from the order screen (demo login)
        typePin(login, "15121520");
        login.findViewById(R.id.btLogin).performClick();
        // Host.next fails unless the login started OrderActivity, so this also proves the PIN was
        // accepted.
        OrderActivity order = Host.next(login, OrderActivity.class);
        EditText code = order.findViewById(R.id.edOrderList_Nummer);
        code.setText("88885");
        // Firing IME_ACTION_DONE submits the code as the keyboard's Done key would; the test then
        // expects the order screen to have started OpiServiceAyarlari.
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        screen = Host.next(order, OpiServiceAyarlari.class);
        assertEquals("M4711", text(screen, R.id.textViewMerchantId));
        assertEquals(Host.OPI_HOST, text(screen, R.id.txtPinPadIp));
        assertEquals("3", text(screen, R.id.textPosNumber));
        // The send port is not checked on read-back; only the merchant, host, POS number and
        // receive port are.
        assertEquals(String.valueOf(opi.outputPort()), text(screen, R.id.edOpiPosReceivePort));

        screen.findViewById(R.id.btnStatus).performClick();
        // Host.await sleeps 50 ms between checks and runs the main looper each time, because the
        // terminal's reply arrives on a background thread and its toast is posted to the looper;
        // after 20000 ms it fails with "timed out".
        Host.await(() -> "Terminal ID: 52500108\nSTATUS - OK".equals(Host.toastText()), 20000);
        screen.findViewById(R.id.btnDiagnostic).performClick();
        Host.await(() -> "Terminal ID: 52500108\nDIAGNOSTIC - Erfolgreich ".equals(Host.toastText()), 20000);

        screen.findViewById(R.id.btnTestZahlung).performClick();
        // dialogMessage returns null until a dialog with this title is shown, so the wait ends as
        // soon as the report appears.
        Host.await(() -> dialogMessage("Test Zahlung ") != null, 20000);
        assertTrue(dialogMessage("Test Zahlung ").contains("Betrag 0.01 EUR"));
        // setUp started a fresh terminal, so the 0.01 test payment is its only transaction.
        assertEquals(1, opi.transactions().size());
        assertEquals(new BigDecimal("0.01"), opi.transactions().get(0).amount);

        screen.findViewById(R.id.btnKassenabschnitt).performClick();
        Host.await(() -> dialogMessage("POS Gerät Abschnitt") != null, 20000);
        // The closure report is also stored under KEY_LAST_ZBERICHT; the dialog must show exactly
        // that stored text.
        String report = Util.getString("KEY_LAST_ZBERICHT", "");
        assertTrue(report, report.contains("girocard  1  0.01 EUR"));
        assertEquals(report, dialogMessage("POS Gerät Abschnitt"));
        // After the closure the open transactions are cleared, and the 0.01 girocard total appears
        // in the first closure.
        assertEquals(0, opi.transactions().size());
        assertEquals(new BigDecimal("0.01"), opi.closures().get(0).totals.get("girocard"));

        screen.findViewById(R.id.btnKassenabschinittNochmalDrucken).performClick();
        // Reprinting sends the stored report to the POS server as the event "80 end of day report:
        // " followed by the text. The report's broken "Kassen-\n  schnitt" arrives joined as
        // "Kassenschnitt", so the expected text is rewritten the same way.
        assertTrue(pos.events().toString(), pos.events().contains("80 end of day report: " + report.replace("Kassen-\n  schnitt", "Kassenschnitt")));

        screen.findViewById(R.id.btnDisconnect).performClick();
        Host.await(() -> "Terminal ID: 52500108\nLogOut - Erfolgreich ".equals(Host.toastText()), 20000);
        // The toast alone is not enough: the terminal must also have received a Logoff service
        // request.
        assertTrue(opi.requests().contains("ServiceRequest Logoff"));

    }

    /**
     * Pays table 1 (7.00) through OPI. The first attempt is refused; opi.decline() with no amount
     * lets the second attempt succeed, as its "Success" result shows.
     */
    @Test
    public void tablePaidWithOpiAfterARefusal() throws Exception {
        // These values make the payment screen offer a choice of methods and point the OPI client
        // at the terminal's host and ports, without going through the settings screen.
        Util.saveBoolean("KEY_SELECT_PAYMENT_METHODE", true);
        Util.saveString(Util.USE_PAYMENT_SERVICE, "4");
        SharedPrefUtil.putString("KEY_OPI_PINPAD_IP", Host.OPI_HOST);
        SharedPrefUtil.putString("KEY_OPI_SEND_PORT", "20002");
        SharedPrefUtil.putString("KEY_OPI_RECEIVE_PORT", String.valueOf(opi.outputPort()));
        LoginActivity login = Host.start(LoginActivity.class);
        SocketDao.context = login; // a registered device
        SocketDao.sendMessage("56;!;" + Dao.serialNumber);
        typePin(login, "1234");
        login.findViewById(R.id.btLogin).performClick();
        // table 1 holds two snacks of 3.50
        SocketDao.sendMessage("33;!;1;!;11;!;1;!;" + Dao.serialNumber + ";!;10;!;1001;!;Snack 1;!;F1001;!;1;!;0;!;Stk;!;"
                + "2.0;!;3.5;!;7.0;!;0;!;7.0;!;1;!;0;!;0;!;1;!;0;!;1;!; ;!;;!;0;!;;SON;");

        // The payment screen is started directly for table id 11 with divPay false, not reached
        // from the order screen.
        PaymentActivity payment = Host.start(new Intent(Host.app(), PaymentActivity.class)
                .putExtra("tableId", 11).putExtra("divPay", false), PaymentActivity.class);
        payment.findViewById(R.id.bt_orderpay_creditcard).performClick();
        Host.idle();
        payment.findViewById(R.id.llLPOpiPaymentService).performClick();
        // The request intent is peeked before Host.next takes it off the started-activity queue.
        // It is needed later to hand PayMitOpi's result back to the payment screen.
        Intent request = shadowOf(payment).peekNextStartedActivityForResult().intent;
        PayMitOpi opiPay = Host.next(payment, PayMitOpi.class);
        Button pay = opiPay.findViewById(R.id.btnOpiBezahlen);

        opi.decline("7.00");
        pay.performClick();
        // A refused payment leaves PayMitOpi open and relabels the pay button with the try_again
        // string; no bill reaches the POS, and table 11 keeps its one row.
        Host.await(() -> opiPay.getString(R.string.try_again).equals(pay.getText().toString()), 20000);
        assertTrue(pos.bills().isEmpty());
        assertEquals(1, pos.rows(11).size());

        opi.decline();
        pay.performClick();
        Host.await(() -> paymentResult() != null, 20000);
        // paymentResult finds the receipt dialog by its "Payment Result" title; confirming it
        // closes PayMitOpi.
        paymentResult().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertTrue(opiPay.isFinishing());
        // Robolectric delivers activity results only when passed explicitly, so the finished
        // PayMitOpi's code and intent are given to the payment screen with the request kept
        // earlier; only then is the bill sent.
        shadowOf(payment).receiveResult(request, shadowOf(opiPay).getResultCode(), shadowOf(opiPay).getResultIntent());
        Host.await(() -> !pos.bills().isEmpty(), 20000);
        PosServer.Bill bill = pos.bills().get(0);
        assertEquals(11, bill.tableId);
        assertEquals("OPI", bill.terminal);
        // If the check fails, the assertion message shows the JSON.
        assertTrue(bill.terminalJson, bill.terminalJson.contains("\"amount\":7.00") && bill.terminalJson.contains("\"cardType\":\"girocard\""));
        // Both attempts reached the terminal: the refused one first, then the successful one.
        assertEquals(2, opi.transactions().size());
        assertEquals("Failure", opi.transactions().get(0).result);
        assertEquals("Success", opi.transactions().get(1).result);
    }

    /**
     * Enables CCV, saves the terminal host through Initialize, and makes a 0.01 payment that must
     * succeed. It then stops the terminal and expects the next payment to fail to connect.
     */
    @Test
    public void ccvTestPaymentFromTheSettingsScreen() throws Exception {
        LoginActivity login = Host.start(LoginActivity.class);
        ServerSettingsActivity settings = openSettings(login);
        settings.findViewById(R.id.swCCVAktive).performClick();
        settings.findViewById(R.id.btnCCVSettings).performClick();
        CCVSettings ccv = Host.next(settings, CCVSettings.class);
        type(ccv, R.id.edCcvIpAdresse, Host.OPI_HOST);
        ccv.findViewById(R.id.btnInitialize).performClick();
        assertEquals(Host.OPI_HOST, Util.getString(Util.CCV_IP_ADRESS));

        ccv.findViewById(R.id.btnMakePayment).performClick();
        Host.await(() -> "PAYMENT TRUE".equals(Host.toastText()), 20000);
        assertEquals(1, opi.transactions().size());
        assertEquals(new BigDecimal("0.01"), opi.transactions().get(0).amount);
        assertTrue(opi.requests().contains("CardServiceRequest CardPayment"));

        // With the terminal stopped, a payment can only fail. The loop retries while the error is
        // FLOW_ALREADY_HAPPENING and ends on the first other error, which must be a connection
        // failure.
        opi.stop();
        do { // the library refuses a payment while the one before is still letting go of the terminal
            // The old toast is dropped so the wait below sees only this attempt's toast.
            ShadowToast.reset();
            ccv.findViewById(R.id.btnMakePayment).performClick();
            // String.valueOf turns a missing toast into "null", so startsWith does not throw while
            // no toast is shown.
            Host.await(() -> String.valueOf(Host.toastText()).startsWith("PAYMENT ERROR"), 20000);
        } while (Host.toastText().contains("FLOW_ALREADY_HAPPENING"));
        assertTrue(Host.toastText().contains("FAILED_TO_CONNECT_TO_TERMINAL"));
    }

    /**
     * No OPI ports are saved here. Logoff from the settings screen must show an error toast, and
     * PayMitOpi must finish at once instead of throwing.
     */
    @Test
    public void withoutSavedPortsTheOpiScreensReportInsteadOfCrashing() throws Exception {
        OpiServiceAyarlari screen = Host.start(OpiServiceAyarlari.class);
        screen.findViewById(R.id.btnDisconnect).performClick();
        Host.await(() -> "Logout - ERROR".equals(Host.toastText()), 20000);

        PayMitOpi pay = Host.start(new Intent(Host.app(), PayMitOpi.class)
                .putExtra("betrag", "7.00").putExtra("trinkgeld", "0.00").putExtra("total", "7.00"), PayMitOpi.class);
        assertTrue(pay.isFinishing());
    }

    /** PayMitOpi's receipt dialog, or null. */
    private static AlertDialog paymentResult() {
        // The exact-class check keeps out the AppCompat dialogs that dialogMessage looks for; the
        // first match in shown order is returned.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs())
            if (d.getClass() == AlertDialog.class && "Payment Result".equals(String.valueOf(shadowOf((AlertDialog) d).getTitle())))
                return (AlertDialog) d;
        return null;
    }

    /** Message of the latest AppCompat AlertDialog (the OPI settings' reports) with this title, or null. */
    private static String dialogMessage(String title) {
        // Each match overwrites the last one, so the newest dialog with this title wins; the
        // result stays null if no dialog has the title.
        String message = null;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            // t is null for dialogs without AppCompat's alertTitle view.
            TextView t = d.findViewById(androidx.appcompat.R.id.alertTitle);
            if (d instanceof androidx.appcompat.app.AlertDialog && t != null && title.equals(t.getText().toString()))
                message = ((TextView) d.findViewById(android.R.id.message)).getText().toString();
        }
        return message;
    }

    private static ServerSettingsActivity openSettings(LoginActivity login) {
        // The settings menu item asks for a password in an AlertDialog whose view is an EditText.
        // The test fills it and confirms, then idles so the settings activity is started.
        shadowOf(login).clickMenuItem(R.id.settings);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("1029");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        return Host.next(login, ServerSettingsActivity.class);
    }

    private static void typePin(LoginActivity login, String pin) {
        // The pad is cleared first so earlier digits do not prefix the PIN. Each digit's button is
        // found by the id name btNumPad plus the digit.
        login.findViewById(R.id.btNumPadCLS).performClick();
        for (char c : pin.toCharArray())
            login.findViewById(login.getResources().getIdentifier("btNumPad" + c, "id", login.getPackageName())).performClick();
    }

    private static void type(android.app.Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}

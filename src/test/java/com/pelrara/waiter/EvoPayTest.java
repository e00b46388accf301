/*
 * Checks the EvoPay card route under Robolectric. With the payment app's service bound through
 * Host.installPaymentApp, a table is paid by card and the bill reaches the POS server. Without the
 * app, the route is hidden and the screen reports the missing app. A test screen sells and then
 * voids. payTable12 builds the shared start: a logged-in device, a 19.00 order on table id 12, and
 * the payment screen showing its card routes.
 */
package com.pelrara.waiter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.pelrara.waiter.dao.Dao;
import com.pelrara.waiter.dao.SocketDao;
import com.pelrara.waiter.evopay.EvoPayMain3;
import com.pelrara.waiter.evopay.EvoPayMain4;
import com.pelrara.waiter.utils.Util;
import com.pelrara.waiter.views.OrderActivity;
import com.pelrara.waiter.views.PaymentActivity;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import payapp.PaymentAppService;
import payapp.PaymentAppService.Transaction;
import pos.PosServer;

/** EvoPay card payments through the payment app's bound service (its stand-in on the device). */
@RunWith(RobolectricTestRunner.class)
public class EvoPayTest {
    /**
     * Set only by payTable12; testScreenSellsAndVoids never starts a POS server.
     */
    private PosServer pos;

    @After
    public void tearDown() {
        // The null check covers the test that runs without a POS server.
        if (pos != null) pos.stop();
    }

    @Test
    public void tableIsPaidByCardThroughThePaymentApp() throws Exception {
        // The app must be installed before the payment screen is built, since llEvoPay is hidden
        // when it is missing, as the next test shows.
        PaymentAppService payApp = Host.installPaymentApp();
        PaymentActivity payment = payTable12();
        routes(payment).findViewById(R.id.llEvoPay).performClick();
        EvoPayMain4 evoPay = Host.next(payment, EvoPayMain4.class);
        click(evoPay, R.id.btn_register_v2);
        click(evoPay, R.id.btn_sale_v2);
        click(evoPay, R.id.btn_detail);
        // After the detail request the screen finishes with its result.
        assertTrue(evoPay.isFinishing());
        // EvoPayMain4's own intent serves as the request. Robolectric hands results back only when
        // they are passed explicitly; the payment screen then sends the bill.
        shadowOf(payment).receiveResult(evoPay.getIntent(), shadowOf(evoPay).getResultCode(), shadowOf(evoPay).getResultIntent());
        Host.await(() -> !pos.bills().isEmpty(), 20000);

        Transaction sale = payApp.transactions().get(0);
        // The app records amounts in hundredths: the 19.00 table total becomes 1900.
        assertEquals(1900, sale.amount);
        PosServer.Bill bill = pos.bills().get(0);
        assertEquals(1, bill.payMethod);
        assertEquals("EVOPAY", bill.terminal);
        // The bill's terminal JSON must carry result 0 and the same transaction id the app
        // recorded.
        assertTrue(bill.terminalJson.contains("\"result\":0") && bill.terminalJson.contains(sale.id));
        // A paid table has no rows left on the POS server.
        assertTrue(pos.rows(12).isEmpty());
    }

    @Test
    public void withoutThePaymentAppEvoPayIsNotOffered() throws Exception {
        PaymentActivity payment = payTable12();
        assertEquals(View.GONE, routes(payment).findViewById(R.id.llEvoPay).getVisibility());

        // Started without the app, EvoPayMain4 shows a toast naming the missing package.
        Host.start(new Intent(payment, EvoPayMain4.class).putExtra("betrag", "19.00").putExtra("trinkgeld", "0.00")
                .putExtra("total", "19.00"), EvoPayMain4.class);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals("Application com.globalpayments.atom is not installed.", toast.getText().toString());
    }

    @Test
    public void testScreenSellsAndVoids() {
        PaymentAppService payApp = Host.installPaymentApp();
        // betrag is already in hundredths here, and the app records 1250 unchanged.
        EvoPayMain3 screen = Host.start(new Intent(Host.app(), EvoPayMain3.class).putExtra("betrag", "1250"), EvoPayMain3.class);
        // The screen binds to the service on start; the label confirms the binding before any
        // button is used.
        assertEquals("Connected to service: true", text(screen, R.id.tv_connected));

        click(screen, R.id.btn_register_v2);
        click(screen, R.id.btn_sale_v2);
        assertTrue(text(screen, R.id.tv_result2).contains("\"resultCode\":0"));
        click(screen, R.id.btn_detail);
        assertTrue(text(screen, R.id.tv_result).contains("\"result\":0"));
        click(screen, R.id.btn_state);
        assertTrue(text(screen, R.id.tv_result).contains("\"state\":6"));
        // The sale's id is read from the transaction-id field; the void must cancel this id.
        String sale = text(screen, R.id.edt_transaction_id);

        // The void uses the v1 register and sale buttons. The void radio button is selected and
        // the sale's id typed into the cancel field before the sale button is pressed.
        click(screen, R.id.btn_register_v1);
        click(screen, R.id.rbtn_void);
        ((EditText) screen.findViewById(R.id.edt_cancel_id)).setText(sale);
        click(screen, R.id.btn_sale_v1);
        assertTrue(text(screen, R.id.tv_result).contains("\"result\":0"));

        // The app keeps both transactions: the sale, now marked voided, and a second one of type
        // VOID.
        List<Transaction> held = payApp.transactions();
        assertEquals(1250, held.get(0).amount);
        assertTrue(held.get(0).voided);
        assertEquals(PaymentAppService.VOID, held.get(1).type);
    }

    /**
     * Anna logs in; another device's order (2 x Salami at 9.50) is on table 2 (id 12); its payment
     * screen, with "choose payment method" on, offers the card routes.
     */
    private PaymentActivity payTable12() throws Exception {
        // Same start as CardTerminalTest's setUp, but without the OPI server.
        Host.device();
        pos = Host.startPos();
        Host.configure(Host.POS_HOST, pos.port());
        Util.saveBoolean("KEY_SELECT_PAYMENT_METHODE", true);
        LoginActivity login = Host.start(LoginActivity.class);
        SocketDao.context = login;
        SocketDao.sendMessage("56;!;" + Dao.serialNumber);
        for (char c : "1234".toCharArray())
            click(login, login.getResources().getIdentifier("btNumPad" + c, "id", login.getPackageName()));
        click(login, R.id.btLogin);
        // Host.next fails unless the login started OrderActivity, so this also proves the PIN was
        // accepted.
        Host.next(login, OrderActivity.class);
        SocketDao.sendMessage("33;!;1;!;12;!;1;!;X;!;1;!;102;!;Salami;!;P2;!;1;!;0;!;Stk;!;2;!;9.50;!;19.00;!;0;!;19.00"
                + ";!;1;!;0;!;0;!;1;!;0;!;1;!;Kitchen;!; ;!;0;!;;SON;");

        PaymentActivity payment = Host.start(new Intent(Host.app(), PaymentActivity.class)
                .putExtra("tableId", 12).putExtra("divPay", false), PaymentActivity.class);
        // The card button shows the card routes in a fragment, which routes() reads.
        click(payment, R.id.bt_orderpay_creditcard);
        return payment;
    }

    private static View routes(PaymentActivity payment) {
        // The routes are the view of the first fragment in the payment screen's fragment manager,
        // so this depends on that fragment being the first one added.
        return payment.getSupportFragmentManager().getFragments().get(0).getView();
    }

    private static void click(Activity a, int id) {
        // Idling runs what the click posted to the main looper before the next step.
        a.findViewById(id).performClick();
        Host.idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}

/*
 * Robolectric tests that drive the waiter app's table screens against a local POS server started
 * for each test. setUp clears the DAOs' static databases and starts the server on a copy of its
 * data file. It then runs an update from the login screen, logs in with the keypad code 1234 and
 * keeps the resulting OrderActivity in order. tearDown stops the server and clears the databases
 * again. Each test places orders with command 33 through SocketDao, walks the screens with clicks,
 * and checks the server's rows, bills, owners, locks and events. The helpers at the end lay lists
 * out, answer dialogs and hand activity results back, since the tests must do these steps
 * themselves.
 */
package com.pelrara.waiter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.zxing.client.android.Intents;
import com.pelrara.waiter.dao.Dao;
import com.pelrara.waiter.dao.Database;
import com.pelrara.waiter.dao.SiparisDao;
import com.pelrara.waiter.dao.SocketDao;
import com.pelrara.waiter.offline.OfflineActivity;
import com.pelrara.waiter.utils.SharedPrefUtil;
import com.pelrara.waiter.utils.Util;
import com.pelrara.waiter.views.AddCouponActivity;
import com.pelrara.waiter.views.AddNoteProduct;
import com.pelrara.waiter.views.CaptureActivity;
import com.pelrara.waiter.views.DividePaymentActivity;
import com.pelrara.waiter.views.OrderActivity;
import com.pelrara.waiter.views.PaymentActivity;
import com.pelrara.waiter.views.SelectTableActivity;
import com.pelrara.waiter.views.SetDiscount;
import com.pelrara.waiter.views.ShowTableOrdersActivity;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;
import pos.PosServer;

/** At the table: the bill, payment, split, moves, messages, offline and QR orders, coupons. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AtTheTableTest.FrameworkTabHost.class, AtTheTableTest.FrameworkTabSpec.class})
public class AtTheTableTest {
    /** Robolectric's own TabHost shadow adds no tab views; the table list needs the framework's TabHost. */
    @Implements(TabHost.class)
    public static class FrameworkTabHost extends ShadowViewGroup {
    }

    // Empty shadow like FrameworkTabHost, so the framework code of TabSpec runs as well and the
    // tabs get their views.
    @Implements(TabHost.TabSpec.class)
    public static class FrameworkTabSpec {
    }

    // Local POS server for one test. Its rows, bills, owners, locks, events and last requests are
    // what the assertions read.
    private PosServer pos;
    // Order screen reached after login. openBill and sendOrderTo start from it, and the free-text
    // test replaces it with a fresh instance.
    private OrderActivity order;

    @Before
    public void setUp() throws Exception {
        freshDatabases();
        Host.device();
        // the stand-in's data with a service charge of 10 %
        Path data = Files.createTempFile("pos-data", ".txt");
        // replace changes every occurrence of the pattern, and only in the temporary copy. The
        // stub file under stubs/pos is only read.
        Files.writeString(data, Files.readString(Paths.get("stubs/pos/pos-data.txt")).replace("|DE|0\n", "|DE|10\n"));
        // The app is pointed at whatever port pos.port() reports, not at the 0 passed to start.
        pos = PosServer.start(0, Host.POS_HOST, data);
        Host.configure(Host.POS_HOST, pos.port());
        LoginActivity login = Host.start(LoginActivity.class);
        // The update menu item loads the server's data into the app. The wait allows up to 60000
        // ms for the toast that reports the update as done, and no screen is used before it
        // appears.
        shadowOf(login).clickMenuItem(R.id.update);
        Host.await(() -> login.getString(R.string.update_was_done).equals(Host.toastText()), 60000);
        SocketDao.sendMessage("56;!;" + Dao.serialNumber);
        SharedPrefUtil.putBoolean("SHOW_QRCODE_BUTTON", true); // as the settings screen's QR switch saves it
        // Keypad button ids are looked up by name, btNumPad1 to btNumPad4, through id().
        for (char c : "1234".toCharArray())
            login.findViewById(id(login, "btNumPad" + c)).performClick();
        login.findViewById(R.id.btLogin).performClick();
        // Host.next returns the OrderActivity that the login screen started; the helpers act on
        // this screen.
        order = Host.next(login, OrderActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the first message poll shows the data file's message
    }

    @After
    public void tearDown() throws Exception {
        pos.stop();
        freshDatabases(); // for the test classes that run next in this JVM
    }

    @Test
    public void tableBillShowsTheLinesAndSendsServeNowSubtotalAndNextCourse() {
        orderForTable(12);
        ShowTableOrdersActivity bill = openBill("2");
        // Opening the bill already sets the server's lock on table 12 to 5. The cash test shows it
        // back at 0 once the bill is paid.
        assertEquals(5, pos.lock(12));

        ListView lines = bill.findViewById(R.id.lvOrderList_show);
        // Four lines: the three ordered rows plus the service charge line that the data file's 10
        // % setting adds, and the service charge line comes first.
        assertEquals(4, lines.getAdapter().getCount());
        // 23.32 is 21.20 (17.00 + 1.00 + 3.20) plus 10 %.
        assertTrue(text(bill, R.id.lblOrderListtoplam).contains("23.32"));
        assertEquals("Trattoria Demo", text(bill, R.id.lblOrderListFirmaAdi));
        assertTrue(lines.getAdapter().getItem(0).toString().contains(bill.getString(R.string.servicecharge)));

        bill.findViewById(R.id.lblOrderListdipnot).performClick();
        // Clicking the note label turns the list upside down, which is checked through its
        // rotation of 180 degrees.
        assertEquals(180f, bill.findViewById(R.id.lyOrderList_list).getRotation(), 0);

        // Row 1 is the pizza, because row 0 is the service charge. The first context menu item
        // sets servis to 1 on the server.
        lines.showContextMenuForChild(row(lines, 1));
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        assertEquals(1, pos.rows(12).get(0).servis); // the pizza

        // After the subtotal button, choosing spinner entry 2, which is Bar in this data, makes
        // the interim bill the first event in the server's list, with the ordered lines under it.
        bill.findViewById(R.id.btnZwischenSumme).performClick();
        ((Spinner) bill.findViewById(R.id.cmb_ordershow_printer)).setSelection(2);
        Host.idle();
        assertTrue(pos.events().get(0).startsWith("38 interim bill: table 12 user 5 printer Bar:\n  2 x Margherita"));

        // Next course is checked on the last event, since the earlier events stay in the list.
        bill.findViewById(R.id.btOrderShow_NextGang).performClick();
        List<String> events = pos.events();
        assertEquals("61 next course: table 12 user 5 course 1", events.get(events.size() - 1));
    }

    @Test
    public void cashWithDiscountsTipInvoiceAndPrinterClosesTheBill() throws Exception {
        orderForTable(12);
        ShowTableOrdersActivity bill = openBill("2");
        bill.findViewById(R.id.btOrderShow_Pay).performClick();
        PaymentActivity pay = Host.next(bill, PaymentActivity.class);
        assertEquals("23.32", text(pay, R.id.ed_orderpay_sum)); // 21.20 + 10 % service charge

        // A 10 % discount is 2.12 of the 21.20. The service charge is then taken on what remains:
        // 10 % of 19.08, rounded to 1.91.
        discount(pay, "10", R.id.bt_add_discount_percent);
        assertEquals("2.12", text(pay, R.id.lbl_orderpay_discount)); // of the lines without service charge
        assertEquals("20.99", text(pay, R.id.ed_orderpay_sum)); // 21.20 + 1.91 - 2.12
        // The 5.00 cash discount replaces the percent one rather than adding to it: 10 % of 16.20
        // is 1.62, and 21.20 + 1.62 - 5 = 17.82.
        discount(pay, "5", R.id.bt_add_discount_cash);
        assertEquals("17.82", text(pay, R.id.ed_orderpay_sum)); // 21.20 + 1.62 - 5
        // The service charge button toggles: the first click drops the 1.62 and the second brings
        // it back.
        pay.findViewById(R.id.bt_orderpay_calcservicecharge).performClick();
        assertEquals("16.20", text(pay, R.id.ed_orderpay_sum)); // service charge off
        pay.findViewById(R.id.bt_orderpay_calcservicecharge).performClick();
        assertEquals("1.62", text(pay, R.id.ed_orderpay_servicecharge));

        // The 10 % tip is taken on the 17.82 total, giving 1.78, shown with a decimal comma. The
        // sum becomes 17.82 + 1.78 = 19.60.
        pay.findViewById(R.id.bt_orderpay_trinkgeld).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.ll10Prozent).performClick();
        tip.findViewById(R.id.btnTamam).performClick();
        assertEquals("1,78", text(pay, R.id.lbl_orderpay_trinkgeld));
        assertEquals("19.60", text(pay, R.id.ed_orderpay_sum));

        // Invoice mode, printer entry 2, and cash typed with a decimal comma. 20.50 - 19.60 leaves
        // .90 of change and 20 leaves .40, both shown without a leading zero.
        pay.findViewById(R.id.bt_orderpay_invoice).performClick();
        ((Spinner) pay.findViewById(R.id.cmb_orderpay_printer)).setSelection(2);
        ((EditText) pay.findViewById(R.id.ed_orderpay_cash)).setText("20,5");
        assertEquals(".90", text(pay, R.id.lbl_orderpay_money_back_sum));
        ((EditText) pay.findViewById(R.id.ed_orderpay_cash)).setText("20");
        assertEquals(".40", text(pay, R.id.lbl_orderpay_money_back_sum));
        // Paying cash asks for confirmation. yes() accepts it, and the screen must finish within
        // 20000 ms.
        pay.findViewById(R.id.bt_orderpay_cash).performClick();
        yes();
        Host.await(pay::isFinishing, 20000);

        // Here cash with invoice is booked as payMethod 0 and receiptType 2, on printer Bar. The
        // bill also holds 20 tendered, 19.60 due, the restored 1.62 service charge, and the tip as
        // its own final row.
        PosServer.Bill paid = pos.bills().get(0);
        assertEquals(12, paid.tableId);
        assertEquals(0, paid.payMethod);
        assertEquals(2, paid.receiptType);
        assertEquals("Bar", paid.printer);
        assertEquals(20.0, paid.tendered, 0.001);
        assertEquals(19.6, paid.due, 0.001);
        assertEquals(1.62, paid.serviceCharge, 0.001);
        assertEquals(14, paid.rows.get(paid.rows.size() - 1).tip); // the tip line of cmd 33
        assertEquals(1.78, paid.rows.get(paid.rows.size() - 1).tutar, 0.001);
        // Paying empties the table's rows and clears its owner, and command 31 for the table then
        // answers 0.00.
        assertTrue(pos.rows(12).isEmpty());
        assertEquals(0, pos.owner(12));
        assertEquals("0.00", SocketDao.sendMessage("31;!;12"));
        // After the payment result is handed back, the bill screen finishes and the lock on table
        // 12 is back at 0.
        finishTo(bill, pay);
        assertTrue(bill.isFinishing());
        assertEquals(0, pos.lock(12));
    }

    @Test
    public void cardThroughTheRouteChoiceBooksTheCardPayment() throws Exception {
        // Turns on the choice of payment route, so the card button offers llNormalPayment before
        // anything is booked.
        Util.saveBoolean("KEY_SELECT_PAYMENT_METHODE", true);
        // One order line of 1050.0 for table 13, which the app opens under the name 3.
        order(13, "10;!;1001;!;Snack 1 Normal;!;F1001;!;1;!;0;!;Stk;!;300.0;!;3.5;!;1050.0;!;0;!;1050.0;!;1;!;0;!;0;!;5;!;0;!;1;!; ;!;;!;0;!;;SON;");
        ShowTableOrdersActivity bill = openBill("3");
        bill.findViewById(R.id.btOrderShow_Pay).performClick();
        PaymentActivity pay = Host.next(bill, PaymentActivity.class);
        // With the service charge off, the sum is the line's 1050.00 alone.
        pay.findViewById(R.id.bt_orderpay_calcservicecharge).performClick(); // service charge off
        assertEquals("1050.00", text(pay, R.id.ed_orderpay_sum)); // no grouping separator
        // Without receipt is booked as receiptType 0. The card route is booked as payMethod 1,
        // with terminal EMPTY, on the server bill.
        pay.findViewById(R.id.bt_orderpay_without_receipt).performClick();
        pay.findViewById(R.id.bt_orderpay_creditcard).performClick();
        // Runs the main looper so the route choice is shown before its normal-payment entry is
        // clicked.
        Host.idle();
        pay.findViewById(R.id.llNormalPayment).performClick();
        Host.await(pay::isFinishing, 20000);

        PosServer.Bill paid = pos.bills().get(0);
        assertEquals(13, paid.tableId);
        assertEquals(1, paid.payMethod);
        assertEquals(0, paid.receiptType);
        assertEquals(1050.0, paid.tendered, 0.001);
        assertEquals("EMPTY", paid.terminal);
        assertTrue(pos.rows(13).isEmpty());
    }

    @Test
    public void splitPartIsPaidAndTheStandInKeepsTheRest() throws Exception {
        orderForTable(12);
        // An espresso line of 2.40 with 0.40 off, so 2.00, joins the three rows. The table then
        // totals 21.20 + 2.00 = 23.20.
        order(12, "30;!;113;!;Espresso;!;G4;!;2;!;0;!;Stk;!;1.0;!;2.4;!;2.4;!;0.4;!;2.0;!;1;!;0;!;0;!;5;!;0;!;2;!; ;!;;!;0;!;;SON;");
        ShowTableOrdersActivity bill = openBill("2");
        bill.findViewById(R.id.btOrderShow_DividePayment).performClick();
        DividePaymentActivity split = Host.next(bill, DividePaymentActivity.class);
        assertTrue(text(split, R.id.lbl_dividepayment_ordertotal).contains("23,20")); // after the espresso's discount
        // Row 2 of the order list is the cola, after the pizza and its extra. Moving it to the
        // divided list leaves 23.20 - 3.20 = 20.00.
        tap(split.findViewById(R.id.ls_dividepayment_orderlist), 2); // the cola
        assertEquals(1, ((ListView) split.findViewById(R.id.ls_dividepayment_dividedlist)).getAdapter().getCount());
        assertTrue(text(split, R.id.lbl_dividepayment_ordertotal).contains("20,00"));

        split.findViewById(R.id.bt_dividepayment_pay).performClick();
        PaymentActivity pay = Host.next(split, PaymentActivity.class);
        assertEquals("3.52", text(pay, R.id.ed_orderpay_sum)); // 3.20 + 10 %
        pay.findViewById(R.id.bt_orderpay_cash).performClick();
        yes();
        Host.await(pay::isFinishing, 20000);

        // The server books a split bill holding only the cola, 110, and keeps the other three rows
        // on the table in their order.
        PosServer.Bill paid = pos.bills().get(0);
        assertTrue(paid.split);
        assertEquals(1, paid.rows.size());
        assertEquals(110, paid.rows.get(0).urunid);
        List<PosServer.Row> open = pos.rows(12);
        assertEquals(3, open.size());
        assertEquals(101, open.get(0).urunid);
        assertEquals(201, open.get(1).urunid);
        assertEquals(113, open.get(2).urunid);
        // Once the payment result comes back, the split screen's order list shows the three rows
        // still open.
        finishTo(split, pay);
        assertEquals(3, ((ListView) split.findViewById(R.id.ls_dividepayment_orderlist)).getAdapter().getCount());
    }

    @Test
    public void zeroRestWithAFreeNoteMovesEveryRowAndPaysTheTable() {
        // A free line priced 0.0 plus the cola, so once the cola is taken the rest is worth
        // nothing.
        order(12, "10;!;-1;!;Gruss der Kueche;!;;!;1;!;7;!;Stk;!;1.0;!;0.0;!;0.0;!;0;!;0.0;!;0;!;7;!;0;!;5;!;0;!;1;!; ;!;;!;0;!;;SON;"
                + "20;!;110;!;Cola 0.3 l;!;G1;!;2;!;0;!;Glas;!;1.0;!;3.2;!;3.2;!;0;!;3.2;!;1;!;0;!;0;!;5;!;0;!;2;!; ;!;;!;0;!;;SON;");
        ShowTableOrdersActivity bill = openBill("2");
        bill.findViewById(R.id.btOrderShow_DividePayment).performClick();
        DividePaymentActivity split = Host.next(bill, DividePaymentActivity.class);
        // Paying then covers the whole table: the payment screen gets tableId 12, and the split
        // screen's gOrderList is empty because every row has moved over.
        tap(split.findViewById(R.id.ls_dividepayment_orderlist), 1); // the cola; the free note is left
        split.findViewById(R.id.bt_dividepayment_pay).performClick();
        PaymentActivity pay = Host.next(split, PaymentActivity.class);
        assertEquals(12, pay.getIntent().getIntExtra("tableId", 0));
        assertTrue(split.gOrderList.isEmpty());
    }

    @Test
    public void tableAndItemMovesAskTheMovePassword() {
        orderForTable(12);
        ShowTableOrdersActivity bill = openBill("2");
        bill.findViewById(R.id.btOrderShow_TableMove).performClick();
        // A wrong move password shows the wrong_password toast and moves nothing. 4321 passes, and
        // a confirmation follows.
        password("1111");
        assertEquals(bill.getString(R.string.wrong_password), ShadowToast.getTextOfLatestToast());
        bill.findViewById(R.id.btOrderShow_TableMove).performClick();
        password("4321");
        yes();
        SelectTableActivity select = Host.next(bill, SelectTableActivity.class);
        // Table 4 has id 14 here. All three rows move there, and the owner is 5.
        tapTable(select, "4");
        assertTrue(pos.rows(12).isEmpty());
        assertEquals(3, pos.rows(14).size());
        assertEquals(5, pos.owner(14));
        finishTo(bill, select);
        assertTrue(bill.isFinishing());

        // the cola of table 4 moves on to table 5
        bill = openBill("4");
        bill.findViewById(R.id.btOrderShow_DividePayment).performClick();
        DividePaymentActivity split = Host.next(bill, DividePaymentActivity.class);
        // Only the cola, row 2, is selected for the item move.
        tap(split.findViewById(R.id.ls_dividepayment_orderlist), 2);
        split.findViewById(R.id.bt_dividepayment_move).performClick();
        password("1111");
        assertTrue(split.findViewById(R.id.bt_dividepayment_move).isEnabled()); // a wrong password lets the waiter try again
        split.findViewById(R.id.bt_dividepayment_move).performClick();
        password("4321");
        yes();
        select = Host.next(split, SelectTableActivity.class);
        tapTable(select, "5");
        // Table 14 keeps the pizza and its extra. Table 15, named 5, gets the cola with owner 5.
        assertEquals(2, pos.rows(14).size());
        assertEquals(110, pos.rows(15).get(0).urunid);
        assertEquals(5, pos.owner(15));
    }

    @Test
    public void kitchenMessageIsShownOnTheOrderScreenAndDeleted() {
        // The message is read at the next poll and shown in a dialog. Afterwards command 17 for 5
        // answers an empty string, so none is left on the server.
        pos.queueMessage(5, 2, "Tisch 3 ist komplett");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15)); // the order screen polls every 15 s
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("Tisch 3 ist komplett", ((TextView) shown.findViewById(android.R.id.message)).getText().toString());
        assertEquals("", SocketDao.sendMessage("17;!;5")); // deleted on the stand-in
    }

    @Test
    public void storedOfflineOrdersAreListedSentAndDeleted() {
        // Each offline order is built on the local table and saved under its table number.
        // deleteAll(false) then clears the local order, so the next order starts empty.
        SiparisDao.addNoteProductToOrder(SiparisDao._LOCAL_TABLE_ID, "Tagessuppe", 4.5, 2, "Stk", "Speisen", "Kitchen", "Küche", 0);
        SiparisDao.saveOfflineOrder(13);
        SiparisDao.deleteAll(false);
        SiparisDao.addNoteProductToOrder(SiparisDao._LOCAL_TABLE_ID, "Brot", 2.0, 1, "Stk", "Speisen", "Kitchen", "Küche", 0);
        SiparisDao.saveOfflineOrder(14);
        SiparisDao.deleteAll(false);

        order.findViewById(R.id.llOption4).performClick();
        OfflineActivity offline = Host.next(order, OfflineActivity.class);
        RecyclerView list = offline.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // The first listed job is the one saved for table 13.
        assertEquals("13", text(item(list, 0), R.id.lblMasaAdiVeyaMusteriAdi));
        // Sending that job posts its line to table 13 as 2 x 4.50 = 9.00, and the job leaves the
        // list.
        item(list, 0).findViewById(R.id.btnSendJob).performClick();
        assertEquals("Tagessuppe", pos.rows(13).get(0).urunadi);
        assertEquals(9.0, pos.rows(13).get(0).tutar, 0.001);
        assertEquals(1, list.getAdapter().getItemCount());
        // Deleting the remaining job, the one for table 14, removes it without sending anything to
        // the server.
        item(list, 0).findViewById(R.id.btnDeleteJob).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(pos.rows(14).isEmpty());
    }

    @Test
    public void scannedQrMenuOrderLandsInTheOrderAndGoesToTheTable() {
        // Visible because setUp saved SHOW_QRCODE_BUTTON as true.
        assertEquals(View.VISIBLE, order.findViewById(R.id.btnQrCodeScanner).getVisibility());
        order.findViewById(R.id.btnQrCodeScanner).performClick();
        // The scanner screen is started for a result. The test hands back the JSON text that a
        // camera scan would deliver.
        Intent scan = shadowOf(order).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        String code = "{\"TableName\":\"5\",\"QrOrderId\":\"123\"}"; // the host's scan in place of the camera
        shadowOf(order).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, code));
        // The first confirmation sends the scanned text as command 62. The second loads the
        // returned lines into the local order: four lines, with table name 5 in the code field.
        Host.idle();
        yes();
        assertEquals("62;!;" + code, pos.lastRequest("62"));
        yes();
        assertEquals(4, ((ListView) order.findViewById(R.id.lsOrderList)).getAdapter().getCount());
        assertEquals("5", text(order, R.id.edOrderList_Nummer));

        // The table button sends the local order to table 15, the name already in the code field.
        order.findViewById(R.id.btOrderList_MasaSec).performClick(); // the free table left in the code field, couvert off
        Host.idle();
        assertEquals(5, pos.owner(15));
        List<PosServer.Row> rows = pos.rows(15);
        assertEquals(4, rows.size());
        // The server rows keep the order of the returned lines, and the extra shares the pizza's
        // grp value.
        assertEquals(101, rows.get(0).urunid);
        assertEquals(2, rows.get(0).fiyatsira);
        assertEquals("ohne Basilikum", rows.get(1).urunadi);
        assertEquals(201, rows.get(2).urunid);
        assertEquals(2.0, rows.get(2).miktar, 0);
        assertEquals(rows.get(0).grp, rows.get(2).grp); // the extra stays with its pizza
        assertEquals(110, rows.get(3).urunid);
    }

    @Test
    public void couponCodesAreCheckedOnTheStandIn() {
        // Started directly with tableId 12 in the intent, without going through the order screen.
        AddCouponActivity coupons = Host.start(new Intent(Host.app(), AddCouponActivity.class).putExtra("tableId", 12), AddCouponActivity.class);
        // Each code is the prefix GS plus a number. 1001 is accepted and listed, while 1002, 1003
        // and 9999 are refused, each with its own toast.
        coupon(coupons, "1001");
        assertEquals(1, ((ListView) coupons.findViewById(R.id.ls_selectcoupon_list)).getAdapter().getCount());
        coupon(coupons, "1002");
        assertEquals(coupons.getString(R.string.coupon_spent), ShadowToast.getTextOfLatestToast());
        coupon(coupons, "1003");
        assertEquals(coupons.getString(R.string.coupon_unsold), ShadowToast.getTextOfLatestToast());
        coupon(coupons, "9999");
        assertEquals(coupons.getString(R.string.coupon_isnot_registered), ShadowToast.getTextOfLatestToast());
        // 1004 is taken only after the confirmation dialog. The server then sees command 15 with
        // GS1004, and the list holds two coupons worth 50.50.
        coupon(coupons, "1004"); // expired: taken when confirmed
        yes();
        assertEquals("15;!;GS1004", pos.lastRequest("15"));
        assertEquals(2, ((ListView) coupons.findViewById(R.id.ls_selectcoupon_list)).getAdapter().getCount());
        assertTrue(text(coupons, R.id.lbl_selectcoupon_sum).contains("50.50"));
        coupons.findViewById(R.id.bt_selectcoupon_accept).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(coupons).getResultCode());
    }

    @Test
    public void freeTextProductGoesToTheTableWithItsPrinter() {
        // Adds a line to the local table in course 0: 2 x 12.50 = 25.00 on printer entry 2, which
        // is Counter in this data.
        AddNoteProduct note = Host.start(new Intent(Host.app(), AddNoteProduct.class)
                .putExtra("tableId", SiparisDao._LOCAL_TABLE_ID).putExtra("gang", 0), AddNoteProduct.class);
        ((EditText) note.findViewById(R.id.ed_noteproduct_productname)).setText("Geburtstagstorte");
        ((EditText) note.findViewById(R.id.ed_noteproduct_productprice)).setText("12.5");
        ((EditText) note.findViewById(R.id.ed_noteproduct_productamount)).setText("2");
        ((Spinner) note.findViewById(R.id.cmb_noteproduct_printer)).setSelection(2);
        note.findViewById(R.id.bt_noteproduct_add).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(note).getResultCode());
        assertEquals(10, shadowOf(note).getResultIntent().getIntExtra("grupkodu", 0)); // as OrderActivity reads it

        // A fresh OrderActivity shows the local order, and sendOrderTo puts it on table 16, named
        // 6, as a row with tip 7.
        order = Host.start(OrderActivity.class); // the order screen shows the local order at start
        sendOrderTo("6");
        PosServer.Row row = pos.rows(16).get(0);
        assertEquals("Geburtstagstorte", row.urunadi);
        assertEquals(7, row.tip);
        assertEquals("Counter", row.yazici);
        assertEquals(25.0, row.tutar, 0.001);
    }

    // ---- helpers ----

    /** The DAOs keep their database helpers in statics: each test starts on its own device's database. */
    private static void freshDatabases() throws Exception {
        // Class.forName fails for any name without a matching Dao class in the dao package, which
        // stops setUp. Only static fields declared exactly as Database are cleared.
        for (String dao : new String[]{"Siparis", "Masa", "Gutschein", "Urun", "UrunFiyat", "UrunGrup", "UrunTur", "UrunCesni",
                "Birim", "Monitor", "Plattform", "Qrcode", "Cesni", "CesniGrup", "CesniFiyat", "Settings", "VergisizUrunler"})
            for (Field f : Class.forName("com.pelrara.waiter.dao." + dao + "Dao").getDeclaredFields())
                if (f.getType() == Database.class && Modifier.isStatic(f.getModifiers())) {
                    // setAccessible lets reflection write private fields, and set(null, null)
                    // needs no instance because each field is static.
                    f.setAccessible(true);
                    f.set(null, null);
                }
    }

    /** Sends a table's order as the app's order command (cmd 33) does: a pizza with an extra and a cola. */
    private void orderForTable(int table) {
        String u = ";!;5;!;";
        // The pizza at 17.00, its extra at 1.00 and the cola at 3.20 add up to the 21.20 that the
        // bill tests start from.
        order(table, "10;!;101;!;Margherita Normal;!;P1;!;1;!;0;!;Stk;!;2.0;!;8.5;!;17.0;!;0;!;17.0;!;2;!;0;!;0" + u + "0;!;1;!; ;!;;!;0;!;;SON;"
                + "10;!;201;!;mit Oliven;!;Z1;!;1;!;7;!;Stk;!;2.0;!;0.5;!;1.0;!;0;!;1.0;!;2;!;5;!;0" + u + "0;!;1;!; ;!;;!;0;!;;SON;"
                + "20;!;110;!;Cola 0.3 l;!;G1;!;2;!;0;!;Glas;!;1.0;!;3.2;!;3.2;!;0;!;3.2;!;1;!;0;!;0" + u + "0;!;2;!; ;!;;!;0;!;;SON;");
    }

    private static void order(int table, String records) {
        // The server answers True when it takes the order. Any other reply fails the test at once.
        assertEquals("True", SocketDao.sendMessage("33;!;1;!;" + table + ";!;5;!;" + Dao.serialNumber + ";!;" + records));
    }

    /** Opens a table's bill from the order screen: its name typed in the code field, then the table button. */
    private ShowTableOrdersActivity openBill(String tableName) {
        // Each character needs a btNumPad button. For a missing name, getIdentifier returns 0,
        // findViewById gives null, and the click throws.
        for (char c : tableName.toCharArray())
            order.findViewById(id(order, "btNumPad" + c)).performClick();
        order.findViewById(R.id.btOrderList_MasaSec).performClick();
        return Host.next(order, ShowTableOrdersActivity.class);
    }

    /** Sends the local order from the order screen to a table chosen in the table list. */
    private void sendOrderTo(String tableName) {
        // With an empty code field the table button opens the table list, and choosing a table
        // finishes that list.
        order.findViewById(R.id.btOrderList_MasaSec).performClick();
        SelectTableActivity select = Host.next(order, SelectTableActivity.class);
        tapTable(select, tableName);
        assertTrue(select.isFinishing());
    }

    private static void tapTable(SelectTableActivity select, String name) {
        GridView tables = select.findViewById(R.id.grSelectTable_Tables);
        // Rows are matched by their shown name, not by position. A name that is not found ends the
        // test with an AssertionError.
        for (int i = 0; i < tables.getAdapter().getCount(); i++)
            if (text(row(tables, i), R.id.lbl_row_TableList_TableName).equals(name)) {
                tap(tables, i);
                return;
            }
        throw new AssertionError("no table " + name);
    }

    private static void tap(AbsListView list, int position) {
        // Passes the row view, its position and an item id equal to the position, then runs the
        // work the click queued.
        list.performItemClick(row(list, position), position, position);
        Host.idle();
    }

    /** The positive button of the dialog shown last (its listener runs on the main looper). */
    private static void yes() {
        // Handles both the framework and the androidx AlertDialog; any other dialog type makes the
        // cast throw. Host.idle lets the button's listener run.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog)
            ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        else
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
    }

    private static void password(String password) {
        // The password dialog is the latest framework AlertDialog. Its edDlgSifre field gets the
        // text before the positive button is pressed.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edDlgSifre)).setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
    }

    // Fills the code as the prefix GS plus the number, presses add, then runs the queued work so
    // that toasts and dialogs exist.
    private static void coupon(AddCouponActivity coupons, String number) {
        ((EditText) coupons.findViewById(R.id.ed_selectcoupon_code)).setText("GS");
        ((EditText) coupons.findViewById(R.id.ed_selectcoupon_num)).setText(number);
        coupons.findViewById(R.id.bt_selectcoupon_add).performClick();
        Host.idle();
    }

    private static View item(RecyclerView list, int position) {
        // laidOut comes first because findViewHolderForAdapterPosition finds only holders bound by
        // a layout pass.
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** A discount typed in SetDiscount, as amount or percent. */
    private static void discount(PaymentActivity pay, String value, int button) {
        // Opens the discount screen from the payment screen, fills it, confirms with the amount or
        // percent button, and hands its result back.
        pay.findViewById(R.id.bt_orderpay_add_discount).performClick();
        SetDiscount discount = Host.next(pay, SetDiscount.class);
        ((EditText) discount.findViewById(R.id.ed_add_discount_value)).setText(value);
        discount.findViewById(button).performClick();
        finishTo(pay, discount);
    }

    /** Hands the result of a finished screen back to the screen that started it, as the system does. */
    private static void finishTo(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        // The child's own start intent is passed as the request, so the parent matches the result
        // to the start it made.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        Host.idle();
    }

    private static View row(AbsListView list, int position) {
        // getChildAt counts laid-out children, so the position is an on-screen index. It equals
        // the adapter position only while the list is not scrolled.
        return laidOut(list).getChildAt(position);
    }

    /** Lays a list out as on a 480 x 800 screen, so that its rows exist. */
    private static <T extends ViewGroup> T laidOut(T list) {
        // EXACTLY fixes both sides at 480 by 800 whatever the layout params say. layout then
        // places the children, so the row views exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int id(Activity a, String name) {
        // Looks up a view id by resource name in the app's package, and returns 0 when no such id
        // exists.
        return a.getResources().getIdentifier(name, "id", a.getPackageName());
    }

}

/*
 * Drives order entry on the order screen and the screens it opens, with the waiter user 5 logged
 * in, against a PosServer started from an edited copy of its data file. setUp changes one flag in
 * that copy, drops the happyhour lines, starts the server on a free port, saves its address, turns
 * off the game-number question and logs in after downloading the menu. Tests act through helpers
 * that click a view and then idle the main looper. They read results back through lines() for the
 * order list on screen and rows() for the lines the server holds for a table. A screen started by
 * another must finish, and returnResult then hands its result back, since Robolectric does not.
 */
package com.pelrara.waiter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.pelrara.waiter.dao.Dao;
import com.pelrara.waiter.dao.SiparisDao;
import com.pelrara.waiter.dao.SocketDao;
import com.pelrara.waiter.utils.Util;
import com.pelrara.waiter.views.AddNoteIngredient;
import com.pelrara.waiter.views.MenuUrunSec;
import com.pelrara.waiter.views.OrderActivity;
import com.pelrara.waiter.views.SearchProduct;
import com.pelrara.waiter.views.SelectExtrasActivity;
import com.pelrara.waiter.views.SelectProductSizeActivity;
import com.pelrara.waiter.views.SelectTableActivity;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;
import pos.PosServer;

/**
 * Taking an order on the order screen and the screens it opens, and sending it to a table, as
 * waiter Anna (id 5) against the POS stand-in with couvert on. A tall screen keeps every order
 * line laid out, so each can be long-pressed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1600dp")
public class TakeOrderTest {
    /**
     * One server per test, from setUp's edited data file.
     */
    private PosServer pos;
    /**
     * The order screen reached by loginAsAnna in setUp, on which every helper acts.
     */
    private OrderActivity order;

    @Before
    public void setUp() throws Exception {
        // Databases are reset before and after each test so neither downloaded menus nor unsent
        // orders leak between tests.
        Host.freshDatabases();
        Host.device();
        Path data = Files.createTempFile("pos-data", ".txt");
        // The edits go to a temporary copy, leaving the data file under stubs as it is for the
        // other test classes.
        Files.writeString(data, Files.readString(Paths.get("stubs/pos/pos-data.txt"))
                .replace("|FALSE|FALSE|Aktif|DE|0", "|TRUE|FALSE|Aktif|DE|0") // couvert asked, not mandatory
                .replaceAll("(?m)^happyhour\\|.*\n", "")); // prices that do not depend on the time of day
        // Port 0 lets the server choose a free port, which pos.port() then reports.
        pos = PosServer.start(0, Host.POS_HOST, data);
        Host.configure(Host.POS_HOST, pos.port());
        // With the question off, sending to a table needs no game-number dialog;
        // sendingFromTheTableScreen turns it on for one send only.
        Util.saveBoolean("KEY_OYUNNUMARASI_SOR", false);
        order = loginAsAnna();
    }

    @After
    public void tearDown() {
        pos.stop();
        Host.freshDatabases();
    }

    @Test
    public void orderScreenAddsProductsAndChangesTheirLines() {
        tap(order.findViewById(R.id.lsGrupList), "Pizza");
        tap(order.findViewById(R.id.lsProductList), "Funghi");
        pickSize(order, 0);
        // Funghi Normal costs 9.00, so one increase gives quantity 2 at 18.00; the decrease right
        // after brings it back to 1.
        order.findViewById(R.id.btOrderList_ProductIncrease).performClick();
        assertEquals(List.of("Funghi Normal 2 18.00"), lines());
        order.findViewById(R.id.btOrderList_ProductDecrease).performClick();

        // One click on the course button sets it to Course 1, so the products typed next are put
        // under a Course 1 header line.
        order.findViewById(R.id.btOrderList_Gang).performClick();
        assertEquals("Course 1", ((TextView) order.findViewById(R.id.btOrderList_Gang)).getText().toString());
        // The 2* prefix sets the quantity, giving the N1 product, Spaghetti Bolognese, twice at
        // 21.00.
        type("2*N1");
        pickSize(order, 0);
        type("N2");
        pickSize(order, 0);
        // Row 0 is selected, so the ingredient codes apply to it; after +Z1 and then -Z1 a single
        // "without Oliven" line at 0.00 remains under it.
        select(0);
        type("+Z1");
        type("-Z1");
        assertEquals(List.of("Funghi Normal 1 9.00", "without Oliven 0 0.00", "--- Course 1 --- 0.00",
                "Spaghetti Bolognese Normal 2 21.00", "Käsespätzle Normal 1 11.20"), lines());

        // Row numbers are positions in the list at the moment of each call, so every move shifts
        // the rows the next call refers to.
        contextMenu(0, "Course 2");
        contextMenu(2, "Course x");
        // Free of charge sets the line's total to 0.00 and leaves its quantity alone.
        contextMenu(2, "Free of charge");
        assertEquals(List.of("Käsespätzle Normal 1 11.20", "--- Course 1 --- 0.00", "Spaghetti Bolognese Normal 2 0.00",
                "--- Course 2 --- 0.00", "Funghi Normal 1 9.00", "without Oliven 0 0.00"), lines());
        contextMenu(0, "Remove all courses");
        // Removing the courses asks for confirmation; the positive button drops every header line
        // and keeps the products in their new order.
        button(AlertDialog.BUTTON_POSITIVE);
        assertEquals(List.of("Käsespätzle Normal 1 11.20", "Spaghetti Bolognese Normal 2 0.00", "Funghi Normal 1 9.00",
                "without Oliven 0 0.00"), lines());

        tap(order.findViewById(R.id.lsGrupList), "Tax-free");
        tap(order.findViewById(R.id.lsProductList), "Diverses");
        enter("300");
        tap(order.findViewById(R.id.lsProductList), "Diverses");
        // Only the 12.50 entry leaves a line; with Pfand at 0.25 the sum is 0.25 + 12.50 + 11.20 +
        // 0.00 + 9.00 = 32.95, shown with a comma.
        enter("12.50");
        tap(order.findViewById(R.id.lsProductList), "Pfand");
        assertEquals(List.of("Pfand 1 0.25", "Diverses 1 12.50", "Käsespätzle Normal 1 11.20",
                "Spaghetti Bolognese Normal 2 0.00", "Funghi Normal 1 9.00", "without Oliven 0 0.00"), lines());
        assertEquals("(Anna)     Sum: 32,95", order.getTitle().toString());

        // A long press on the decrease button asks before clearing the whole order: the negative
        // button keeps all 6 lines and the positive one empties the list.
        order.findViewById(R.id.btOrderList_ProductDecrease).performLongClick();
        button(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(6, lines().size());
        order.findViewById(R.id.btOrderList_ProductDecrease).performLongClick();
        button(AlertDialog.BUTTON_POSITIVE);
        assertEquals(List.of(), lines());
        assertEquals("(Anna)     Sum: 0,00", order.getTitle().toString());
    }

    @Test
    public void sizePriceWeightAndDiscountDialogs() {
        tap(order.findViewById(R.id.lsGrupList), "Pizza");
        tap(order.findViewById(R.id.lsProductList), "Margherita");
        SelectProductSizeActivity size = Host.next(order, SelectProductSizeActivity.class);
        // Size button 3 is Gross at 11.00 and button 4 is hidden, so this product has three sizes.
        assertTrue(((TextView) size.findViewById(R.id.btSelectProductSize_3)).getText().toString().startsWith("Gross\n11.00"));
        assertEquals(View.GONE, size.findViewById(R.id.btSelectProductSize_4).getVisibility());
        size.findViewById(R.id.btSelectProductSize_3).performClick();
        returnResult(order, size);

        tap(order.findViewById(R.id.lsGrupList), "Pasta");
        tap(order.findViewById(R.id.lsProductList), "Tagesgericht");
        pickSize(order, 0);
        AlertDialog price = (AlertDialog) ShadowDialog.getLatestDialog();
        // Keys 1, 2, point, point, 5 give "12.5": the second decimal point is ignored.
        for (int id : new int[]{R.id.btNumPad1, R.id.btNumPad2, R.id.btNumPadNokta, R.id.btNumPadNokta, R.id.btNumPad5})
            price.findViewById(id).performClick();
        assertEquals("12.5", ((TextView) price.findViewById(R.id.ed_rowdlg_value)).getText().toString());
        button(AlertDialog.BUTTON_POSITIVE);

        tap(order.findViewById(R.id.lsGrupList), "Salate");
        tap(order.findViewById(R.id.lsProductList), "Salatbuffet");
        pickSize(order, 0);
        // The weight dialog takes 0.5 kg, and the line shows 9.95 for it.
        enter("0.5");

        contextMenu(0, "Discount");
        // The discount on row 0 is an amount: 11.00 − 2 = 9.00 for Margherita Gross.
        enter("2");
        assertEquals(List.of("Margherita Gross 1 9.00", "Tagesgericht 1 12.50", "Salatbuffet pro kg 0.5 9.95"), lines());
        contextMenu(1, "Discount");
        ((ToggleButton) ShadowDialog.getLatestDialog().findViewById(R.id.bt_rowdlg_isyuzde)).setChecked(true);
        enter("10");
        assertEquals("Tagesgericht 1 11.25", lines().get(1));
    }

    @Test
    public void menuWithChoiceStepsAndExtras() {
        tap(order.findViewById(R.id.lsGrupList), "Men");
        tap(order.findViewById(R.id.lsProductList), "Mittagsmen");
        // A menu product opens MenuUrunSec, which walks its choice steps one at a time and shows
        // the step number in lblMenuEkle_Secenek.
        MenuUrunSec menu = Host.next(order, MenuUrunSec.class);
        GridView choices = menu.findViewById(R.id.lsMenuEkle_ProductList);
        assertEquals("1. choice", ((TextView) menu.findViewById(R.id.lblMenuEkle_Secenek)).getText().toString());
        assertEquals(3, choices.getAdapter().getCount());
        tap(choices, "Bauernsalat");
        // Choosing a product in a step can open the extras screen; the menu screen moves to step 2
        // only after that result is handed back.
        SelectExtrasActivity extras = Host.next(menu, SelectExtrasActivity.class);
        tap(extras.findViewById(R.id.lsSelectExtrasProductList), "Knoblauchsauce");
        extras.findViewById(R.id.btSelectExtras_Ok).performClick();
        returnResult(menu, extras);
        assertEquals("2. choice", ((TextView) menu.findViewById(R.id.lblMenuEkle_Secenek)).getText().toString());
        tap(choices, "Wasser");
        // Choosing in the last step finishes the menu screen, and its products join the order list
        // as separate lines.
        returnResult(order, menu);

        tap(order.findViewById(R.id.lsProductList), "Pizza-Men");
        // Each tap on Pizza-Men adds one Margherita and one Cola, and equal lines merge: 2 × 8.50
        // = 17.00 and 2 × 2.50 = 5.00.
        tap(order.findViewById(R.id.lsProductList), "Pizza-Men");
        assertEquals(List.of("Bauernsalat Normal 1 6.90", "with Knoblauchsauce 1 0.50", "Wasser 0.5 l 1 2.00",
                "Margherita Normal 2 17.00", "Cola 0.3 l 2 5.00"), lines());
    }

    @Test
    public void extrasAndAFreeTextNoteGoOnTheOrderedProduct() {
        tap(order.findViewById(R.id.lsGrupList), "Pizza");
        tap(order.findViewById(R.id.lsProductList), "Margherita");
        pickSize(order, 2);
        order.findViewById(R.id.btOrderList_AddIngredient).performClick();
        SelectExtrasActivity extras = Host.next(order, SelectExtrasActivity.class);
        GridView ingredients = extras.findViewById(R.id.lsSelectExtrasProductList);
        // Each mode button is pressed before the ingredient it applies to; the lines below show
        // the resulting "a little", "extra", "only", free and "without" entries.
        extras.findViewById(R.id.btSelectExtras_AddIngredientAz).performClick();
        tap(ingredients, "Oliven");
        extras.findViewById(R.id.btSelectExtras_AddIngredientExtra).performClick();
        tap(ingredients, "Extra");
        // The increase on the extras screen makes the extra ingredient quantity 2, at 3.00.
        extras.findViewById(R.id.btSelectExtras_ProductIncrease).performClick();
        extras.findViewById(R.id.btSelectExtras_AddIngredientSadece).performClick();
        tap(ingredients, "Pilze");
        extras.findViewById(R.id.btSelectExtras_AddIngredientSadece).performClick();
        extras.findViewById(R.id.btSelectExtras_AddIngredientUcretsiz).performClick();
        tap(ingredients, "Salami");
        extras.findViewById(R.id.btSelectExtras_AddIngredientUcretsiz).performClick();
        extras.findViewById(R.id.btSelectExtras_WithoutIngredient).performClick();
        tap(ingredients, "Zwiebeln");
        extras.findViewById(R.id.btSelectExtras_Ok).performClick();
        returnResult(order, extras);

        order.findViewById(R.id.btOrderList_Diverse).performClick();
        AddNoteIngredient note = Host.next(order, AddNoteIngredient.class);
        // An empty product name keeps the note screen open and shows the
        // product_name_cannot_be_empty dialog.
        note.findViewById(R.id.bt_noteingredient_add).performClick();
        assertFalse(note.isFinishing());
        assertEquals(note.getString(R.string.product_name_cannot_be_empty),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        ((TextView) note.findViewById(R.id.ed_noteingredient_productname)).setText("gut durch");
        ((TextView) note.findViewById(R.id.ed_noteingredient_productprice)).setText("0.5");
        note.findViewById(R.id.bt_noteingredient_add).performClick();
        returnResult(order, note);
        // The note line comes right after the product, ahead of the ingredient lines.
        assertEquals(List.of("Margherita Normal 1 8.50", "gut durch 1 0.50", "without Zwiebeln 0 0.00",
                "with a little Oliven 1 0.50", "with extra Extra Käse 2 3.00", "with only Pilze 1 0.80",
                "with Salami 1 0.00"), lines());
    }

    @Test
    public void searchFindsByNameOrCodeAndAddsTheChosenSize() {
        tap(order.findViewById(R.id.lsGrupList), "Pizza");
        tap(order.findViewById(R.id.lsProductList), "Funghi");
        pickSize(order, 0);
        order.findViewById(R.id.fab).performClick();
        order.findViewById(R.id.llOption2).performClick();
        SearchProduct search = Host.next(order, SearchProduct.class);
        ListView found = search.findViewById(R.id.lvProducts_search);
        ((TextView) search.findViewById(R.id.edProductName_search)).setText("Col");
        // "Col" matches a single product by name; clicking it opens the size screen over the
        // search screen, which stays open for the next search.
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(null, 0, 0);
        pickSize(search, 2);
        ((TextView) search.findViewById(R.id.edProductName_search)).setText("G3");
        found.performItemClick(null, 0, 0);
        pickSize(search, 0);
        // Back finishes the search screen, and its result adds every product chosen while it was
        // open.
        search.onBackPressed();
        returnResult(order, search);

        select(1);
        // Row 1 is the Cola 0.5 l at 4.50, so one increase makes it 2 at 9.00.
        order.findViewById(R.id.btOrderList_ProductIncrease).performClick();
        assertEquals(List.of("Funghi Normal 1 9.00", "Cola 0.5 l 2 9.00", "Bier 0.5 l 1 4.20"), lines());
    }

    @Test
    public void aSendTheServerRefusesEnds() throws Exception {
        tap(order.findViewById(R.id.lsGrupList), "Pizza");
        tap(order.findViewById(R.id.lsProductList), "Funghi");
        pickSize(order, 0);
        // The order is stored for table 12 before the server stops, so sendOrder has something to
        // send and no server to take it.
        SiparisDao.saveOrderToTable(12);
        pos.stop();
        boolean[] sent = {true};
        // The send runs on its own thread so that a hang shows as a thread still alive after the
        // 10 s join instead of blocking the test.
        Thread send = new Thread(() -> sent[0] = SiparisDao.sendOrder(12, 1));
        send.start();
        send.join(10000);
        assertFalse(send.isAlive());
        assertFalse(sent[0]);
    }

    @Test
    public void sendingFromTheTableScreen() {
        // Another waiter's line on table 3 and the lock on table 4 are placed through the app's
        // own socket before the order screen acts on those tables.
        benTakesTable3AndLocksTable4();
        tap(order.findViewById(R.id.lsGrupList), "Pizza");
        tap(order.findViewById(R.id.lsProductList), "Funghi");
        pickSize(order, 0);
        type("G1");
        pickSize(order, 2);
        // Serve now marks row 0 as served, which the server's rows later show as "served".
        contextMenu(0, "Serve now");

        SelectTableActivity tables = openTables();
        // The platform grid holds two entries, the same number of plattform rows the menu download
        // stores.
        assertEquals(2, ((GridView) tables.findViewById(R.id.tablelist_tabpltList)).getAdapter().getCount());
        assertEquals(List.of("1  empty", "2  empty", "3 Ben full_otherwaiter", "4  empty", "5  empty", "6  empty"), tables(tables));
        tapTable(tables, "4");
        // Tapping the locked table only shows the masakilitli toast, so both order lines stay
        // unsent.
        assertEquals(order.getString(R.string.masakilitli), ShadowToast.getTextOfLatestToast());
        returnResult(order, tables);
        assertEquals(2, lines().size());

        tables = openTables();
        Util.saveBoolean("KEY_OYUNNUMARASI_SOR", true);
        // The answer must be posted before the tap, because the tap shows the game-number dialog
        // and waits in a nested loop that runs the posted answer.
        answerGameNumber(R.id.cbNext);
        tapTable(tables, "2");
        ((EditText) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView()).setText("4");
        button(AlertDialog.BUTTON_POSITIVE);
        returnResult(order, tables);
        assertEquals(List.of(), lines());
        assertEquals(List.of("Funghi Normal 1 9.00 served", "Cola 0.5 l 1 4.50"), rows(12));
        assertTrue(pos.lastRequest("33").startsWith("33;!;4;!;12;!;5;!;"));
        // Checked on the last order request the server received, matching the existing comment on
        // the game number.
        assertTrue(pos.lastRequest("33").endsWith(";!;2;!;;SON;")); // game number 2 on each record
        Util.saveBoolean("KEY_OYUNNUMARASI_SOR", false);

        tap(order.findViewById(R.id.lsGrupList), "Getr");
        tap(order.findViewById(R.id.lsProductList), "Wasser");
        pickSize(order, 0);
        tables = openTables();
        assertEquals(List.of("1  empty", "2 Anna full", "3 Ben full_otherwaiter", "4  empty", "5  empty", "6  empty"), tables(tables));
        // Tapping the second platform switches the table grid to its tables.
        tap(tables.findViewById(R.id.tablelist_tabpltList), "Terrasse");
        assertEquals(List.of("T1  empty", "T2  empty", "T3  empty"), tables(tables));
        ((TabHost) tables.findViewById(R.id.tablelist_tabhost)).setCurrentTab(1);
        GridView customers = tables.findViewById(R.id.grSelectTable_kundes);
        assertEquals(30, customers.getAdapter().getCount());
        // The third customer on the second tab receives the order; the server stores it under id
        // -1000003, with the line served because the product was picked after the serve-now
        // choice.
        customers.performItemClick(customers.getAdapter().getView(2, null, customers), 2, 2);
        returnResult(order, tables);
        assertEquals(List.of("Wasser 0.5 l 1 2.80 served"), rows(-1000003));
        assertTrue(pos.lastRequest("33").startsWith("33;!;0;!;-1000003;!;5;!;"));
    }

    @Test
    public void directSendToATypedTableNumber() {
        benTakesTable3AndLocksTable4();
        tap(order.findViewById(R.id.lsGrupList), "Pizza");
        tap(order.findViewById(R.id.lsProductList), "Funghi");
        pickSize(order, 0);

        // Typing the locked table shows the same toast as on the table screen, and nothing is
        // sent.
        sendTo("4");
        assertEquals(order.getString(R.string.masakilitli), ShadowToast.getTextOfLatestToast());
        sendTo("3");
        // The expected message joins two strings with the other waiter's full and short name; the
        // same text appears as a dialog and as a toast.
        String ben = order.getString(R.string.masa_baska_garsona_ait) + " " + order.getString(R.string.waiter) + ": Ben Keller (Ben)";
        assertEquals(ben, shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertEquals(ben, ShadowToast.getTextOfLatestToast());
        assertEquals(1, lines().size());

        sendTo("2");
        ((EditText) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView()).setText("3");
        button(AlertDialog.BUTTON_POSITIVE);
        assertEquals(List.of(), lines());
        assertTrue(pos.lastRequest("33").startsWith("33;!;3;!;12;!;5;!;"));

        tap(order.findViewById(R.id.lsProductList), "Tonno");
        pickSize(order, 0);
        sendTo("2");
        // This second send to table 2 needs no dialog answer from the test, and the toast reports
        // the order sent; the server then holds both lines of table 12.
        assertEquals(order.getString(R.string.orders_has_been_sent), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Funghi Normal 1 9.00", "Tonno Normal 1 9.80"), rows(12));
    }

    // ---- helpers ----

    private OrderActivity loginAsAnna() throws Exception {
        // The menu is downloaded before the login; the device line with the serial has to reach
        // the server before PIN 1234, or the login is refused.
        LoginActivity login = Host.start(LoginActivity.class);
        shadowOf(login).clickMenuItem(R.id.update);
        Host.await(() -> login.getString(R.string.update_was_done).equals(Host.toastText()), 60000);
        SocketDao.sendMessage("56;!;" + Dao.serialNumber);
        login.findViewById(R.id.btNumPadCLS).performClick();
        for (char c : "1234".toCharArray())
            login.findViewById(id(login, "btNumPad" + c)).performClick();
        login.findViewById(R.id.btLogin).performClick();
        return Host.next(login, OrderActivity.class);
    }

    /** Ben (id 6) sends a line to table 3 (id 13) and holds the lock of table 4 (id 14). */
    private static void benTakesTable3AndLocksTable4() {
        // Sent through SocketDao, so these go to the address saved in setUp, the same server the
        // app uses.
        SocketDao.sendMessage("33;!;1;!;13;!;6;!;S;!;10;!;111;!;Wasser 0.5 l;!;G2;!;2;!;0;!;Glas;!;1;!;2.8;!;2.8;!;0;!;2.8;!;1;!;0;!;0;!;6;!;0;!;2;!; ;!;;!;0;!;;SON;");
        SocketDao.sendMessage("49;!;S;!;14;!;6");
    }

    private static int id(Activity a, String name) {
        return a.getResources().getIdentifier(name, "id", a.getPackageName());
    }


    /** Clicks the button of a grid whose text starts with the given name. */
    private static void tap(GridView grid, String name) {
        // getView with no recycled view builds a fresh button, and performClick works on it
        // because the adapter attaches its listener to the view itself.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            TextView b = (TextView) grid.getAdapter().getView(i, null, grid);
            // A prefix match takes the first button whose text starts with the name, so grid order
            // decides between similar names.
            if (b.getText().toString().startsWith(name)) {
                b.performClick();
                Host.idle();
                return;
            }
        }
        throw new AssertionError("no button " + name);
    }

    /** The size screen a screen opened picks a size: button 1..5, or 0 when it closes by itself. */
    private static void pickSize(Activity from, int button) {
        // The size screen has to be the next one started from the given screen; button 0 means a
        // product with one size, whose screen finishes without a click.
        SelectProductSizeActivity size = Host.next(from, SelectProductSizeActivity.class);
        if (button > 0)
            size.findViewById(id(size, "btSelectProductSize_" + button)).performClick();
        returnResult(from, size);
    }

    /** Hands a finished screen's result back to the screen that started it. */
    private static void returnResult(Activity parent, Activity child) {
        // A child that did not finish would leave its result unset, so this fails first with a
        // clear message.
        assertTrue(child.isFinishing());
        // The child's own intent serves as the request intent the parent sees in its result.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        Host.idle();
    }

    /** Types into the code field and presses the numpad's Enter. */
    private void type(String code) {
        ((EditText) order.findViewById(R.id.edOrderList_Nummer)).setText(code);
        // Enter reads the code field, so a product code, a quantity prefix such as 2* or an
        // ingredient code such as +Z1 all go through it.
        order.findViewById(R.id.btNumPadEnter).performClick();
        Host.idle();
    }

    /** Types a table number into the code field and presses send. */
    private void sendTo(String table) {
        ((EditText) order.findViewById(R.id.edOrderList_Nummer)).setText(table);
        // With a number in the code field the table button sends to that table; with the field
        // empty it opens the table screen, as openTables relies on.
        order.findViewById(R.id.btOrderList_MasaSec).performClick();
        Host.idle();
    }

    private void select(int row) {
        ListView list = order.findViewById(R.id.lsOrderList);
        // Selecting a row makes it the target of the increase button and of ingredient codes typed
        // next.
        list.performItemClick(null, row, row);
        Host.idle();
    }

    /** Long-presses an order line and picks an item of its context menu. */
    private void contextMenu(int row, String item) {
        ListView list = order.findViewById(R.id.lsOrderList);
        // The child index is the position less the first visible one; the tall screen set on the
        // class keeps every line laid out, so the child exists.
        assertTrue(list.showContextMenuForChild(list.getChildAt(row - list.getFirstVisiblePosition())));
        // The context menu is shown as an AlertDialog whose list items are MenuItems, matched by
        // exact title.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++)
            if (((MenuItem) items.getAdapter().getItem(i)).getTitle().toString().equals(item)) {
                items.performItemClick(null, i, i);
                Host.idle();
                return;
            }
        throw new AssertionError("no menu item " + item);
    }

    /** Types a value into the open value dialog and presses OK. */
    private static void enter(String value) {
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ed_rowdlg_value)).setText(value);
        // The value is typed straight into the field, bypassing the dialog's keypad.
        button(AlertDialog.BUTTON_POSITIVE);
    }

    private static void button(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Idling lets the click's posted work finish before the caller reads the screen.
        Host.idle();
    }

    /** The order list as "name amount total" lines. */
    private List<String> lines() {
        ListView list = order.findViewById(R.id.lsOrderList);
        List<String> l = new ArrayList<>();
        // The adapter is null while the order is empty, which yields an empty list.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            // Runs of spaces are folded to one so the padding in the row layout does not affect
            // comparisons.
            l.add((text(v, R.id.lbl_row_orderlist_product_name) + " " + text(v, R.id.lbl_row_orderlist_product_amount)
                    + " " + text(v, R.id.lbl_row_orderlist_product_total)).replaceAll(" +", " "));
        }
        return l;
    }

    private static String text(View v, int id) {
        // Trimmed so leading and trailing spaces in the row texts do not enter the strings
        // compared.
        return ((TextView) v.findViewById(id)).getText().toString().trim();
    }

    /** The stand-in's open lines of a table as "name amount total [served]". */
    private List<String> rows(int table) {
        List<String> l = new ArrayList<>();
        for (PosServer.Row r : pos.rows(table))
            l.add(String.format(Locale.ROOT, "%s %s %.2f%s", r.urunadi, r.miktar == Math.rint(r.miktar) ? String.valueOf((long) r.miktar)
                    : String.valueOf(r.miktar), r.geneltoplam(), r.servis == 1 ? " served" : ""));
        return l;
    }

    private SelectTableActivity openTables() {
        order.findViewById(R.id.btOrderList_MasaSec).performClick();
        return Host.next(order, SelectTableActivity.class);
    }

    /** The table grid as "name waiter background". */
    private static List<String> tables(SelectTableActivity screen) {
        GridView grid = screen.findViewById(R.id.grSelectTable_Tables);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View v = grid.getAdapter().getView(i, null, grid);
            // The table's state is read from the name of its background drawable, cut down to
            // "empty", "full" or "full_otherwaiter".
            String bg = screen.getResources().getResourceEntryName(shadowOf(v.getBackground()).getCreatedFromResId());
            l.add(text(v, R.id.lbl_row_TableList_TableName) + " " + text(v, R.id.tvGarsonAdi) + " "
                    + bg.replace("tablelist_", "").replace("_table_background", ""));
        }
        return l;
    }

    private static void tapTable(SelectTableActivity screen, String name) {
        GridView grid = screen.findViewById(R.id.grSelectTable_Tables);
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if (text(grid.getAdapter().getView(i, null, grid), R.id.lbl_row_TableList_TableName).equals(name)) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                Host.idle();
                return;
            }
        throw new AssertionError("no table " + name);
    }

    /**
     * Answers the game-number dialog with the given choice and OK. The table screen shows it and
     * waits in a nested main loop that ends by the exception the dialog's OK posts; Robolectric
     * then holds its main looper as crashed, so a watcher lets it go on as Android would.
     */
    private static void answerGameNumber(int choice) {
        Thread main = Thread.currentThread();
        long end = System.currentTimeMillis() + 60000;
        // The watcher polls the main thread's stack every 20 ms, for up to 60 s, and returns
        // without acting if that time runs out.
        Thread watcher = new Thread(() -> {
            try {
                // in crashed()'s wait for a control task: a reset before it is undone by crashed()
                while (!Arrays.toString(main.getStackTrace()).matches(".*LinkedBlockingQueue\\.take\\([^)]*\\), org\\.robolectric\\.shadows\\.LooperControlService\\.crashed.*"))
                    if (System.currentTimeMillis() > end)
                        return;
                    else
                        Thread.sleep(20);
                // resetLooperToInitialState is private in ShadowPausedLooper, so it is reached
                // through reflection and invoked on the main looper's shadow.
                Method reset = ShadowPausedLooper.class.getDeclaredMethod("resetLooperToInitialState");
                reset.setAccessible(true);
                reset.invoke(shadowOf(Looper.getMainLooper()));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // A daemon thread does not keep the JVM running if the awaited state never arrives.
        watcher.setDaemon(true);
        watcher.start();
        // Posted rather than run now, so the answer runs inside the nested loop once the dialog it
        // looks up exists.
        new Handler(Looper.getMainLooper()).post(() -> {
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((RadioButton) dialog.findViewById(choice)).setChecked(true);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        });
    }
}

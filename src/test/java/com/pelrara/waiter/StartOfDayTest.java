/*
 * Checks the start of a working day in the app against a PosServer: saving the server address
 * behind the admin PIN, switching the settings language, downloading the menu into local SQLite
 * tables, and logging in. setUp prepares the device and starts a server for each test. Tests that
 * need the server address save it with Host.configure, and the settings test types it in through
 * the screen instead. download must run before a login that expects product groups, and a login is
 * accepted only after the device line has been sent to the server.
 */
package com.pelrara.waiter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;
import com.pelrara.waiter.dao.Dao;
import com.pelrara.waiter.dao.Database;
import com.pelrara.waiter.dao.SettingsDao;
import com.pelrara.waiter.dao.SocketDao;
import com.pelrara.waiter.views.OrderActivity;
import com.pelrara.waiter.views.ServerSettingsActivity;
import android.widget.GridView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import pos.PosServer;

/** Registering the device, downloading the menu and logging in, against the POS stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartOfDayTest {
    /**
     * Started for each test and stopped in tearDown.
     */
    private PosServer pos;

    @Before
    public void setUp() throws Exception {
        Host.device();
        pos = Host.startPos();
    }

    @After
    public void tearDown() {
        pos.stop();
    }

    @Test
    public void settingsRegisterTheDeviceAndAreReadAtTheNextStart() {
        LoginActivity login = Host.start(LoginActivity.class);
        // A wrong admin PIN opens no screen, which the null check on the next started activity
        // proves.
        enterAdminPin(login, "1111");
        assertNull(shadowOf(login).getNextStartedActivity());

        enterAdminPin(login, "1029");
        ServerSettingsActivity settings = Host.next(login, ServerSettingsActivity.class);
        EditText ip = settings.findViewById(R.id.edServerIp);
        ip.setText(Host.POS_HOST);
        ((EditText) settings.findViewById(R.id.edPort)).setText(String.valueOf(pos.port()));
        // The connection test reaches the server, which records the device serial; saving
        // afterwards closes the screen.
        settings.findViewById(R.id.btTest).performClick();
        assertTrue(pos.serials().contains(Dao.serialNumber));
        settings.findViewById(R.id.btSave).performClick();
        assertTrue(settings.isFinishing());

        // Clearing the host in memory means the values read after the next LoginActivity start can
        // only come from the stored settings.
        Dao.setHostIp("");
        Host.start(LoginActivity.class);
        assertEquals(Host.POS_HOST, Dao.getHostIp());
        assertEquals(pos.port(), Dao.getPort());
    }

    @Test
    public void chosenLanguageRestartsTheSettingsInIt() {
        LoginActivity login = Host.start(LoginActivity.class);
        enterAdminPin(login, "1029");
        // Position 1 is French in the list order below; each pick restarts the screen, so the
        // returned instance is the one to check.
        ServerSettingsActivity settings = chooseLanguage(Host.next(login, ServerSettingsActivity.class), 1);
        assertEquals("Paramètres", settings.getTitle().toString());
        assertEquals("Enregistrer", ((TextView) settings.findViewById(R.id.btSave)).getText().toString());
        assertEquals("Tester la connexion", ((TextView) settings.findViewById(R.id.btTest)).getText().toString());

        settings = chooseLanguage(settings, 4);
        assertEquals("Settings", settings.getTitle().toString());
        assertEquals("Save", ((TextView) settings.findViewById(R.id.btSave)).getText().toString());
    }

    @Test
    public void menuDownloadFillsTheLocalTables() throws Exception {
        Host.configure(Host.POS_HOST, pos.port());
        download();

        SQLiteDatabase db = new Database().getReadableDatabase();
        // The exact counts are those of the data the PosServer serves; a change to that data
        // changes these numbers.
        assertEquals(2, count(db, "plattform"));
        assertEquals(9, count(db, "masalar"));
        assertEquals(6, count(db, "urungrup"));
        assertEquals(215, count(db, "urunler"));
        assertTrue(count(db, "cesniler") > 0);
        assertTrue(count(db, "menudetay") > 0);
    }

    @Test
    public void loginOpensTheOrderScreenWithTheDownloadedGroups() throws Exception {
        Host.configure(Host.POS_HOST, pos.port());
        download();
        LoginActivity login = Host.start(LoginActivity.class);
        // Unlike unregisteredDeviceIsRefused, this test sends the device line first, so the
        // correct PIN opens the order screen.
        SocketDao.sendMessage("56;!;" + Dao.serialNumber);

        typePin(login, "1111");
        login.findViewById(R.id.btLogin).performClick();
        assertEquals(login.getString(R.string.wrong_password), ShadowToast.getTextOfLatestToast());

        typePin(login, "1234");
        login.findViewById(R.id.btLogin).performClick();
        OrderActivity order = Host.next(login, OrderActivity.class);
        assertTrue(order.getTitle().toString().contains("Anna"));
        GridView groups = order.findViewById(R.id.lsGrupList);
        // At least six groups are expected, matching the six urungrup rows the download stored.
        assertTrue(groups.getAdapter().getCount() >= 6);
    }

    @Test
    public void unregisteredDeviceIsRefusedAndTheDemoPinNeedsNoServer() {
        Host.configure(Host.POS_HOST, pos.port());
        LoginActivity login = Host.start(LoginActivity.class);
        typePin(login, "1234");
        login.findViewById(R.id.btLogin).performClick();
        assertEquals(login.getString(R.string.unregisterphone), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        // The server is stopped and the stored user name cleared, so reaching an order screen
        // titled Demo shows that this PIN logs in without the server.
        pos.stop();
        Dao.setUserName(null);
        typePin(login, "15121520");
        login.findViewById(R.id.btLogin).performClick();
        assertTrue(Host.next(login, OrderActivity.class).getTitle().toString().contains("Demo"));
    }

    private void download() throws Exception {
        LoginActivity login = Host.start(LoginActivity.class);
        shadowOf(login).clickMenuItem(R.id.update);
        // The update_was_done toast marks the end of the download; the wait allows up to 60 s.
        Host.await(() -> login.getString(R.string.update_was_done).equals(Host.toastText()), 60000);
    }


    private static void typePin(LoginActivity login, String pin) {
        // CLS first, so digits left from an earlier PIN do not join the new one.
        login.findViewById(R.id.btNumPadCLS).performClick();
        for (char c : pin.toCharArray()) {
            int id = login.getResources().getIdentifier("btNumPad" + c, "id", login.getPackageName());
            login.findViewById(id).performClick();
        }
    }

    private static void enterAdminPin(LoginActivity login, String pin) {
        shadowOf(login).clickMenuItem(R.id.settings);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        EditText input = (EditText) shadowOf(dialog).getView();
        input.setText(pin);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the posted work, so a correct PIN's screen has been started before the
        // caller looks for it.
        Host.idle();
    }

    /** Picks a language of the settings screen's list (0 de, 1 fr, 2 nl, 3 tr, 4 en, 5 es); the screen starts anew. */
    private static ServerSettingsActivity chooseLanguage(ServerSettingsActivity settings, int position) {
        AutoCompleteTextView languages = settings.findViewById(R.id.cmbLanguanges);
        // The drop-down is shown and the looper idled so the list is populated before an entry is
        // selected and completed.
        languages.showDropDown();
        Host.idle();
        languages.setListSelection(position);
        languages.performCompletion();
        return Host.next(settings, ServerSettingsActivity.class);
    }

    private static int count(SQLiteDatabase db, String table) {
        // The table name is joined into the SQL, which only works for the plain table names these
        // tests pass.
        try (Cursor c = db.rawQuery("select count(*) from " + table, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }
}

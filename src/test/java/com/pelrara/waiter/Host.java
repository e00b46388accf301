package com.pelrara.waiter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import com.pelrara.waiter.dao.Database;
import com.pelrara.waiter.dao.SettingsDao;
import com.pelrara.waiter.permissions.permissions_list;
import com.pax.dal.standin.StandInDal;
import com.pax.neptunelite.api.NeptuneLiteUser;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import payapp.PaymentAppService;
import org.robolectric.shadows.ShadowToast;
import opi.OpiTerminalStandIn;
import pos.PosServer;

/**
 * The host's part of a run on Robolectric: the device's Wi-Fi, the POS server stand-in on a
 * loopback address, and the settings a configured device holds.
 */
public final class Host {
    /** The loopback address the POS stand-in listens on. */
    public static final String POS_HOST = "127.0.0.1";

    private Host() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A device on Wi-Fi whose user granted the permissions the app asks for. */
    public static void device() {
        shadowOf(app()).grantPermissions(permissions_list.PERMISSIONS);
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    public static PosServer startPos() throws Exception {
        return PosServer.start(0, POS_HOST, Paths.get("stubs/pos/pos-data.txt"));
    }

    /** The device's stored settings point at the server, as the settings screen saves them. */
    public static void configure(String host, int port) {
        Database.vtContext = app();
        SettingsDao.setStrValue("ServerIP", host);
        SettingsDao.setIntValue("ServerPort", port);
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return start(new Intent(app(), cls), cls);
    }

    public static <T extends Activity> T start(Intent intent, Class<T> cls) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the Activity that the given one asked for last. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(cls.getName()))
            throw new AssertionError("expected " + cls.getSimpleName() + " to start, got " + intent);
        return start(intent, cls);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background threads post to it). */
    public static void await(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            Thread.sleep(50);
            idle();
        }
    }

    /**
     * The EvoPay payment app on the device: its package installed and its service, the stand-in
     * stubs/payapp/PaymentAppService, answering bindService for its component.
     */
    public static PaymentAppService installPaymentApp() {
        PackageInfo info = new PackageInfo();
        info.packageName = PaymentAppService.PACKAGE;
        shadowOf(app().getPackageManager()).installPackage(info);
        ComponentName component = new ComponentName(PaymentAppService.PACKAGE, PaymentAppService.SERVICE);
        shadowOf(app().getPackageManager()).addServiceIfNotPresent(component);
        PaymentAppService service = Robolectric.setupService(PaymentAppService.class);
        Intent bind = new Intent().setComponent(component);
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(bind, component, service.onBind(bind));
        return service;
    }

    /** A PAX terminal supporting the given DAL modules: the NeptuneLite package is installed and its DAL is the stand-in. */
    public static StandInDal paxDevice(Integer... supportedModules) {
        PackageInfo neptune = new PackageInfo();
        neptune.packageName = "com.pax.ipp.neptune";
        shadowOf(app().getPackageManager()).installPackage(neptune);
        NeptuneLiteUser.dal = new StandInDal(supportedModules);
        return (StandInDal) NeptuneLiteUser.dal;
    }

    /** Loopback address of the OPI card terminal stand-in. */
    public static final String OPI_HOST = "127.0.0.108";

    /**
     * The OPI terminal stand-in stubs/opi/OpiTerminalStandIn on OPI_HOST at 20002 (the port
     * CCVSettings uses), sending the DeviceRequests of the app's own OPI client to a free port.
     */
    public static OpiTerminalStandIn startOpi() throws IOException {
        int outputPort;
        try (ServerSocket free = new ServerSocket(0)) {
            outputPort = free.getLocalPort();
        }
        return OpiTerminalStandIn.start(OPI_HOST, outputPort, 20002);
    }

    /** Text of the latest Toasty toast (a custom view), or null. */
    public static String toastText() {
        if (ShadowToast.getLatestToast() == null || ShadowToast.getLatestToast().getView() == null)
            return null;
        android.widget.TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        return text == null ? null : text.getText().toString();
    }

    /**
     * Drops the DAO classes' static database helpers: created in an earlier test, they still point
     * at that test's database file.
     */
    public static void freshDatabases() {
        try (java.nio.file.DirectoryStream<java.nio.file.Path> daos = java.nio.file.Files.newDirectoryStream(
                Paths.get("src/main/java/com/pelrara/waiter/dao"), "*.java")) {
            for (java.nio.file.Path p : daos)
                for (java.lang.reflect.Field f : Class.forName("com.pelrara.waiter.dao."
                        + p.getFileName().toString().replace(".java", "")).getDeclaredFields())
                    if (f.getType() == Database.class && java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}

package com.pelrara.waiter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app on the Robolectric host as a user would: resolves the manifest's launcher
 * Activity, starts it through the real WaiterApplication, prints the view tree and saves a PNG
 * of the screen. Not part of the test suite (its name does not end in Test):
 *
 *   mvn -q test -Dtest=LaunchApp -Dmaven.test.redirectTestOutputToFile=false [-Dapp.screenshot=target/run/launch.png]
 *       [-Dpos.server=127.0.0.100:1453] [-Devopay=true]
 *
 * The host gives the device Wi-Fi and the permissions; with pos.server, the device's stored
 * settings point at that POS server, as the settings screen saves them; with evopay, the EvoPay
 * payment app (its stand-in service, stubs/payapp) is installed on the device.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Host.device();
        String pos = System.getProperty("pos.server", "");
        if (!pos.isEmpty())
            Host.configure(pos.substring(0, pos.lastIndexOf(':')), Integer.parseInt(pos.substring(pos.lastIndexOf(':') + 1)));
        if (Boolean.getBoolean("evopay"))
            Host.installPaymentApp();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        String path = System.getProperty("app.screenshot");
        File out = new File(path == null || path.isEmpty() ? "target/run/launch.png" : path);
        save(root, out);
        System.out.println("Launched " + cls.getName() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
        dump(root, 0);
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    static void save(View root, File out) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }

    private static void dump(View v, int depth) {
        String id = "";
        if (v.getId() > 0) {
            try {
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                id = " #" + Integer.toHexString(v.getId());
            }
        }
        System.out.println("  ".repeat(depth) + v.getClass().getSimpleName() + id
                + " [" + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + "]");
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }
}

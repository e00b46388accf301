// Stand-in for the PAX NeptuneLite device SDK (NeptuneLiteApi jar, not on Maven Central): the
// terminal's built-in printer. It keeps every bitmap it is given and writes it to a PNG file
// (directory: system property pax.printer.dir, default target/pax-printer) that can be looked at.
package com.pax.dal.standin;

import android.graphics.Bitmap;

import com.pax.dal.IPrinter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StandInPrinter implements IPrinter {
    public final List<Bitmap> printed = new ArrayList<>();
    public final List<File> files = new ArrayList<>();
    /** The status the printer reports; anything but 0 makes print fail with that code. */
    public int status;
    public int gray;

    public void init() {
    }

    public void setGray(int level) {
        gray = level;
    }

    public int getStatus() {
        return status;
    }

    public void print(Bitmap bitmap, int cutMode, IPinterListener listener) {
        printed.add(bitmap);
        File dir = new File(System.getProperty("pax.printer.dir", "target/pax-printer"));
        File file = new File(dir, "print-" + System.currentTimeMillis() + "-" + printed.size() + ".png");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            files.add(file);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        if (status == 0) {
            listener.onSucc();
        } else {
            listener.onError(status);
        }
    }
}

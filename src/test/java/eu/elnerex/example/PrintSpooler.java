package eu.elnerex.example;

import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's print spooler for the Android print framework (Robolectric has none): it takes each job
 * handed to PrintManager, lays its document out, keeps the job's name and layout, and finishes the
 * job, as the spooler does once the user has printed. The document itself is not written: that
 * needs PDF rendering, which the host lacks. Use with @Config(shadows = PrintSpooler.class).
 */
@Implements(PrintManager.class)
public class PrintSpooler {
    /** Name and document info of each job, in order. */
    public static final List<String> jobs = new ArrayList<>();

    @Implementation
    protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
        adapter.onStart();
        adapter.onLayout(null, attributes, null, new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                jobs.add(name + ": " + info + ", " + attributes.getMediaSize().getId());
            }
        }, null);
        adapter.onFinish();
        return null;
    }
}

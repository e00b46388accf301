/*
 * Runs an app-update check in two user-driven stages, each downloading over HTTP with a Basic
 * authorization header on a background thread while a horizontal progress dialog follows the byte
 * count. The first button fetches a JSON manifest into the public Downloads folder and then parses
 * it into an HTML change log, the installed-versus-latest text and the URL of the entry flagged as
 * latest. When that download finishes, the first button is hidden and the second is shown; the
 * second fetches the APK at that URL into the same folder and opens the system downloads list.
 * Both stages share the progressBar, fileSize and downloadedSize fields, which are reset before
 * each run. The APK stage depends on the manifest stage having set LATEST_APK_URL.
 */
package com.pelrara.waiter.views;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pelrara.waiter.R;
import com.pelrara.waiter.databinding.ActivityDownloadGuncelApkBinding;
import com.pelrara.waiter.utils.toasty.Toasty;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadGuncelApk extends AppCompatActivity {
    private ActivityDownloadGuncelApkBinding binding;
    /**
     * guncelJsonPaketiIndir names the local file by cutting this string at a fixed offset, while
     * JsonDosyasiniAyristir opens the literal "lpmobile.json", so a change here must keep the two
     * names equal.
     */
    private final String jsonFileUrl = "https://updates.example/downloads/otomatik_guncelleme/mobile_client_packages/lpmobile.json";
    /**
     * Prefix for APK downloads: the latest entry's "dateiname" is appended directly, so it must
     * end with a slash.
     */
    private final String URLPATH = "https://updates.example/downloads/otomatik_guncelleme/mobile_client_packages/";
    /**
     * Kept across checks and emptied at the start of each parse, so a repeated check does not
     * append a second change log.
     */
    private final StringBuilder sbChangeLog = new StringBuilder();
    Dialog dialog;
    TextView cur_val;
    ProgressBar pb;
    int totalSize = 0;
    String dwnload_file_path = "https://link.testfile.org/PDF30MB";
    private ProgressDialog progressBar;
    /**
     * Written by the worker thread and read inside runOnUiThread runnables; each runnable reads
     * the value current when it runs, not when it was posted.
     */
    private int fileSize = 0;
    private int downloadedSize = 0;
    /**
     * Both stay empty until a manifest entry has "latest" true. With an empty URL, guncelApkIndir
     * finds no slash, keeps an empty file name and takes the "No Internet Connection" branch.
     */
    private String LATEST_APK_URL = "", aktuelleApkVersion = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDownloadGuncelApkBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.titel_baslik)));
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#FFFFFF'>CHECK UPDATES</font>"));

        binding.btnStartDownloading.setOnClickListener(view -> {
            guncelApkIndir();
        });


        binding.btnCheckApkDetails.setOnClickListener(view -> {
            guncelJsonPaketiIndir();
        });

        // Starting state: only the check button is visible, and the download button appears after
        // a manifest download completes.
        binding.btnStartDownloading.setVisibility(View.GONE);
        binding.btnCheckApkDetails.setVisibility(View.VISIBLE);
    }


    /**
     * Builds the installed-version label, e.g. version code 12 and name "1.4" give
     * "LP-Mobile-v12-1.4"; on any exception it returns "".
     */
    private String getGuncelApkVersion() {
        String currentVersion = "";
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo("com.pelrara.waiter", 0);
            int packageVersionCode = 0;
            // From API 28 the long version code is read and narrowed to int; older releases use
            // the deprecated int field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageVersionCode = (int) pInfo.getLongVersionCode();
            } else {
                packageVersionCode = pInfo.versionCode;
            }
            String packageVersionName = pInfo.versionName;
            currentVersion = "LP-Mobile-v" + packageVersionCode + "-" + packageVersionName;
        } catch (Exception e) {
            Log.e("HATA", e.getMessage().toString());
        }

        return currentVersion;
    }


    /**
     * Stage one: downloads the manifest, then parses it from the finally block unless an exception
     * was caught.
     */
    private void guncelJsonPaketiIndir() {

        // The dialog is built on the UI thread before the worker starts; the maximum of 100 is
        // replaced once the content length is known.
        progressBar = new ProgressDialog(this);
        progressBar.setCancelable(true);
        progressBar.setMessage("Downloading in Progress ...");
        progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressBar.setProgress(0);
        progressBar.setMax(100);
        progressBar.show();
        fileSize = 0;
        downloadedSize = 0;

        // Network and file I/O run off the main thread, because Android rejects network calls on
        // it; all view changes are posted back with runOnUiThread.
        new Thread(() -> {
            FileOutputStream os = null;
            InputStream is = null;
            HttpURLConnection connection = null;
            // Cleared only in the catch block, so the no-connection branch still ends in parsing
            // whatever manifest file is already on disk.
            boolean indirmeBasarili = true;
            try {
                // An empty name or a failed host lookup skips the request entirely.
                String fileName = jsonFileUrl.substring(77);

                if (isInternetAvailable() && !fileName.equals("")) {

                    URL url = new URL(jsonFileUrl);
                    String authString = "USERNAME:PASSWORD";
                    byte[] authEncBytes = authString.getBytes(StandardCharsets.UTF_8);
                    // NO_WRAP keeps the Base64 output on one line, because a line break inside a
                    // header value would corrupt the request.
                    String authEnc = Base64.encodeToString(authEncBytes, Base64.NO_WRAP);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestProperty("Authorization", "Basic " + authEnc);
                    // Values are milliseconds: 10 s allowed between reads, 15 s to connect.
                    connection.setReadTimeout(10000);
                    connection.setConnectTimeout(15000);
                    connection.setRequestMethod("GET");
                    connection.setDoInput(true);
                    connection.connect();

                    String downloadPath = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

                    File downloadsFolderName = new File(downloadPath);

                    File file = new File(downloadsFolderName, fileName);
                    // A delete failure that throws is only reported with a toast; the download
                    // still proceeds and writes the file afresh.
                    if (file.exists()) {
                        try {
                            file.delete();
                        } catch (Exception err) {
                            runOnUiThread(() -> {
                                Toasty.error(this, "Fehler beim Löschen von JSON", Toast.LENGTH_LONG, true).show();
                            });
                        }
                    }
                    os = new FileOutputStream(file);
                    is = connection.getInputStream();
                    // HttpURLConnection returns -1 when the server sends no length, and that value
                    // then becomes the bar's maximum.
                    fileSize = connection.getContentLength();
                    runOnUiThread(() -> {
                        progressBar.setMax(fileSize);
                    });
                    // Reads 1 KB at a time: a 5,000-byte body takes four full reads and one of 904
                    // bytes, each posting one progress update.
                    byte[] buffer = new byte[1024];
                    int len1 = 0;
                    while ((len1 = is.read(buffer)) > 0) {
                        os.write(buffer, 0, len1);
                        downloadedSize += len1;

                        runOnUiThread(() -> {
                            progressBar.setProgress(downloadedSize);
                        });
                    }
                    // The stream is closed here before the buttons switch; closeDownload in
                    // finally closes it again and ignores any error.
                    os.close();
                    runOnUiThread(() -> {
                        progressBar.dismiss();
                        progressBar.cancel();
                        // Reveals the APK button only after a manifest download completed without
                        // exceptions.
                        binding.btnStartDownloading.setVisibility(View.VISIBLE);
                        binding.btnCheckApkDetails.setVisibility(View.GONE);
                    });
                } else {
                    runOnUiThread(() -> {
                        progressBar.dismiss();
                        progressBar.cancel();
                        Toasty.error(this, "No Internet Connection", Toast.LENGTH_LONG, true).show();
                    });
                }
            } catch (final Exception e) {
                Log.e("DOWNLOAD", "HATA Download");
                indirmeBasarili = false;
                // Dismisses the dialog and shows the error; the finally block still releases the
                // connection.
                downloadFailed();
            } finally {
                // Closing runs before parsing so the parser reads a fully flushed file.
                closeDownload(os, is, connection);
                if (indirmeBasarili) {
                    JsonDosyasiniAyristir();
                }
            }
        }).start();

    }


    /**
     * Maps the manifest file into memory, decodes it with the platform default charset and expects
     * a "datas" array. Every element needs "dateiname", "version", "build", "latest" and
     * "changelog"; a missing key throws and abandons the whole parse, leaving the earlier text and
     * URL unchanged.
     */
    private void JsonDosyasiniAyristir() {
        try {
            String jsonDosyaAdi = "lpmobile.json";
            String downloadPfad = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

            File fJsonFile = new File(downloadPfad + "/" + jsonDosyaAdi);
            FileInputStream fis = new FileInputStream(fJsonFile);
            FileChannel fileChannel = fis.getChannel();
            // Maps the whole file read-only, from offset 0 to its current size.
            MappedByteBuffer mappedByteBuffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, fileChannel.size());
            String jsonData = Charset.defaultCharset().decode(mappedByteBuffer).toString();
            fis.close();

            JSONObject jsonObject = new JSONObject(jsonData);
            JSONArray jsonArray = jsonObject.getJSONArray("datas");
            sbChangeLog.setLength(0);
            // The first tag opens the change log, so it is appended after the reset and before any
            // entry.
            sbChangeLog.append("<p> ChangeLogs </p>");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonDaten = jsonArray.getJSONObject(i);

                String dateiname = jsonDaten.getString("dateiname");

                String version = jsonDaten.getString("version");

                String build = jsonDaten.getString("build");

                Boolean isLatest = jsonDaten.getBoolean("latest");

                String changeLogs = jsonDaten.getString("changelog");

                // Html.fromHtml treats plain newlines as whitespace, so they are turned into <br/>
                // to keep line breaks in the change log.
                changeLogs = changeLogs.replace("\n", "<br/>");
                sbChangeLog.append("<p><b>" + "Version: " + build + " </b></p>");
                sbChangeLog.append(changeLogs);
                sbChangeLog.append(System.lineSeparator());
                sbChangeLog.append(System.lineSeparator());

                // With several entries flagged latest, the last one in array order wins; e.g.
                // dateiname "app-v5.apk" makes LATEST_APK_URL the prefix plus "app-v5.apk".
                if (isLatest) {
                    aktuelleApkVersion = dateiname;
                    String tempURL = URLPATH + dateiname;
                    LATEST_APK_URL = tempURL;
                }
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("dateiname", dateiname);
                map.put("version", version);
                map.put("build", build);
            }


            // The parse runs on the worker thread, so the text views are updated through the UI
            // thread.
            runOnUiThread(() -> {
                // Shows the installed label from getGuncelApkVersion next to the file name of the
                // latest entry.
                binding.tvAktuel.setText(String.format("Installed :\n %s \nAktuell    :\n %s", getGuncelApkVersion(), aktuelleApkVersion));
                binding.tvChangeLog.setText(Html.fromHtml(sbChangeLog.toString()));

            });

        } catch (Exception e) {
            Log.e("HATA", "JSON Ayristirma Hatasi");
        }
    }

    /**
     * Treats a successful DNS lookup as connectivity and returns false when resolution throws;
     * both callers run it on worker threads, since the lookup blocks.
     */
    private boolean isInternetAvailable() {
        try {
            InetAddress address = InetAddress.getByName("google.com");
            return !address.equals("");
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Stage two: downloads the APK named by LATEST_APK_URL and, on success, opens the system
     * downloads view.
     */
    private void guncelApkIndir() {
        progressBar = new ProgressDialog(this);
        progressBar.setCancelable(true);
        progressBar.setMessage("Downloading in Progress ...");
        progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressBar.setProgress(0);
        progressBar.setMax(100);
        progressBar.show();
        fileSize = 0;
        downloadedSize = 0;
        new Thread(() -> {
            FileOutputStream os = null;
            InputStream is = null;
            HttpURLConnection connection = null;
            File file = null;
            boolean indirmeBasarili = true;
            try {
                String fileName = "";
                // The local file name is everything after the last slash, e.g. ".../pkg-v5.apk"
                // gives "pkg-v5.apk".
                int slashIndex = LATEST_APK_URL.lastIndexOf('/');

                if (slashIndex != -1) {
                    // Extract the substring from the last slash to the end of the string
                    fileName = LATEST_APK_URL.substring(slashIndex + 1);
                }

                if (isInternetAvailable() && !fileName.equals("")) {

                    URL url = new URL(LATEST_APK_URL);
                    String authString = "USERNAME:PASSWORD";
                    byte[] authEncBytes = authString.getBytes(StandardCharsets.UTF_8);
                    String authEnc = Base64.encodeToString(authEncBytes, Base64.NO_WRAP);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestProperty("Authorization", "Basic " + authEnc);
                    connection.setReadTimeout(10000);
                    connection.setConnectTimeout(15000);
                    connection.setRequestMethod("GET");
                    connection.setDoInput(true);
                    connection.connect();

                    String downloadPath = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

                    File downloadsFolderName = new File(downloadPath);

                    file = new File(downloadsFolderName, fileName);
                    if (file.exists()) {
                        try {
                            file.delete();
                        } catch (Exception err) {
                            runOnUiThread(() -> {
                                Toasty.error(this, "Fehler beim Löschen von APK", Toast.LENGTH_LONG, true).show();
                            });
                        }
                    }
                    os = new FileOutputStream(file);
                    is = connection.getInputStream();
                    fileSize = connection.getContentLength();
                    runOnUiThread(() -> {
                        progressBar.setMax(fileSize);
                    });
                    byte[] buffer = new byte[1024];
                    int len1 = 0;
                    while ((len1 = is.read(buffer)) > 0) {
                        os.write(buffer, 0, len1);
                        downloadedSize += len1;

                        runOnUiThread(() -> {
                            progressBar.setProgress(downloadedSize);
                        });
                    }
                    os.close();
                    runOnUiThread(() -> {
                        progressBar.dismiss();
                        progressBar.cancel();
                        // ACTION_VIEW_DOWNLOADS opens the system list of downloads, from which the
                        // user can open the saved APK.
                        Intent intent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                        startActivity(intent);
                    });
                } else {
                    runOnUiThread(() -> {
                        progressBar.dismiss();
                        progressBar.cancel();
                        Toasty.error(this, "No Internet Connection", Toast.LENGTH_LONG, true).show();
                    });
                }
            } catch (final Exception e) {
                Log.e("DOWNLOAD", "HATA Download");
                indirmeBasarili = false;
                downloadFailed();
            } finally {
                closeDownload(os, is, connection);
                // Removes a partially written APK after an exception, so no incomplete package is
                // left in Downloads.
                if (!indirmeBasarili && file != null && file.exists()) {
                    file.delete();
                }
            }
        }).start();

    }


    /** A download's failure: its progress dialog closes and the error is shown. */
    private void downloadFailed() {
        runOnUiThread(() -> {
            progressBar.dismiss();
            progressBar.cancel();
        });
        showError("Download failed");
    }

    /** Closes what a download opened, whether it succeeded or not. */
    private static void closeDownload(FileOutputStream os, InputStream is, HttpURLConnection connection) {
        try { if (os != null) os.close(); } catch (Exception ignored) { }
        try { if (is != null) is.close(); } catch (Exception ignored) { }
        if (connection != null) connection.disconnect();
    }

    /**
     * Callable from any thread, because the toast is always posted to the UI thread.
     */
    void showError(final String err) {
        runOnUiThread(() -> {
            Toasty.error(this, err, Toast.LENGTH_LONG, true).show();
        });
    }

    void downloadFile2() {

    }

    /**
     * Builds a custom untitled dialog from dialog_download and keeps its text view and progress
     * bar in cur_val and pb for later updates.
     */
    void showProgress(String file_path) {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_download);
        dialog.setTitle("Download Progress");

        TextView text = (TextView) dialog.findViewById(R.id.tv1);
        text.setText("Downloading file from ... " + file_path);
        cur_val = dialog.findViewById(R.id.cur_pg_tv);
        cur_val.setText("Starting download...");
        dialog.show();

        pb = (ProgressBar) dialog.findViewById(R.id.progressBarDownloadApk);
        pb.setProgress(0);

    }
}

/*
 * Lists QR code records fetched from the server and, when a row's button is tapped, shows that
 * record's QR code in a dialog. onCreate loads the records asynchronously through Retrofit and
 * hands them to QrcodeAdapter, with this activity as the listener. The adapter calls back
 * onShowQrcode, which either shows a notice for a missing path or calls showImage. showImage
 * encodes the path string as a QR bitmap through getQr and fills the dialog's text views from the
 * same record.
 */
package com.pelrara.waiter.qrcode;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pelrara.waiter.R;
import com.pelrara.waiter.apis.ApiInterface;
import com.pelrara.waiter.classes.Qrcode;
import com.pelrara.waiter.databinding.ActivityQrcodeBinding;
import com.pelrara.waiter.manager.RetrofitManager;
import com.pelrara.waiter.utils.toasty.Toasty;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QrcodeActivity extends AppCompatActivity implements QrcodeAdapter.QrcodeListener {

    private ActivityQrcodeBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityQrcodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.titel_baslik)));


        // The request runs asynchronously and its callback arrives later, so until then the list
        // stays empty. A null body leaves the adapter unset, and onFailure does nothing, so a
        // failed load shows no message.
        RetrofitManager.getRetrofit(false).create(ApiInterface.class).getQrCodes().enqueue(new Callback<List<Qrcode>>() {
            @Override
            public void onResponse(Call<List<Qrcode>> call, Response<List<Qrcode>> response) {
                if (response.body() != null) {
                    QrcodeAdapter adapter = new QrcodeAdapter(response.body(), QrcodeActivity.this);
                    binding.recyclerView.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Call<List<Qrcode>> call, Throwable t) {

            }
        });
    }

    /**
     * Closes this screen; the View argument is not used.
     */
    public void onHome(View view) {
        finish();
    }

    @Override
    public void onShowQrcode(Qrcode qrcode) {
        String path = qrcode.getQrcodePdfPath();
        // Null and empty paths both count as missing, so from here getQr is never called with
        // either.
        if (path == null || path.length() == 0) {
            Toasty.info(this, getString(R.string.qrcode_leer), Toast.LENGTH_SHORT).show();
        } else {
            showImage(qrcode);

        }
    }

    /**
     * Encodes the text as a 512x512 QR matrix and copies it pixel by pixel into an RGB_565 bitmap,
     * with set modules black and the rest white. Any encoding error is printed and yields null,
     * which showImage passes straight to the ImageView, leaving it without an image.
     */
    private Bitmap getQr(String SumMup) {
        com.google.zxing.Writer writer = new QRCodeWriter();
        try {
            BitMatrix bitMatrix = writer.encode(SumMup, com.google.zxing.BarcodeFormat.QR_CODE, 512, 512);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    bmp.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }

            return bmp;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void showImage(Qrcode qrcode1) {

        // Erstellen eines AlertDialog-Builders
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Definieren der Ansicht für den Dialog
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.qr_dialog, null);
        builder.setView(dialogView);

        // Festlegen des Titels des Dialogs
        builder.setTitle("Ihre Digital-Rechnung");
        builder.setCancelable(true);

        // Generieren des QR-Codes und Anzeigen des Bildes in der ImageView
        Bitmap qrCode = getQr(qrcode1.getQrcodePdfPath());
        ImageView imageView = dialogView.findViewById(R.id.ivQr);
        imageView.setImageBitmap(qrCode);

        AppCompatTextView tvDatum = dialogView.findViewById(R.id.tvDatum);
        AppCompatTextView tvUhrzeit = dialogView.findViewById(R.id.tvUhrzeit);
        AppCompatTextView tvTable = dialogView.findViewById(R.id.tvTable);
        AppCompatTextView tvBetrag = dialogView.findViewById(R.id.tvBetragQr);
        AppCompatTextView tvReNr = dialogView.findViewById(R.id.tvReNrQr);

        // Expects getTarih to hold date and time separated by a space. The first two parts are
        // used and any further parts are ignored, while a value with no space throws
        // ArrayIndexOutOfBoundsException here.
        String[] tarihdeki = qrcode1.getTarih().split(" ");
        String datum = tarihdeki[0].trim();
        String uhrzeit = tarihdeki[1].trim();

        // Joins getMasaAdi and getMusteriAdi with a slash, and a null field appears as the text
        // null.
        String table = qrcode1.getMasaAdi() + "/" + qrcode1.getMusteriAdi();
        String betrag = qrcode1.getGenelToplam();
        String reNr = qrcode1.getFaturaNo();

        tvDatum.setText(datum);
        tvUhrzeit.setText(uhrzeit);
        tvTable.setText(table);
        tvBetrag.setText(betrag);
        tvReNr.setText(reNr);


        // Erstellen und Anzeigen des Dialogs
        AlertDialog dialog = builder.create();
        dialog.show();

        // Anpassen der Dialogbreite und -höhe
        Rect displayRectangle = new Rect();
        // Sizes the dialog against the activity window's visible frame rather than the full
        // screen, so a 1080x2000 frame gives an 864x1200 dialog.
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.8f), (int) (displayRectangle.height() * 0.6f));
    }

}

/*
 * Binds a list of Qrcode records to row_qrcode rows and forwards taps on each row's button to a
 * QrcodeListener. Each row shows five fields of its record as plain strings. The adapter keeps the
 * list it was given and never changes it.
 */
package com.pelrara.waiter.qrcode;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrara.waiter.R;
import com.pelrara.waiter.classes.Qrcode;

import java.util.List;
import java.util.Locale;

public class QrcodeAdapter extends RecyclerView.Adapter<QrcodeAdapter.ViewHolder> {

    private final List<Qrcode> itemList;
    private final QrcodeListener listener;

    public QrcodeAdapter(List<Qrcode> itemList, QrcodeListener listener) {
        this.itemList = itemList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_qrcode, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(this.itemList.get(position));
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    /**
     * Inner rather than static, so the click handler can reach the adapter's listener and
     * itemList.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView lblSaat;
        public AppCompatTextView lblMasaAdiVeyaMusteriAdi;
        public AppCompatTextView lblFaturaNo;
        public AppCompatTextView lblOdemeSekli;
        public AppCompatTextView lblSumme ;
        public Button btnShowQrCode;

        public ViewHolder(View itemView) {
            super(itemView);
            this.lblSaat = itemView.findViewById(R.id.lblSaat);
            this.lblMasaAdiVeyaMusteriAdi = itemView.findViewById(R.id.lblMasaAdiVeyaMusteriAdi);
            this.lblFaturaNo = itemView.findViewById(R.id.lblFaturaNo);
            this.lblOdemeSekli = itemView.findViewById(R.id.lblOdemeSekli);
            this.lblSumme = itemView.findViewById(R.id.lblSumme);
            this.btnShowQrCode = itemView.findViewById(R.id.btnShowQrCode);
            // The position is read when the button is clicked rather than when the row is bound,
            // so a recycled holder reports the record it currently shows.
            this.btnShowQrCode.setOnClickListener(v -> listener.onShowQrcode(itemList.get(getAdapterPosition())));
        }

        public void bind(Qrcode qrcode) {
            // Each "%s" format turns a null field into the text null, and the amount in lblSumme
            // gets a trailing space.
            this.lblSaat.setText(String.format(Locale.GERMAN, "%s", qrcode.getTarih()));
            this.lblMasaAdiVeyaMusteriAdi.setText(String.format(Locale.GERMAN, "%s", qrcode.getMasaAdi()));
            this.lblFaturaNo.setText(String.format(Locale.GERMAN, "%s", qrcode.getFaturaNo()));
            this.lblOdemeSekli.setText(String.format(Locale.GERMAN, "%s", qrcode.getOdemeAdi()));
            this.lblSumme.setText(String.format(Locale.GERMAN, "%s ", qrcode.getGenelToplam()));

        }
    }

    /**
     * Package-private, so only classes in this package, such as QrcodeActivity, can implement it.
     */
    interface QrcodeListener {
        void onShowQrcode(Qrcode qrcode);
    }
}

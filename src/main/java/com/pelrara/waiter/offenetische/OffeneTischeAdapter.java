/*
 * RecyclerView adapter that shows each open-table entry as one row of the row_offenetische layout.
 * The view holder finds its four text views once and bind fills them from the model, formatting
 * the amount with two decimals when it parses as a number and showing the raw text otherwise.
 */
package com.pelrara.waiter.offenetische;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrara.waiter.R;

import java.util.List;
import java.util.Locale;

public class OffeneTischeAdapter extends RecyclerView.Adapter<OffeneTischeAdapter.OffeneTischeViewHolder> {

    /**
     * Kept by reference, not copied, so the adapter always reflects the caller's list; size and
     * contents come from it at each call.
     */
    private final List<OffeneTischeModel> itemList;

    public OffeneTischeAdapter(List<OffeneTischeModel> itemList) {
        this.itemList = itemList;
    }

    @Override
    public OffeneTischeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_offenetische, parent, false);

        return new OffeneTischeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(OffeneTischeViewHolder holder, int position) {
        OffeneTischeModel currentItem = itemList.get(position);
        holder.bind(currentItem, position);
    }

    @Override
    public int getItemCount() { return itemList.size(); }

    public class OffeneTischeViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView kellner;
        public AppCompatTextView tischNummer;
        public AppCompatTextView tischSumme;
        public AppCompatTextView uhrZeit;

        public OffeneTischeViewHolder(View itemView) {
            super(itemView);
            kellner = itemView.findViewById(R.id.lblOTKellner);
            tischNummer = itemView.findViewById(R.id.lblOTTisch);
            tischSumme = itemView.findViewById(R.id.lblOTUmsatz);
            uhrZeit = itemView.findViewById(R.id.lblUhrzeit);
        }

        public void bind(OffeneTischeModel model, int position) {
            // String.format with %s writes the text null when the field is missing from the
            // response.
            kellner.setText(String.format(Locale.GERMAN, "%s", model.Kellner));
            tischNummer.setText(String.format(Locale.GERMAN, "Tisch: %s", model.Tischnummer));

            uhrZeit.setText(String.format(Locale.GERMAN, "%s", model.OpenedTime));

            // server may send the amount with a decimal comma
            try {
                // Example: "12,50" becomes "12.50", parses to 12.5 and is shown as "12,50 "
                // because Locale.GERMAN uses a decimal comma. A null amount throws
                // NullPointerException here and goes to the fallback.
                double money = Double.parseDouble(model.TischUmsatz.replace(",", "."));
                tischSumme.setText(String.format(Locale.GERMAN, "%.2f ", money));
            } catch (NullPointerException | NumberFormatException e) {
                // Falls back to the unparsed text, so values such as "n/a" or null are shown as
                // received.
                tischSumme.setText(String.format(Locale.GERMAN, "%s ", model.TischUmsatz));
            }

        }
    }

}

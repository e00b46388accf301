/*
 * RecyclerView adapter for offline orders, where each order is a map of strings. Each row shows
 * the order's "tableId" with send and delete buttons; clicks resolve the row's current position
 * and pass that map to the listener, which does the work and then supplies new data through
 * setData.
 */
package com.pelrara.waiter.offline;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrara.waiter.R;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class OfflineAdapter extends RecyclerView.Adapter<OfflineAdapter.ViewHolder> {

    /**
     * Not final, because setData replaces the whole list.
     */
    private List<HashMap<String, String>> itemList;
    private OfflineListener listener;

    public OfflineAdapter(List<HashMap<String, String>> itemList, OfflineListener listener) {
        this.itemList = itemList;
        this.listener = listener;
    }

    /**
     * notifyDataSetChanged makes every visible row rebind, since no per-item change is tracked.
     */
    public void setData(List<HashMap<String, String>> itemList) {
        this.itemList = itemList;
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_offline, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HashMap<String, String> currentItem = itemList.get(position);
        holder.bind(currentItem);
    }

    @Override
    public int getItemCount() { return itemList.size(); }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView lblSaat;
        public AppCompatTextView lblMasaAdiVeyaMusteriAdi;
        public Button btnSendJob;
        public Button btnDeleteJob;

        public ViewHolder(View itemView) {
            super(itemView);
            lblSaat = itemView.findViewById(R.id.lblSaat);
            lblMasaAdiVeyaMusteriAdi = itemView.findViewById(R.id.lblMasaAdiVeyaMusteriAdi);
            btnSendJob = itemView.findViewById(R.id.btnSendJob);
            btnDeleteJob = itemView.findViewById(R.id.btnDeleteJob);

            // getAdapterPosition returns NO_POSITION while the holder is not bound to a current
            // item, for example just after a data change; the check keeps itemList.get from being
            // called with -1.
            btnSendJob.setOnClickListener(view -> {
                int pos = getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) listener.onSend(itemList.get(pos));
            });
            btnDeleteJob.setOnClickListener(view -> {
                int pos = getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) listener.onDelete(itemList.get(pos));
            });
        }

        public void bind(HashMap<String, String> row) {
            // The time label always shows "-"; the map is not read for it.
            lblSaat.setText(String.format(Locale.GERMAN, "%s", "-"));
            // Shows the map's "tableId" entry, or the text null when that key is absent.
            lblMasaAdiVeyaMusteriAdi.setText(String.format(Locale.GERMAN, "%s", row.get("tableId")));
        }
    }

    /**
     * Package-private callback; OfflineActivity implements it, and it receives the same map
     * instance that is held in the adapter's list.
     */
    interface OfflineListener {
        void onDelete(HashMap<String, String> item);
        void onSend(HashMap<String, String> item);
    }
}

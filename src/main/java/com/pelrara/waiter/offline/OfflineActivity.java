/*
 * Screen that lists orders held offline, read through SiparisDao, and lets the user send or delete
 * each one. The activity acts as the adapter's listener; after each send or delete it reads the
 * orders again and hands the fresh list to the adapter.
 */
package com.pelrara.waiter.offline;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pelrara.waiter.R;
import com.pelrara.waiter.dao.SiparisDao;
import com.pelrara.waiter.databinding.ActivityOfflineBinding;

import java.util.HashMap;
import java.util.List;

public class OfflineActivity extends AppCompatActivity implements OfflineAdapter.OfflineListener {

    private OfflineAdapter adapter;
    private ActivityOfflineBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOfflineBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.titel_baslik)));

        refreshAdapter();
    }

    /**
     * The first call creates the adapter and attaches it; later calls only swap in the freshly
     * read list so the existing adapter redraws.
     */
    private void refreshAdapter() {
        List<HashMap<String, String>> orders = SiparisDao.getOfflineOrders();
        if (adapter==null) {
            adapter = new OfflineAdapter(orders, this);
            binding.recyclerView.setAdapter(adapter);
        } else {
            adapter.setData(orders);
        }
    }

    /**
     * Closes this screen and returns to the previous activity.
     */
    public void onHome(View view) {
        finish();
    }

    @Override
    public void onDelete(HashMap<String, String> item) {
        // The row map's "id" entry identifies the order to delete; the list is re-read from the
        // DAO right after the call returns.
        SiparisDao.deleteOfflineOrder(item.get("id"));
        refreshAdapter();
    }

    @Override
    public void onSend(HashMap<String, String> item) {
        // Passes the order's "id" and "value" entries to the DAO, then reloads the list as soon as
        // that call returns.
        SiparisDao.sendOfflineOrder(item.get("id"), item.get("value"));
        refreshAdapter();
    }
}

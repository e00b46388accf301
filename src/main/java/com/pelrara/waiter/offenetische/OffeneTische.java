/*
 * Activity that loads the list of open tables from a server and shows it in a single-column
 * RecyclerView. onCreate looks up the view and starts an asynchronous Retrofit request; on a
 * response with a body the items are copied into the activity's list and the adapter is built over
 * it. Errors and network failures only show a toast. Pressing back opens OrderActivity and closes
 * this screen.
 */
package com.pelrara.waiter.offenetische;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrara.waiter.R;
import com.pelrara.waiter.apis.ApiInterface;
import com.pelrara.waiter.manager.RetrofitManager;
import com.pelrara.waiter.views.OrderActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class OffeneTische extends Activity {

    /**
     * The adapter is given this same list instance, so clearing or filling it changes what the
     * adapter shows.
     */
    private final List<OffeneTischeModel> offeneTischeModelArrayList = new ArrayList<>();
    private RecyclerView rwOffeneTische;
    private OffeneTischeAdapter offeneTischeAdapter;


    private static Retrofit retrofitInstance;
    private static ApiInterface service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offene_tische);

        rwOffeneTische = findViewById(R.id.rwOffeneTische);

        getOffeneTischFromServer();// from server
    }

    /**
     * Runs after each successful response and creates a new adapter every time, replacing any
     * earlier one.
     */
    private void setReycleview() {
        rwOffeneTische.setLayoutManager(new GridLayoutManager(this, 1));
        rwOffeneTische.setHasFixedSize(true);
        offeneTischeAdapter = new OffeneTischeAdapter(offeneTischeModelArrayList);
        rwOffeneTische.setAdapter(offeneTischeAdapter);
    }


    private void getOffeneTischFromServer() {
        // Empties the list before the request so rows from an earlier load are not shown twice.
        offeneTischeModelArrayList.clear();
        Toast.makeText(OffeneTische.this, "Offene Tische werden gelesen", Toast.LENGTH_LONG).show();
        ApiInterface service = RetrofitManager.getRetrofit(false).create(ApiInterface.class);
        Call<List<OffeneTischeModel>> call = service.getOffeneTische("123");
        // enqueue runs the request off the main thread; Retrofit on Android delivers these
        // callbacks on the main thread, which is why they can touch views and show toasts.
        call.enqueue(new Callback<List<OffeneTischeModel>>() {
            @Override
            public void onResponse(Call<List<OffeneTischeModel>> call, Response<List<OffeneTischeModel>> response) {
                try {
                    // A null body leaves the list empty and sets up no adapter, with no message to
                    // the user.
                    if(response.body() != null) {
                        offeneTischeModelArrayList.addAll(response.body());
                        setReycleview();
                    }
                } catch (Exception exception) {
                    Toast.makeText(OffeneTische.this, "Offene Tische k\u00f6nnen nicht gelesen werden", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<List<OffeneTischeModel>> call, Throwable t) {
                Toast.makeText(OffeneTische.this, "KASSE ist nicht erreichbar", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour: it always starts OrderActivity and finishes this
        // activity, rather than returning to whatever screen was below.
        startActivity(new Intent(this, OrderActivity.class));
        finish();
    }
}

package com.pelrara.waiter.manager;

import android.os.Handler;
import android.os.Looper;

import com.pelrara.waiter.dao.Dao;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the POS server's HTTP paths (apis/ApiInterface), at the server address and port
 * from the settings. The instance is reused while that address stays the same; newInstance
 * builds a fresh one. Callbacks run on the main thread (Retrofit's own default on Android only).
 */
public class RetrofitManager {
    private static Retrofit retrofit;

    public static Retrofit getRetrofit(boolean newInstance) {
        String baseUrl = "http://" + Dao.getHostIp() + ":" + Dao.getPort() + "/";
        if (newInstance || retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build();
        }
        return retrofit;
    }
}

/*
 * Declares a Retrofit service with two calls. One is a form-encoded POST that sends a single
 * "data" field; the other is a GET with no parameters. Each call parses its response into a list
 * of the app's model objects.
 */
package com.pelrara.waiter.apis;

import com.pelrara.waiter.classes.Qrcode;
import com.pelrara.waiter.offenetische.OffeneTischeModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiInterface {

    @FormUrlEncoded
    @POST("getOffeneTische")
    Call<List<OffeneTischeModel>> getOffeneTische(@Field("data") String cokluMasalar);

    @GET("api/Order/GetQrCodeListesi")
    Call<List<Qrcode>> getQrCodes();

}

/*
 * Gson maps the JSON keys named in each SerializedName onto these public fields; every value,
 * including the amount, arrives as a String.
 */
package com.pelrara.waiter.offenetische;

import com.google.gson.annotations.SerializedName;

public class OffeneTischeModel {
    @SerializedName("Kellner")
    public String Kellner;

    @SerializedName("Tischnummer")
    public String Tischnummer;

    @SerializedName("TischUmsatz")
    public String TischUmsatz;

    @SerializedName("OpenedTime")
    public String OpenedTime;
}

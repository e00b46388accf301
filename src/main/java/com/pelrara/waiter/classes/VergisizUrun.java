/*
 * Holds one tax-free product row as four plain fields with a getter and setter each; nothing is
 * checked or computed, so each getter returns exactly what was last set, or 0 or null before that.
 */
package com.pelrara.waiter.classes;

/**
 * One row of the "vergisizurunler" (tax-free products) table.
 */
public class VergisizUrun
{
    private int id;
    private int sira;
    private String urunadi;
    /**
     * A double, so prices carry binary floating-point rounding.
     */
    private double fiyat;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSira() {
        return sira;
    }

    public void setSira(int sira) {
        this.sira = sira;
    }

    public String getUrunadi() {
        return urunadi;
    }

    public void setUrunadi(String urunadi) {
        this.urunadi = urunadi;
    }

    public double getFiyat() {
        return fiyat;
    }

    public void setFiyat(double fiyat) {
        this.fiyat = fiyat;
    }
}

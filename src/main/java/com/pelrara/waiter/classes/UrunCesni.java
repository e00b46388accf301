/*
 * Mutable bean joining a urunId and a cesniId, with a cesniAdi string, an int orjFiyatKullan and
 * five separate double prices, fiyat1 to fiyat5. No method here maps an index to one of the five
 * prices, so callers must pick the getter themselves.
 */
package com.pelrara.waiter.classes;

public class UrunCesni
{
    private int urunId;
    private int cesniId;
    private String cesniAdi;
    /**
     * Kept as a raw int with no boolean view, so callers decide which values count as set.
     */
    private int orjFiyatKullan;
    /**
     * Each of the five prices defaults to 0.0, so a slot that was never set reads the same as a
     * price of zero.
     */
    private double fiyat1;
    private double fiyat2;
    private double fiyat3;
    private double fiyat4;
    private double fiyat5;

    public int getUrunId() {
        return urunId;
    }

    public void setUrunId(int urunId) {
        this.urunId = urunId;
    }

    public int getCesniId() {
        return cesniId;
    }

    public void setCesniId(int cesniId) {
        this.cesniId = cesniId;
    }

    public String getCesniAdi() {
        return cesniAdi;
    }

    public void setCesniAdi(String cesniAdi) {
        this.cesniAdi = cesniAdi;
    }

    public int getOrjFiyatKullan() {
        return orjFiyatKullan;
    }

    public void setOrjFiyatKullan(int orjFiyatKullan) {
        this.orjFiyatKullan = orjFiyatKullan;
    }

    public double getFiyat1() {
        return fiyat1;
    }

    public void setFiyat1(double fiyat1) {
        this.fiyat1 = fiyat1;
    }

    public double getFiyat2() {
        return fiyat2;
    }

    public void setFiyat2(double fiyat2) {
        this.fiyat2 = fiyat2;
    }

    public double getFiyat3() {
        return fiyat3;
    }

    public void setFiyat3(double fiyat3) {
        this.fiyat3 = fiyat3;
    }

    public double getFiyat4() {
        return fiyat4;
    }

    public void setFiyat4(double fiyat4) {
        this.fiyat4 = fiyat4;
    }

    public double getFiyat5() {
        return fiyat5;
    }

    public void setFiyat5(double fiyat5) {
        this.fiyat5 = fiyat5;
    }
}

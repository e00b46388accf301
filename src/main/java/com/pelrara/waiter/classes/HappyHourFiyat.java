/*
 * Mutable bean tying happyid and urunid to an int fiyatsira slot and a double fiyat, with no logic
 * beyond accessors.
 */
package com.pelrara.waiter.classes;

public class HappyHourFiyat
{
    private int id;
    private int happyid;
    private int urunid;
    /**
     * Plain int with no range check. It reads 0 until setFiyatsira runs.
     */
    private int fiyatsira;
    /**
     * Stored exactly as given; neither a negative nor a zero price is rejected.
     */
    private double fiyat;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHappyid() {
        return happyid;
    }

    public void setHappyid(int happyid) {
        this.happyid = happyid;
    }

    public int getUrunid() {
        return urunid;
    }

    public void setUrunid(int urunid) {
        this.urunid = urunid;
    }

    public int getFiyatsira() {
        return fiyatsira;
    }

    public void setFiyatsira(int fiyatsira) {
        this.fiyatsira = fiyatsira;
    }

    public double getFiyat() {
        return fiyat;
    }

    public void setFiyat(double fiyat) {
        this.fiyat = fiyat;
    }
}

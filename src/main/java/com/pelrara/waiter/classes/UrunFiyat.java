/*
 * Mutable bean holding a fiyat for a urunId and fiyatSira pair. Its fields start at 0 or an empty
 * string rather than null.
 */
package com.pelrara.waiter.classes;

public class UrunFiyat
{
    private int urunId = 0;
    private int fiyatSira = 0;
    private String aciklama = "";
    private double fiyat = 0;

    public int getUrunId() {
        return urunId;
    }

    public void setUrunId(int urunId) {
        this.urunId = urunId;
    }

    public int getFiyatSira() {
        return fiyatSira;
    }

    public void setFiyatSira(int fiyatSira) {
        this.fiyatSira = fiyatSira;
    }

    public String getAciklama() {
        return aciklama;
    }

    public void setAciklama(String aciklama) {
        // Null is stored as an empty string. Together with the field initializer, this means
        // getAciklama never returns null.
        if(aciklama == null)
        {
            this.aciklama = "";
        }
        else
        {
            this.aciklama = aciklama;
        }
    }

    public double getFiyat() {
        return fiyat;
    }

    public void setFiyat(double fiyat) {
        this.fiyat = fiyat;
    }

}

package com.pelrara.waiter.classes;

/**
 * The waiter who owns a table. An id of -10 means the owner is unknown.
 */
public class MasaKullanici
{
    private int kullaniciId;
    private String kullaniciAdi;
    private String adSoyad;

    public int getKullaniciId() {
        return kullaniciId;
    }

    public void setKullaniciId(int kullaniciId) {
        this.kullaniciId = kullaniciId;
    }

    public String getKullaniciAdi() {
        return kullaniciAdi;
    }

    public void setKullaniciAdi(String kullaniciAdi) {
        this.kullaniciAdi = kullaniciAdi;
    }

    public String getAdSoyad() {
        return adSoyad;
    }

    public void setAdSoyad(String adSoyad) {
        this.adSoyad = adSoyad;
    }
}

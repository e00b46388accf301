/*
 * Mutable bean holding ids, codes, names, amounts, status ints and a java.util.Date for one
 * record. The one derived value is getGenelToplam, which subtracts indirim from tutar on each
 * call. Most fields default to 0 or null. isBahsis starts at 0 by an explicit initializer and
 * issameproductamount starts at 1. Nothing here keeps tutar, miktar and birimfiyat consistent with
 * each other.
 */
package com.pelrara.waiter.classes;

import java.util.Date;

public class Siparis
{
    private int id;
    private int tip;
    private String siparisKey;
    private int gang;
    private double indirim;
    private double genelToplam;
    private int urunTur;
    private int fiyatSira;
    private int kullaniciid;
    private String menuAdi;
    private int menuGrupKodu;
    private int servis;
    private String urunKodu;
    private String urunAdi;
    /**
     * A long, while the other id fields of this class are int, so values above Integer.MAX_VALUE
     * fit here.
     */
    private long urunId;
    private String birim;
    /**
     * A double, so fractional quantities such as 0.5 are accepted. Nothing here multiplies it by
     * birimfiyat to fill tutar.
     */
    private double miktar;
    private double birimfiyat;
    /**
     * Set directly rather than computed from miktar and birimfiyat, so keeping it consistent with
     * them is left to the caller. getGenelToplam reads it on every call.
     */
    private double tutar;
    private double vergiOran;
    private int durum;
    private int masaId;
    private int grupKodu;
    private int monitorId;
    private String yazici;
    /**
     * Holds the same Date reference passed to setSaat, since no copy is made. Changing that Date
     * afterwards changes what getSaat returns.
     */
    private Date saat;
    /**
     * Initialized to 0, so getIsBahsis returns 0 until setIsBahsis runs.
     */
    private int isBahsis = 0;
    /**
     * Starts at 1 rather than 0, so an object whose setter never runs reports 1 from
     * getIssameproductamount.
     */
    private int issameproductamount = 1;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMasaId() {
        return masaId;
    }

    public void setMasaId(int masaId) {
        this.masaId = masaId;
    }

    public int getGrupKodu() {
        return grupKodu;
    }

    public void setGrupKodu(int grupKodu) {
        this.grupKodu = grupKodu;
    }

    public long getUrunId() {
        return urunId;
    }

    public void setUrunId(long urunId) {
        this.urunId = urunId;
    }

    public String getUrunKodu() {
        return urunKodu;
    }

    public void setUrunKodu(String urunKodu) {
        this.urunKodu = urunKodu;
    }

    public String getUrunAdi() {
        return urunAdi;
    }

    public void setUrunAdi(String urunAdi) {
        this.urunAdi = urunAdi;
    }

    public String getBirim() {
        return birim;
    }

    public void setBirim(String birim) {
        this.birim = birim;
    }

    public int getFiyatSira() {
        return fiyatSira;
    }

    public void setFiyatSira(int fiyatSira) {
        this.fiyatSira = fiyatSira;
    }

    public double getMiktar() {
        return miktar;
    }

    public void setMiktar(double miktar) {
        this.miktar = miktar;
    }

    public double getBirimfiyat() {
        return birimfiyat;
    }

    public void setBirimfiyat(double birimfiyat) {
        this.birimfiyat = birimfiyat;
    }

    public double getTutar() {
        return tutar;
    }

    public void setTutar(double tutar) {
        this.tutar = tutar;
    }

    /**
     * Boxes the primitive field into a Double on return, so the result is never null.
     */
    public Double getVergiOran() {
        return vergiOran;
    }

    /**
     * The argument is unboxed into a primitive double, so passing null throws a
     * NullPointerException.
     */
    public void setVergiOran(Double vergiOran) {
        this.vergiOran = vergiOran;
    }

    public String getSiparisKey() {
        return siparisKey;
    }

    public void setSiparisKey(String siparisKey) {
        this.siparisKey = siparisKey;
    }

    public int getDurum() {
        return durum;
    }

    public void setDurum(int durum) {
        this.durum = durum;
    }

    public int getUrunTur() {
        return urunTur;
    }

    public void setUrunTur(int urunTur) {
        this.urunTur = urunTur;
    }

    public int getTip() {
        return tip;
    }

    public void setTip(int tip) {
        this.tip = tip;
    }

    public int getMonitorId() {
        return monitorId;
    }

    public void setMonitorId(int monitorId) {
        this.monitorId = monitorId;
    }

    public String getYazici() {
        return yazici;
    }

    public void setYazici(String yazici) {
        this.yazici = yazici;
    }

    public Date getSaat() {
        return saat;
    }

    public void setSaat(Date saat) {
        this.saat = saat;
    }

    public int getGang() {
        return gang;
    }

    public void setGang(int gang) {
        this.gang = gang;
    }

    public double getIndirim() {
        return indirim;
    }

    public void setIndirim(double indirim) {
        this.indirim = indirim;
    }

    public double getGenelToplam()
    {
        // Computed on each call. For example, tutar 12.50 and indirim 2.50 give 10.0. If indirim
        // exceeds tutar, the negative result is returned as is.
        return this.tutar - this.indirim;
    }

    public int getServis() {
        return servis;
    }

    public void setServis(int servis) {
        this.servis = servis;
    }

    public int getKullaniciid() {
        return kullaniciid;
    }

    public void setKullaniciid(int kullaniciid) {
        this.kullaniciid = kullaniciid;
    }

    public String getMenuAdi() {
        return menuAdi;
    }

    public void setMenuAdi(String menuAdi) {
        this.menuAdi = menuAdi;
    }

    public int getMenuGrupKodu() {
        return menuGrupKodu;
    }

    public void setMenuGrupKodu(int menuGrupKodu) {
        this.menuGrupKodu = menuGrupKodu;
    }

    public int getIsBahsis() {
        return isBahsis;
    }

    public void setIsBahsis(int is_bahsis) {
        this.isBahsis = is_bahsis;
    }

    public int getIssameproductamount() {
        return issameproductamount;
    }

    public void setIssameproductamount(int issameproductamount) {
        this.issameproductamount = issameproductamount;
    }
}

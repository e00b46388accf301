/*
 * Mutable bean with ids, an ordering int, code and name strings, and display styling values. The
 * only logic is isBold, which reads the stored int as a boolean. Each field stays 0 or null until
 * its setter runs.
 */
package com.pelrara.waiter.classes;

public class Cesni
{
    private int id;
    /**
     * Holds the id of another record as a plain int. Nothing here checks that the record exists.
     */
    private int grupId;
    private int urunSira;
    private String urunKodu;
    private String urunAdi;
    private String mobileUrunAdi;
    /**
     * Both colour values are kept exactly as the strings passed in, with no parsing or format
     * check.
     */
    private String zeminrenk;
    private String yazirenk;
    /**
     * Kept as an int so it can be set from numeric data. isBold is true only for exactly 1, so 2
     * or -1 read as not bold.
     */
    private int bold;
    private int yaziboyut;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
    public int getGrupId() {
        return grupId;
    }

    public void setGrupId(int grupId) {
        this.grupId = grupId;
    }
    public int getUrunSira() {
        return urunSira;
    }

    public void setUrunSira(int urunSira) {
        this.urunSira = urunSira;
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

    public String getMobileUrunAdi() {
        return mobileUrunAdi;
    }

    public void setMobileUrunAdi(String mobileUrunAdi) {
        this.mobileUrunAdi = mobileUrunAdi;
    }

    public String getZeminrenk() {
        return zeminrenk;
    }

    public void setZeminrenk(String zeminrenk) {
        this.zeminrenk = zeminrenk;
    }

    public String getYazirenk() {
        return yazirenk;
    }

    public void setYazirenk(String yazirenk) {
        this.yazirenk = yazirenk;
    }

    public boolean isBold()
    {
        return (bold == 1);
    }

    public int getBold() {
        return bold;
    }

    public void setBold(int bold) {
        this.bold = bold;
    }

    public int getYaziboyut() {
        return yaziboyut;
    }

    public void setYaziboyut(int yaziboyut) {
        this.yaziboyut = yaziboyut;
    }

}

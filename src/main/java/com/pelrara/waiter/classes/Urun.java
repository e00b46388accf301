/*
 * Mutable bean with ids, code and name strings, display styling and several int switches. Most
 * switches are stored as ints and exposed both raw and through is-methods that test for exactly 1.
 * fiyatSor and miktarSor are different: they become booleans when written, and any positive int
 * means true. Fields default to 0, false or null until set.
 */
package com.pelrara.waiter.classes;

public class Urun
{
    private int id;
    private int grupId;
    private int urunSira;
    private String barkod;
    private String urunKodu;
    private String urunAdi;
    private int urunTurId;
    private int depozitoId;
    private int birimId;
    /**
     * Stored as a boolean although its setter takes an int, so the original number is lost: 5 and
     * 1 both become true.
     */
    private boolean fiyatSor;
    private boolean miktarSor;
    private String zeminrenk;
    private String yazirenk;
    private int bold;
    private int yaziboyut;
    private int menu;
    private int basitmenu;
    private int autoselectextras;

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

    public String getBarkod() {
        return barkod;
    }

    public void setBarkod(String barkod) {
        this.barkod = barkod;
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

    public int getUrunTurId() {
        return urunTurId;
    }

    public void setUrunTurId(int urunTurId) {
        this.urunTurId = urunTurId;
    }

    public int getDepozitoId() {
        return depozitoId;
    }

    public void setDepozitoId(int depozitoId) {
        this.depozitoId = depozitoId;
    }

    public int getBirimId() {
        return birimId;
    }

    public void setBirimId(int birimId) {
        this.birimId = birimId;
    }

    public boolean isFiyatSor() {
        return fiyatSor;
    }

    /**
     * Any value above 0 sets true. 0 and negatives such as -1 set false.
     */
    public void setFiyatSor(int fiyatSor_) {
        if(fiyatSor_ > 0) {
            this.fiyatSor = true;
        }else{
            this.fiyatSor = false;
        }
    }

    public boolean isMiktarSor() {
        return miktarSor;
    }

    /**
     * Same rule as setFiyatSor: 2 gives true, while 0 or -3 gives false.
     */
    public void setMiktarSor(int miktarSor_) {
        if(miktarSor_ > 0) {
            this.miktarSor = true;
        }else{
            this.miktarSor = false;
        }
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
        // Only exactly 1 counts, so 2 reads as false here even though the setFiyatSor rule would
        // treat 2 as true.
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

    public boolean isMenu()
    {
        // Uses the same exact-1 test as isBold, so any other stored number means false.
        return (this.menu == 1);
    }

    public int getMenu() {
        return menu;
    }

    public void setMenu(int menu) {
        this.menu = menu;
    }

    public boolean isBasitMenu()
    {
        // Same exact-1 test. The setter below is spelled setBasitmenu, while the getter is
        // getBasitMenu.
        return (this.basitmenu == 1);
    }

    public int getBasitMenu() {
        return basitmenu;
    }

    public void setBasitmenu(int basitmenu) {
        this.basitmenu = basitmenu;
    }

    public int getAutoselectextras() {
        return autoselectextras;
    }

    public boolean isAutoselectextras()
    {
        // True only for exactly 1, matching isMenu and isBasitMenu rather than the
        // greater-than-zero rule of the two converting setters.
        if(this.autoselectextras == 1)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public void setAutoselectextras(int autoselectextras) {
        this.autoselectextras = autoselectextras;
    }

}

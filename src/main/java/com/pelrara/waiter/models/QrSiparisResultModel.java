/*
 * A plain mutable data holder for one order result row, with twenty-two private fields, a
 * no-argument constructor, an all-fields constructor and a getter and setter for each field. It
 * contains no logic: nothing is computed, checked or kept consistent between fields, so whatever a
 * caller or mapper puts in is what later reads return.
 */
package com.pelrara.waiter.models;

public class QrSiparisResultModel {

    private int Tip;
    private String SiparisKey;
    private int GrupKodu;
    private int Urunid;
    private String Urunadi;
    private String Birim;
    private int Fiyatsira;
    private int Miktar;
    private double Birimfiyat;
    private double Indirim;
    private double Tutar;
    private double Geneltoplam;
    private int Servis;
    private int Urunturid;
    private double Vergioran;
    private int Monitorid;
    private int Gang;
    private String Yazici;
    private int Kullaniciid;
    private int Id;
    private String Menuadi;
    private int Menugrupkodu;

    /**
     * Leaves every field at its Java default: int fields are 0, double fields 0.0 and String
     * fields null.
     */
    public QrSiparisResultModel() {
    }

    /**
     * Parameters are assigned to fields in declaration order; many of them are adjacent ints or
     * doubles, so swapping two arguments of the same type still compiles and stores them in the
     * wrong fields without any error.
     */
    public QrSiparisResultModel(int tip, String siparisKey, int grupKodu, int urunid, String urunadi, String birim, int fiyatsira, int miktar, double birimfiyat, double indirim, double tutar, double geneltoplam, int servis, int urunturid, double vergioran, int monitorid, int gang, String yazici, int kullaniciid, int id, String menuadi, int menugrupkodu) {
        Tip = tip;
        SiparisKey = siparisKey;
        GrupKodu = grupKodu;
        Urunid = urunid;
        Urunadi = urunadi;
        Birim = birim;
        Fiyatsira = fiyatsira;
        Miktar = miktar;
        Birimfiyat = birimfiyat;
        Indirim = indirim;
        // Tutar and Geneltoplam are stored as given and are never derived here from Miktar,
        // Birimfiyat or Indirim, so a caller that changes one of those must set the totals itself.
        Tutar = tutar;
        Geneltoplam = geneltoplam;
        Servis = servis;
        Urunturid = urunturid;
        Vergioran = vergioran;
        Monitorid = monitorid;
        Gang = gang;
        Yazici = yazici;
        Kullaniciid = kullaniciid;
        Id = id;
        Menuadi = menuadi;
        Menugrupkodu = menugrupkodu;
    }

    /**
     * Getters return the stored value directly, with no defaulting, so String getters can return
     * null when the field was never set.
     */
    public int getTip() {
        return Tip;
    }

    /**
     * Setters accept any value, including negatives, zero or null, without validation.
     */
    public void setTip(int tip) {
        Tip = tip;
    }

    public String getSiparisKey() {
        return SiparisKey;
    }

    public void setSiparisKey(String siparisKey) {
        SiparisKey = siparisKey;
    }

    public int getGrupKodu() {
        return GrupKodu;
    }

    public void setGrupKodu(int grupKodu) {
        GrupKodu = grupKodu;
    }

    public int getUrunid() {
        return Urunid;
    }

    public void setUrunid(int urunid) {
        Urunid = urunid;
    }

    public String getUrunadi() {
        return Urunadi;
    }

    public void setUrunadi(String urunadi) {
        Urunadi = urunadi;
    }

    public String getBirim() {
        return Birim;
    }

    public void setBirim(String birim) {
        Birim = birim;
    }

    public int getFiyatsira() {
        return Fiyatsira;
    }

    public void setFiyatsira(int fiyatsira) {
        Fiyatsira = fiyatsira;
    }

    public int getMiktar() {
        return Miktar;
    }

    public void setMiktar(int miktar) {
        Miktar = miktar;
    }

    public double getBirimfiyat() {
        return Birimfiyat;
    }

    public void setBirimfiyat(double birimfiyat) {
        Birimfiyat = birimfiyat;
    }

    public double getIndirim() {
        return Indirim;
    }

    public void setIndirim(double indirim) {
        Indirim = indirim;
    }

    public double getTutar() {
        return Tutar;
    }

    public void setTutar(double tutar) {
        Tutar = tutar;
    }

    public double getGeneltoplam() {
        return Geneltoplam;
    }

    public void setGeneltoplam(double geneltoplam) {
        Geneltoplam = geneltoplam;
    }

    public int getServis() {
        return Servis;
    }

    public void setServis(int servis) {
        Servis = servis;
    }

    public int getUrunturid() {
        return Urunturid;
    }

    public void setUrunturid(int urunturid) {
        Urunturid = urunturid;
    }

    public double getVergioran() {
        return Vergioran;
    }

    public void setVergioran(double vergioran) {
        Vergioran = vergioran;
    }

    public int getMonitorid() {
        return Monitorid;
    }

    public void setMonitorid(int monitorid) {
        Monitorid = monitorid;
    }

    public int getGang() {
        return Gang;
    }

    public void setGang(int gang) {
        Gang = gang;
    }

    public String getYazici() {
        return Yazici;
    }

    public void setYazici(String yazici) {
        Yazici = yazici;
    }

    public int getKullaniciid() {
        return Kullaniciid;
    }

    public void setKullaniciid(int kullaniciid) {
        Kullaniciid = kullaniciid;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getMenuadi() {
        return Menuadi;
    }

    public void setMenuadi(String menuadi) {
        Menuadi = menuadi;
    }

    public int getMenugrupkodu() {
        return Menugrupkodu;
    }

    public void setMenugrupkodu(int menugrupkodu) {
        Menugrupkodu = menugrupkodu;
    }
}

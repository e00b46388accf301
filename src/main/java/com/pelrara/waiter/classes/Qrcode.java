/*
 * Mutable bean of seven string fields. ApiInterface.getQrCodes parses its response into a list of
 * this type. Every value, including the total and the date, stays a string.
 */
package com.pelrara.waiter.classes;

public class Qrcode {

    private String faturaNo;
    /**
     * Kept as text, so any sum or numeric comparison needs parsing first. The format is whatever
     * the response holds.
     */
    private String genelToplam;
    private String qrcodePdfPath;
    private String odemeAdi;
    /**
     * Also plain text. Siparis keeps its time as a Date, but no such conversion happens here.
     */
    private String tarih;
    private String masaAdi;
    private  String musteriAdi;

    public String getFaturaNo() {
        return faturaNo;
    }

    public void setFaturaNo(String faturaNo) {
        this.faturaNo = faturaNo;
    }

    public String getTarih() {
        return tarih;
    }

    public void setTarih(String tarih) {
        this.tarih = tarih;
    }

    public String getGenelToplam() {
        return genelToplam;
    }

    public void setGenelToplam(String genelToplam) {
        this.genelToplam = genelToplam;
    }

    public String getQrcodePdfPath() {
        return qrcodePdfPath;
    }

    public void setQrcodePdfPath(String qrcodePdfPath) {
        this.qrcodePdfPath = qrcodePdfPath;
    }

    public String getOdemeAdi() {
        return odemeAdi;
    }

    public void setOdemeAdi(String odemeAdi) {
        this.odemeAdi = odemeAdi;
    }

    public String getMasaAdi() {
        return masaAdi;
    }

    public void setMasaAdi(String masaAdi) {
        this.masaAdi = masaAdi;
    }

    public String getMusteriAdi() {
        return musteriAdi;
    }

    public void setMusteriAdi(String musteriAdi) {
        this.musteriAdi = musteriAdi;
    }
}

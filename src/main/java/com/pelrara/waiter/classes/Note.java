/*
 * Mutable bean without an id field of its own. It carries a notizSira int, a notizAdi string, a
 * double fiyat, the urunTurId, birimId and monitorid ints and a yazici string, each set and read
 * directly.
 */
package com.pelrara.waiter.classes;

public class Note
{
    /**
     * The class has no id, and nothing here makes this value unique, so two notes may share the
     * same notizSira.
     */
    private int notizSira;
    private String notizAdi;
    /**
     * A double with no rounding or sign check. It reads 0.0 until setFiyat runs.
     */
    private double fiyat;
    private int urunTurId;
    private int birimId;
    /**
     * A free-form string stored as passed, with null allowed.
     */
    private String yazici;
    private int monitorid;

    public int getNotizSira() {
        return notizSira;
    }

    public void setNotizSira(int notizSira) {
        this.notizSira = notizSira;
    }

    public String getNotizAdi() {
        return notizAdi;
    }

    public void setNotizAdi(String notizAdi) {
        this.notizAdi = notizAdi;
    }

    public double getFiyat() {
        return fiyat;
    }

    public void setFiyat(double fiyat) {
        this.fiyat = fiyat;
    }

    public int getUrunTurId() {
        return urunTurId;
    }

    public void setUrunTurId(int urunTurId) {
        this.urunTurId = urunTurId;
    }

    public int getBirimId() {
        return birimId;
    }

    public void setBirimId(int birimId) {
        this.birimId = birimId;
    }

    public String getYazici() {
        return yazici;
    }

    public void setYazici(String yazici) {
        this.yazici = yazici;
    }

    public int getMonitorid() {
        return monitorid;
    }

    public void setMonitorid(int monitorid) {
        this.monitorid = monitorid;
    }
}

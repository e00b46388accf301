/*
 * Mutable bean holding an id, a pltId int, a masaSira int and a masaAdi string. Fields start at 0
 * or null and change only through their setters.
 */
package com.pelrara.waiter.classes;

public class Masa
{
    private int id;
    private int pltId;
    private int masaSira;
    private String masaAdi;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPltId() {
        return pltId;
    }

    public void setPltId(int pltId) {
        this.pltId = pltId;
    }

    public int getMasaSira() {
        return masaSira;
    }

    public void setMasaSira(int masaSira) {
        this.masaSira = masaSira;
    }

    public String getMasaAdi() {
        return masaAdi;
    }

    public void setMasaAdi(String masaAdi) {
        this.masaAdi = masaAdi;
    }

}

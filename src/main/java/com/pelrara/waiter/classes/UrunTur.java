/*
 * Mutable bean with an id, a turAdi string, two doubles icVergi and disVergi, and an int exposed
 * as gang.
 */
package com.pelrara.waiter.classes;

public class UrunTur
{
    private int id;
    private String turAdi;
    private double icVergi;
    private double disVergi;
    /**
     * The field is named GANG in upper case, while its accessors are getGang and setGang. Anything
     * that reads the class through its accessors sees the name gang.
     */
    private int GANG;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTurAdi() {
        return turAdi;
    }

    public void setTurAdi(String turAdi) {
        this.turAdi = turAdi;
    }

    public double getIcVergi() {
        return icVergi;
    }

    public void setIcVergi(double icVergi) {
        this.icVergi = icVergi;
    }

    public double getDisVergi() {
        return disVergi;
    }

    public void setDisVergi(double disVergi) {
        this.disVergi = disVergi;
    }

    public int getGang() {
        return GANG;
    }

    public void setGang(int gang) {
        this.GANG = gang;
    }
}

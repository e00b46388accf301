/*
 * Mutable bean keyed by id that ties urunid, gun and boyutsira to a double indirim value, with no
 * logic beyond accessors.
 */
package com.pelrara.waiter.classes;

public class Indirim
{
    private int id;
    private int gun;
    private int urunid;
    private int boyutsira;
    /**
     * Only stored here. Unlike the indirim in Siparis, no method of this class subtracts it from
     * anything.
     */
    private double indirim;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGun() {
        return gun;
    }

    public void setGun(int gun) {
        this.gun = gun;
    }

    public int getUrunid() {
        return urunid;
    }

    public void setUrunid(int urunid) {
        this.urunid = urunid;
    }

    public int getBoyutsira() {
        return boyutsira;
    }

    public void setBoyutsira(int boyutsira) {
        this.boyutsira = boyutsira;
    }

    public double getIndirim() {
        return indirim;
    }

    public void setIndirim(double indirim) {
        this.indirim = indirim;
    }

}

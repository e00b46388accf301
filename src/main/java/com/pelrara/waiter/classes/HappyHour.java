/*
 * Mutable bean with one private field and a public getter and setter per column; nothing is
 * checked or derived, so each value comes back as set, and a new instance holds zeros and a null
 * aciklama.
 */
package com.pelrara.waiter.classes;

/**
 * One row of the "happyhours" table. von_time and bis_time are times of day in epoch milliseconds
 * (java.sql.Time), gun0 to gun6 flag the week days.
 */
public class HappyHour
{
    /**
     * Row key, copied as given.
     */
    private int id;
    private String aciklama;
    /**
     * Start of the window, in the same millisecond form as bis_time; no order between the two is
     * enforced.
     */
    private long von_time;
    private long bis_time;
    /**
     * Seven separate int flags, one per day; the setters accept any int, not only 0 and 1.
     */
    private int gun0;
    private int gun1;
    private int gun2;
    private int gun3;
    private int gun4;
    private int gun5;
    private int gun6;
    /**
     * Stored as given; this class attaches no meaning to it.
     */
    private int tip;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAciklama() {
        return aciklama;
    }

    public void setAciklama(String aciklama) {
        this.aciklama = aciklama;
    }

    public long getVon_time() {
        return von_time;
    }

    public void setVon_time(long von_time) {
        this.von_time = von_time;
    }

    public long getBis_time() {
        return bis_time;
    }

    public void setBis_time(long bis_time) {
        this.bis_time = bis_time;
    }

    public int getGun0() {
        return gun0;
    }

    public void setGun0(int gun0) {
        this.gun0 = gun0;
    }

    public int getGun1() {
        return gun1;
    }

    public void setGun1(int gun1) {
        this.gun1 = gun1;
    }

    public int getGun2() {
        return gun2;
    }

    public void setGun2(int gun2) {
        this.gun2 = gun2;
    }

    public int getGun3() {
        return gun3;
    }

    public void setGun3(int gun3) {
        this.gun3 = gun3;
    }

    public int getGun4() {
        return gun4;
    }

    public void setGun4(int gun4) {
        this.gun4 = gun4;
    }

    public int getGun5() {
        return gun5;
    }

    public void setGun5(int gun5) {
        this.gun5 = gun5;
    }

    public int getGun6() {
        return gun6;
    }

    public void setGun6(int gun6) {
        this.gun6 = gun6;
    }

    public int getTip() {
        return tip;
    }

    public void setTip(int tip) {
        this.tip = tip;
    }
}

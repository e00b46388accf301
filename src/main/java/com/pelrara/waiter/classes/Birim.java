/*
 * Mutable bean holding an id, a birimAdi string and a miktarSor int, with unchecked getters and
 * setters.
 */
package com.pelrara.waiter.classes;

public class Birim
{
    private int id;
    private String birimAdi;
    /**
     * Stored as a raw int. Urun turns its miktarSor into a boolean, but nothing converts this one.
     */
    private int miktarSor;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBirimAdi() {
        return birimAdi;
    }

    public void setBirimAdi(String birimAdi) {
        this.birimAdi = birimAdi;
    }

    public int getMiktarSor() {
        return miktarSor;
    }

    public void setMiktarSor(int miktarSor) {
        this.miktarSor = miktarSor;
    }
}

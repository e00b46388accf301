/*
 * Mutable bean holding an id, an int sira and an aciklama string, with plain getters and setters
 * and no validation.
 */
package com.pelrara.waiter.classes;

public class Plattform
{
    private int id;
    private int sira;
    private String aciklama;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSira() {
        return sira;
    }

    public void setSira(int sira) {
        this.sira = sira;
    }

    public String getAciklama() {
        return aciklama;
    }

    public void setAciklama(String aciklama) {
        this.aciklama = aciklama;
    }

}

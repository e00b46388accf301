/*
 * Mutable bean with an id, a grupSira int, a monitorId, a grupAdi string, display styling and two
 * more int switches. Only bold has a boolean view; active and ganggrp are returned as raw ints.
 * Every field stays 0 or null until its setter runs.
 */
package com.pelrara.waiter.classes;

public class UrunGrup
{
    private int id;
    private int grupSira;
    private int monitorId;
    private String grupAdi;
    /**
     * Colour values are kept as the strings passed in, with no parsing or format check.
     */
    private String zeminrenk;
    private String yazirenk;
    /**
     * isBold treats exactly 1 as bold. Any other number, including 2, reads as not bold.
     */
    private int bold;
    private int yaziboyut;
    /**
     * No is-method exists for this field, so callers compare the int themselves. It reads 0 until
     * setActive runs.
     */
    private int active;
    private int ganggrp;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGrupSira() {
        return grupSira;
    }

    public void setGrupSira(int grupSira) {
        this.grupSira = grupSira;
    }

    public int getMonitorId() {
        return monitorId;
    }

    public void setMonitorId(int monitorId) {
        this.monitorId = monitorId;
    }

    public String getGrupAdi() {
        return grupAdi;
    }

    public void setGrupAdi(String grupAdi) {
        this.grupAdi = grupAdi;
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

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public int getGanggrp() {
        return ganggrp;
    }

    public void setGanggrp(int ganggrp) {
        this.ganggrp = ganggrp;
    }

}

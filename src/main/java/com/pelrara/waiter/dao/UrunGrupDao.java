/*
 * Stores and reads product groups in the urungrup table. deleteAll empties the table and save or
 * save2 insert one group per call, so the table is refilled row by row; getMonitorId and
 * getProductGroupsList read it back. The list entries are string maps, and getNumperPadGroup and
 * the tax-free entry are built in code with id -1 and the same display keys, so they can sit
 * beside real groups. All database access goes through the shared, lazily created Database field.
 */
package com.pelrara.waiter.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.pelrara.waiter.R;
import com.pelrara.waiter.classes.UrunGrup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UrunGrupDao {
    /**
     * Created by whichever method runs first and only assigned while still null.
     */
    private static Database database;

    public static boolean deleteAll() {
        if (database==null) database= new Database();
        boolean result = false;
        try{
            SQLiteDatabase db = database.getWritableDatabase();
            db.beginTransaction();
            // endTransaction in finally closes the transaction even if delete throws, and rolls it
            // back when setTransactionSuccessful was not reached.
            try {
                db.delete("urungrup",null,null);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            result = true;
        } catch(SQLException e){
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    public static boolean save(UrunGrup urunGrup) {
        if (database==null) database= new Database();
        // The connection is opened before the try, so an SQLException while opening reaches the
        // caller; save2 opens it inside the try and returns false instead. Otherwise the two
        // methods insert the same columns.
        SQLiteDatabase db = database.getWritableDatabase();
        boolean result = false;

        ContentValues values = new ContentValues();
        values.put("id", urunGrup.getId());
        values.put("grupadi", urunGrup.getGrupAdi());
        values.put("grupsira", urunGrup.getGrupSira());
        values.put("monitorid", urunGrup.getMonitorId());
        values.put("zeminrenk", urunGrup.getZeminrenk());
        values.put("yazirenk", urunGrup.getYazirenk());
        values.put("yaziboyut", urunGrup.getYaziboyut());
        values.put("bold", urunGrup.getBold());
        values.put("active", urunGrup.getActive());
        values.put("ganggrp",urunGrup.getGanggrp());

        try{
            db.beginTransaction();
            // insert returns -1 on failure instead of throwing, and that is what result tests.
            long rowId = db.insert("urungrup",null,values);
            db.setTransactionSuccessful();
            db.endTransaction();
            result = rowId != -1;
        } catch(SQLException e){
            result = false;
        }
        return result;
    }

    public static boolean save2(UrunGrup urunGrup) {
        if (database==null) database= new Database();
        boolean result = false;
        try{
            SQLiteDatabase db = database.getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("id", urunGrup.getId());
            values.put("grupadi", urunGrup.getGrupAdi());
            values.put("grupsira", urunGrup.getGrupSira());
            values.put("monitorid", urunGrup.getMonitorId());

            values.put("zeminrenk", urunGrup.getZeminrenk());
            values.put("yazirenk", urunGrup.getYazirenk());
            values.put("yaziboyut", urunGrup.getYaziboyut());
            values.put("bold", urunGrup.getBold());
            values.put("active", urunGrup.getActive());
            values.put("ganggrp",urunGrup.getGanggrp());

            long rowId = db.insert("urungrup",null,values);
            db.setTransactionSuccessful();
            db.endTransaction();
            result = rowId != -1;
        } catch(SQLException e){
            result = false;
        }
        return result;
    }

    //gruba göre monitor id bulur
    public static int getMonitorId(int groupId){
        // -1 is returned when no group has this id, which callers cannot tell apart from a stored
        // monitorid of -1.
        int result = -1;
        if (database==null) database= new Database();
        SQLiteDatabase db = database.getReadableDatabase();
        String sql = "select monitorid from urungrup  where id=?";
        Cursor cr = db.rawQuery(sql,new String[]{String.valueOf(groupId)});
        if (cr.getCount()>0) {
            cr.moveToFirst();
            result = cr.getInt(cr.getColumnIndexOrThrow("monitorid"));
        }
        cr.close();
        return result;
    }

    //Number Pad Grubunu getirir
    public static HashMap<String,String> getNumperPadGroup(){
        // Built in code rather than read from urungrup. It has the same keys as
        // getProductGroupsList entries except ganggrp, with id -1 and secili 0.
        HashMap<String, String> hashMap = new HashMap<>();
        String name="Number Pad";
        hashMap.put("grupadi", name);
        hashMap.put("id", "-1");
        hashMap.put("zeminrenk", "#ff0000");
        hashMap.put("yazirenk", "#ffffff");
        hashMap.put("bold", "");
        hashMap.put("yaziboyut", "10");
        hashMap.put("secili", "0");
        return hashMap;
    }

    //Tüm ürün gruplarını listeler
    public static List<HashMap<String,String>> getProductGroupsList(Context context){
        if (database==null) database= new Database();
        SQLiteDatabase db = database.getReadableDatabase();
        // Only groups with a non-zero active value are read, ordered by grupsira. Every column is
        // read as a string, so numeric values arrive as text.
        Cursor cr = db.rawQuery("select grupadi, id, zeminrenk, yazirenk, bold, yaziboyut, ganggrp from urungrup where active<>0 order by grupsira",null);
        // map stays null when there is no active group and no tax-free product, so callers must
        // handle a null result.
        ArrayList<HashMap<String, String>> map = null;
        if (cr.getCount()>0) {
            map = new ArrayList<>();
            while (cr.moveToNext()) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("grupadi", cr.getString(cr.getColumnIndexOrThrow("grupadi")));
                hashMap.put("id", cr.getString(cr.getColumnIndexOrThrow("id")));
                hashMap.put("zeminrenk", cr.getString(cr.getColumnIndexOrThrow("zeminrenk")));
                hashMap.put("yazirenk", cr.getString(cr.getColumnIndexOrThrow("yazirenk")));
                hashMap.put("bold", cr.getString(cr.getColumnIndexOrThrow("bold")));
                hashMap.put("yaziboyut", cr.getString(cr.getColumnIndexOrThrow("yaziboyut")));
                hashMap.put("ganggrp", cr.getString(cr.getColumnIndexOrThrow("ganggrp")));
                hashMap.put("secili", "0");
                map.add(hashMap);
            }
        }
        cr.close();

        //Vergisiz ürünleri bul
        Cursor cr1 = db.rawQuery("select count(*) as sayi from vergisizurunler",null);
        if (cr1.getCount()>0) {
            cr1.moveToFirst();
            if (cr1.getInt(cr1.getColumnIndexOrThrow("sayi"))>0) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("grupadi", context.getString(R.string.taxfreeproduct)); //Tax Free Ürünler
                hashMap.put("id", "-1");
                hashMap.put("zeminrenk", "#000000");
                hashMap.put("yazirenk", "#00FFFF");
                hashMap.put("bold", "0");
                hashMap.put("yaziboyut", "12");
                hashMap.put("secili", "0");
                // no active groups: the list still has to hold the tax-free group
                if (map == null) map = new ArrayList<>();
                map.add(hashMap);
            }
        }
        cr1.close();

        return map;
    }
}

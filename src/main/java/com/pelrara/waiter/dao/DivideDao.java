/*
 * Works on the local siparisbol table through one Database helper that is created lazily and
 * shared by all the static methods. The methods clear the table, create it along with triggers
 * that keep line totals computed, and look up a group of rows matching a row from another cursor.
 */
package com.pelrara.waiter.dao;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DivideDao {
    /**
     * Created on first use by whichever method runs first, so Database.vtContext must already be
     * set by then.
     */
    private static Database db = null;

    /**
     * Removes every row in the table. It returns false only when SQLite throws an SQLException.
     */
    public static boolean deleteAll(){
        if (db == null) db = new Database();
        try {
            db.getWritableDatabase().delete("siparisbol", null, null);
        return true;
        }
        catch (SQLException e) {
            return false;
        }
    }

    /**
     * The triggers recompute the totals on every insert and every quantity, price or discount
     * change. For example, miktar 2, birimfiyat 3.50 and indirim 1 give tutar 7.00 and geneltoplam
     * 6.00.
     */
    public static void createTable(){
        if (db == null) db = new Database();
        SQLiteDatabase dbx = db.getWritableDatabase();
        try {
            dbx.execSQL("CREATE TABLE if not exists siparisbol (id INTEGER PRIMARY KEY AUTOINCREMENT, masaid INTEGER, grupkodu INTEGER, urunid INTEGER, urunkodu TEXT, urunadi TEXT, birim TEXT, fiyatsira INTEGER, miktar REAL, birimfiyat NUMERIC(12,2), tutar NUMERIC(12,2), indirim NUMERIC(12,2), geneltoplam NUMERIC(12,2),   vergioran INTEGER, sipariskey TEXT, durum INTEGER, uruntur INTEGER, tip INTEGER, monitorid INTEGER, yazici TEXT, saat TIME, part INTEGER, gang INTEGER, servis INTEGER, kullaniciid INTEGER, menuadi TEXT, menugrupkodu integer)");
            // The trigger's own update touches only tutar and geneltoplam, which are not in its OF
            // list, so it does not fire again.
            dbx.execSQL("CREATE TRIGGER if not exists update_siparisbol AFTER UPDATE OF miktar, birimfiyat, indirim ON siparisbol BEGIN UPDATE siparisbol SET tutar = miktar*birimfiyat, geneltoplam=(miktar*birimfiyat)-indirim WHERE id = old.id;END;");
            dbx.execSQL("CREATE TRIGGER if not exists insert_siparisbol AFTER INSERT ON siparisbol BEGIN UPDATE siparisbol SET tutar = miktar*birimfiyat, geneltoplam=(miktar*birimfiyat)-indirim WHERE id = new.id;END;");
        }
        catch (SQLException e) {
        e.printStackTrace();
    }
    }

    /**
     * crs must be positioned on a row that has all eight columns. The method takes the grupkodu of
     * the first siparisbol row matching those values at this table. It returns that code only when
     * the group has exactly one row; otherwise, or when there is no match, it returns 0.
     */
    private static int getIsHaveProduct(int masaID, Cursor crs){
        if (db == null) db = new Database();
        SQLiteDatabase dbx = db.getReadableDatabase();
        try {
            Cursor crs2 = dbx.rawQuery("select grupkodu from siparisbol where masaid=? and urunid=? and birim=? and fiyatsira=? and birimfiyat=? and tip=? and servis=? and uruntur=?", new String[]{String.valueOf(masaID),
                            crs.getString(crs.getColumnIndexOrThrow("urunid")),
                            crs.getString(crs.getColumnIndexOrThrow("birim")),
                            crs.getString(crs.getColumnIndexOrThrow("fiyatsira")),
                            crs.getString(crs.getColumnIndexOrThrow("birimfiyat")),
                            crs.getString(crs.getColumnIndexOrThrow("tip")),
                            crs.getString(crs.getColumnIndexOrThrow("servis")),
                            crs.getString(crs.getColumnIndexOrThrow("uruntur"))
                    }
            );
            if (crs2.getCount()>0){
                crs2.moveToNext();
                int sonID = crs2.getInt(0);
                crs2.close();
                // Counts how many rows share the found group at this table: 1 returns the group
                // code, while 2 or more return 0.
                Cursor crs3 = dbx.rawQuery("select count(*) as sayi from siparisbol where masaid=? and grupkodu=?", new String[]{String.valueOf(masaID), String.valueOf(sonID)});
                crs3.moveToFirst();
                int sayi = crs3.getInt(0);
                crs3.close();
                if (sayi>1){
                    return 0;
                }
                else {
                    return sonID;
                }
            }
            crs2.close();
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }
    public static void createdividelist(){
        if (db == null) db = new Database();
        SQLiteDatabase dbx = db.getReadableDatabase();
        // Reads one row per grupkodu for table id 0, with its row count as sayi, in ascending code
        // order.
        Cursor crs = dbx.rawQuery("select grupkodu, count(*) as sayi from siparisdetay where tableid=0 group by grupkodu order by grupkodu", null);
        if (crs.getCount()>0){
            while (crs.moveToNext()){
            }
        }
    }
}

/*
 * Manages the vergisizurunler table of tax-free products through a static Database helper that is
 * created on first use. deleteAll clears the table, save inserts one row per VergisizUrun,
 * getTaxFreeProductPrice reads fiyat by id, and getVergisizUrunList turns the rows into display
 * maps ordered by their sira value. An SQLException raised inside the write blocks is reported as
 * false rather than thrown.
 */
package com.pelrara.waiter.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.pelrara.waiter.classes.VergisizUrun;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VergisizUrunlerDao {
    /**
     * Lazily created helper shared by every method here; it stays null until the first call.
     */
    private static Database vergisizUrunlerDatabase;

    /**
     * Clears every row in one transaction and returns true unless delete throws an SQLException.
     */
    public static boolean deleteAll() {
        if (vergisizUrunlerDatabase == null)
            vergisizUrunlerDatabase = new Database();

        try {
            SQLiteDatabase db = vergisizUrunlerDatabase.getWritableDatabase();

            db.beginTransaction();
            try {
                db.delete("vergisizurunler", null, null);
                db.setTransactionSuccessful();
            } finally {
                // Runs even when delete throws; ending the transaction without the success mark
                // rolls it back, and the exception then reaches the outer catch, which returns
                // false.
                db.endTransaction();
            }
            return true;
        } catch (SQLException e) {
            return false;
        }
    }

    /**
     * Writes id, sira, urunadi and fiyat as one row. Returns false when the row is not inserted.
     */
    public static boolean save(@NonNull VergisizUrun urun) {
        if (vergisizUrunlerDatabase == null)
            vergisizUrunlerDatabase = new Database();

        SQLiteDatabase db = vergisizUrunlerDatabase.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", urun.getId());
        contentValues.put("sira", urun.getSira());
        contentValues.put("urunadi", urun.getUrunadi());
        contentValues.put("fiyat", urun.getFiyat());

        try {
            db.beginTransaction();
            // insert returns -1 on failure rather than throwing, and that value alone decides the
            // result.
            long rowId = db.insert("vergisizurunler", null,contentValues);
            db.setTransactionSuccessful();
            db.endTransaction();
            return rowId != -1;
        } catch (SQLException e) {
            return false;
        }
    }

    /**
     * Returns the fiyat of the row with this id, or 0 when none matches.
     */
    public static double getTaxFreeProductPrice(int id) {
        if (vergisizUrunlerDatabase == null)
            vergisizUrunlerDatabase = new Database();

        double price = 0;

        SQLiteDatabase db = vergisizUrunlerDatabase.getReadableDatabase();
        Cursor cursor = db.rawQuery("select fiyat from vergisizurunler where id=?",new String[]{String.valueOf(id)});

        if (cursor.getCount() > 0) {
            // If several rows share the id, each pass overwrites price, so the last row read wins;
            // column 0 is fiyat, the only column selected.
            while (cursor.moveToNext())
                price = cursor.getDouble(0);
        }
        cursor.close();

        return price;
    }

    /**
     * Vergisiz urun listesini bize getiren fonksiyon
     *
     * @return HashMap<String, String> veri tipindeki listeyi geri donuyoruz, urun yoksa null
     */
    public static List<HashMap<String, String>> getVergisizUrunList() {
        if (vergisizUrunlerDatabase == null)
            vergisizUrunlerDatabase = new Database();

        NumberFormat.getCurrencyInstance();

        // urun yoksa liste null kalir
        List<HashMap<String, String>> list = null;
        // Ordering by sira sets the display order of the list; urunkodu is not selected and is
        // filled with an empty string for each row.
        String sql = "select id, urunadi from vergisizurunler order by sira";

        SQLiteDatabase db = vergisizUrunlerDatabase.getReadableDatabase();

        // With no selection arguments the whole table is read.
        Cursor cursor = db.rawQuery(sql, null);

        // eger urun varsa
        if (cursor.getCount() > 0) {
            list = new ArrayList<>();
            // her bir urunu listeye yukluyoruz
            while (cursor.moveToNext()) {
                // Only urunadi and id change from row to row; all other keys hold the same fixed
                // strings for every product.
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("urunkodu", "");
                hashMap.put("urunadi", cursor.getString(cursor.getColumnIndexOrThrow("urunadi")));
                // id is read through getString, so a numeric id such as 7 arrives in the map as
                // the text "7".
                hashMap.put("id", cursor.getString(cursor.getColumnIndexOrThrow("id")));
                hashMap.put("zeminrenk", "#000000"); // urunun liste de ki zemin rengi
                hashMap.put("yazirenk", "#FFFFFF"); // urunun liste de ki yazi rengi
                hashMap.put("bold", "0"); // yazinin kalin olup olmadini gosterecek
                hashMap.put("yaziboyut", "12"); // urunun liste de ki yaziboyutu

                list.add(hashMap);
            }
        }

        cursor.close();

        // The caller receives null rather than an empty list when the table has no rows.
        return list;
    }
}

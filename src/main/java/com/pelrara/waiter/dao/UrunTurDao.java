/*
 * Stores and reads product-type rows in the uruntur table through one Database helper held in a
 * static field, which each method that queries directly creates on first use while it is still
 * null. save and save2 insert one row inside a transaction, and deleteAll empties the table. The
 * readers look a type up by id or by name with a parameterized query and map the turadi, icvergi,
 * disvergi and gang columns onto a UrunTur. inTax and isGang build on getProductType, so each of
 * their calls opens and closes the database once. A missing row yields null, an empty string, 0 or
 * false.
 */
package com.pelrara.waiter.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.pelrara.waiter.classes.UrunTur;

import java.util.ArrayList;

public class UrunTurDao {
    /**
     * Lazily created helper shared by every method here; it stays null until the first call that
     * reaches the database.
     */
    private static Database urunTurDatabase;

    /**
     * Removes every row in one transaction and returns false only when an SQLException escapes,
     * after printing its stack trace.
     */
    public static boolean deleteAll() {
        if (urunTurDatabase == null)
            urunTurDatabase = new Database();
        try {
            SQLiteDatabase db = urunTurDatabase.getWritableDatabase();

            db.beginTransaction();
            try {
                // A null where clause and null arguments match all rows; the returned row count is
                // not used.
                db.delete("uruntur", null, null);
                db.setTransactionSuccessful();
            } finally {
                // Runs even when delete throws; because setTransactionSuccessful was not reached
                // in that case, ending the transaction rolls the delete back.
                db.endTransaction();
            }

            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Inserts one row and stores the type's own id, so the stored id is the caller's and not one
     * SQLite assigns. Returns false when the row is not inserted.
     */
    public static boolean save(@NonNull UrunTur urunTur) {
        if (urunTurDatabase == null)
            urunTurDatabase = new Database();

        ContentValues contentValues = new ContentValues();
        contentValues.put("id", urunTur.getId());
        contentValues.put("turadi", urunTur.getTurAdi());
        contentValues.put("icvergi", urunTur.getIcVergi());
        contentValues.put("disvergi", urunTur.getDisVergi());
        contentValues.put("gang", urunTur.getGang());

        try {
            SQLiteDatabase db = urunTurDatabase.getWritableDatabase();

            db.beginTransaction();
            // SQLiteDatabase.insert reports a failure by returning -1 rather than throwing, and
            // the return check below relies on that.
            long rowId = db.insert("uruntur", null, contentValues);
            db.setTransactionSuccessful();
            db.endTransaction();
            return rowId != -1;
        } catch (SQLException e) {
            return false;
        }
    }

    /**
     * Maps the same five columns as save, but ends the transaction and closes the database handle
     * on both the success path and the SQLException path; returns true only when insert gave a row
     * id other than -1.
     */
    public static boolean save2(@NonNull UrunTur urunTur) {
        if (urunTurDatabase == null)
            urunTurDatabase = new Database();

        SQLiteDatabase db = urunTurDatabase.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("id", urunTur.getId());
        contentValues.put("turadi", urunTur.getTurAdi());
        contentValues.put("icvergi", urunTur.getIcVergi());
        contentValues.put("disvergi", urunTur.getDisVergi());
        contentValues.put("gang", urunTur.getGang());

        try {
            db.beginTransaction();
            long rowId = db.insert("uruntur", null, contentValues);
            db.setTransactionSuccessful();

            db.endTransaction();
            db.close();
            return rowId != -1;
        } catch (SQLException e) {
            db.endTransaction();
            db.close();

            return false;
        }
    }

    /**
     * Returns null when no row has this id; if several rows match, only the first is read. The id
     * is taken from the argument rather than from the cursor.
     */
    public static UrunTur getProductType(int id) {
        if (urunTurDatabase == null)
            urunTurDatabase = new Database();

        UrunTur urunTur = null;

        SQLiteDatabase db = urunTurDatabase.getReadableDatabase();

        Cursor cursor = db.rawQuery("select * from uruntur where id=?", new String[]{String.valueOf(id)});

        if (cursor.getCount() > 0) {
            // A fresh cursor sits before the first row, so a single moveToNext lands on row 0.
            cursor.moveToNext();
            urunTur = new UrunTur();
            urunTur.setId(id);
            urunTur.setTurAdi(cursor.getString(cursor.getColumnIndexOrThrow("turadi")));
            urunTur.setIcVergi(cursor.getInt(cursor.getColumnIndexOrThrow("icvergi")));
            urunTur.setDisVergi(cursor.getInt(cursor.getColumnIndexOrThrow("disvergi")));
            urunTur.setGang(cursor.getInt(cursor.getColumnIndexOrThrow("gang")));
        }

        cursor.close();
        // Both cursor and database are closed before returning, so the next reader opens them
        // again.
        db.close();

        return urunTur;
    }

    /**
     * Returns the turadi of the first row with this id, or an empty string when none matches.
     */
    public static String getTypeName(int id) {
        if (urunTurDatabase == null)
            urunTurDatabase = new Database();

        String result = "";
        SQLiteDatabase db = urunTurDatabase.getReadableDatabase();

        Cursor cursor = db.rawQuery("select turadi from uruntur where id=?",new String[]{String.valueOf(id)});

        if (cursor.getCount() > 0) {
            cursor.moveToNext();
            result = cursor.getString(cursor.getColumnIndexOrThrow("turadi"));
        }

        cursor.close();
        db.close();

        return result;
    }

    /**
     * Returns the row's icvergi value, or 0.0 when getProductType finds no row; for example, an id
     * with no stored type gives 0.0.
     */
    public static Double inTax(int id) {
        UrunTur urunTur = getProductType(id);
        if (urunTur != null)
            return urunTur.getIcVergi();
        return 0.0;
    }

    /**
     * True only when a row exists and its gang column is exactly 1, so a missing row or a gang of
     * 0 or 2 gives false.
     */
    public static boolean isGang(int id) {
        UrunTur urunTur = getProductType(id);
        return urunTur != null && urunTur.getGang() == 1;
    }

    /**
     * Reverse of getTypeName: returns the id of the first row whose turadi equals typeName
     * exactly, or 0 when none matches, so a missing name and a stored id of 0 look the same to
     * callers.
     */
    public static int getTypeId(String typeName) {
        if (urunTurDatabase == null)
            urunTurDatabase = new Database();

        int id = 0;
        SQLiteDatabase db = urunTurDatabase.getReadableDatabase();
        Cursor cursor = db.rawQuery("select id from uruntur where turadi=?",new String[]{typeName});

        if (cursor.getCount() > 0) {
            cursor.moveToNext();
            id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
        }

        cursor.close();
        db.close();

        return id;
    }

    /**
     * Returns every turadi in name order; an empty table gives an empty list, not null.
     */
    public static ArrayList<String> getProductTypeList() {
        if (urunTurDatabase == null)
            urunTurDatabase = new Database();

        SQLiteDatabase db = urunTurDatabase.getReadableDatabase();
        Cursor cursor = db.rawQuery("select turadi from uruntur order by turadi",null);

        ArrayList<String> typeList = new ArrayList<>();

        // moveToNext returns false once past the last row, which ends the loop and also covers an
        // empty result.
        while (cursor.moveToNext())
            typeList.add(cursor.getString(cursor.getColumnIndexOrThrow("turadi")));

        cursor.close();

        return typeList;
    }
}

/*
 * Local SQLite access for the plattform table of id, sira and aciklama. save opens and closes its
 * own connection for each row. save2 writes into a database the caller supplies, so it can run
 * inside the caller's own transaction. Reads are ordered by sira: getPlattformNameList returns
 * only the aciklama texts, getPlattformList returns one map per row with fixed display values
 * added, and getPlattformId finds an id from its text.
 */
package com.pelrara.waiter.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.pelrara.waiter.classes.Plattform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlattformDao {

  private static Database plattformDatabase;

  /**
   * Clears the table in one transaction; returns false if SQLite throws.
   */
  public static boolean deleteAll() {
    if (plattformDatabase == null) {
      plattformDatabase = new Database();
    }

    try {
      SQLiteDatabase db = plattformDatabase.getWritableDatabase();

      db.beginTransaction();
      try {
        db.delete("plattform", null, null);
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }

      return true;
    } catch (SQLException ex) {
      return false;
    }
  }

  /**
   * Inserts one row and then closes the database; returns true only when insert gave back a row
   * id.
   */
  public static boolean save(Plattform plattform) {
    if (plattformDatabase == null) {
      plattformDatabase = new Database();
    }

    ContentValues values = new ContentValues();
    values.put("id", plattform.getId());
    values.put("sira", plattform.getSira());
    values.put("aciklama", plattform.getAciklama());

    SQLiteDatabase db = plattformDatabase.getWritableDatabase();

    try {

      db.beginTransaction();
      long rowId = db.insert("plattform", null, values);
      db.setTransactionSuccessful();
      db.endTransaction();

      db.close();
      return rowId != -1;

    } catch (SQLException ex) {
      return false;
    }
  }

  /**
   * Does not begin, end or close anything on db, leaving the transaction and connection lifetime
   * to the caller. Returns false when insert gives -1 or throws.
   */
  public static boolean save2(SQLiteDatabase db, Plattform plattform) {

    ContentValues values = new ContentValues();
    values.put("id", plattform.getId());
    values.put("sira", plattform.getSira());
    values.put("aciklama", plattform.getAciklama());


    try {


      return db.insert("plattform", null, values) != -1;

    } catch (SQLException ex) {
      return false;
    }
  }

  /**
   * Returns -1 when no row has this aciklama, unlike the 0 used by the id lookups in MonitorDao
   * and QrcodeDao. If several rows match, the first one returned is used.
   */
  public static int getPlattformId(String plattformaciklama) {
    if (plattformDatabase == null) {
      plattformDatabase = new Database();
    }

    SQLiteDatabase db = plattformDatabase.getReadableDatabase();

    int id = -1;

    Cursor cursor = db.rawQuery("select id from plattform where aciklama=?",
      new String[]{plattformaciklama});

    if (cursor.getCount() > 0) {
      cursor.moveToFirst();
      id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
    }

    cursor.close();

    return id;
  }

  public static List<String> getPlattformNameList() {
    if (plattformDatabase == null) {
      plattformDatabase = new Database();
    }

    // Stays null when the table is empty or the query throws, so callers must check for null
    // rather than for an empty list.
    List<String> list = null;

    try {

      SQLiteDatabase db = plattformDatabase.getReadableDatabase();

      Cursor cursor = db.query("plattform",
        new String[]{"aciklama", "id", "sira"}, null, null, null, null,
        "sira");

      if (cursor.getCount() > 0) {

        list = new ArrayList<String>();

        while (cursor.moveToNext()) {
          list.add(cursor.getString(cursor.getColumnIndexOrThrow("aciklama")));
        }
      }
      cursor.close();

    } catch (SQLException ex) {
      ex.printStackTrace();
    }
    return list;
  }

  /**
   * Each map holds aciklama and id (as text), plus the same constant zeminrenk, yazirenk, bold,
   * yaziboyut and secili values for every row. An empty table or a query error gives an empty
   * list.
   */
  public static ArrayList<HashMap<String, String>> getPlattformList() {
    if (plattformDatabase == null) {
      plattformDatabase = new Database();
    }

    SQLiteDatabase db = plattformDatabase.getReadableDatabase();

    ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();

    try {

      Cursor cursor = db.query("plattform",
        new String[]{"aciklama", "id", "sira"}, null, null, null, null,
        "sira");

      if (cursor.getCount() > 0) {
        while (cursor.moveToNext()) {
          HashMap<String, String> m = new HashMap<String, String>();

          m.put("aciklama", cursor.getString(cursor
            .getColumnIndexOrThrow("aciklama")));

          m.put("id", cursor.getString(cursor.getColumnIndexOrThrow("id")));
          m.put("zeminrenk", "#393939");
          m.put("yazirenk", "#FFFFFF");
          m.put("bold", "0");
          m.put("yaziboyut", "12");
          m.put("secili", "0");
          result.add(m);
        }
      }
      cursor.close();
    } catch (SQLException ex) {
      ex.printStackTrace();
    }

    return result;
  }
}

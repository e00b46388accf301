/*
 * Looks up product details by product id in the local database. Each method runs its own query
 * over urunler, joined to birimler on birimid and to uruntur on urunturid. Both joins are inner,
 * so a product without a matching birimler or uruntur row yields no row, and each method then
 * returns its default.
 */
package com.pelrara.waiter.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class QrcodeDao {

  private static Database qrcodeDatabase;

  /**
   * Returns birimadi for the product, or an empty string when nothing matches; only the first row
   * is read.
   */
  public static String getBirimAdi(int id) {
    String birimAdi = "";

    if (qrcodeDatabase == null) {
      qrcodeDatabase = new Database();
    }

    SQLiteDatabase db = qrcodeDatabase.getReadableDatabase();

    Cursor cursor = db.rawQuery(
      "select b.birimadi "
        + " from urunler u "
        + " INNER JOIN birimler b On b.id = u.birimid"
        + " INNER JOIN uruntur t ON t.id = u.urunturid "
        + " WHERE u.id=?",
      new String[]{String.valueOf(id)});

    if (cursor.getCount() > 0) {
      cursor.moveToFirst();
      birimAdi = cursor.getString(cursor.getColumnIndexOrThrow("birimadi"));
    }
    cursor.close();

    return birimAdi;
  }

  /**
   * Returns the product's urunturid, or 0 when the id is unknown or either join finds no match.
   */
  public static int getUrunturId(int id) {
    int urunturId = 0;

    if (qrcodeDatabase == null) {
      qrcodeDatabase = new Database();
    }

    SQLiteDatabase db = qrcodeDatabase.getReadableDatabase();

    Cursor cursor = db.rawQuery(
      "select u.urunturid "
        + " from urunler u "
        + " INNER JOIN birimler b On b.id = u.birimid"
        + " INNER JOIN uruntur t ON t.id = u.urunturid "
        + " WHERE u.id=?",
      new String[]{String.valueOf(id)});

    if (cursor.getCount() > 0) {
      cursor.moveToFirst();
      urunturId = cursor.getInt(cursor.getColumnIndexOrThrow("urunturid"));
    }
    cursor.close();

    return urunturId;
  }

  /**
   * Reads icvergi from the uruntur row as a double. For example, a product whose uruntur row has
   * icvergi 7 returns 7.0, and an unmatched id returns 0.0.
   */
  public static double getIcvergi(int id) {
    double icvergi = 0;

    if (qrcodeDatabase == null) {
      qrcodeDatabase = new Database();
    }

    SQLiteDatabase db = qrcodeDatabase.getReadableDatabase();

    Cursor cursor = db.rawQuery(
      "select t.icvergi  "
        + " from urunler u "
        + " INNER JOIN birimler b On b.id = u.birimid"
        + " INNER JOIN uruntur t ON t.id = u.urunturid "
        + " WHERE u.id=?",
      new String[]{String.valueOf(id)});

    if (cursor.getCount() > 0) {
      cursor.moveToFirst();
      icvergi = cursor.getDouble(cursor.getColumnIndexOrThrow("icvergi"));
    }
    cursor.close();

    return icvergi;
  }
}

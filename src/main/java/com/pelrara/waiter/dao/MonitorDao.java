/*
 * Local SQLite access for the monitor table, which pairs a numeric monitorid with the text
 * monitoradi. Each method creates the single static Database helper on first use, so any of them
 * can be called first. deleteAll and save write inside a transaction. The lookups return 0 or an
 * empty string when nothing matches, and getMonitorList returns all names sorted alphabetically.
 */
package com.pelrara.waiter.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class MonitorDao {

  private static Database monitorDatabase;

  public static boolean deleteAll() {
    if (monitorDatabase == null) {
      monitorDatabase = new Database();
    }

    try {
      SQLiteDatabase db = monitorDatabase.getWritableDatabase();

      // The transaction makes the delete all-or-nothing: endTransaction in finally rolls it back
      // if setTransactionSuccessful was not reached.
      db.beginTransaction();
      try {
        db.delete("monitor", null, null);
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
   * Returns false when insert rejects the row by returning -1 or an SQLException is thrown.
   */
  public static boolean save(int monitorid, String monitoradi) {
    if (monitorDatabase == null) {
      monitorDatabase = new Database();
    }

    ContentValues values = new ContentValues();
    values.put("monitorid", monitorid);
    values.put("monitoradi", monitoradi);

    try {
      SQLiteDatabase db = monitorDatabase.getWritableDatabase();

      db.beginTransaction();
      // SQLiteDatabase.insert reports failures such as a constraint violation by returning -1
      // rather than throwing, which is what the return value checks.
      long rowId = db.insert("monitor", null, values);
      db.setTransactionSuccessful();
      db.endTransaction();
      return rowId != -1;

    } catch (SQLException ex) {
      return false;
    }
  }

  /**
   * Returns the monitorid of the first row whose monitoradi equals the argument, or 0 if there is
   * none, and closes the database afterwards.
   */
  public static int getMonitorId(String monitoradi) {
    if (monitorDatabase == null) {
      monitorDatabase = new Database();
    }

    SQLiteDatabase db = monitorDatabase.getReadableDatabase();

    int id = 0;

    Cursor cursor = db.rawQuery("select monitorid from monitor where monitoradi=?",
      new String[]{monitoradi});

    if (cursor.getCount() > 0) {
      cursor.moveToNext();
      id = cursor.getInt(cursor.getColumnIndexOrThrow("monitorid"));
    }

    cursor.close();
    db.close();

    return id;
  }

  /**
   * Reverse of getMonitorId: returns the monitoradi for an id, or an empty string when the id is
   * unknown.
   */
  public static String getMonitorName(int id) {
    if (monitorDatabase == null) {
      monitorDatabase = new Database();
    }

    SQLiteDatabase db = monitorDatabase.getReadableDatabase();

    String s = "";

    Cursor cursor = db.rawQuery("select monitoradi from monitor where monitorid=?",
      new String[]{String.valueOf(id)});

    if (cursor.getCount() > 0) {
      cursor.moveToNext();
      s = cursor.getString(cursor.getColumnIndexOrThrow("monitoradi"));
    }

    cursor.close();
    db.close();

    return s;
  }

  public static ArrayList<String> getMonitorList() {
    if (monitorDatabase == null) {
      monitorDatabase = new Database();
    }

    SQLiteDatabase db = monitorDatabase.getReadableDatabase();

    // Ordered by monitoradi so the list order is stable; an empty table gives an empty list, not
    // null.
    Cursor cursor = db.rawQuery("select * from monitor order by monitoradi", null);

    ArrayList<String> liste = new ArrayList<String>();

    while (cursor.moveToNext()) {
      liste.add(cursor.getString(cursor.getColumnIndexOrThrow("monitoradi")));
    }

    cursor.close();

    return liste;
  }
}

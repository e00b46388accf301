/*
 * Writes rows to the local notiz table: deleteAll clears it, and save inserts one Note by copying
 * its getters into the matching columns. Either method creates the static Database on first use.
 */
package com.pelrara.waiter.dao;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.pelrara.waiter.classes.Note;

public class NoteDao {

  private static Database noteDatabase;

  public static boolean deleteAll() {
    if (noteDatabase == null) {
      noteDatabase = new Database();
    }
    try {
      SQLiteDatabase db = noteDatabase.getWritableDatabase();
      db.delete("notiz", null, null);

    } catch (SQLException ex) {
      ex.printStackTrace();
      return false;
    }
    return true;
  }

  /**
   * The return value of insert is not checked, so only an SQLException produces false.
   */
  public static boolean save(Note note) {
    if (noteDatabase == null) {
      noteDatabase = new Database();
    }

    ContentValues values = new ContentValues();
    values.put("notizsira", note.getNotizSira());
    values.put("notizadi", note.getNotizAdi());
    values.put("fiyat", note.getFiyat());
    values.put("urunturid", note.getUrunTurId());
    values.put("birimid", note.getBirimId());
    values.put("yazici", note.getYazici());
    values.put("monitorid", note.getMonitorid());


    try {


      SQLiteDatabase db = noteDatabase.getWritableDatabase();

      db.insert("notiz", null, values);

    } catch (SQLException ex) {
      return false;
    }

    return true;
  }
}

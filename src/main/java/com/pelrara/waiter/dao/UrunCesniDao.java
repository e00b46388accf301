/*
 * Stores UrunCesni records in the local SQLite table uruncesni through a Database helper created
 * on first use. deleteAll clears the table inside one transaction. save inserts one row in its own
 * transaction and then closes the database. save2 inserts into a database handle the caller
 * already holds, so a caller can batch many rows in its own transaction. Both inserts map the same
 * eight getters to the same columns.
 */
package com.pelrara.waiter.dao;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.pelrara.waiter.classes.UrunCesni;

public class UrunCesniDao {
	/**
	 * Created on first use by deleteAll or save; save2 does not use it.
	 */
	private static Database dbHelper;

	public static boolean deleteAll() {
		if (dbHelper==null)
			dbHelper=new Database();
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			try {
				// A null where clause deletes every row.
				db.delete("uruncesni", null, null);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			// Returns true once the transaction has ended; the number of deleted rows is not
			// checked.
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static boolean save(UrunCesni uc) {
		if (dbHelper==null)
			dbHelper=new Database();
		ContentValues values = new ContentValues();
		values.put("urunid", uc.getUrunId());
		values.put("cesniid", uc.getCesniId());
		values.put("orjfiyat", uc.getOrjFiyatKullan());
		values.put("fiyat1", uc.getFiyat1());
		values.put("fiyat2", uc.getFiyat2());
		values.put("fiyat3", uc.getFiyat3());
		values.put("fiyat4", uc.getFiyat4());
		values.put("fiyat5", uc.getFiyat5());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            // insert returns -1 on failure rather than throwing, which the return value below
            // checks.
            long rowId = db.insert("uruncesni", null, values);
            db.setTransactionSuccessful();
            db.endTransaction();
			// Closes the database on every call, so each later save reopens it through the helper.
			db.close();
			return rowId != -1;
        } catch (SQLException e) {
            e.printStackTrace();
            db.close();
        }
        return false;
	}


	/**
	 * On success, leaves transactions and closing to the caller; only an SQLException makes this
	 * method close db.
	 */
	public static boolean save2(SQLiteDatabase db,UrunCesni uc) {
		ContentValues values = new ContentValues();
		values.put("urunid", uc.getUrunId());
		values.put("cesniid", uc.getCesniId());
		values.put("orjfiyat", uc.getOrjFiyatKullan());
		values.put("fiyat1", uc.getFiyat1());
		values.put("fiyat2", uc.getFiyat2());
		values.put("fiyat3", uc.getFiyat3());
		values.put("fiyat4", uc.getFiyat4());
		values.put("fiyat5", uc.getFiyat5());
		try {
			return db.insert("uruncesni", null, values) != -1;
		} catch (SQLException e) {
			e.printStackTrace();
			db.close();
		}
		return false;
	}


}

/*
 * Stores and reads rows of the birimler table. deleteAll clears the table, save and save2 each
 * insert one Birim, and getUnitName and getUnitList read names back by id or in id order. Every
 * method creates the shared static Database on its first call, so no setup call is needed before
 * use. save2 closes the connection after its insert, while save leaves it open.
 */
package com.pelrara.waiter.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.pelrara.waiter.classes.Birim;

import java.util.ArrayList;

public class BirimDao {
	/**
	 * Created by whichever method runs first and reused by all later calls in this class.
	 */
	private static Database database = null;

	/**
	 * Deletes every row of birimler in one transaction. It returns false only when an SQLException
	 * escapes, including one thrown while opening the writable database.
	 */
	public static boolean deleteAll() {
		if (database == null) {
			database = new Database();
		}
		SQLiteDatabase db;
		try {
			db = database.getWritableDatabase();
			db.beginTransaction();
			try {
				db.delete("birimler", null, null);
				// Marking success before endTransaction is what commits the delete. If delete
				// throws, finally ends the transaction without the mark, so the delete is rolled
				// back.
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		} catch (SQLException ex) {
			return false;
		}

		return true;
	}

	/**
	 * Inserts one row and returns true when insert gives a row id. insert reports a failed insert
	 * as -1 instead of throwing, so -1 maps to false.
	 */
	public static boolean save(Birim birim) {
		if (database == null) {
			database = new Database();
		}
		SQLiteDatabase db;
		db = database.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("id", birim.getId());
		contentValues.put("birimadi", birim.getBirimAdi());
		contentValues.put("miktarsor", birim.getMiktarSor());

		// the insert runs in a transaction nested inside this outer one
		db.beginTransaction();
		try {
			db.beginTransaction();
			long rowId = db.insert("birimler", null, contentValues);
			db.setTransactionSuccessful();
			db.endTransaction();
			// The inner transaction is marked and ended first, then the outer one. With nested
			// SQLite transactions on Android, the insert is kept only if both levels were marked
			// successful.
			db.setTransactionSuccessful();
			db.endTransaction();
			return rowId != -1;
		} catch (SQLException ex) {
			db.beginTransaction();
			db.setTransactionSuccessful();
			db.endTransaction();
			return false;
		}
	}

	/**
	 * Does the same insert as save but in a single transaction, and closes the database on both
	 * the success and the exception path.
	 */
	public static boolean save2(Birim birim) {
		if (database == null) {
			database = new Database();
		}
		SQLiteDatabase db;
		db = database.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("id", birim.getId());
		contentValues.put("birimadi", birim.getBirimAdi());
		contentValues.put("miktarsor", birim.getMiktarSor());

		db.beginTransaction();
		try {
			long rowId = db.insert("birimler", null, contentValues);
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
			return rowId != -1;
		} catch (SQLException ex) {
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
			return false;
		}
	}

	/**
	 * Returns the birimadi of the row with the given id, or an empty string when no row matches.
	 * If several rows share the id, only the first one read is used.
	 */
	public static String getUnitName(int id) {
		if (database == null) {
			database = new Database();
		}
		SQLiteDatabase db = database.getReadableDatabase();
		String sql = "select * from birimler where id=?";
		Cursor cursor = db.rawQuery(sql, new String[] {String.valueOf(id)});

		String cavap = "";
		// moveToNext from the initial position before the first row lands on row 0, the same as
		// moveToFirst.
		if (cursor.getCount() > 0) {
			cursor.moveToNext();
			cavap = cursor.getString(cursor.getColumnIndexOrThrow("birimadi"));
		}

		cursor.close();
		return cavap;
	}

	/**
	 * Returns all birimadi values ordered by id. An empty table gives an empty list, not null.
	 */
	public static ArrayList<String> getUnitList() {
		if (database == null) {
			database = new Database();
		}
		SQLiteDatabase db = database.getReadableDatabase();
		String sql = "select birimadi from birimler order by id";
		Cursor cursor = db.rawQuery(sql, null);

		ArrayList<String> res = new ArrayList<String>();
		String cavap;
		while (cursor.moveToNext()) {
			cavap = cursor.getString(cursor.getColumnIndexOrThrow("birimadi"));
			res.add(cavap);
		}
		cursor.close();

		return res;
	}
}

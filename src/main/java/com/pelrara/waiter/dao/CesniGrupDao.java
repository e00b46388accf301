/*
 * Writes cesnigrup rows and lists, for one product, the groups that contain at least one
 * ingredient linked to it. The list joins cesnigrup to cesniler by grupid and to uruncesni by
 * cesniid, removes duplicates with distinct, and returns string maps. Each map also holds a secili
 * flag that starts at "0". Neither deleteAll nor the save methods close the connection.
 */
package com.pelrara.waiter.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.pelrara.waiter.classes.UrunGrup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CesniGrupDao {
	private static Database database = null;

	/**
	 * Deletes every cesnigrup row in one transaction, returning false on SQLException.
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
				db.delete("cesnigrup", null, null);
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
	 * save and save2 do the same work: one insert per group in its own transaction. They return
	 * false when insert gives -1 or when beginTransaction, insert or commit throws an
	 * SQLException; getWritableDatabase runs outside the try.
	 */
	public static boolean save(UrunGrup grup) {
		if (database == null) {
			database = new Database();
		}
		SQLiteDatabase db;

		db = database.getWritableDatabase();

		ContentValues contentValues = new ContentValues();
		contentValues.put("id", grup.getId());
		contentValues.put("grupadi", grup.getGrupAdi());
		contentValues.put("grupsira", grup.getGrupSira());
		contentValues.put("zeminrenk", grup.getZeminrenk());
		contentValues.put("yazirenk", grup.getYazirenk());
		contentValues.put("yaziboyut", grup.getYaziboyut());
		contentValues.put("bold", grup.getBold());

		try {
			db.beginTransaction();
			long rowId = db.insert("cesnigrup", null, contentValues);
			db.setTransactionSuccessful();
			db.endTransaction();
			return rowId != -1;
		} catch (SQLException ex) {
			return false;
		}
	}

	public static boolean save2(UrunGrup grup) {
		if (database == null) {
			database = new Database();
		}
		SQLiteDatabase db;

		db = database.getWritableDatabase();

		ContentValues contentValues = new ContentValues();
		contentValues.put("id", grup.getId());
		contentValues.put("grupadi", grup.getGrupAdi());
		contentValues.put("grupsira", grup.getGrupSira());
		contentValues.put("zeminrenk", grup.getZeminrenk());
		contentValues.put("yazirenk", grup.getYazirenk());
		contentValues.put("yaziboyut", grup.getYaziboyut());
		contentValues.put("bold", grup.getBold());

		try {
			db.beginTransaction();
			long rowId = db.insert("cesnigrup", null, contentValues);
			db.setTransactionSuccessful();
			db.endTransaction();
			return rowId != -1;
		} catch (SQLException ex) {
			return false;
		}
	}

	public static List<HashMap<String, String>> getIngredientGroupsList(int productId) {
		if (database == null) {
			database = new Database();
		}
		SQLiteDatabase db = database.getReadableDatabase();
		// distinct is needed because otherwise a group would repeat once per linked ingredient.
		// For example, three linked ingredients in one group give one row, not three.
		String sql = "select distinct g.grupadi, g.id, g.zeminrenk, g.yazirenk, g.yaziboyut, g.bold from cesnigrup g "
				+ "inner join cesniler c on c.grupid=g.id  "
				+ "inner join uruncesni uc on uc.cesniid=c.id where uc.urunid=? order by grupsira";

		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(productId) });

		// Stays null, not an empty list, when the product has no ingredient groups.
		ArrayList<HashMap<String, String>> res = null;

		if (cursor.getCount() > 0) {
			res = new ArrayList<HashMap<String, String>>();
			HashMap<String, String> item;
			while (cursor.moveToNext()) {
				item = new HashMap<String, String>();

				item.put("grupadi", cursor.getString(cursor.getColumnIndexOrThrow("grupadi")));
				item.put("id", cursor.getString(cursor.getColumnIndexOrThrow("id")));
				item.put("zeminrenk", cursor.getString(cursor.getColumnIndexOrThrow("zeminrenk")));
				item.put("yazirenk", cursor.getString(cursor.getColumnIndexOrThrow("yazirenk")));
				// secili is set to "0" on every row; no selection state is read from the database.
				item.put("secili", "0");

				res.add(item);
			}
		}
		cursor.close();
		return res;
	}
}

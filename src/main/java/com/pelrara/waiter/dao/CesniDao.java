/*
 * Manages the cesniler table and its link to products through uruncesni. deleteAll and the two
 * save methods write rows. The readers return a single Cesni, an id for a code within a product,
 * or lists of maps keyed by column name, in which every value, numbers included, is a string. save
 * opens, commits and closes its own connection, while save2 writes on a connection the caller
 * supplies, so many save2 calls can share one caller-held transaction. Both list readers return
 * null rather than an empty list when no row matches.
 */
package com.pelrara.waiter.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.pelrara.waiter.classes.Cesni;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class CesniDao {
	private static Database database = null;

	/**
	 * Clears cesniler inside one transaction and then closes the connection. Returns false when an
	 * SQLException is thrown while opening or deleting.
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
				db.delete("cesniler", null, null);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			db.close();
		} catch (SQLException ex) {
			return false;
		}

		return true;
	}

	/**
	 * Copies all nine fields of the Cesni into a row and inserts it in its own transaction. A -1
	 * from insert means failure and gives false.
	 */
	public static boolean save(Cesni ingredient) {
		if (database == null) {
			database = new Database();
		}

		ContentValues contentValues = new ContentValues();
		contentValues.put("id", ingredient.getId());
		contentValues.put("grupid", ingredient.getGrupId());
		contentValues.put("urunsira", ingredient.getUrunSira());
		contentValues.put("urunkodu", ingredient.getUrunKodu());
		contentValues.put("urunadi", ingredient.getUrunAdi());
		contentValues.put("zeminrenk", ingredient.getZeminrenk());
		contentValues.put("yazirenk", ingredient.getYazirenk());
		contentValues.put("yaziboyut", ingredient.getYaziboyut());
		contentValues.put("bold", ingredient.getBold());

		SQLiteDatabase db;
		try {
			db = database.getWritableDatabase();
			db.beginTransaction();
			long rowId = db.insert("cesniler", null, contentValues);
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
			return rowId != -1;
		} catch (SQLException ex) {
			return false;
		}
	}

	/**
	 * Opens, begins and closes nothing: the caller owns db and any transaction around it. An
	 * SQLException is turned into false.
	 */
	public static boolean save2(SQLiteDatabase db, Cesni ingredient) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("id", ingredient.getId());
		contentValues.put("grupid", ingredient.getGrupId());
		contentValues.put("urunsira", ingredient.getUrunSira());
		contentValues.put("urunkodu", ingredient.getUrunKodu());
		contentValues.put("urunadi", ingredient.getUrunAdi());
		contentValues.put("zeminrenk", ingredient.getZeminrenk());
		contentValues.put("yazirenk", ingredient.getYazirenk());
		contentValues.put("yaziboyut", ingredient.getYaziboyut());
		contentValues.put("bold", ingredient.getBold());

		try {
			return db.insert("cesniler", null, contentValues) != -1;
		} catch (SQLException ex) {
			return false;
		}
	}

	/**
	 * Looks up one ingredient by id and returns null when none matches. Only id, grupid, urunsira,
	 * urunkodu and urunadi are set; the color, size and bold columns are not read here.
	 */
	public static Cesni getIngredient(int ingredientId) {
		if (database == null) {
			database = new Database();
		}
		SQLiteDatabase db = database.getReadableDatabase();
		Cesni ingredient = null;
		String sql = "select * from cesniler where id=?";
		Cursor cursor = db.rawQuery(sql,
				new String[] { String.valueOf(ingredientId) });
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();

			ingredient = new Cesni();
			ingredient.setId(ingredientId);
			ingredient.setGrupId(cursor.getInt(cursor
					.getColumnIndexOrThrow("grupid")));
			ingredient.setUrunSira(cursor.getInt(cursor
					.getColumnIndexOrThrow("urunsira")));
			ingredient.setUrunKodu(cursor.getString(cursor
					.getColumnIndexOrThrow("urunkodu")));
			ingredient.setUrunAdi(cursor.getString(cursor
					.getColumnIndexOrThrow("urunadi")));
		}

		cursor.close();
		return ingredient;
	}

	/**
	 * Finds the cesniler id whose urunkodu matches and which is linked to productId through
	 * uruncesni. Returns 0 when no such link exists, so 0 is the not-found value. If several rows
	 * match, the first row returned wins.
	 */
	public static int getIngredientIdForProduct(String ingredientCode,
			int productId) {
		if (database == null) {
			database = new Database();
		}
		SQLiteDatabase db = database.getReadableDatabase();
		int ingredientId = 0;

		String sql = "select c.id from cesniler c inner join uruncesni uc on uc.cesniid=c.id where c.urunkodu=? and uc.urunid=?";
		Cursor cursor = db.rawQuery(sql, new String[] {
				ingredientCode, String.valueOf(productId) });
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			ingredientId = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
		}

		cursor.close();
		return ingredientId;
	}

	public static ArrayList<HashMap<String, String>> getIngredientsList(
			int ingredientGroupId) {
		if (database == null) {
			database = new Database();
		}
		SQLiteDatabase db = database.getReadableDatabase();
		// order by urunsira sets the display order within the group.
		String sql = "select id, urunkodu, urunadi, zeminrenk, yazirenk, bold, yaziboyut from cesniler where grupid=? order by urunsira";
		Cursor cursor = db.rawQuery(sql,
				new String[] { String.valueOf(ingredientGroupId) });
		// Stays null when the group has no rows, so callers must check for null rather than for an
		// empty list.
		ArrayList<HashMap<String, String>> res = null;
		if (cursor.getCount() > 0) {
			res = new ArrayList<HashMap<String, String>>();
			HashMap<String, String> item;
			while (cursor.moveToNext()) {
				item = new HashMap<String, String>();

				item.put("urunkodu", cursor.getString(cursor
						.getColumnIndexOrThrow("urunkodu")));
				item.put("urunadi", cursor.getString(cursor
						.getColumnIndexOrThrow("urunadi")));
				item.put("id", cursor.getString(cursor.getColumnIndexOrThrow("id")));
				item.put("zeminrenk", cursor.getString(cursor
						.getColumnIndexOrThrow("zeminrenk")));
				item.put("yazirenk", cursor.getString(cursor
						.getColumnIndexOrThrow("yazirenk")));
				item.put("bold", cursor.getString(cursor.getColumnIndexOrThrow("bold")));
				item.put("yaziboyut", cursor.getString(cursor
						.getColumnIndexOrThrow("yaziboyut")));

				res.add(item);
			}
		}
		cursor.close();

		return res;
	}

	/**
	 * Works like the group list above but keeps only ingredients linked to productId, and adds
	 * that product's price for the given price level.
	 */
	public static ArrayList<HashMap<String, String>> getIngredientsList(
			int ingredientGroupId, int productId, int fiyatSira) {
		if (database == null) {
			database = new Database();
		}
		SQLiteDatabase db = database.getReadableDatabase();
		// the price column is picked by the price level (fiyat1, fiyat2, ...)
		String sql = "select c.id, c.urunkodu, c.urunadi, u.fiyat"+fiyatSira+" as fiyat, zeminrenk, yazirenk, bold, yaziboyut from cesniler c inner join uruncesni u on u.cesniid=c.id and u.urunid=?  where c.grupid=? order by urunsira";
		// fiyatSira is joined into the column name, so 2 selects u.fiyat2, and a level with no
		// matching column makes the query fail. productId is bound first because its placeholder
		// sits in the join clause, before the one in the where clause.
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(productId), String.valueOf(ingredientGroupId) });
		ArrayList<HashMap<String, String>> res = null;
		if (cursor.getCount() > 0) {
			// Uses the default locale's grouping and decimal separators, so 1234.5 may show as
			// "1,234.5" or "1.234,5" depending on the device.
			NumberFormat nf = NumberFormat.getNumberInstance();
			res = new ArrayList<HashMap<String, String>>();
			HashMap<String, String> item;
			double fiyat;
			while (cursor.moveToNext()) {
				item = new HashMap<String, String>();
				item.put("urunkodu", cursor.getString(cursor.getColumnIndexOrThrow("urunkodu")));
				item.put("urunadi", cursor.getString(cursor.getColumnIndexOrThrow("urunadi")));
				item.put("zeminrenk", cursor.getString(cursor.getColumnIndexOrThrow("zeminrenk")));
				item.put("yazirenk", cursor.getString(cursor.getColumnIndexOrThrow("yazirenk")));
				item.put("bold", cursor.getString(cursor.getColumnIndexOrThrow("bold")));
				item.put("yaziboyut", cursor.getString(cursor.getColumnIndexOrThrow("yaziboyut")));

				// A NULL price and a zero price are handled alike: both leave fiyat at 0 and
				// produce an empty string.
				fiyat = 0;
				if (!cursor.isNull(cursor.getColumnIndexOrThrow("fiyat")))
					fiyat = cursor.getDouble(cursor.getColumnIndexOrThrow("fiyat"));

				if (fiyat != 0)
					item.put("fiyat", nf.format(fiyat));
				else
					item.put("fiyat", "");
				// fiyatstr carries the same formatted value as fiyat.
				if (fiyat != 0)
					item.put("fiyatstr", nf.format(fiyat));
				else
					item.put("fiyatstr", "");

				item.put("id", cursor.getString(cursor.getColumnIndexOrThrow("id")));

				res.add(item);
			}
		}
		cursor.close();
		return res;
	}
}

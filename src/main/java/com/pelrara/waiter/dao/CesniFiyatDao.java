/*
 * Keeps per-price-level ingredient prices in cesnifiyat and resolves which price applies to an
 * ingredient on a given product. getIngredientPriceForProduct joins cesniler, uruncesni and
 * cesnifiyat, then uses the orjfiyat flag to choose between the product-specific column and the
 * ingredient's own price. save opens and closes its own connection, while save2 writes on a
 * connection supplied by the caller.
 */
package com.pelrara.waiter.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.pelrara.waiter.classes.UrunFiyat;

public class CesniFiyatDao {
	private static Database database = null;

	/**
	 * Deletes every cesnifiyat row in one transaction, then closes the connection. Returns false
	 * on SQLException.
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
				db.delete("cesnifiyat", null, null);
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
	 * Writes one row per UrunFiyat from urunid, fiyatsira, aciklama and fiyat. Failures are
	 * printed and returned as false.
	 */
	public static boolean save(UrunFiyat ingredientPrice) {
		if (database == null) {
			database = new Database();
		}

		SQLiteDatabase db;
		ContentValues contentValues = new ContentValues();
		contentValues.put("urunid", ingredientPrice.getUrunId());
		contentValues.put("fiyatsira", ingredientPrice.getFiyatSira());
		contentValues.put("aciklama", ingredientPrice.getAciklama());
		contentValues.put("fiyat", ingredientPrice.getFiyat());

		try {
			db = database.getWritableDatabase();
			db.beginTransaction();
			long rowId = db.insert("cesnifiyat", null, contentValues);
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
			return rowId != -1;
		} catch (SQLException ex) {
			ex.printStackTrace();
			return false;
		}
	}

	/**
	 * Writes through the caller's db and leaves the transaction and closing to the caller.
	 */
	public static boolean save2(SQLiteDatabase db, UrunFiyat ingredientPrice) {
		if (database == null) {
			database = new Database();
		}

		ContentValues contentValues = new ContentValues();
		contentValues.put("urunid", ingredientPrice.getUrunId());
		contentValues.put("fiyatsira", ingredientPrice.getFiyatSira());
		contentValues.put("aciklama", ingredientPrice.getAciklama());
		contentValues.put("fiyat", ingredientPrice.getFiyat());

		try {
			return db.insert("cesnifiyat", null, contentValues) != -1;
		} catch (SQLException ex) {
			ex.printStackTrace();
			return false;
		}
	}

	/**
	 * productOrder both picks the column c.fiyatN and filters cesnifiyat.fiyatsira. By bind order,
	 * productVersionId is matched against the cesniler id and ingredientId against
	 * uruncesni.urunid.
	 */
	public static Double getIngredientPriceForProduct(int ingredientId, int productVersionId, int productOrder) {
		if (database == null) {
			database = new Database();
		}
		SQLiteDatabase db = database.getReadableDatabase();
		String sql = "select "
				+ " u.id, u.urunadi, f.fiyat as orjinalfiyat, c.fiyat"+productOrder+" AS cesnifiyat, c.orjfiyat as orjfiyatikullan "
				+ " from cesniler u "
				+ " inner join uruncesni c on c.cesniid=u.id "
				+ " left join cesnifiyat f on f.urunid=u.id and f.fiyatsira=?"
				+ " where u.id=? and c.urunid=?" + " order by urunsira";

		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(productOrder), String.valueOf(productVersionId), String.valueOf(ingredientId) });
		// Returns 0 when nothing matches or when the chosen price is NULL. With several rows, the
		// last one read decides.
		double ingredientItemPrice = 0;

		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				// when orjfiyat is set the ingredient's own price is used instead of the product-specific one
				int original = cursor.getInt(cursor.getColumnIndexOrThrow("orjfiyatikullan"));
				// For example, orjfiyat 1 with a cesnifiyat price of 5.0 gives 5.0 even if
				// c.fiyatN holds 3.0, while orjfiyat 0 gives 3.0.
				if (original > 0) {
					if (!cursor.isNull(cursor.getColumnIndexOrThrow("orjinalfiyat")))
						ingredientItemPrice = cursor.getDouble(cursor.getColumnIndexOrThrow("orjinalfiyat"));
				} else {
					if (!cursor.isNull(cursor.getColumnIndexOrThrow("cesnifiyat")))
						ingredientItemPrice = cursor.getDouble(cursor.getColumnIndexOrThrow("cesnifiyat"));
				}
			}
		}
		cursor.close();
		return ingredientItemPrice;
	}
}

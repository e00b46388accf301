/*
 * Keeps the vouchers applied to each table in the local "gutschein" SQLite table, and asks the
 * server through SocketDao for a voucher's number and amount. Each local method creates the shared
 * static Database on first use, so any of them may be called first. Vouchers are stored per table
 * with save and read back as a sum or as a formatted list. getGutscheinListForSend turns them into
 * one close command for the server, and the deleteAll variants clear them.
 */
package com.pelrara.waiter.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;

public class GutscheinDao {
	/**
	 * Shared by all static methods and created when a method first needs it, not when the class
	 * loads.
	 */
	private static Database gutscheinDatabase;

	/**
	 * Removes the voucher rows of every table and returns false only when SQLite throws an
	 * SQLException.
	 */
	public static boolean deleteAll() {
		boolean isDelete = false;
		if (gutscheinDatabase == null) {
			gutscheinDatabase = new Database();
		}

		SQLiteDatabase db = gutscheinDatabase.getWritableDatabase();

		try {
			db.delete("gutschein", null, null);
			isDelete = true;
		} catch (SQLException e) {
			isDelete = false;
		}

		return isDelete;
	}

	/**
	 * Removes one table's vouchers only; a table without vouchers still returns true, because
	 * deleting zero rows is not an error.
	 */
	public static boolean deleteAll(int masaId) {
		boolean isDelete = false;
		if (gutscheinDatabase == null) {
			gutscheinDatabase = new Database();
		}

		SQLiteDatabase db = gutscheinDatabase.getWritableDatabase();

		try {
			db.delete("gutschein", "masaid=?", new String[] { String.valueOf(masaId) });
			isDelete = true;
		} catch (SQLException e) {
			isDelete = false;
		}
		return isDelete;
	}

	/**
	 * SQLiteDatabase.insert reports failure as row id -1 instead of throwing, so both that and an
	 * SQLException give false.
	 */
	public static boolean save(int masaId, int num, double tutar) {
		boolean isAdd = false;
		if (gutscheinDatabase == null) {
			gutscheinDatabase = new Database();
		}

		ContentValues cv = new ContentValues();
		cv.put("masaid", masaId);
		cv.put("num", num);
		cv.put("tutar", tutar);

		try {
			SQLiteDatabase db = gutscheinDatabase.getWritableDatabase();
			long rowId = db.insert("gutschein", null, cv);
			isAdd = rowId != -1;
		} catch (SQLException e) {
			isAdd = false;
		}
		return isAdd;

	}

	/**
	 * Sends the command code and the voucher code joined by ";!;" and parses the reply as a
	 * double; an empty, null or unparsable reply, or any socket error, leaves the result at 0.
	 */
	public static double getGutscheinTutar(String gutscheinKodu) {
		double tutar = 0;
		try {
			String msg = SocketDao.sendMessage(SocketDao.ServerCommand.cmdGetCouponTutar.getStrValue() + ";!;" + gutscheinKodu);
			if (msg != "" && msg != null) {
				msg.replace('.', Dao.getDecimalSymbol());
				tutar = Double.parseDouble(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tutar;
	}

	/**
	 * Same request shape as getGutscheinTutar with a different command; -1 is returned when the
	 * reply cannot be read as an integer.
	 */
	public static int getGutscheinNum(String gutscheinKodu) {
		int num = -1;
		try {
			String msg = SocketDao.sendMessage(SocketDao.ServerCommand.cmdGetCouponNumber.getStrValue() + ";!;" + gutscheinKodu);
			if (msg != "" && msg != null) {
				num = Integer.parseInt(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return num;
	}

	public static double getGutscheinToplam(int masaId) {
		double toplam = 0;
		if (gutscheinDatabase == null) {
			gutscheinDatabase = new Database();
		}

		SQLiteDatabase db = gutscheinDatabase.getReadableDatabase();

		// An aggregate SUM always returns one row, even over no matching rows, so the count check
		// passes for a table without vouchers too.
		Cursor c = db.query("gutschein", new String[] { "sum(tutar) as toplam" }, "masaid=?", new String[] { String.valueOf(masaId) }, null, null, null);
		if (c.getCount() > 0) {
			c.moveToFirst();
			toplam = c.getDouble(c.getColumnIndexOrThrow("toplam"));
		}
		c.close();
		return toplam;
	}

	/**
	 * Returns null, not an empty list, when the table has no vouchers, so callers must check for
	 * null. Rows come ordered by voucher number, and each amount is formatted as a euro currency
	 * string in the device's default locale; for example 12.5 becomes "12,50 €" under a German
	 * locale.
	 */
	public static ArrayList<HashMap<String, String>> getGutscheinList(int masaId) {
		ArrayList<HashMap<String, String>> gutscheinList = null;
		if (gutscheinDatabase == null) {
			gutscheinDatabase = new Database();
		}

		SQLiteDatabase db = gutscheinDatabase.getReadableDatabase();

		Cursor c = db.rawQuery("select * from gutschein where masaid=? order by num", new String[] { String.valueOf(masaId) });
		if (c.getCount() > 0) {
			gutscheinList = new ArrayList<HashMap<String, String>>();
			NumberFormat formatter = NumberFormat.getCurrencyInstance();
			formatter.setCurrency(Currency.getInstance("EUR"));
			while (c.moveToNext()) {
				HashMap<String, String> gutscheinItem = new HashMap<String, String>();

				int itemIndex = c.getColumnIndexOrThrow("num");
				gutscheinItem.put("num", c.getString(itemIndex));

				itemIndex = c.getColumnIndexOrThrow("tutar");
				gutscheinItem.put("tutar", formatter.format(c.getDouble(itemIndex)));

				gutscheinList.add(gutscheinItem);
			}
		}
		c.close();

		return gutscheinList;
	}

	/**
	 * The command code comes first, then each voucher number followed by ";!;"; for example,
	 * numbers 3 and 7 give "<cmd>;!;3;!;7;!;". With no vouchers, only the command code and one
	 * separator remain.
	 */
	public static String getGutscheinListForSend(int masaId) {
		if (gutscheinDatabase == null) {
			gutscheinDatabase = new Database();
		}

		SQLiteDatabase db = gutscheinDatabase.getReadableDatabase();

		Cursor c = db.rawQuery("select num from gutschein where masaid=?", new String[] { String.valueOf(masaId) });
		String strGutscheinList = SocketDao.ServerCommand.cmdSetCloseGutschein.getStrValue() + ";!;";
		if (c.getCount() > 0) {
			while (c.moveToNext()) {
				int itemIndex = c.getColumnIndexOrThrow("num");
				strGutscheinList += c.getString(itemIndex) + ";!;";
			}
		}
		c.close();
		// Closes the helper's shared connection; the other methods obtain it again through
		// getReadableDatabase or getWritableDatabase on their next call.
		db.close();

		return strGutscheinList;
	}
}

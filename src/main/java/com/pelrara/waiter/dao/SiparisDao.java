/*
 * Keeps a table's order lines in the local SQLite table siparis, with siparistemp as a scratch
 * copy of one item, and exchanges them with the server through SocketDao as text packets whose
 * fields are joined by ;!; and whose records end in ;SON;. Rows sharing a group code form one
 * item: a product or note row plus its ingredient rows. Quantity, price and delete operations work
 * on such groups. New rows get durum -1. sendOrder packs and sends them, then clears the local
 * table, while updateTableOrders reloads the server's rows with durum 0.
 */
package com.pelrara.waiter.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.Time;
import android.util.Log;
import android.widget.Toast;

import com.pelrara.waiter.R;
import com.pelrara.waiter.WaiterApplication;
import com.pelrara.waiter.classes.Cesni;
import com.pelrara.waiter.classes.Siparis;
import com.pelrara.waiter.classes.Urun;
import com.pelrara.waiter.classes.UrunFiyat;
import com.pelrara.waiter.models.QrSiparisResultModel;
import com.pelrara.waiter.utils.Util;
import com.pelrara.waiter.utils.toasty.Toasty;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class SiparisDao {

	/**
	 * Created on first use by whichever method needs it first and shared afterwards. Several
	 * methods close the SQLiteDatabase they get from it when done, and the next call opens it
	 * again through the same helper.
	 */
	private static Database database = null;

	/**
	 * Table id that setProductGang passes to getNewGroupCode, so the new group code is taken from
	 * rows stored under this id, or from a course header inserted for it.
	 */
	public static int _LOCAL_TABLE_ID = -9876540;
	/**
	 * Codes stored in the tip column: 0 marks a product row, 5 an added ('with') ingredient, 4 a
	 * removed ('without') ingredient and 3 a note ingredient. 7 is a free-text note item, -1 a
	 * course header, 1000 a tax-free line, and 14 the line written by addTaxFreeProductToOrder2
	 * and sendTrinkgeld. The quantity and split code treats 4 specially and keeps its quantity at
	 * zero.
	 */
	public static int _ARTIKEL = 0;
	public static int _MITZUTAT = 5;
	public static int _OHNEZUTAT = 4;
	public static int _NOTIZZUTAT = 3;
	public static int _NOTIZ = 7;
	public static int _GANGROW = -1;
	public static int _TAXFREEPRODUCT = 1000;
	public static int _BAHSIS = 14;

	/**
	 * Sale-type codes. closeAdition and devideOrder forward their satisTipi argument to the server
	 * as given.
	 */
	public static int _SATISTIPI_FISLI = 1;
	public static int _SATISTIPI_FATURALI = 2;
	public static int _SATISTIPI_FISSIZ = 0;

	/**
	 * Values for the with argument of addIngredientInOrder. Any value above zero adds the
	 * ingredient, and 2.0 also doubles its price. 1.5, 0.5 and 3.0 only change the label, and zero
	 * or below records the ingredient as left out.
	 */
	public static double _WITH = 1.0;
	public static double _WITHDOUBLE = 2.0;
	public static double _WITHLITTLE = 0.5;
	public static double _WITHEXTRA = 1.5;
	public static double _WITHONLY = 3.0;

	/**
	 * Removes every row of siparis, or of siparistemp when istemp is set, for all tables at once.
	 * sendOrder, deleteOrder, updateTableOrders and saveListToDatabase call it to drop the whole
	 * local copy. Returns false if SQLite throws.
	 */
	public static boolean deleteAll(boolean istemp) {
		if (database == null) {
			database = new Database();
		}
		SQLiteDatabase db = database.getWritableDatabase();
		String tableName = "siparis";
		if (istemp) {
			tableName = "siparistemp";
		}
		try {
			db.beginTransaction();
			// The inner finally ends the transaction even when delete throws, so the outer catch
			// only has to close the connection. Without setTransactionSuccessful, the end call
			// would roll the delete back.
			try {
				db.delete(tableName, null, null);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			db.close();
			Log.e("Sonuc", "DB deleted: " + tableName);
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			db.close();
			return false;
		}
	}

	/**
	 * Deletes only the given table's rows from siparis, without a transaction. closeAdition and
	 * devideOrder call it once the server has accepted the payment.
	 */
	public static boolean deleteAll(int masaid) {
		if (database == null) {
			database = new Database();
		}
		SQLiteDatabase db = database.getWritableDatabase();
		String tableName = "siparis";
		try {
			db.delete(tableName, "masaid=?", new String[] { String.valueOf(masaid) });
			db.close();
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			db.close();
			return false;
		}
	}

	/**
	 * Removes a whole item of one table: the product row and every ingredient or note row carrying
	 * the same group code.
	 */
	public static boolean deleteGroup(int masaid, int grupKodu) {
		if (database == null) {
			database = new Database();
		}
		SQLiteDatabase db = database.getWritableDatabase();
		try {
			db.beginTransaction();
			try {
				db.delete("siparis", "masaid=? and grupkodu=?",
						new String[] { String.valueOf(masaid), String.valueOf(grupKodu) });
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			db.close();
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			db.close();
			return false;
		}
	}

	public static boolean deleteProduct(int id) {
		return deleteProduct(id, false);
	}

	/**
	 * Deletes a single row by its primary key. Any other rows of its group stay.
	 */
	public static boolean deleteProduct(int id, boolean temp) {
		if (database == null) {
			database = new Database();
		}
		SQLiteDatabase db = database.getWritableDatabase();
		String tableName = "siparis";
		if (temp)
			tableName = "siparistemp";
		try {
			db.beginTransaction();
			try {
				db.delete(tableName, "id=?", new String[] { String.valueOf(id) });
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			db.close();
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			db.close();
			return false;
		}

	}

	/**
	 * Keeps the group's product row (tip 0) and deletes every other row in the group, leaving the
	 * bare product.
	 */
	public static boolean deleteIngredients(int masaid, int grupKodu) {

		if (database == null) {
			database = new Database();
		}
		SQLiteDatabase db = database.getWritableDatabase();
		try {
			db.beginTransaction();
			try {
				db.delete("siparis", "masaid=? and grupkodu=? and tip<>0",
						new String[] { String.valueOf(masaid), String.valueOf(grupKodu) });
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			db.close();
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			db.close();
			return false;
		}
	}

	/**
	 * Inserts a course header row (tip -1, product id -1, product type -1) for gangs 1 to 3 and
	 * returns its group code. The code is factor × 1000 × gang with factors 1, 3 and 8, so gang 1
	 * gives 1000, gang 2 gives 6000 and gang 3 gives 24000. Any other gang leaves the name empty
	 * and the code 0. getNewGroupCode calls this when a course has no rows yet.
	 */
	public static int addNewGangToOrder(int masaid, int gang) {

		int temp = 0;
		String gangName = "";

		switch (gang) {
		case 1:
			gangName = Database.vtContext.getString(R.string.gang1);
			temp = 1;
			break;
		case 2:
			gangName = Database.vtContext.getString(R.string.gang2);
			temp = 3;
			break;
		case 3:
			gangName = Database.vtContext.getString(R.string.gang3);
			temp = 8;
			break;
		}

		Siparis siparis = new Siparis();
		siparis.setGrupKodu(temp * 1000 * gang);
		siparis.setUrunId(-1);
		siparis.setUrunAdi(gangName);
		siparis.setGang(gang);
		siparis.setTip(_GANGROW);
		siparis.setUrunTur(-1);
		siparis.setBirim("");
		siparis.setDurum(-1);
		siparis.setMasaId(masaid);
		siparis.setMenuAdi("");
		siparis.setMenuGrupKodu(0);

		// Header rows get durum -1 like new products. deleteAllGang removes them again through
		// their product type of -1.
		save(siparis, false);

		return siparis.getGrupKodu();
	}

	/**
	 * Returns the next group code for a table and course: the largest absolute group code already
	 * used there plus 10, e.g. 24000 and 24010 present gives 24020. abs() lets the negative codes
	 * of tax-free lines count. With no rows, max() yields NULL, read as 0. In that case gang 0
	 * starts at 10, while gangs 1 to 3 insert a course header and return its code.
	 */
	public static int getNewGroupCode(int masaid, int gang) {

		if (database == null) {
			database = new Database();
		}
		SQLiteDatabase db = database.getReadableDatabase();
		int max = 10;
		Cursor c = db.rawQuery("select max(abs(grupkodu)) as grpkod from siparis where masaid=? and gang=?",
				new String[] { String.valueOf(masaid), String.valueOf(gang) });
		// An aggregate query always returns exactly one row, so moveToNext succeeds even when no
		// rows match.
		c.moveToNext();
		if (c.getInt(c.getColumnIndexOrThrow("grpkod")) > 0) {
			max = 10 + c.getInt(c.getColumnIndexOrThrow("grpkod"));
		} else {
			if (gang >= 1)
				max = addNewGangToOrder(masaid, gang);
		}
		c.close();
		db.close();
		return max;
	}

	/**
	 * Builds a menu group code from a random base plus the largest group code already stored for
	 * the same table and menu name, plus 10. The base is a×b×c + d + 13, with a in 3..12, b in
	 * 4..10, c in 7..25 and d in 0..100, so it lies between 97 and 3113. For example, 5, 6, 10 and
	 * 20 give 333, and with an existing maximum of 500 the result is 843.
	 */
	public static int getNewMenuGroupCode(int masaid, String menuadi) {

		if (database == null) {
			database = new Database();
		}
		SQLiteDatabase db = database.getReadableDatabase();
		int max;
		Random rand = new Random();
		int temp = 3 + rand.nextInt(10);
		max = temp;
		temp = 4 + rand.nextInt(7);
		max = max * temp;
		temp = 7 + rand.nextInt(19);
		max = max * temp;
		temp = rand.nextInt(101);
		max = max + temp + 13;

		Cursor c = db.rawQuery("select max(grupkodu) as grpkod from siparis where masaid=? and menuadi=?",
				new String[] { String.valueOf(masaid), menuadi });
		// Always true for this aggregate. With no matching rows, getInt reads the NULL maximum as
		// 0, so only the random base plus 10 is returned.
		if (c.moveToNext()) {
			max = max + c.getInt(c.getColumnIndexOrThrow("grpkod")) + 10;
		}
		c.close();
		db.close();
		return max;
	}

	/**
	 * Sums geneltoplam (the amount after discount) of one table's rows whose durum equals aktif.
	 * No rows yields a NULL sum, read as 0.0, and any exception also returns 0.0. addServiceCharge
	 * calls it with 0, the durum of rows loaded from the server.
	 */
	public static double getSumOfActiveOrder(int masaId, int aktif) {

		double result = 0.0;

		try {
			if (database == null) {
				database = new Database();
			}
			SQLiteDatabase db = database.getReadableDatabase();

			String query = "select sum(geneltoplam) as tutar from siparis where durum=? and masaid=?";

			Cursor c = db.rawQuery(query, new String[] { String.valueOf(aktif), String.valueOf(masaId) });

			if (c.getCount() > 0) {

				while (c.moveToNext()) {
					result = c.getDouble(c.getColumnIndexOrThrow("tutar"));
				}

			}

			c.close();
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			result = 0.0;
		}

		return result;
	}

	/**
	 * Tells whether a 'with' or 'without' row for the given ingredient already sits in the group.
	 * addIngredientInOrder stores the ingredient id in urunid, which is what urunId is matched
	 * against here.
	 */
	public static boolean isHaveExtra(int masaid, int grupkodu, int urunId, boolean temp) {

		int result = 0;

		if (database == null) {
			database = new Database();
		}

		String tableName = "siparis";

		if (temp)
			tableName = "siparistemp";

		SQLiteDatabase db = database.getReadableDatabase();

		String query = "select count(*) from " + tableName
				+ " where masaid=? and grupkodu=? and urunid=? and tip in(?,?)";

		Cursor c = db.rawQuery(query, new String[] { String.valueOf(masaid), String.valueOf(grupkodu),
				String.valueOf(urunId), String.valueOf(_MITZUTAT), String.valueOf(_OHNEZUTAT) });

		if (c.getCount() > 0) {

			while (c.moveToNext()) {
				result = c.getInt(0);
			}
		}
		c.close();
		db.close();

		if (result > 0)
			return true;
		else
			return false;
	}

	/**
	 * Inserts one Siparis as a new row in siparis or siparistemp and returns whether SQLite
	 * reported a row id. SQLiteDatabase.insert returns -1 instead of throwing on most errors. The
	 * id is written only when positive, so new objects get an id from SQLite while rows reloaded
	 * from the server keep theirs.
	 */
	public static boolean save(Siparis siparis, boolean temp) {

		if (database == null) {
			database = new Database();
		}
		String tableName = "siparis";
		if (temp)
			tableName = "siparistemp";
		ContentValues cv = new ContentValues();
		if (siparis.getId() > 0)
			cv.put("id", siparis.getId());
		cv.put("masaid", siparis.getMasaId());
		cv.put("sipariskey", siparis.getSiparisKey());
		cv.put("grupkodu", siparis.getGrupKodu());
		cv.put("urunkodu", siparis.getUrunKodu());
		cv.put("urunadi", siparis.getUrunAdi());
		cv.put("urunid", siparis.getUrunId());
		cv.put("miktar", siparis.getMiktar());
		cv.put("birim", siparis.getBirim());
		cv.put("birimfiyat", siparis.getBirimfiyat());
		cv.put("tutar", siparis.getTutar());
		cv.put("indirim", siparis.getIndirim());
		cv.put("geneltoplam", siparis.getGenelToplam());
		cv.put("fiyatsira", siparis.getFiyatSira());
		cv.put("uruntur", siparis.getUrunTur());
		cv.put("vergioran", siparis.getVergiOran());
		cv.put("tip", siparis.getTip());
		cv.put("durum", siparis.getDurum());
		cv.put("servis", siparis.getServis());
		cv.put("kullaniciid", siparis.getKullaniciid());
		cv.put("gang", siparis.getGang());
		cv.put("monitorid", siparis.getMonitorId());
		// The printer name is written only for note items (tip 7). Other rows leave yazici to the
		// column default.
		if (siparis.getTip() == _NOTIZ) {
			cv.put("yazici", siparis.getYazici());
		}
		cv.put("menuadi", siparis.getMenuAdi());
		cv.put("menugrupkodu", siparis.getMenuGrupKodu());
		cv.put("isbahsis", siparis.getIsBahsis());

		// part is always stored as 0, whatever the object holds.
		cv.put("part", 0);

		SQLiteDatabase db = database.getWritableDatabase();
		try {
			db.beginTransaction();
			long rowId = db.insert(tableName, null, cv);
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
			return rowId != -1;
		} catch (SQLException e) {
			e.printStackTrace();
			db.close();
			return false;
		}
	}

	/**
	 * Packs the table's rows with the given durum using the merged-line layout (localAyriEkle
	 * false).
	 */
	public static String getOrderToPackage(int masaid, int durum, int wish) {
		return getOrderToPackage(masaid, durum, wish, false);
	}

	/**
	 * Builds one packet: table id, user id and serial number, then one record per row, each ending
	 * in ;SON;. With localAyriEkle false, rows from single-row groups are merged when product,
	 * code, name, price index, type, course, monitor, menu, unit price, menu group and unit all
	 * match. Quantities and amounts are summed and the lowest group code kept, e.g. two lone colas
	 * in groups 20 and 30 become one line of 2 in group 20. With localAyriEkle true, each such row
	 * stays separate.
	 */
	public static String getOrderToPackage(int masaid, int durum, int wish, boolean localAyriEkle) {

		String result = "";

		String dst = String.valueOf(masaid);

		try {
			if (database == null) {
				database = new Database();
			}
			SQLiteDatabase db = database.getReadableDatabase();

			// Header fields. The record fields below use the same ;!; separator.
			result = masaid + ";!;" + Dao.getUserID() + ";!;" + Dao.serialNumber + ";!;";

			String query = "";
			// The subquery counts group codes over the whole siparis table, regardless of table
			// id. The first part of either query reports id 0 and the per-row part the real id.
			// Both are ordered by group code, type and id, so a product precedes its ingredient
			// rows.
			if (!localAyriEkle)
				query = "select 0 as id, s.urunid as urunid, s.urunadi urunadi,  s.urunkodu urunkodu, s.uruntur uruntur, s.tip tip, min(s.grupkodu) grupkodu, s.vergioran vergioran,  s.birim birim, sum(miktar) miktar,  s.birimfiyat  birimfiyat,  sum(tutar) as tutar,  sum(s.indirim) indirim , sum(geneltoplam) as geneltoplam,  s.fiyatsira fiyatsira, s.servis servis, s.gang gang,  s.monitorid monitorid, s.yazici yazici, s.menuadi menuadi, s.menugrupkodu menugrupkodu  from siparis s  left join (select grupkodu from siparis group by grupkodu having count(*)>1) b on b.grupkodu=s.grupkodu  where b.grupkodu is null  AND masaid="
						+ dst + " AND durum=" + durum
						+ " group by s.urunid, s.urunkodu, s.urunadi, s.fiyatsira,s.tip, s.gang, s.monitorid, s.menuadi, s.birimfiyat, s.menugrupkodu,  s.birim  union ALL  select  s.id id, s.urunid as urunid, s.urunadi urunadi ,s.urunkodu urunkodu, s.uruntur uruntur, s.tip tip, s.grupkodu grupkodu,s.vergioran vergioran, s.birim birim, s.miktar miktar, s.birimfiyat  birimfiyat, tutar as tutar,  s.indirim indirim, geneltoplam as geneltoplam,  s.fiyatsira fiyatsira, s.servis servis, s.gang gang,  s.monitorid monitorid,s.yazici yazici, s.menuadi menuadi,  s.menugrupkodu menugrupkodu  from siparis s  inner join (select grupkodu from siparis group by grupkodu having count(*)>1) b on b.grupkodu=s.grupkodu  WHERE s.durum="
						+ durum + "  AND masaid=" + dst + " order by s.grupkodu, s.tip, s.id  ";
			else
				query = "select 0 as id, s.urunid as urunid, s.urunadi urunadi,  s.urunkodu urunkodu, s.uruntur uruntur, s.tip tip, s.grupkodu grupkodu, s.vergioran vergioran,  s.birim birim, miktar,  s.birimfiyat  birimfiyat,  tutar, s.indirim indirim , geneltoplam,  s.fiyatsira fiyatsira, s.servis servis, s.gang gang,  s.monitorid monitorid, s.yazici yazici, s.menuadi menuadi, s.menugrupkodu menugrupkodu  from siparis s  left join (select grupkodu from siparis group by grupkodu having count(*)>1) b on b.grupkodu=s.grupkodu  where b.grupkodu is null  AND masaid="
						+ dst + " AND durum=" + durum
						+ " union ALL  select  s.id id, s.urunid as urunid, s.urunadi urunadi ,s.urunkodu urunkodu, s.uruntur uruntur, s.tip tip, s.grupkodu grupkodu,s.vergioran vergioran, s.birim birim, s.miktar miktar, s.birimfiyat  birimfiyat, tutar as tutar,  s.indirim indirim, geneltoplam as geneltoplam,  s.fiyatsira fiyatsira, s.servis servis, s.gang gang,  s.monitorid monitorid,s.yazici yazici, s.menuadi menuadi,  s.menugrupkodu menugrupkodu  from siparis s  inner join (select grupkodu from siparis group by grupkodu having count(*)>1) b on b.grupkodu=s.grupkodu  WHERE s.durum="
						+ durum + "  AND masaid=" + dst + " order by s.grupkodu, s.tip, s.id  ";

			Cursor c = db.rawQuery(query, null);
			if (c.getCount() > 0) {

				while (c.moveToNext()) {

					int id = c.getInt(c.getColumnIndexOrThrow("urunid"));
					String urunadi = c.getString(c.getColumnIndexOrThrow("urunadi"));

					// Rows whose name begins with the R.string.gang text are not packed; nothing
					// is appended for them.
					if (!urunadi.startsWith(Database.vtContext.getString(R.string.gang))) {
						// An empty or NULL product code is sent as a single space, and parentheses
						// are stripped, e.g. '(12)' becomes '12'.
						String var = c.getString(c.getColumnIndexOrThrow("urunkodu"));
						if (var == null || var.equals(""))
							var = " ";
						else if (var.contains("("))
							var = var.replace("(", "").replace(")", "");
						int uruntur = c.getInt(c.getColumnIndexOrThrow("uruntur"));
						int tip = c.getInt(c.getColumnIndexOrThrow("tip"));
						String strReplace = ";!;";

						// Field order per record: group code, product id, name, code, product
						// type, tax rate, unit, quantity, unit price, amount and discount. Below
						// follow total, price index, row type, service flag, user id, course,
						// monitor id, printer, menu name, menu group and optionally the game
						// number. Decimal commas become dots.
						try {
							result = result + c.getString(c.getColumnIndexOrThrow("grupkodu")) + strReplace + id
									+ strReplace + urunadi + strReplace + var + strReplace + uruntur + strReplace
									+ c.getString(c.getColumnIndexOrThrow("vergioran")) + strReplace
									+ c.getString(c.getColumnIndexOrThrow("birim")) + strReplace
									+ c.getString(c.getColumnIndexOrThrow("miktar")).replace(",", ".") + strReplace
									+ c.getString(c.getColumnIndexOrThrow("birimfiyat")).replace(",", ".") + strReplace
									+ c.getString(c.getColumnIndexOrThrow("tutar")).replace(",", ".") + strReplace
									+ c.getString(c.getColumnIndexOrThrow("indirim")).replace(",", ".") + strReplace;
						} catch (Exception ex) {
							result = String.valueOf(0);
						}

						result = result + c.getString(c.getColumnIndexOrThrow("geneltoplam")).replace(",", ".")
								+ strReplace + c.getString(c.getColumnIndexOrThrow("fiyatsira")) + strReplace + tip
								+ strReplace + c.getString(c.getColumnIndexOrThrow("servis")) + strReplace
								+ Dao.getUserID() + strReplace;

						// A NULL course is sent as -5, and below, a NULL monitor id as -1.
						String gang = c.getString(c.getColumnIndexOrThrow("gang"));
						if (gang == "null" || gang == null)
							gang = "-5";
						result += gang + strReplace;

						String monitorid = c.getString(c.getColumnIndexOrThrow("monitorid"));
						if (monitorid == "null" || monitorid == null)
							monitorid = "-1";
						result += monitorid + strReplace;

						// Only note items carry their printer name. Other rows send a single space
						// in that slot.
						if (tip == _NOTIZ)
							result += c.getString(c.getColumnIndexOrThrow("yazici")) + strReplace;
						else
							result += " " + strReplace;

						// A NULL menu name is sent as an empty field.
						String menuadi = c.getString(c.getColumnIndexOrThrow("menuadi"));
						if (menuadi != null) {
							if (menuadi.isEmpty())
								menuadi = "";
							if (menuadi == "null")
								menuadi = "";
						} else
							menuadi = "";
						result += menuadi + strReplace;

						result += c.getString(c.getColumnIndexOrThrow("menugrupkodu")) + strReplace;

						// When the KEY_OYUNNUMARASI_SOR setting is on, the stored KEY_OYUNNUMARASI
						// value is added as one more field before the record terminator.
						if (Util.getBoolean("KEY_OYUNNUMARASI_SOR", false)) {
							String oyunnumarasi = Util.getString("KEY_OYUNNUMARASI", "");
							result += oyunnumarasi + strReplace;
							result += ";SON;";
						} else {
							result += ";SON;";
						}

					}
				}

			} else {
				// No rows means an empty result without the header. sendOrder stops its loop on
				// this empty string.
				result = "";
			}

			c.close();
			db.close();

		} catch (Exception e) {
			// Any failure also yields the empty string, so callers cannot tell an error from an
			// empty table.
			result = "";
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Sends a single Trinkgeld record with order type 1: type 14, group -10, quantity 1, tax rate
	 * -1, and unit price, amount and total all equal to tutar. The record follows the field order
	 * of getOrderToPackage, and the header carries 3 in the user-id slot. Doubles are concatenated
	 * directly; Java's double-to-string conversion always uses a dot. A reply containing True
	 * means success, and UNREG clears Dao.isRegister.
	 */
	public static boolean sendTrinkgeld(int masaId, double tutar) {

		boolean result = false;
		String dst = "";

		dst += masaId + ";!;3;!;" + Dao.serialNumber + ";!;-10;!;0;!;Trinkgeld;!; ;!;0;!;-1;!;;!;1;!;" + tutar
				+ ";!;" + tutar + ";!;0;!;" + tutar + ";!;0;!;14;!;0;!;3;!;0;!;-1;!; ;!;;!;0;!;";
		dst += ";SON;";

		try {
			String resultMessage = SocketDao
					.sendMessage(SocketDao.ServerCommand.cmdAddOrder.getStrValue() + ";!;1;!;" + dst);
			if (resultMessage.contains("True"))
				result = true;
			else {
				if (resultMessage.contains("UNREG"))
					Dao.isRegister = false;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends the table's unsent rows (durum -1) with cmdAddOrder and the given order type. On a
	 * True reply the whole local siparis table is cleared, so the next getOrderToPackage call
	 * returns the empty string and the loop ends with true. A failed or UNREG reply, an exception,
	 * or a packet of three characters or fewer stops the loop with false. An empty table never
	 * enters the loop, so it also returns false.
	 */
	public static boolean sendOrder(int _masaId, int _siparisTipi) {

		boolean result = false;

		String dst = getOrderToPackage(_masaId, -1, 0, Dao.getLocalAyriEkle());
		int wish = 0;

		// wish grows by 30 on each pass and is handed to getOrderToPackage. The loop exits once
		// that call returns the empty string.
		while (dst != "") {
			if (dst.length() > 3) {
				try {
					Time startTime = new Time();
					startTime.setToNow();

					String resultMsg = SocketDao.sendMessage(
							SocketDao.ServerCommand.cmdAddOrder.getStrValue() + ";!;" + _siparisTipi + ";!;" + dst);
					if (resultMsg.contains("True")) {

						// The elapsed time is logged only when clearing succeeded. The result is
						// true either way.
						if (deleteAll(false)) {
							Time now = new Time();
							now.setToNow();
							Log.e("SURE",
									"GECEN SURE:  " + TimeUnit.MILLISECONDS.toSeconds(
											now.toMillis(true) - startTime.toMillis(true)));
						}
						result = true;
					} else {
						result = false;
						if (resultMsg.contains("UNREG"))
							Dao.isRegister = false;
					}
				} catch (Exception e) {
					result = false;
					e.printStackTrace();
				}
			} else
				result = false;

			if (!result)
				break;
			wish += 30;
			dst = getOrderToPackage(_masaId, -1, wish, Dao.getLocalAyriEkle());
		}
		return result;
	}

	/**
	 * Asks the server to delete the table's order. Only on a True reply is the whole local siparis
	 * table cleared. Exceptions and other replies return false and keep the local rows.
	 */
	public static boolean deleteOrder(int masaId) {

		boolean result = false;

		if (database == null) {
			database = new Database();
		}

		try {

			String resultMsg = SocketDao.sendMessage(SocketDao.ServerCommand.cmdDeleteOrder.getStrValue() + ";!;" + masaId);
			if (resultMsg.contains("True")) {
				deleteAll(false);
				result = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Replaces the local copy with the server's order for a table. The local table is cleared
	 * first, so a reply that is null or under 10 characters, an UNREG reply, or a parse error
	 * leaves it empty or partly filled. Each record is read by position: 0 type, 1 order key, 3
	 * product id, 4 code, 5 name, 6 unit and 7 price index. Then 8 to 11 are quantity, unit price,
	 * amount and discount, 13 tax rate, 14 product type, 15 service, 16 monitor, 17 printer, 18
	 * course, 19 user and 20 row id.
	 */
	public static boolean updateTableOrders(int masaId) {
		boolean result = false;

		try {
			deleteAll(false);

			String resultLine = SocketDao.sendMessage(
					SocketDao.ServerCommand.cmdGetOrder.getStrValue() + ";!;" + Dao.serialNumber + ";!;" + masaId);

			if (resultLine != null && resultLine.length() >= 10) {

				if (!resultLine.contains("UNREG")) {

					char decimalChar = Dao.getDecimalSymbol();

					// String.split drops trailing empty strings, so the final ;SON; does not
					// produce an empty record.
					String[] mainLines = resultLine.split(";SON;");

					// Server group codes are not used. Codes are renumbered from 10 in steps of
					// 10, starting a new group at each row of type 0, 7, -100000000, 1000 or 14.
					// Ingredient rows take the current code, e.g. types 0, 5, 4, 0, 7 get 20, 20,
					// 20, 30, 40.
					int groupKodu = 10;

					for (String line : mainLines) {

						String[] parts = line.split(";!;");

						Siparis siparis = new Siparis();

						siparis.setTip(Integer.parseInt(parts[0]));

						if (siparis.getTip() == _ARTIKEL || siparis.getTip() == _NOTIZ
								|| siparis.getTip() == -100000000 || siparis.getTip() == _TAXFREEPRODUCT
								|| siparis.getTip() == _BAHSIS) {
							groupKodu += 10;
						}

						siparis.setId(Integer.parseInt(parts[20]));
						siparis.setMasaId(masaId);
						siparis.setSiparisKey(parts[1]);
						siparis.setGrupKodu(groupKodu);
						siparis.setUrunId(Integer.parseInt(parts[3]));
						siparis.setUrunKodu(parts[4]);
						siparis.setUrunAdi(parts[5]);
						siparis.setBirim(parts[6]);
						siparis.setFiyatSira(Integer.parseInt(parts[7]));

						// Decimal fields that fail to parse fall back to 0.0. Double.parseDouble
						// accepts only a dot as the decimal separator.
						try {
							parts[8].replace('.', decimalChar);
							siparis.setMiktar(Double.parseDouble(parts[8]));
						} catch (Exception e) {
							siparis.setMiktar(0.0);
						}

						try {
							parts[9].replace('.', decimalChar);
							siparis.setBirimfiyat(Double.parseDouble(parts[9]));
						} catch (Exception e) {
							siparis.setBirimfiyat(0.0);
						}

						try {
							parts[10].replace('.', decimalChar);
							siparis.setTutar(Double.parseDouble(parts[10]));
						} catch (Exception e) {
							siparis.setTutar(0.0);
						}

						try {
							parts[11].replace('.', decimalChar);
							siparis.setIndirim(Double.parseDouble(parts[11]));
						} catch (Exception e) {
							siparis.setIndirim(0.0);
						}

						try {
							siparis.setVergiOran(Double.parseDouble(parts[13]));
						} catch (Exception e) {
							siparis.setVergiOran(0.0);
						}

						// durum 0 marks rows that came from the server, so sendOrder, which packs
						// durum -1, does not send them again.
						siparis.setDurum(0);
						siparis.setUrunTur(Integer.parseInt(parts[14]));
						siparis.setServis(Integer.parseInt(parts[15]));
						siparis.setMonitorId(Integer.parseInt(parts[16]));
						siparis.setYazici(parts[17]);
						siparis.setGang(Integer.parseInt(parts[18]));
						siparis.setKullaniciid(Integer.parseInt(parts[19]));

						// Menu name and menu group (fields 21 and 22) are read inside try blocks,
						// so shorter records without them load with an empty menu and group 0.
						try {
							siparis.setMenuAdi(parts[21]);
						} catch (Exception e) {
							siparis.setMenuAdi("");
						}
						try {
							siparis.setMenuGrupKodu(Integer.parseInt(parts[22]));
						} catch (Exception e) {
							siparis.setMenuGrupKodu(0);
						}

						save(siparis, false);

					}
					result = true;

				} else {
					result = false;
					Dao.isRegister = false;
				}

			} else {
				result = false;
			}

		} catch (Exception e) {
			// Any exception shows an error toast with its message and returns false. Rows saved
			// before the failure stay.
			Toasty.error(WaiterApplication.context, "ERROR: " + e.getMessage().toString(), Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			result = false;
		}

		return result;

	}

	/**
	 * Adds quantity miktar of a product to a table's unsent order and returns the group code used,
	 * or 0 for a null product or a lookup error. Without the local-separate setting, it first
	 * looks for an unsent row with the same product, price index, course, unit price, menu name
	 * and menu group whose group holds no other row. If found, that group's quantities are raised
	 * and its code returned, e.g. a lone cola in group 20 becomes 2 colas. Otherwise a new product
	 * row is saved under a new group code.
	 */
	public static int addProductToOrder(int masaId, Urun urun, String menuAdi, int menuGrupKodu, UrunFiyat fiyat,
			double miktar, int gang, boolean temp) {

		if (database == null) {
			database = new Database();
		}

		SQLiteDatabase db = database.getReadableDatabase();
		String tableName = "siparis";
		if (temp)
			tableName = "siparistemp";
		Cursor c;
		Siparis siparis;
		int fiyatSira = 0;
		double birimFiyat = 0.0;

		if (urun == null) {
			return 0;
		} else {
			// A null price leaves price index 0 and unit price 0.0.
			if (fiyat != null) {
				fiyatSira = fiyat.getFiyatSira();
				birimFiyat = fiyat.getFiyat();
			}
			if (Dao.getLocalAyriEkle() == false) {

				try {

					c = db.query(tableName, new String[] { "grupkodu" },
							"masaid=? and urunid=? and fiyatsira=? and durum=-1 and gang=? and birimfiyat=? and menuadi=? and menugrupkodu=?",
							new String[] { String.valueOf(masaId), String.valueOf(urun.getId()),
									String.valueOf(fiyatSira), String.valueOf(gang),
									String.valueOf(birimFiyat), menuAdi, String.valueOf(menuGrupKodu) },
							null, null, null);

					if (c.getCount() > 0) {
						while (c.moveToNext()) {

							Cursor c2 = db.query(tableName, new String[] { "grupkodu" },
									"masaid=? and grupkodu=? ",
									new String[] { String.valueOf(masaId), String.valueOf(c.getInt(0)) }, null, null,
									null);
							// Exactly one row means the item has no ingredient rows. A group with
							// ingredients is skipped, so the added units do not take on those
							// ingredients.
							if (c2.getCount() == 1) {
								int grupKodu = c.getInt(0);
								increaseAmountOfGroup(masaId, grupKodu, miktar);
								c2.close();
								c.close();
								return grupKodu;
							} else
								c2.close();
						} // while c.movetonext

						c.close();
					} else {
						c.close();
					}

				} catch (SQLException e) {
					e.printStackTrace();
					return 0;
				}
			}
		} // eğer ürün nesnesi geldi ise

		siparis = new Siparis();
		siparis.setMasaId(masaId);
		siparis.setGrupKodu(getNewGroupCode(masaId, gang));
		siparis.setUrunId(urun.getId());
		if (fiyat != null) {
			// The chosen price's description is appended to the product name after a space.
			siparis.setUrunAdi(urun.getUrunAdi() + " " + fiyat.getAciklama());
		} else {
			siparis.setUrunAdi(urun.getUrunAdi());
		}
		siparis.setUrunKodu(urun.getUrunKodu());
		siparis.setUrunTur(urun.getUrunTurId());
		siparis.setFiyatSira(fiyatSira);
		siparis.setBirimfiyat(birimFiyat);
		siparis.setMiktar(miktar);
		// The amount is unit price × quantity without rounding, and discount starts at 0.
		siparis.setTutar(birimFiyat * miktar);
		siparis.setIndirim(0.0);
		siparis.setBirim(BirimDao.getUnitName(urun.getBirimId()));
		siparis.setTip(_ARTIKEL);
		siparis.setVergiOran(0.0);
		siparis.setDurum(-1);
		siparis.setGang(gang);
		siparis.setServis(0);
		// The monitor id comes from the product's group.
		siparis.setMonitorId(UrunGrupDao.getMonitorId(urun.getGrupId()));
		siparis.setMenuAdi(menuAdi);
		siparis.setMenuGrupKodu(menuGrupKodu);

		save(siparis, temp);

		return siparis.getGrupKodu();

	}

	/**
	 * QR-code variant of addProductToOrder. Price index, unit price, name, unit, tax rate, product
	 * type and monitor id come from the QR result model, and the product code is left empty. The
	 * merge lookup compares unit price against the bf argument, while a new row takes its unit
	 * price from the model.
	 */
	public static int addProductToOrderQR(int masaId, QrSiparisResultModel urun, String menuAdi, int menuGrupKodu,
			double bf, double miktar, int gang, boolean temp) {

		if (database == null) {
			database = new Database();
		}

		SQLiteDatabase db = database.getReadableDatabase();
		String tableName = "siparis";
		if (temp)
			tableName = "siparistemp";
		Cursor c;
		Siparis siparis;
		int fiyatSira = 0;
		double birimFiyat = 0.0;

		if (urun == null) {
			return 0;
		} else {

			fiyatSira = urun.getFiyatsira();
			birimFiyat = urun.getBirimfiyat();

			if (Dao.getLocalAyriEkle() == false) {

				try {

					c = db.query(tableName, new String[] { "grupkodu" },
							"masaid=? and urunid=? and fiyatsira=? and durum=-1 and gang=? and birimfiyat=? and menuadi=? and menugrupkodu=?",
							new String[] { String.valueOf(masaId), String.valueOf(urun.getUrunid()),
									String.valueOf(fiyatSira), String.valueOf(gang), String.valueOf(bf), menuAdi,
									String.valueOf(menuGrupKodu) },
							null, null, null);

					if (c.getCount() > 0) {
						while (c.moveToNext()) {

							Cursor c2 = db.query(tableName, new String[] { "grupkodu" },
									"masaid=? and grupkodu=? ",
									new String[] { String.valueOf(masaId), String.valueOf(c.getInt(0)) }, null, null,
									null);
							if (c2.getCount() == 1) {
								int grupKodu = c.getInt(0);
								increaseAmountOfGroup(masaId, grupKodu, miktar);
								c2.close();
								c.close();
								return grupKodu;
							} else
								c2.close();
						} // while c.movetonext

						c.close();
					} else {
						c.close();
					}

				} catch (SQLException e) {
					e.printStackTrace();
					return 0;
				}
			}
		} // eğer ürün nesnesi geldi ise

		siparis = new Siparis();
		siparis.setMasaId(masaId);
		siparis.setGrupKodu(getNewGroupCode(masaId, gang));
		siparis.setUrunId(urun.getUrunid());
		siparis.setUrunAdi(urun.getUrunadi());

		siparis.setUrunKodu("");
		siparis.setUrunTur(urun.getUrunturid());
		siparis.setFiyatSira(fiyatSira);
		siparis.setBirimfiyat(birimFiyat);
		siparis.setMiktar(miktar);
		siparis.setTutar(birimFiyat * miktar);
		siparis.setIndirim(0.0);
		siparis.setBirim(urun.getBirim());
		siparis.setTip(_ARTIKEL);
		siparis.setVergiOran(urun.getVergioran());
		siparis.setDurum(-1);
		siparis.setGang(gang);
		siparis.setServis(0);
		siparis.setMonitorId(urun.getMonitorid());
		siparis.setMenuAdi(menuAdi);
		siparis.setMenuGrupKodu(menuGrupKodu);

		save(siparis, temp);

		return siparis.getGrupKodu();

	}

	/**
	 * Adds a free-text note item (type 7, product id -1) as its own group and returns the code.
	 * Category, tax rate and monitor are looked up by name, and the printer name is kept; save
	 * writes the printer only for this type. The amount is rounded half up to cents, e.g. 0.125 ×
	 * 3 gives floor(37.5 + 0.5) / 100 = 0.38.
	 */
	public static int addNoteProductToOrder(int masaId, String urunAdi, double fiyat, double miktar, String birim,
			String urunTur, String yazici, String monitor, int gang) {

		Siparis siparis = new Siparis();
		siparis.setMasaId(masaId);
		siparis.setGrupKodu(getNewGroupCode(masaId, gang));
		siparis.setUrunId(-1);
		siparis.setUrunAdi(urunAdi);
		siparis.setUrunKodu("");
		siparis.setUrunTur(UrunTurDao.getTypeId(urunTur));
		siparis.setFiyatSira(0);
		siparis.setBirimfiyat(fiyat);
		siparis.setMiktar(miktar);
		siparis.setGang(gang);
		siparis.setTutar(Math.floor(fiyat * miktar * 100 + 0.5) / 100);
		siparis.setBirim(birim);
		siparis.setTip(_NOTIZ);
		siparis.setVergiOran(UrunTurDao.inTax(siparis.getUrunTur()));
		siparis.setDurum(-1);
		siparis.setMonitorId(MonitorDao.getMonitorId(monitor));
		siparis.setYazici(yazici);
		siparis.setServis(0);
		save(siparis, false);
		return siparis.getGrupKodu();
	}

	/**
	 * Attaches a note ingredient (type 3, product id 0) to an existing group. Product type and tax
	 * rate come from product urunid, and the amount is rounded half up to cents like
	 * addNoteProductToOrder.
	 */
	public static void addNoteIngredientToOrder(int masaId, int urunid, int grupKodu, String cesniAdi, double fiyat,
			double miktar, String birim, String menuAdi, int menuGrupKodu, int gang, int monitorid) {

		Siparis siparis = new Siparis();
		Urun urun = UrunDao.getProduct(urunid);
		siparis.setMasaId(masaId);
		siparis.setGrupKodu(grupKodu);
		siparis.setUrunId(0);
		siparis.setUrunAdi(cesniAdi);
		siparis.setUrunKodu("");
		siparis.setUrunTur(urun.getUrunTurId());
		siparis.setFiyatSira(0);
		siparis.setBirimfiyat(fiyat);
		siparis.setMiktar(miktar);
		siparis.setMonitorId(monitorid);
		siparis.setGang(gang);
		siparis.setMenuAdi(menuAdi);
		siparis.setMenuGrupKodu(menuGrupKodu);
		siparis.setTutar(Math.floor(fiyat * miktar * 100 + 0.5) / 100);
		siparis.setBirim(birim);
		siparis.setTip(_NOTIZZUTAT);
		siparis.setVergiOran(UrunTurDao.inTax(urun.getUrunTurId()));
		siparis.setDurum(-1);
		save(siparis, false);

	}

	/**
	 * Adds a tax-free line (type 1000, tax rate -1, quantity 1, amount equal to the price) with
	 * the caller's durum. Its group code is the negated next gang-0 code, e.g. a largest used code
	 * of 40 gives -50. getNewGroupCode takes absolute values, so later codes keep growing past it.
	 */
	public static int addTaxFreeProductToOrder(int masaId, String urunAdi, double fiyat, int durum) {

		Siparis siparis = new Siparis();
		siparis.setMasaId(masaId);
		siparis.setGrupKodu(getNewGroupCode(masaId, 0) * -1);
		siparis.setUrunId(0);
		siparis.setUrunAdi(urunAdi);
		siparis.setUrunKodu("");
		siparis.setUrunTur(0);
		siparis.setFiyatSira(0);
		siparis.setBirimfiyat(fiyat);
		siparis.setMiktar(1);
		siparis.setGang(0);
		siparis.setTutar(fiyat);
		siparis.setBirim("");
		siparis.setTip(_TAXFREEPRODUCT);
		siparis.setVergiOran(-1.0);
		siparis.setDurum(durum);
		siparis.setMonitorId(-1);
		siparis.setYazici("");
		siparis.setServis(0);
		save(siparis, false);
		return siparis.getGrupKodu();
	}

	/**
	 * Same as addTaxFreeProductToOrder, but with type 14 and isbahsis 1, so deleteServiceCharge
	 * also removes these lines.
	 */
	public static int addTaxFreeProductToOrder2(int masaId, String urunAdi, double fiyat, int durum) {

		Siparis siparis = new Siparis();
		siparis.setMasaId(masaId);
		siparis.setGrupKodu(getNewGroupCode(masaId, 0) * -1);
		siparis.setUrunId(0);
		siparis.setUrunAdi(urunAdi);
		siparis.setUrunKodu("");
		siparis.setUrunTur(0);
		siparis.setFiyatSira(0);
		siparis.setBirimfiyat(fiyat);
		siparis.setMiktar(1);
		siparis.setGang(0);
		siparis.setTutar(fiyat);
		siparis.setBirim("");
		siparis.setTip(_BAHSIS);
		siparis.setVergiOran(-1.0);
		siparis.setDurum(durum);
		siparis.setMonitorId(-1);
		siparis.setYazici("");
		siparis.setServis(0);
		siparis.setIsBahsis(1);
		save(siparis, false);
		return siparis.getGrupKodu();
	}

	/**
	 * Deletes the group's rows whose name equals the given label exactly. The connection is left
	 * open.
	 */
	private static void deleteIngredientFromOrder(int masaId, int grupKodu, String urunAdi, boolean temp) {

		if (database == null) {
			database = new Database();
		}

		String tableName = "siparis";
		if (temp)
			tableName = "siparistemp";

		SQLiteDatabase db = database.getWritableDatabase();

		db.delete(tableName, "masaid=? and grupkodu=? and urunadi=?",
				new String[] { String.valueOf(masaId), String.valueOf(grupKodu), urunAdi });
	}

	/**
	 * Saves an ingredient row into an existing group of siparis, using the caller's type, code,
	 * label, price index and price. urunid becomes the row's product id, while productId only
	 * supplies product type, unit and tax rate. The amount is quantity × price, unrounded.
	 */
	public static void addIngredientToOrder(int masaId, int gang, int productId, int groupId, int urunid, int tip,
			String cesniKodu, String cesniAdi, int fiyatSira, double miktar, double fiyat, int monitorid,
			String menuAdi, int menuGrupKodu) {

		Siparis siparis = new Siparis();
		Urun urun = UrunDao.getProduct(productId);
		siparis.setMasaId(masaId);
		siparis.setGrupKodu(groupId);
		siparis.setUrunId(urunid);
		siparis.setUrunAdi(cesniAdi);
		siparis.setUrunKodu(cesniKodu);
		siparis.setUrunTur(urun.getUrunTurId());
		siparis.setFiyatSira(fiyatSira);
		siparis.setBirimfiyat(fiyat);
		siparis.setMiktar(miktar);
		siparis.setTutar(miktar * fiyat);
		siparis.setBirim(BirimDao.getUnitName(urun.getBirimId()));
		siparis.setTip(tip);
		siparis.setVergiOran(UrunTurDao.inTax(urun.getUrunTurId()));
		siparis.setMonitorId(monitorid);
		siparis.setGang(gang);
		siparis.setDurum(-1);
		siparis.setMenuAdi(menuAdi);
		siparis.setMenuGrupKodu(menuGrupKodu);

		save(siparis, false);

	}

	/**
	 * Sets one ingredient on a product group, replacing any earlier choice for it. The six deletes
	 * below remove rows labelled 'without', 'with', or 'with' plus double, little, extra or only
	 * before that ingredient's name, so picking again does not leave two rows. The price comes
	 * from CesniFiyatDao unless indirim is true, which makes it 0. The row stores the ingredient
	 * id as its product id, which isHaveExtra looks for.
	 */
	public static void addIngredientInOrder(int masaId, int gang, int urunId, int cesniId, int fiyatSira, double miktar,
			int grupKodu, int monitorId, double with, boolean indirim, String menuAdi, int menuGrupKodu, boolean temp,
			int _issameproductamount) {

		Cesni cesni;
		int tip = 0;
		Siparis siparis = new Siparis();
		Urun urun = UrunDao.getProduct(urunId);
		cesni = CesniDao.getIngredient(cesniId);

		// eğer önceden aditif eklenmişse onu listeden silelim
		deleteIngredientFromOrder(masaId, grupKodu,
				Dao.app.getString(R.string.without) + " " + cesni.getUrunAdi(), temp);
		deleteIngredientFromOrder(masaId, grupKodu,
				Dao.app.getString(R.string.with) + " " + cesni.getUrunAdi(), temp);
		deleteIngredientFromOrder(masaId, grupKodu,
				Dao.app.getString(R.string.with) + " " + Dao.app.getString(R.string.ingredientdouble) + " "
						+ cesni.getUrunAdi(),
				temp);
		deleteIngredientFromOrder(masaId, grupKodu,
				Dao.app.getString(R.string.with) + " " + Dao.app.getString(R.string.ingredientlittle) + " "
						+ cesni.getUrunAdi(),
				temp);
		deleteIngredientFromOrder(masaId, grupKodu,
				Dao.app.getString(R.string.with) + " " + Dao.app.getString(R.string.ingredientextra) + " "
						+ cesni.getUrunAdi(),
				temp);
		deleteIngredientFromOrder(masaId, grupKodu,
				Dao.app.getString(R.string.with) + " " + Dao.app.getString(R.string.ingredientonly) + " "
						+ cesni.getUrunAdi(),
				temp);

		double birimFiyat = 0;
		if (indirim == false) {
			birimFiyat = CesniFiyatDao.getIngredientPriceForProduct(urunId, cesniId, fiyatSira);
		}
		String cesniAdi = "";
		// A positive with gives a 'with' row (type 5). _WITHDOUBLE doubles the price, e.g. 0.50
		// becomes 1.00 and two units cost 2.00. 1.5, 0.5 and 3.0 only add their word to the label,
		// and 1.0 leaves a plain 'with'.
		if (with > 0.0) {
			cesniAdi = Dao.app.getString(R.string.with);
			if (with == _WITHDOUBLE) {
				birimFiyat = birimFiyat * 2;
				cesniAdi = cesniAdi + " " + Dao.app.getString(R.string.ingredientdouble);
			} else if (with == _WITHEXTRA) {
				cesniAdi = cesniAdi + " " + Dao.app.getString(R.string.ingredientextra);
			} else if (with == _WITHLITTLE) {
				cesniAdi = cesniAdi + " " + Dao.app.getString(R.string.ingredientlittle);
			} else if (with == _WITHONLY) {
				cesniAdi = cesniAdi + " " + Dao.app.getString(R.string.ingredientonly);
			}
			cesniAdi = cesniAdi + " " + cesni.getUrunAdi();
			tip = _MITZUTAT;
		} else {
			tip = _OHNEZUTAT;
			cesniAdi = Dao.app.getString(R.string.without) + " " + cesni.getUrunAdi();
			birimFiyat = 0;
			miktar = 0;
		}

		// The built label is written into the Cesni object and read back as the row name below.
		cesni.setUrunAdi(cesniAdi);

		siparis = new Siparis();
		siparis.setMasaId(masaId);
		siparis.setGrupKodu(grupKodu);
		siparis.setUrunId(cesniId);
		siparis.setUrunAdi(cesni.getUrunAdi());
		siparis.setUrunKodu(cesni.getUrunKodu());
		siparis.setUrunTur(urun.getUrunTurId());
		siparis.setFiyatSira(fiyatSira);
		siparis.setBirimfiyat(birimFiyat);
		siparis.setMiktar(miktar);
		siparis.setTutar(birimFiyat * miktar);
		siparis.setBirim(BirimDao.getUnitName(urun.getBirimId()));
		siparis.setTip(tip);
		siparis.setVergiOran(UrunTurDao.inTax(urun.getUrunTurId()));
		siparis.setMonitorId(monitorId);
		siparis.setGang(gang);
		siparis.setDurum(-1);
		siparis.setMenuAdi(menuAdi);
		siparis.setMenuGrupKodu(menuGrupKodu);
		siparis.setIssameproductamount(_issameproductamount);
		save(siparis, temp);

	}

	/**
	 * Same steps as addIngredientInOrder for QR orders, without the same-amount value.
	 */
	public static void addIngredientInOrderQR(int masaId, int gang, int urunId, int cesniId, int fiyatSira,
			double miktar, int grupKodu, int monitorId, double with, boolean indirim, String menuAdi, int menuGrupKodu,
			boolean temp) {

		Cesni cesni;
		int tip = 0;
		Siparis siparis = new Siparis();
		Urun urun = UrunDao.getProduct(urunId);
		cesni = CesniDao.getIngredient(cesniId);

		// eğer önceden aditif eklenmişse onu listeden silelim
		deleteIngredientFromOrder(masaId, grupKodu,
				Dao.app.getString(R.string.without) + " " + cesni.getUrunAdi(), temp);
		deleteIngredientFromOrder(masaId, grupKodu,
				Dao.app.getString(R.string.with) + " " + cesni.getUrunAdi(), temp);
		deleteIngredientFromOrder(masaId, grupKodu,
				Dao.app.getString(R.string.with) + " " + Dao.app.getString(R.string.ingredientdouble) + " "
						+ cesni.getUrunAdi(),
				temp);
		deleteIngredientFromOrder(masaId, grupKodu,
				Dao.app.getString(R.string.with) + " " + Dao.app.getString(R.string.ingredientlittle) + " "
						+ cesni.getUrunAdi(),
				temp);
		deleteIngredientFromOrder(masaId, grupKodu,
				Dao.app.getString(R.string.with) + " " + Dao.app.getString(R.string.ingredientextra) + " "
						+ cesni.getUrunAdi(),
				temp);
		deleteIngredientFromOrder(masaId, grupKodu,
				Dao.app.getString(R.string.with) + " " + Dao.app.getString(R.string.ingredientonly) + " "
						+ cesni.getUrunAdi(),
				temp);

		double birimFiyat = 0;
		if (indirim == false) {
			birimFiyat = CesniFiyatDao.getIngredientPriceForProduct(urunId, cesniId, fiyatSira);
		}
		String cesniAdi = "";
		if (with > 0.0) {
			cesniAdi = Dao.app.getString(R.string.with);
			if (with == _WITHDOUBLE) {
				birimFiyat = birimFiyat * 2;
				cesniAdi = cesniAdi + " " + Dao.app.getString(R.string.ingredientdouble);
			} else if (with == _WITHEXTRA) {
				cesniAdi = cesniAdi + " " + Dao.app.getString(R.string.ingredientextra);
			} else if (with == _WITHLITTLE) {
				cesniAdi = cesniAdi + " " + Dao.app.getString(R.string.ingredientlittle);
			} else if (with == _WITHONLY) {
				cesniAdi = cesniAdi + " " + Dao.app.getString(R.string.ingredientonly);
			}
			cesniAdi = cesniAdi + " " + cesni.getUrunAdi();
			tip = _MITZUTAT;
		} else {
			tip = _OHNEZUTAT;
			cesniAdi = Dao.app.getString(R.string.without) + " " + cesni.getUrunAdi();
			birimFiyat = 0;
			miktar = 0;
		}

		cesni.setUrunAdi(cesniAdi);

		siparis = new Siparis();
		siparis.setMasaId(masaId);
		siparis.setGrupKodu(grupKodu);
		siparis.setUrunId(cesniId);
		siparis.setUrunAdi(cesni.getUrunAdi());
		siparis.setUrunKodu(cesni.getUrunKodu());
		siparis.setUrunTur(urun.getUrunTurId());
		siparis.setFiyatSira(fiyatSira);
		siparis.setBirimfiyat(birimFiyat);
		siparis.setMiktar(miktar);
		siparis.setTutar(birimFiyat * miktar);
		siparis.setBirim(BirimDao.getUnitName(urun.getBirimId()));
		siparis.setTip(tip);
		siparis.setVergiOran(UrunTurDao.inTax(urun.getUrunTurId()));
		siparis.setMonitorId(monitorId);
		siparis.setGang(gang);
		siparis.setDurum(-1);
		siparis.setMenuAdi(menuAdi);
		siparis.setMenuGrupKodu(menuGrupKodu);
		save(siparis, temp);

	}

	/**
	 * Writes a row's quantity and sets both tutar and geneltoplam to fiyat; the indirim column is
	 * left unchanged. Returns true unless SQLite throws, including when no row has that id.
	 */
	public static boolean setAmountOfProduct(int siparisId, double miktar, double fiyat, boolean temp) {

		if (database == null) {
			database = new Database();
		}
		boolean result = false;
		SQLiteDatabase db = database.getWritableDatabase();
		String tableName = "siparis";
		if (temp)
			tableName = "siparistemp";

		ContentValues cv = new ContentValues();
		cv.put("miktar", miktar);
		cv.put("tutar", fiyat);
		cv.put("geneltoplam", fiyat);

		try {
			db.update(tableName, cv, "id=?", new String[] { String.valueOf(siparisId) });
			result = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Moves every siparis row carrying grupKodu, of any table, to course gang under a new group
	 * code drawn for _LOCAL_TABLE_ID. When no rows exist under that id and gang is 1 to 3,
	 * getNewGroupCode first inserts a course header for it, and the moved rows take the header's
	 * code.
	 */
	public static boolean setProductGang(int grupKodu, int gang) {
		boolean result = false;
		int newGroupCode = getNewGroupCode(_LOCAL_TABLE_ID, gang);
		if (database == null) {
			database = new Database();
		}
		SQLiteDatabase db = database.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("gang", gang);
		cv.put("grupkodu", newGroupCode);
		try {
			db.update("siparis", cv, "grupkodu=?", new String[] { String.valueOf(grupKodu) });
			result = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Puts every row of every table back to course 0, then deletes rows with product type -1,
	 * which addNewGangToOrder gives to course headers.
	 */
	public static boolean deleteAllGang() {
		boolean result = false;
		if (database == null) {
			database = new Database();
		}
		SQLiteDatabase db = database.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("gang", 0);
		try {
			db.update("siparis", cv, null, null);
			db.delete("siparis", "uruntur=-1", null);
			result = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Zeroes unit price, amount, discount and total for every siparis row with this group code,
	 * products and ingredients alike, in any table. Quantities stay.
	 */
	public static boolean setProductToGratis(int grupKodu) {
		boolean result = false;
		if (database == null) {
			database = new Database();
		}

		SQLiteDatabase db = database.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("birimfiyat", 0);
		cv.put("tutar", 0);
		cv.put("indirim", 0);
		cv.put("geneltoplam", 0);

		try {
			db.update("siparis", cv, "grupkodu=?", new String[] { String.valueOf(grupKodu) });
			result = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Same as setProductToGratis, for a single row id.
	 */
	public static boolean setIngredientToGratis(int siparisid) {
		boolean result = false;
		if (database == null) {
			database = new Database();
		}
		SQLiteDatabase db = database.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("birimfiyat", 0);
		cv.put("tutar", 0);
		cv.put("indirim", 0);
		cv.put("geneltoplam", 0);

		try {
			db.update("siparis", cv, "id=?", new String[] { String.valueOf(siparisid) });
			result = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Applies a fixed discount to one row: indirim becomes discount and geneltoplam becomes tutar
	 * minus discount, e.g. tutar 10 and discount 2 give 2 and 8. The update only matches when
	 * tutar exceeds the discount, so a discount of 10 or more leaves that row unchanged. A zero or
	 * negative discount or id is not applied, and true is returned in every case.
	 */
	public static boolean setDiscount(int siparisId, double discount) {

		if (siparisId > 0 && discount > 0) {
			if (database == null) {
				database = new Database();
			}
			SQLiteDatabase db = database.getWritableDatabase();
			db.execSQL("update siparis set indirim=?, geneltoplam=tutar-? where tutar>? and id=?", new String[] {
					String.valueOf(discount), String.valueOf(discount), String.valueOf(discount),
					String.valueOf(siparisId) });

		}
		return true;
	}

	/**
	 * Sets the service flag locally for all rows of a group. A zero group or negative flag does
	 * nothing, and true is returned in every case.
	 */
	public static boolean setServis(int grupKodu, int servis) {
		if (grupKodu != 0 && servis >= 0) {
			if (database == null) {
				database = new Database();
			}
			SQLiteDatabase db = database.getWritableDatabase();
			db.execSQL("update siparis set servis=? where grupkodu=?",
					new String[] { String.valueOf(servis), String.valueOf(grupKodu) });
		}
		return true;
	}

	/**
	 * Sends the service flag for a group to the server and returns whether the reply contains
	 * True. A zero group or negative flag returns true without contacting the server.
	 */
	public static boolean setProductToServis(int grupKodu, int servis) {

		if (grupKodu != 0 && servis >= 0) {

			try {

				String resultMsg = SocketDao.sendMessage(
						SocketDao.ServerCommand.cmdSetProductServis.getStrValue() + ";!;" + grupKodu + ";!;" + servis + ";!;");
				if (resultMsg != null && resultMsg.contains("True")) {
					return true;
				} else
					return false;

			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}

		}
		return true;
	}

	/**
	 * Lists all rows of one table, whatever their durum, as display maps ordered by course, group
	 * and type, then re-sorted by amount, highest first. Returns null when there are no rows or
	 * reading fails.
	 */
	public static ArrayList<HashMap<String, String>> getOrderList(int masaId) {
		if (database == null) {
			database = new Database();
		}
		ArrayList<HashMap<String, String>> result = null;
		SQLiteDatabase db = database.getReadableDatabase();

		// Amounts are formatted as euros with the device's default locale. The sort below reads
		// them back from that text.
		NumberFormat nf = NumberFormat.getCurrencyInstance();
		Currency currency = Currency.getInstance("EUR");
		nf.setCurrency(currency);

		try {
			Cursor c = db.rawQuery(
					"select id, urunkodu, urunid, urunadi, miktar, fiyatsira, geneltoplam as tutar, tip, grupkodu, gang, monitorid, menuadi, menugrupkodu from siparis where masaid=? order by gang, grupkodu, tip",
					new String[] { String.valueOf(masaId) });
			if (c.getCount() > 0) {
				result = new ArrayList<HashMap<String, String>>();
				while (c.moveToNext()) {
					HashMap<String, String> row = new HashMap<String, String>();

					row.put("id", c.getString(c.getColumnIndexOrThrow("id")));

					String uk = "";
					String uk_value = c.getString(c.getColumnIndexOrThrow("urunkodu"));
					// A non-empty code is shown in parentheses with a trailing space, e.g. 12
					// becomes '(12) '.
					if (uk_value.length() > 0) {
						uk = "(" + uk_value + ") ";
					} else {
						uk = uk_value;
					}
					row.put("urunkodu", uk);
					row.put("urunadi", c.getString(c.getColumnIndexOrThrow("urunadi")));
					row.put("urunid", c.getString(c.getColumnIndexOrThrow("urunid")));
					// The quantity gets an 'x ' suffix, e.g. '2.0x '.
					row.put("miktar", c.getString(c.getColumnIndexOrThrow("miktar")) + "x ");
					row.put("fiyatsira", c.getString(c.getColumnIndexOrThrow("fiyatsira")));

					double tutar = 0;
					tutar = c.getDouble(c.getColumnIndexOrThrow("tutar"));

					row.put("tutar", nf.format(tutar));

					row.put("tip", c.getString(c.getColumnIndexOrThrow("tip")));
					row.put("grupkodu", c.getString(c.getColumnIndexOrThrow("grupkodu")));
					row.put("gang", c.getString(c.getColumnIndexOrThrow("gang")));
					row.put("monitorid", c.getString(c.getColumnIndexOrThrow("monitorid")));

					row.put("menuadi", c.getString(c.getColumnIndexOrThrow("menuadi")));
					row.put("menugrupkodu", c.getString(c.getColumnIndexOrThrow("menugrupkodu")));

					result.add(row);
				}

				// The comparator strips every character except digits and dots before parsing,
				// e.g. '€1,234.50' becomes 1234.50. Higher amounts come first, replacing the
				// course and group order of the query.
				Collections.sort(result, new Comparator<HashMap<String, String>>() {
					@Override
					public int compare(HashMap<String, String> o1, HashMap<String, String> o2) {
						String tst1 = o1.get("tutar").replaceAll("[^\\d.]", "");
						String tst2 = o2.get("tutar").replaceAll("[^\\d.]", "");
						Double s1 = Double.parseDouble(tst1);
						Double s2 = Double.parseDouble(tst2);

						return s2.compareTo(s1);
					}
				});
			}
			c.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Turns the cursor's current row into a map for the split screen. yazici, gang and monitorid
	 * are fixed to '', '0' and '-1', and kullaniciid is the current user rather than values from
	 * the row. cesnili records whether the row came from a multi-row group ('1') or not ('0').
	 * tutarformat is the total with two decimals in the default locale, e.g. 8.5 gives '8.50' or
	 * '8,50'.
	 */
	private static HashMap<String, String> changeCursorToMapOrderList(Cursor c, String secili) {

		NumberFormat nf = NumberFormat.getNumberInstance();

		HashMap<String, String> row = new HashMap<String, String>();

		row.put("sipariskey", c.getString(c.getColumnIndexOrThrow("sipariskey")));
		row.put("id", c.getString(c.getColumnIndexOrThrow("id")));

		// A non-empty code is padded and put in parentheses, e.g. 12 becomes '   (12)   '.
		if (c.getString(c.getColumnIndexOrThrow("urunkodu")).equals("")) {
			row.put("urunkodu", c.getString(c.getColumnIndexOrThrow("urunkodu")));
		} else
			row.put("urunkodu", "   (" + c.getString(c.getColumnIndexOrThrow("urunkodu")) + ")   ");

		row.put("urunadi", c.getString(c.getColumnIndexOrThrow("urunadi")));
		row.put("birim", c.getString(c.getColumnIndexOrThrow("birim")));
		row.put("urunid", c.getString(c.getColumnIndexOrThrow("urunid")));
		row.put("miktar", c.getString(c.getColumnIndexOrThrow("miktar")));
		row.put("fiyatsira", c.getString(c.getColumnIndexOrThrow("fiyatsira")));
		row.put("birimfiyat", String.valueOf(c.getDouble(c.getColumnIndexOrThrow("birimfiyat"))));
		row.put("indirim", String.valueOf(c.getDouble(c.getColumnIndexOrThrow("indirim"))));
		row.put("tutar", String.valueOf(c.getDouble(c.getColumnIndexOrThrow("tutar"))));
		row.put("geneltoplam", String.valueOf(c.getDouble(c.getColumnIndexOrThrow("geneltoplam"))));
		row.put("tutarformat",
				String.valueOf(String.format("%.2f", c.getDouble(c.getColumnIndexOrThrow("geneltoplam")))));

		row.put("miktarformat", nf.format(c.getDouble(c.getColumnIndexOrThrow("miktar"))));

		row.put("tip", c.getString(c.getColumnIndexOrThrow("tip")));
		row.put("uruntur", c.getString(c.getColumnIndexOrThrow("uruntur")));
		row.put("servis", c.getString(c.getColumnIndexOrThrow("servis")));

		row.put("kullaniciid", String.valueOf(Dao.getUserID()));

		row.put("grupkodu", c.getString(c.getColumnIndexOrThrow("grupkodu")));

		row.put("menuadi", c.getString(c.getColumnIndexOrThrow("menuadi")));
		row.put("menugrupkodu", c.getString(c.getColumnIndexOrThrow("menugrupkodu")));
		row.put("yazici", "");
		row.put("gang", "0");
		row.put("monitorid", "-1");
		row.put("cesnili", secili);
		return row;
	}

	/**
	 * Finds the list index of a stand-alone entry (cesnili '0') matching the cursor row's product,
	 * price index, type, unit price, service flag, menu name and menu group, or returns -1. A row
	 * with any discount is never merged: the loop returns -1 on its first pass.
	 */
	private static int productPositionOnList(ArrayList<HashMap<String, String>> list, Cursor c) {

		int urunid = c.getInt(c.getColumnIndexOrThrow("urunid"));
		int fiyatsira = c.getInt(c.getColumnIndexOrThrow("fiyatsira"));
		double birimfiyat = c.getDouble(c.getColumnIndexOrThrow("birimfiyat"));
		double indirim = c.getDouble(c.getColumnIndexOrThrow("indirim"));
		int tip = c.getInt(c.getColumnIndexOrThrow("tip"));
		int servis = c.getInt(c.getColumnIndexOrThrow("servis"));
		String menuadi = c.getString(c.getColumnIndexOrThrow("menuadi"));
		int menugrupkodu = c.getInt(c.getColumnIndexOrThrow("menugrupkodu"));

		for (int i = 0; i <= list.size() - 1; i++) {
			HashMap<String, String> row = list.get(i);

			if (indirim == 0.0) {

				if (urunid == Integer.parseInt(row.get("urunid"))
						&& fiyatsira == Integer.parseInt(row.get("fiyatsira"))
						&& tip == Integer.parseInt(row.get("tip"))
						&& birimfiyat == Double.parseDouble(row.get("birimfiyat"))
						&& servis == Double.parseDouble(row.get("servis"))
						&& menuadi.equals(row.get("menuadi"))
						&& menugrupkodu == Integer.parseInt(row.get("menugrupkodu"))
						&& row.get("cesnili") == "0") {
					return i;
				}
			} else
				return -1;
		}
		return -1;
	}

	/**
	 * Builds the list used to split a table's bill, visiting rows group by group per order key and
	 * group code. Rows of groups with several rows are added one by one, marked cesnili '1'. Lone
	 * rows are merged into a matching earlier entry when productPositionOnList finds one,
	 * otherwise added marked '0'. When the KEY_BUYUKTEN_KUCUK_SIRALAMA_KULLAN setting is on, the
	 * list is sorted by amount, highest first.
	 */
	public static ArrayList<HashMap<String, String>> getOrderListForDevide(int masaid) {

		if (database == null) {
			database = new Database();
		}

		ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();

		SQLiteDatabase db = database.getReadableDatabase();

		NumberFormat nf = NumberFormat.getNumberInstance();
		Currency currency = Currency.getInstance("EUR");
		nf.setCurrency(currency);

		Cursor c = db.rawQuery("select sipariskey, grupkodu, count(*) as sayi from siparis where masaid=? group by sipariskey, grupkodu", new String[] {
				String.valueOf(masaid) });

		if (c.getCount() > 0) {

			while (c.moveToNext()) {

				String siparisKey = c.getString(0);
				int grupKodu = c.getInt(1);
				int sayi = c.getInt(2);

				// Within one group, rows come ordered by course and type, so the product row comes
				// before its ingredient rows; separateProductFromOrder relies on that order.
				Cursor c2 = db.rawQuery(
						"select sipariskey, id, urunkodu, urunid, urunadi, birim, miktar, fiyatsira, birimfiyat, indirim, tutar, geneltoplam, tip, grupkodu, "
								+ " uruntur, servis, kullaniciid, menuadi, menugrupkodu from siparis where sipariskey=? and masaid=? and grupkodu=? order by gang, grupkodu, tip",
						new String[] { String.valueOf(siparisKey), String.valueOf(masaid), String.valueOf(grupKodu) });

				if (c2.getCount() > 0) {

					while (c2.moveToNext()) {

						if (sayi > 1) {
							result.add(changeCursorToMapOrderList(c2, "1"));
						} else {
							int position = productPositionOnList(result, c2);
							if (position < 0) {
								result.add(changeCursorToMapOrderList(c2, "0"));
							} else {
								// Merging recomputes the amount from the summed quantity and the
								// new row's unit price, and adds the discounts. For example, two
								// colas at 2.50 without discount give miktar 2.0, tutar 5.0 and
								// geneltoplam 5.0.
								HashMap<String, String> rowExits = result.get(position);
								double miktar = c2.getDouble(c2.getColumnIndexOrThrow("miktar"));
								double miktar_exists = Double.parseDouble(rowExits.get("miktar"));
								double birimfiyat = c2.getDouble(c2.getColumnIndexOrThrow("birimfiyat"));

								miktar_exists += miktar;
								double geneltoplam = miktar_exists * birimfiyat;
								double tempindirim = c2.getDouble(c2.getColumnIndexOrThrow("indirim"));
								double tempindirim_exits = Double.parseDouble(rowExits.get("indirim"));
								tempindirim += tempindirim_exits;

								double tempsontoplam = geneltoplam - tempindirim;

								rowExits.put("miktar", String.valueOf(miktar_exists));
								rowExits.put("tutar", String.valueOf(geneltoplam));
								rowExits.put("indirim", String.valueOf(tempindirim));
								rowExits.put("geneltoplam", String.valueOf(tempsontoplam));
								rowExits.put("tutarformat", String.format("%.2f", tempsontoplam).toString());
								rowExits.put("miktarformat", nf.format(miktar_exists));

							}

						}
					}

				}
				c2.close();

			}
		}
		c.close();

		if (Util.getBoolean("KEY_BUYUKTEN_KUCUK_SIRALAMA_KULLAN", false)) {
			Collections.sort(result, new Comparator<HashMap<String, String>>() {
				@Override
				public int compare(HashMap<String, String> o1, HashMap<String, String> o2) {
					// tutar holds plain Double.toString text here, e.g. '5.0', so stripping keeps
					// the number intact.
					String tst1 = o1.get("tutar").replaceAll("[^\\d.]", "");
					String tst2 = o2.get("tutar").replaceAll("[^\\d.]", "");
					Double s1 = Double.parseDouble(tst1);
					Double s2 = Double.parseDouble(tst2);

					return s2.compareTo(s1);
				}
			});
		}

		return result;
	}

	/**
	 * Lists one table's unsent rows (durum -1) from siparis or siparistemp, ordered by group and
	 * type so a product precedes its ingredient rows. tutar is the total after discount and
	 * indirimsiztutar the amount before it, both formatted with the #,###,##0.00 pattern, e.g.
	 * 1234.5 gives 1,234.50 in a locale using a dot. Every row starts with secili '0'.
	 */
	public static ArrayList<HashMap<String, String>> getActiveOrderList(int masaid, boolean temp) {
		if (database == null) {
			database = new Database();
		}
		ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
		SQLiteDatabase db = database.getReadableDatabase();
		String tableName = "siparis";
		if (temp)
			tableName = "siparistemp";

		DecimalFormat df = new DecimalFormat("#,###,##0.00");

		Cursor c = db.rawQuery(
				"select id, urunid, urunkodu, urunadi, miktar, fiyatsira, geneltoplam as tutar, tip, grupkodu, gang, monitorid, tutar as indirimsiztutar, menuadi, menugrupkodu  from " + tableName
						+ " where masaid=? and durum=-1 order by grupkodu, tip",
				new String[] { String.valueOf(masaid) });
		if (c.getCount() > 0) {

			while (c.moveToNext()) {
				HashMap<String, String> row = new HashMap<String, String>();
				row.put("id", c.getString(c.getColumnIndexOrThrow("id")));
				row.put("urunkodu", c.getString(c.getColumnIndexOrThrow("urunkodu")));
				row.put("urunadi", c.getString(c.getColumnIndexOrThrow("urunadi")));
				row.put("urunid", c.getString(c.getColumnIndexOrThrow("urunid")));
				row.put("miktar", c.getString(c.getColumnIndexOrThrow("miktar")));
				row.put("fiyatsira", c.getString(c.getColumnIndexOrThrow("fiyatsira")));
				row.put("tutar", String.valueOf(df.format(c.getDouble(c.getColumnIndexOrThrow("tutar")))));
				row.put("indirimsiztutar", String.valueOf(df.format(c.getDouble(c.getColumnIndexOrThrow("indirimsiztutar")))));
				row.put("tip", c.getString(c.getColumnIndexOrThrow("tip")));
				row.put("grupkodu", c.getString(c.getColumnIndexOrThrow("grupkodu")));
				row.put("gang", c.getString(c.getColumnIndexOrThrow("gang")));
				row.put("monitorid", c.getString(c.getColumnIndexOrThrow("monitorid")));

				row.put("menuadi", c.getString(c.getColumnIndexOrThrow("menuadi")));
				row.put("menugrupkodu", c.getString(c.getColumnIndexOrThrow("menugrupkodu")));

				row.put("secili", "0");
				result.add(row);
			}

		}
		c.close();
		return result;
	}

	/**
	 * Appends every non-product row of siparistemp, of any table and group, to the caller's list,
	 * each tagged with the secenek value. The list is not cleared first.
	 */
	public static void getSelectedExtrasForMenu(int secenek, List<HashMap<String, String>> selectedextralist) {

		if (database == null) {
			database = new Database();
		}
		SQLiteDatabase db = database.getReadableDatabase();

		DecimalFormat df = new DecimalFormat("#,###,##0.00");

		Cursor c = db.rawQuery(
				"select id, urunid, urunkodu, urunadi, miktar, fiyatsira, tip,  monitorid, birimfiyat  from siparistemp where tip<>0 order by grupkodu, tip", null);
		if (c.getCount() > 0) {

			while (c.moveToNext()) {
				HashMap<String, String> row = new HashMap<String, String>();

				row.put("secenek", String.valueOf(secenek));
				row.put("urunid", c.getString(c.getColumnIndexOrThrow("urunid")));
				row.put("urunkodu", c.getString(c.getColumnIndexOrThrow("urunkodu")));
				row.put("urunadi", c.getString(c.getColumnIndexOrThrow("urunadi")));
				row.put("miktar", c.getString(c.getColumnIndexOrThrow("miktar")));
				row.put("birimfiyat",
						String.valueOf(df.format(c.getDouble(c.getColumnIndexOrThrow("birimfiyat")))));
				row.put("fiyatsira", c.getString(c.getColumnIndexOrThrow("fiyatsira")));
				row.put("tip", c.getString(c.getColumnIndexOrThrow("tip")));
				row.put("monitorid", c.getString(c.getColumnIndexOrThrow("monitorid")));
				selectedextralist.add(row);
			}
		}
		c.close();
	}

	/**
	 * Same as getActiveOrderList for a single group, plus the printer name. In siparistemp, only
	 * rows with a product type above 0 are included.
	 */
	public static ArrayList<HashMap<String, String>> getActiveOrderList(int masaId, int grupKodu,
			boolean istemp) {
		if (database == null) {
			database = new Database();
		}
		ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
		SQLiteDatabase db = database.getReadableDatabase();
		String tableName = "siparis";
		String ek = "";
		if (istemp) {
			tableName = "siparistemp";
			ek = " and uruntur>0 ";
		}

		DecimalFormat df = new DecimalFormat("#,###,##0.00");

		Cursor c = db.rawQuery(
				"select id, urunid, urunkodu, urunadi, miktar, fiyatsira, geneltoplam as tutar, tip, grupkodu, gang, monitorid, tutar as indirimsiztutar, menuadi, menugrupkodu, yazici from "
						+ tableName + " where grupkodu=? and masaid=? and durum=-1 " + ek + " order by grupkodu, tip",
				new String[] { String.valueOf(grupKodu), String.valueOf(masaId) });
		if (c.getCount() > 0) {

			while (c.moveToNext()) {
				HashMap<String, String> row = new HashMap<String, String>();
				row.put("id", c.getString(c.getColumnIndexOrThrow("id")));
				row.put("urunkodu", c.getString(c.getColumnIndexOrThrow("urunkodu")));
				row.put("urunadi", c.getString(c.getColumnIndexOrThrow("urunadi")));
				row.put("urunid", c.getString(c.getColumnIndexOrThrow("urunid")));
				row.put("miktar", c.getString(c.getColumnIndexOrThrow("miktar")));
				row.put("fiyatsira", c.getString(c.getColumnIndexOrThrow("fiyatsira")));
				row.put("tutar", String.valueOf(df.format(c.getDouble(c.getColumnIndexOrThrow("tutar")))));
				row.put("indirimsiztutar",
						String.valueOf(df.format(c.getDouble(c.getColumnIndexOrThrow("indirimsiztutar")))));
				row.put("tip", c.getString(c.getColumnIndexOrThrow("tip")));
				row.put("grupkodu", c.getString(c.getColumnIndexOrThrow("grupkodu")));
				row.put("gang", c.getString(c.getColumnIndexOrThrow("gang")));
				row.put("monitorid", c.getString(c.getColumnIndexOrThrow("monitorid")));

				row.put("menuadi", c.getString(c.getColumnIndexOrThrow("menuadi")));
				row.put("menugrupkodu", c.getString(c.getColumnIndexOrThrow("menugrupkodu")));
				row.put("yazici", c.getString(c.getColumnIndexOrThrow("yazici")));

				row.put("secili", "0");
				result.add(row);
			}

		}
		c.close();
		return result;
	}

	/**
	 * Returns the amount before discount of one siparis row, or 0.0 when the id is not found.
	 */
	public static double getOrderProductPreis(int siparisId) {

		if (database == null) {
			database = new Database();
		}
		double result = 0.0;
		SQLiteDatabase db = database.getReadableDatabase();
		Cursor c = db.rawQuery("select tutar  from siparis where id=?", new String[] { String.valueOf(siparisId) });
		if (c.getCount() > 0) {

			while (c.moveToNext()) {
				result = c.getDouble(c.getColumnIndexOrThrow("tutar"));
			}

		}
		c.close();
		return result;
	}

	/**
	 * Raises every unsent row of a group by miktar and recomputes its amount as unit price × new
	 * quantity. 'Without' rows (type 4) are skipped so they stay at 0. For example, a burger 1 ×
	 * 3.00 with 'with cheese' 1 × 0.50, raised by 1, becomes 2 × 3.00 = 6.00 and 2 × 0.50 = 1.00.
	 * Returns true when the group had rows. Updates always go to siparis.
	 */
	public static boolean increaseAmountOfGroup(int masaId, int grupKodu, double miktar) {

		if (database == null) {
			database = new Database();
		}
		SQLiteDatabase db = database.getReadableDatabase();
		boolean result = false;

		try {

			int siparisId;
			double tempMiktar;
			double birimFiyat;
			int tip;

			Cursor c = db.query("siparis", new String[] { "id, miktar", "birimfiyat", "tip" },
					"masaid=? and grupkodu=? and durum=-1", new String[] { String.valueOf(masaId), String.valueOf(grupKodu) }, null,
					null, null);
			if (c.getCount() > 0) {
				while (c.moveToNext()) {
					siparisId = c.getInt(c.getColumnIndexOrThrow("id"));
					tempMiktar = c.getDouble(c.getColumnIndexOrThrow("miktar"));
					birimFiyat = c.getDouble(c.getColumnIndexOrThrow("birimfiyat"));
					tip = c.getInt(c.getColumnIndexOrThrow("tip"));

					if (tip != _OHNEZUTAT) {
						tempMiktar += miktar;
						setAmountOfProduct(siparisId, tempMiktar, birimFiyat * tempMiktar, false);
					}

				}
				result = true;
			}
			c.close();

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Same as increaseAmountOfGroup, but over all unsent rows of one menu instance (menu name and
	 * menu group code), across their groups.
	 */
	public static boolean increaseAmountOfMenu(int masaId, int menuGrupKodu, String menuAdi, double miktar) {

		if (database == null) {
			database = new Database();
		}
		SQLiteDatabase db = database.getReadableDatabase();
		boolean result = false;

		try {

			int siparisId;
			double tempMiktar;
			double birimFiyat;
			int tip;
			int grupKodu;

			Cursor c = db.query("siparis", new String[] { "id, miktar", "birimfiyat", "tip", "grupkodu" },
					"masaid=? and menuadi=? and menugrupkodu=? and durum=-1", new String[] { String.valueOf(masaId), menuAdi, String.valueOf(menuGrupKodu) },
					null, null, null);
			if (c.getCount() > 0) {
				while (c.moveToNext()) {
					siparisId = c.getInt(c.getColumnIndexOrThrow("id"));
					grupKodu = c.getInt(c.getColumnIndexOrThrow("grupkodu"));
					tempMiktar = c.getDouble(c.getColumnIndexOrThrow("miktar"));
					birimFiyat = c.getDouble(c.getColumnIndexOrThrow("birimfiyat"));
					tip = c.getInt(c.getColumnIndexOrThrow("tip"));

					if (tip != _OHNEZUTAT) {
						tempMiktar += miktar;
						setAmountOfProduct(siparisId, tempMiktar, birimFiyat * tempMiktar, false);
					}

				}
				result = true;
			}
			c.close();

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Raises one row of siparis or siparistemp by miktar, except 'without' rows, and recomputes
	 * its amount. Returns true unless SQLite throws, including when the id is missing.
	 */
	public static boolean increaseAmountOfProduct(int siparisId, double miktar, boolean temp) {

		if (database == null) {
			database = new Database();
		}
		SQLiteDatabase db = database.getReadableDatabase();
		boolean result = false;
		String tableName = "siparis";
		if (temp) {
			tableName = "siparistemp";
		}
		try {

			double tempMiktar;
			double birimFiyat;
			int tip;

			Cursor c = db.query(tableName, new String[] { "miktar", "birimfiyat", "tip"
			}, "id=?", new String[] { String.valueOf(siparisId) }, null, null, null);
			if (c.getCount() > 0) {
				while (c.moveToNext()) {
					tempMiktar = c.getDouble(c.getColumnIndexOrThrow("miktar"));
					birimFiyat = c.getDouble(c.getColumnIndexOrThrow("birimfiyat"));
					tip = c.getInt(c.getColumnIndexOrThrow("tip"));

					if (tip != _OHNEZUTAT) {
						tempMiktar += miktar;
						setAmountOfProduct(siparisId, tempMiktar, tempMiktar * birimFiyat, temp);
					}

				}
			}
			c.close();
			result = true;

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Lowers each row of a group by miktar, except 'without' rows. A 'with' row that reaches 0 or
	 * below is deleted alone, and rows still above 0 are updated. Any other row reaching 0 or
	 * below removes the whole group and ends the loop, since the remaining rows are gone. For
	 * example, a burger 2 with cheese 2 lowered by 1 gives 1 and 1; lowered again, the group is
	 * deleted.
	 */
	public static boolean decreaseAmountOfGroup(int masaId, int grupKodu, double miktar,
			boolean temp) {
		boolean result = false;

		if (database == null) {
			database = new Database();
		}
		SQLiteDatabase db = database.getReadableDatabase();
		int siparisId;
		double tempMiktar;
		double birimFiyat;
		int tip;

		String tableName = "siparis";
		if (temp) {
			tableName = "siparistemp";
		}

		try {

			Cursor c = db.query(tableName, new String[] { "id, miktar", "birimfiyat", "tip"
			}, "masaid=? and grupkodu=?", new String[] { String.valueOf(masaId), String.valueOf(grupKodu) }, null, null, null);
			if (c.getCount() > 0) {
				while (c.moveToNext()) {
					siparisId = c.getInt(c.getColumnIndexOrThrow("id"));
					tempMiktar = c.getDouble(c.getColumnIndexOrThrow("miktar"));
					birimFiyat = c.getDouble(c.getColumnIndexOrThrow("birimfiyat"));
					tip = c.getInt(c.getColumnIndexOrThrow("tip"));

					if (tip != _OHNEZUTAT) {

						tempMiktar = tempMiktar - miktar;

						if (tip == _MITZUTAT || tempMiktar > 0) {

							if (tip == _MITZUTAT && tempMiktar <= 0) {
								deleteProduct(siparisId, temp);
							} else {

								setAmountOfProduct(siparisId, tempMiktar, birimFiyat * tempMiktar, temp);
							}

						} else {
							// For siparistemp the group is deleted directly, because deleteGroup
							// only works on siparis.
							if (temp)
								database.getWritableDatabase().delete(tableName, "masaid=? and grupkodu=?",
										new String[] { String.valueOf(masaId), String.valueOf(grupKodu) });
							else
								deleteGroup(masaId, grupKodu);
							break;
						}

					}

				}

			}
			c.close();
			result = true;

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Menu counterpart of decreaseAmountOfGroup, over siparis. Rows of one menu instance are
	 * lowered by miktar, and a 'with' row reaching 0 or below is deleted. Any other row reaching 0
	 * or below deletes its own group, and unlike the group version, the loop keeps going
	 * afterwards.
	 */
	public static boolean decreaseAmountOfMenu(int masaId, int menuGrupKodu, String menuAdi,
			double miktar) {
		boolean result = false;

		if (database == null) {
			database = new Database();
		}
		SQLiteDatabase db = database.getReadableDatabase();
		int siparisId;
		int grupKodu;
		double tempMiktar;
		double birimFiyat;
		int tip;

		try {

			Cursor c = db.query("siparis", new String[] { "id, miktar", "birimfiyat", "tip", "grupkodu"
			}, "masaid=? and menuadi=? and menugrupkodu=?", new String[] { String.valueOf(masaId), menuAdi, String.valueOf(menuGrupKodu) }, null, null, null);
			if (c.getCount() > 0) {
				while (c.moveToNext()) {
					siparisId = c.getInt(c.getColumnIndexOrThrow("id"));
					grupKodu = c.getInt(c.getColumnIndexOrThrow("grupkodu"));
					tempMiktar = c.getDouble(c.getColumnIndexOrThrow("miktar"));
					birimFiyat = c.getDouble(c.getColumnIndexOrThrow("birimfiyat"));
					tip = c.getInt(c.getColumnIndexOrThrow("tip"));

					if (tip != _OHNEZUTAT) {

						tempMiktar = tempMiktar - miktar;

						if (tip == _MITZUTAT || tempMiktar > 0) {

							if (tip == _MITZUTAT && tempMiktar <= 0) {
								deleteProduct(siparisId);
							}

							setAmountOfProduct(siparisId, tempMiktar, birimFiyat * tempMiktar, false);

						} else {
							deleteGroup(masaId, grupKodu);
						}

					}

				}

			}
			c.close();
			result = true;

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Lowers one row by miktar, except 'without' rows. At 0 or below the row is deleted, while the
	 * rest of its group stays.
	 */
	public static boolean decreaseAmountOfProduct(int siparisId, double miktar, boolean temp) {

		if (database == null) {
			database = new Database();
		}
		SQLiteDatabase db = database.getReadableDatabase();
		boolean result = false;
		String tableName = "siparis";
		if (temp) {
			tableName = "siparistemp";
		}
		try {

			double tempMiktar;
			double birimFiyat;
			int tip;

			Cursor c = db.query(tableName, new String[] { "miktar", "birimfiyat", "tip"
			}, "id=?", new String[] { String.valueOf(siparisId) }, null, null, null);
			if (c.getCount() > 0) {
				while (c.moveToNext()) {
					tempMiktar = c.getDouble(c.getColumnIndexOrThrow("miktar"));
					birimFiyat = c.getDouble(c.getColumnIndexOrThrow("birimfiyat"));
					tip = c.getInt(c.getColumnIndexOrThrow("tip"));

					if (tip != _OHNEZUTAT) {
						tempMiktar = tempMiktar - miktar;

						if (tempMiktar > 0) {
							setAmountOfProduct(siparisId, tempMiktar, tempMiktar * birimFiyat, temp);
						}

						else {
							deleteProduct(siparisId, temp);
						}
					}

				}
			}
			c.close();
			result = true;

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns product id, price index, quantity and monitor id, all as Double, for a group's rows
	 * that have type 14, a product type of 0 or more, or product type -100000000. Course headers
	 * with product type -1 are left out. Returns null when nothing matches.
	 */
	public static ArrayList<HashMap<String, Double>> getProduct(int masaId, int grupKodu,
			boolean temp) {

		if (database == null) {
			database = new Database();
		}
		String tableName = "siparis";
		if (temp) {
			tableName = "siparistemp";
		}
		ArrayList<HashMap<String, Double>> result = null;
		SQLiteDatabase db = database.getReadableDatabase();
		Cursor c = db.rawQuery(
				"select urunid, fiyatsira, miktar, monitorid from " + tableName
						+ " where masaid=? and grupkodu=? and (tip=? or uruntur>=0 or uruntur=-100000000)",
				new String[] { String.valueOf(masaId), String.valueOf(grupKodu), String.valueOf(_BAHSIS) });
		if (c.getCount() > 0) {
			result = new ArrayList<HashMap<String, Double>>();
			while (c.moveToNext()) {
				HashMap<String, Double> row = new HashMap<String, Double>();
				row.put("urunid", c.getDouble(c.getColumnIndexOrThrow("urunid")));
				row.put("fiyatsira", c.getDouble(c.getColumnIndexOrThrow("fiyatsira")));
				row.put("miktar", c.getDouble(c.getColumnIndexOrThrow("miktar")));
				row.put("monitorid", c.getDouble(c.getColumnIndexOrThrow("monitorid")));
				result.add(row);
			}
		}
		c.close();
		db.close();
		return result;
	}

	/**
	 * Returns the sorted, distinct names of tables whose pltid matches and that have unsent rows
	 * (durum -1), joining siparis with masalar. Returns null when there are none.
	 */
	public static ArrayList<String> getActiveTableNameList(int pltid) {

		if (database == null) {
			database = new Database();
		}
		ArrayList<String> result = null;
		SQLiteDatabase db = database.getReadableDatabase();
		String query = "select distinct m.masaadi from siparis s inner join masalar m on m.id=s.masaid where m.pltid=? and s.durum=-1 order by masaadi";

		Cursor c = db.rawQuery(query, new String[] { String.valueOf(pltid) });
		if (c.getCount() > 0) {
			result = new ArrayList<String>();
			while (c.moveToNext()) {
				result.add(c.getString(c.getColumnIndexOrThrow("masaadi")));
			}

		}
		c.close();
		return result;
	}

	/**
	 * Stores an order for later sending. saveOrderToTable first assigns every siparis row to this
	 * table with durum -1, then the packet from getOrderToPackage is inserted into offlineOrders
	 * under a random UUID. The local rows are not removed.
	 */
	public static void saveOfflineOrder(int masaid) {
		saveOrderToTable(masaid);
		String dst = getOrderToPackage(masaid, -1, 0);
		if (database == null) {
			database = new Database();
		}
		SQLiteDatabase db = database.getWritableDatabase();
		try {
			db.execSQL("insert into offlineOrders (id, tableId, value) values (?,?,?)",
					new Object[] { String.valueOf(UUID.randomUUID().toString()), String.valueOf(masaid), dst });
			db.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static void deleteOfflineOrder(String id) {
		if (database == null) {
			database = new Database();
		}
		SQLiteDatabase db = database.getWritableDatabase();
		try {
			db.delete("offlineOrders", "id=?", new String[] { id });
			db.close();
		} catch (SQLException e) {
			e.printStackTrace();
			db.close();
		}
	}

	/**
	 * Reads every stored offline packet as maps of id, tableId and value. Read errors are
	 * swallowed and return whatever was collected, possibly an empty list.
	 */
	public static List<HashMap<String, String>> getOfflineOrders() {

		List<HashMap<String, String>> offlineOrders = new ArrayList<HashMap<String, String>>();
		try {
			if (database == null) {
				database = new Database();
			}
			SQLiteDatabase db = database.getReadableDatabase();

			Cursor c = db.query("offlineOrders", new String[] { "id", "tableId", "value"
			}, null, null, null, null, null, "");
			if (c.getCount() > 0) {

				while (c.moveToNext()) {
					HashMap<String, String> row = new HashMap<String, String>();
					row.put("id", c.getString(c.getColumnIndexOrThrow("id")));
					row.put("tableId", c.getString(c.getColumnIndexOrThrow("tableId")));
					row.put("value", c.getString(c.getColumnIndexOrThrow("value")));
					offlineOrders.add(row);
				}
			}

			c.close();

		} catch (Exception e) {
		}
		return offlineOrders;
	}

	/**
	 * Sends one stored packet with order type 1 and deletes its offlineOrders entry on a True
	 * reply. Packets of three characters or fewer are not sent and stay stored.
	 */
	public static void sendOfflineOrder(String id, String dst) {
		getOfflineOrders();

		if (dst.length() > 3) {
			try {
				String resultMsg = SocketDao
						.sendMessage(SocketDao.ServerCommand.cmdAddOrder.getStrValue() + ";!;1;!;" + dst);
				if (resultMsg.contains("True")) {
					deleteOfflineOrder(id);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends every stored packet in turn. A failure or exception only affects that packet, which
	 * stays in offlineOrders for a later attempt.
	 */
	public static void sendOfflineOrders() {
		List<HashMap<String, String>> offlineOrders = getOfflineOrders();

		for (HashMap<String, String> row : offlineOrders) {
			String dst = row.get("value");

			if (dst.length() > 3) {
				try {
					String resultMsg = SocketDao
							.sendMessage(SocketDao.ServerCommand.cmdAddOrder.getStrValue() + ";!;1;!;" + dst);
					if (resultMsg.contains("True")) {
						deleteOfflineOrder(row.get("id"));
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Assigns every siparis row, of any table, to masaId and marks it unsent (durum -1), so
	 * getOrderToPackage for that table picks all of them up. For a negative table id, every row
	 * also gets servis 1.
	 */
	public static boolean saveOrderToTable(int masaId) {

		boolean result = false;

		if (database == null) {
			database = new Database();
		}
		SQLiteDatabase db = database.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("masaid", masaId);
		cv.put("durum", -1);

		try {
			db.update("siparis", cv, null, null);
			if (masaId < 0) {
				db.execSQL("update siparis set servis=1");
			}
			result = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Closes and pays a table's bill on the server. Fields in order: command, table, user, cash,
	 * card and other amount, payment type id, sale type, then invoice name, number and address.
	 * Next come service, Trinkgeld amount, note, serial number and change. Last is the first
	 * non-empty card-terminal block (EVOPAY, OPI or ZVT with its stored JSON), or EMPTY. On a True
	 * reply that table's local rows are deleted.
	 */
	public static boolean closeAdition(int masaId, int kullanciid, double nakitTutari, double krediKartiTutari,
			double digerTutari, double paraUstu, int tipiId, int satisTipi, String faturaIsmi, String faturaNo,
			String faturaAdres, int servis, double trinkgeld, String notiz) {

		boolean result = false;
		String resultSocket = "";

		try {

			String dst = SocketDao.ServerCommand.cmdCloseOrder.getStrValue() + ";!;" + masaId + ";!;" + kullanciid
					+ ";!;";
			dst += String.valueOf(nakitTutari).replace(",", ".") + ";!;"
					+ String.valueOf(krediKartiTutari).replace(",", ".") + ";!;";
			dst += String.valueOf(digerTutari).replace(",", ".") + ";!;" + tipiId + ";!;" + satisTipi + ";!;"
					+ faturaIsmi + ";!;" + faturaNo + ";!;" + faturaAdres + ";!;" + servis + ";!;"
					+ String.valueOf(trinkgeld).replace(",", ".") + ";!;" + notiz + ";!;" + Dao.serialNumber
					+ ";!;";

			dst += String.valueOf(paraUstu).replace(",", ".") + ";!;";

			if (!Util.getString("KEY_EVOPAY_JSON_STRING").equals("")) {
				dst += "EVOPAY;!;" + Util.getString("KEY_EVOPAY_JSON_STRING") + ";!;";
			} else {

				if (!Util.getString("KEY_OPI_JSON_STRING").equals("")) {
					dst += "OPI;!;" + Util.getString("KEY_OPI_JSON_STRING") + ";!;";
				} else {

					if (!Util.getString("KEY_ZVT_JSON_STRING", "").equals("")) {
						dst += "ZVT;!;" + Util.getString("KEY_ZVT_JSON_STRING") + ";!;";
					} else {

						dst += "EMPTY;!;";
					}

				}

			}

			Log.e("GIDEN SYNTAX", dst);

			// Thread.sleep blocks the calling thread for two seconds before the send. An interrupt
			// lands in the catch and returns false.
			Thread.sleep(2000);

			resultSocket = SocketDao.sendMessage(dst);
			if (resultSocket != null && resultSocket.contains("True")) {
				result = true;
				deleteAll(masaId);
			} else {
				result = false;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Pays one part of a split bill. It packs the rows stored under the negated table id with
	 * durum 0, which is where saveListToDatabase puts the separated rows. It sends the same fields
	 * as closeAdition, with firmaid in the Trinkgeld slot, followed by ;@@;1;!; and that packet.
	 * On a True reply, the rows of the positive table id are deleted.
	 */
	public static boolean devideOrder(int masaId, int kullanciid, double nakitTutari, double krediKartiTutari,
			double digerTutari, double paraUstu, int tipiId, int satisTipi, String faturaIsmi, String faturaNo,
			String faturaAdres, int servis, double firmaid, String notiz) {

		boolean result = false;
		String resultSocket = "";

		String strBelege = getOrderToPackage(masaId * -1, 0, 0);

		try {

			String dst = SocketDao.ServerCommand.cmdSplitOrder.getStrValue() + ";!;" + masaId + ";!;" + kullanciid
					+ ";!;";
			dst += String.valueOf(nakitTutari).replace(",", ".") + ";!;"
					+ String.valueOf(krediKartiTutari).replace(",", ".") + ";!;";
			dst += String.valueOf(digerTutari).replace(",", ".") + ";!;" + tipiId + ";!;" + satisTipi + ";!;"
					+ faturaIsmi + ";!;" + faturaNo + ";!;" + faturaAdres + ";!;" + servis + ";!;"
					+ String.valueOf(firmaid).replace(",", ".") + ";!;" + notiz + ";!;" + Dao.serialNumber + ";!;";

			dst += String.valueOf(paraUstu).replace(",", ".") + ";!;";

			if (!Util.getString("KEY_EVOPAY_JSON_STRING").equals("")) {
				dst += "EVOPAY;!;" + Util.getString("KEY_EVOPAY_JSON_STRING") + ";!;";
			} else {

				if (!Util.getString("KEY_OPI_JSON_STRING").equals("")) {
					dst += "OPI;!;" + Util.getString("KEY_OPI_JSON_STRING") + ";!;";
				} else {

					if (!Util.getString("KEY_ZVT_JSON_STRING", "").equals("")) {
						dst += "ZVT;!;" + Util.getString("KEY_ZVT_JSON_STRING") + ";!;";
					} else {

						dst += "EMPTY;!;";
					}

				}

			}

			dst += ";@@;1;!;" + strBelege;

			Thread.sleep(2000);

			resultSocket = SocketDao.sendMessage(dst);
			if (resultSocket != null && resultSocket.contains("True")) {
				result = true;
				deleteAll(masaId);
			} else {
				result = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Returns the first map whose grupkodu equals grupKodu, or null for a null list or no match.
	 */
	private static HashMap<String, String> thereIsProduct(int grupKodu,
			ArrayList<HashMap<String, String>> dumpList) {
		if (dumpList == null)
			return null;

		for (HashMap<String, String> myHashMap : dumpList) {
			if (grupKodu == Integer.parseInt(myHashMap.get("grupkodu"))) {
				return myHashMap;
			}
		}
		return null;
	}

	/**
	 * Returns the first map whose id equals siparisId, or null.
	 */
	private static HashMap<String, String> thereIsProduct(int siparisId, int grupKodu, int tip,
			int urunId, ArrayList<HashMap<String, String>> dumpList) {
		if (dumpList == null)
			return null;
		for (HashMap<String, String> myHashMap : dumpList) {
			if (siparisId == Integer.parseInt(myHashMap.get("id"))) {
				return myHashMap;
			}
		}
		return null;
	}

	/**
	 * Moves the first entry of selectedItem's group from fromList to toList. If toList has no
	 * entry with that group code, a copy is added. Otherwise the existing entry's quantity,
	 * discount, amount and total are increased by the moved entry's, e.g. 1 × 2.50 plus 2 × 2.50
	 * gives miktar 3 and tutar 7.50. The moved entry is removed from fromList in both cases.
	 */
	public static void changeTableForGroup(HashMap<String, String> selectedItem,
			ArrayList<HashMap<String, String>> fromList, ArrayList<HashMap<String, String>> toList) {
		HashMap<String, String> siparisclear;
		siparisclear = thereIsProduct(Integer.parseInt(selectedItem.get("grupkodu")), toList);

		if (siparisclear == null) {
			siparisclear = thereIsProduct(Integer.parseInt(selectedItem.get("grupkodu")), fromList);
			HashMap<String, String> clone = new HashMap<String, String>();
			clone.putAll(siparisclear);
			toList.add(clone);
			fromList.remove(siparisclear);
		} else {
			HashMap<String, String> fromItem = thereIsProduct(Integer.parseInt(selectedItem.get("grupkodu")), fromList);
			double temp_miktar = Double.parseDouble(siparisclear.get("miktar"));
			double temp_indirim = Double.parseDouble(siparisclear.get("indirim"));
			double temp_tutar = Double.parseDouble(siparisclear.get("tutar"));

			temp_miktar += Double.parseDouble(fromItem.get("miktar"));
			temp_indirim += Double.parseDouble(fromItem.get("indirim"));
			temp_tutar += Double.parseDouble(fromItem.get("tutar"));

			siparisclear.put("miktar", String.valueOf(temp_miktar));
			siparisclear.put("indirim", String.valueOf(temp_indirim));
			siparisclear.put("tutar", String.valueOf(temp_tutar));

			double temp_genelToplam = Double.parseDouble(siparisclear.get("geneltoplam"));
			temp_genelToplam += Double.parseDouble(fromItem.get("geneltoplam"));
			siparisclear.put("geneltoplam", String.valueOf(temp_genelToplam));
			fromList.remove(fromItem);
		}
	}

	/**
	 * Moves miktar units of selectedItem from fromList to toList for a split bill, a quantity of 0
	 * counting as 1. Both sides recompute amount = quantity × unit price, discount = quantity ×
	 * per-unit discount (source discount / source quantity), and total = amount − discount. Rows
	 * left at zero are then removed from fromList.
	 */
	public static void separateProductFromOrder(double miktar, HashMap<String, String> selectedItem,
			ArrayList<HashMap<String, String>> fromList, ArrayList<HashMap<String, String>> toList) {

		NumberFormat nf = NumberFormat.getNumberInstance();
		Currency currency = Currency.getInstance("EUR");
		nf.setCurrency(currency);

		if (miktar == 0)
			miktar = 1;

		int grupKodu = Integer.parseInt(selectedItem.get("grupkodu"));
		int id = Integer.parseInt(selectedItem.get("id"));
		int tip = Integer.parseInt(selectedItem.get("tip"));
		String menuAdi = selectedItem.get("menuadi");
		String siparisKey = selectedItem.get("sipariskey");
		int menuGrupKodu = Integer.parseInt(selectedItem.get("menugrupkodu"));

		// Items other than products and their ingredients, such as notes, tax-free or type-14
		// lines, move as a single row. Here indirim holds the amount and indirimsizmiktar the
		// discount. For example, moving 1 of 3 × 2.00 with discount 0.60 (0.20 each): the target
		// gets 1 unit, 2.00, 0.20 and 1.80, and the source keeps 2 units, 4.00, 0.40 and 3.60.
		if (tip != _ARTIKEL && tip != _MITZUTAT && tip != _NOTIZZUTAT && tip != _OHNEZUTAT) {

			HashMap<String, String> sipariscell = thereIsProduct(id, grupKodu, tip,
					Integer.parseInt(selectedItem.get("urunid")), toList);

			boolean exits = true;
			double yeniMiktar;
			if (sipariscell == null) {
				exits = false;
				sipariscell = new HashMap<String, String>();
				sipariscell.putAll(selectedItem);
				yeniMiktar = miktar;
			} else {
				double temp = Double.parseDouble(sipariscell.get("miktar"));
				temp += miktar;
				yeniMiktar = temp;
			}

			// indirim yap
			double indirim = 0.0;
			double indirimsizmiktar = Double.parseDouble(selectedItem.get("indirim"));
			double miktarfromhashmap = Double.parseDouble(selectedItem.get("miktar"));
			double gelenindirimyuzde = 0;

			if (indirimsizmiktar > 0.0) {
				gelenindirimyuzde = indirimsizmiktar / miktarfromhashmap;
			}
			double indirimfiyat = Double.parseDouble(selectedItem.get("birimfiyat"));

			indirimsizmiktar = yeniMiktar * gelenindirimyuzde;
			indirim = yeniMiktar * indirimfiyat;

			double geneltoplam = indirim - indirimsizmiktar;

			sipariscell.put("miktar", String.valueOf(yeniMiktar));
			sipariscell.put("indirim", String.valueOf(indirimsizmiktar));
			sipariscell.put("tutar", String.valueOf(indirim));
			sipariscell.put("geneltoplam", String.valueOf(geneltoplam));
			sipariscell.put("tutarformat", String.format("%.2f", geneltoplam));
			sipariscell.put("miktarformat", nf.format(yeniMiktar));

			// fromlist temizle
			double kalanMiktar = Double.parseDouble(selectedItem.get("miktar")) - miktar;

			indirimsizmiktar = kalanMiktar * gelenindirimyuzde;
			indirim = kalanMiktar * indirimfiyat;

			geneltoplam = indirim - indirimsizmiktar;

			selectedItem.put("miktar", String.valueOf(kalanMiktar));
			selectedItem.put("indirim", String.valueOf(indirimsizmiktar));
			selectedItem.put("tutar", String.valueOf(indirim));
			selectedItem.put("geneltoplam", String.valueOf(geneltoplam));
			selectedItem.put("tutarformat", String.format("%.2f", geneltoplam));
			selectedItem.put("miktarformat", nf.format(kalanMiktar));

			if (!exits)
				toList.add(sipariscell);

		} else {
			// Products move together with their ingredient rows. Every row sharing order key, menu
			// group and group code with the selection is moved, as is every row sharing its menu
			// group and a non-empty menu name (a whole menu). anaMiktar holds the quantity of the
			// last product row passed, which relies on each product row preceding its ingredients
			// in fromList.
			double anaMiktar;
			anaMiktar = 1;

			for (int i = 0; i < fromList.size(); i++) {

				HashMap<String, String> urunBilgileriArrayList = fromList.get(i);

				int tip2 = Integer.parseInt(urunBilgileriArrayList.get("tip"));
				if (tip2 == _ARTIKEL)
					anaMiktar = Double.parseDouble(urunBilgileriArrayList.get("miktar"));

				int grupKodu2 = Integer.parseInt(urunBilgileriArrayList.get("grupkodu"));
				String menuAdi2 = urunBilgileriArrayList.get("menuadi");

				int menuGrupKodu2 = Integer.parseInt(urunBilgileriArrayList.get("menugrupkodu"));
				int id2 = Integer.parseInt(urunBilgileriArrayList.get("id"));
				String siparisKey2 = urunBilgileriArrayList.get("sipariskey");

				if (siparisKey.equals(siparisKey2) && menuGrupKodu == menuGrupKodu2 && grupKodu == grupKodu2
						|| (menuGrupKodu == menuGrupKodu2 && !menuAdi.isEmpty() && menuAdi.equals(menuAdi2))) {
					// eğer grup kodları uyuşuyor ise

					HashMap<String, String> sipariscell = thereIsProduct(id2, grupKodu2, Integer.parseInt(urunBilgileriArrayList.get("tip")),
							Integer.parseInt(urunBilgileriArrayList.get("urunid")), toList);

					boolean exits = true;
					double temp = 0.0;
					if (sipariscell == null) {
						exits = false;
						sipariscell = new HashMap<String, String>();
						sipariscell.putAll(urunBilgileriArrayList);
						// A new target entry gets miktar for a product and 0 for a 'without' row.
						// Other ingredients take miktar, capped at the row's own quantity. A row
						// larger than its product moves whole when the whole product moves:
						// product 3 with cheese 3, moving 1, gives 1, while product 1 with cheese
						// 2, moving 1, gives 2.
						if (tip2 == _ARTIKEL) {
							temp = miktar;
						} else if (tip2 == _OHNEZUTAT) {
							// eğer önce çıkar denilmişse
							temp = 0;
						} else {
							temp = Double.parseDouble(urunBilgileriArrayList.get("miktar"));
							if (anaMiktar >= temp) {
								if (anaMiktar <= miktar) {
									if (!(miktar > temp))
										temp = anaMiktar;
								} else if (!(miktar > temp)) {
									temp = miktar;
								}
							} else if (!(anaMiktar <= miktar) && !(miktar > temp)) {
								temp = miktar;
							}
						}
					} else {

						double temp2 = Double.parseDouble(sipariscell.get("miktar"));
						double temp3 = Double.parseDouble(urunBilgileriArrayList.get("miktar"));

						// For an existing target entry, the moved quantity is added. The exception
						// is a 'with' row larger than its product, which adds its whole quantity
						// once miktar reaches the product's quantity.
						if (tip2 != _MITZUTAT || (temp3 <= anaMiktar) || (miktar < anaMiktar)) {
							temp2 += miktar;
						} else {
							// önce çıkar cesniler için
							temp2 += temp3;
						}
						temp = temp2;
					}

					sipariscell.put("miktar", String.valueOf(temp));

					// indirim yap
					double indirim = 0.0;
					double indirimsizmiktar = Double.parseDouble(urunBilgileriArrayList.get("indirim"));
					double miktarfromhashmap = Double.parseDouble(urunBilgileriArrayList.get("miktar"));
					double gelenindirimyuzde = 0;

					if (indirimsizmiktar > 0.0) {
						gelenindirimyuzde = indirimsizmiktar / miktarfromhashmap;
					}
					double indirimfiyat = Double.parseDouble(urunBilgileriArrayList.get("birimfiyat"));

					indirimsizmiktar = temp * gelenindirimyuzde;
					indirim = temp * indirimfiyat;

					double geneltoplam = indirim - indirimsizmiktar;

					sipariscell.put("indirim", String.valueOf(indirimsizmiktar));
					sipariscell.put("tutar", String.valueOf(indirim));
					sipariscell.put("geneltoplam", String.valueOf(geneltoplam));
					sipariscell.put("tutarformat", String.valueOf(String.format("%.2f", geneltoplam)));
					sipariscell.put("miktarformat", nf.format(temp));

					// fromlist temizle
					double mevcutMiktar = Double.parseDouble(urunBilgileriArrayList.get("miktar"));

					// The source keeps quantity − miktar. A 'with' or note-ingredient row larger
					// than its product drops to 0 when the whole product moves, matching the
					// whole-row move above. A 'without' row goes to −miktar, e.g. 0 − 1 = −1.
					if (tip2 == _MITZUTAT || tip2 == _NOTIZZUTAT) {

						if (mevcutMiktar > anaMiktar && anaMiktar <= miktar) {
							temp = 0;
						} else {
							temp = (Double.parseDouble(urunBilgileriArrayList.get("miktar")) - miktar);
						}
					} else {
						temp = (Double.parseDouble(urunBilgileriArrayList.get("miktar")) - miktar);
					}

					indirimsizmiktar = temp * gelenindirimyuzde;
					indirim = temp * indirimfiyat;

					geneltoplam = indirim - indirimsizmiktar;

					urunBilgileriArrayList.put("miktar", String.valueOf(temp));
					urunBilgileriArrayList.put("indirim", String.valueOf(indirimsizmiktar));
					urunBilgileriArrayList.put("tutar", String.valueOf(indirim));
					urunBilgileriArrayList.put("geneltoplam", String.valueOf(geneltoplam));
					urunBilgileriArrayList.put("tutarformat", String.format("%.2f", geneltoplam));
					urunBilgileriArrayList.put("miktarformat", nf.format(temp));

					if (!exits)
						toList.add(sipariscell);

				} // eğer grup kodları uyuşuyor ise
			}
		}

		// miktarı kalmayan satırları listeden çıkar
		double enumaramiktar = Double.parseDouble(fromList.get(0).get("miktar"));
		int ilktip = Integer.parseInt(fromList.get(0).get("tip"));
		int i = 0;
		// Removes rows left at 0 or below, but 'without' rows only below 0, since those normally
		// hold 0. A moved 'without' row at −1 is removed, while one still at 0 stays with its
		// product.
		while (i < fromList.size()) {
			Double toplammiktar = Double.parseDouble(fromList.get(i).get("miktar"));
			int tipinx = Integer.parseInt(fromList.get(i).get("tip"));

			if ((!(toplammiktar > 0) && tipinx != _OHNEZUTAT) || (!(toplammiktar >= 0) && tipinx == _OHNEZUTAT)) {
				fromList.remove(i);
				continue;
			}
			i++;
		}

	}

	/**
	 * Rewrites siparis from the split screen. The whole local table is cleared, then orderList
	 * rows are saved under masaid and separateList rows under −masaid, where devideOrder picks
	 * them up. Group codes, prices, discounts and quantities come from the maps. One Siparis
	 * object is reused, with the same fields set for every row.
	 */
	public static void saveListToDatabase(int masaid, ArrayList<HashMap<String, String>> orderList,
			ArrayList<HashMap<String, String>> separateList) {

		if (database == null) {
			database = new Database();
		}

		deleteAll(false);

		Siparis siparis = new Siparis();
		for (HashMap<String, String> row : orderList) {
			siparis.setMasaId(masaid);
			siparis.setBirim(row.get("birim"));
			siparis.setBirimfiyat(Double.parseDouble(row.get("birimfiyat")));
			siparis.setFiyatSira(Integer.parseInt(row.get("fiyatsira")));
			siparis.setUrunAdi(row.get("urunadi"));
			siparis.setUrunKodu(row.get("urunkodu"));
			siparis.setUrunId(Integer.parseInt(row.get("urunid")));
			siparis.setGrupKodu(Integer.parseInt(row.get("grupkodu")));
			siparis.setIndirim(Double.parseDouble(row.get("indirim")));
			siparis.setTutar(Double.parseDouble(row.get("tutar")));
			siparis.setKullaniciid(Integer.parseInt(row.get("kullaniciid")));
			siparis.setMiktar(Double.parseDouble(row.get("miktar")));
			siparis.setServis(Integer.parseInt(row.get("servis")));
			siparis.setTip(Integer.parseInt(row.get("tip")));
			siparis.setUrunTur(Integer.parseInt(row.get("uruntur")));

			siparis.setMenuAdi(row.get("menuadi"));
			siparis.setMenuGrupKodu(Integer.parseInt(row.get("menugrupkodu")));

			save(siparis, false);
		}

		for (HashMap<String, String> row : separateList) {
			siparis.setMasaId(masaid * -1);
			siparis.setBirim(row.get("birim"));
			siparis.setBirimfiyat(Double.parseDouble(row.get("birimfiyat")));
			siparis.setFiyatSira(Integer.parseInt(row.get("fiyatsira")));
			siparis.setUrunId(Integer.parseInt(row.get("urunid")));
			siparis.setUrunAdi(row.get("urunadi"));
			siparis.setUrunKodu(row.get("urunkodu"));
			siparis.setGrupKodu(Integer.parseInt(row.get("grupkodu")));
			siparis.setIndirim(Double.parseDouble(row.get("indirim")));
			siparis.setTutar(Double.parseDouble(row.get("tutar")));
			siparis.setKullaniciid(Integer.parseInt(row.get("kullaniciid")));
			siparis.setMiktar(Double.parseDouble(row.get("miktar")));
			siparis.setServis(Integer.parseInt(row.get("servis")));
			siparis.setTip(Integer.parseInt(row.get("tip")));
			siparis.setUrunTur(Integer.parseInt(row.get("uruntur")));

			siparis.setMenuAdi(row.get("menuadi"));
			siparis.setMenuGrupKodu(Integer.parseInt(row.get("menugrupkodu")));

			save(siparis, false);

		}

	}

	/**
	 * Asks the server to print text for a table, sending command, table id, receipt type and text.
	 * Returns true when the reply contains True.
	 */
	public static boolean printTableInfo(int masaId, int fisTipi, String metin) {
		boolean result = false;

		String dst = SocketDao.ServerCommand.cmdPrintTableInfo.getStrValue() + ";!;";
		dst += masaId + ";!;";
		dst += fisTipi + ";!;";
		dst += metin + ";!;";

		try {
			String resultMessage = SocketDao.sendMessage(dst);
			if (resultMessage.contains("True"))
				result = true;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Clears siparistemp, then copies one group of a table into it, keeping the row ids. A zero
	 * group code does nothing.
	 */
	public static void copyOrderToTemp(int masaId, int grupKodu) {
		if (grupKodu != 0) {
			if (database == null) {
				database = new Database();
			}
			SQLiteDatabase db = database.getWritableDatabase();

			db.delete("siparistemp", null, null);
			String query = "insert into siparistemp (id, masaid, grupkodu, urunid, urunkodu, urunadi, birim, fiyatsira, miktar, birimfiyat, tutar, indirim, geneltoplam, vergioran, sipariskey, durum, uruntur, tip, monitorid, yazici, saat, part, gang, servis, kullaniciid, menuadi, menugrupkodu) select id, masaid, grupkodu, urunid, urunkodu, urunadi, birim, fiyatsira, miktar, birimfiyat, tutar, indirim, geneltoplam, vergioran, sipariskey, durum, uruntur, tip, monitorid, yazici, saat, part, gang, servis, kullaniciid, menuadi, menugrupkodu from siparis where masaid=? and grupkodu=? order by sipariskey, gang, grupkodu, tip";
			db.execSQL(query, new String[] { String.valueOf(masaId), String.valueOf(grupKodu) });
		}
	}

	/**
	 * Writes the edited group back: its rows in siparis are deleted, then siparistemp rows with
	 * the same table and group are inserted without their ids, so SQLite gives them new ids. A
	 * zero group code does nothing.
	 */
	public static void copyTempToOrder(int masaId, int grupKodu) {
		if (grupKodu != 0) {

			if (database == null) {
				database = new Database();
			}
			SQLiteDatabase db = database.getWritableDatabase();

			db.execSQL("delete from siparis where masaid=? and grupkodu=?",
					new String[] { String.valueOf(masaId), String.valueOf(grupKodu) });
			String query = "insert into siparis (masaid, grupkodu, urunid, urunkodu, urunadi, birim, fiyatsira, miktar, birimfiyat, tutar, indirim, geneltoplam, vergioran, sipariskey, durum, uruntur, tip, monitorid, yazici, saat, part, gang, servis, kullaniciid, menuadi, menugrupkodu) select masaid, grupkodu, urunid, urunkodu, urunadi, birim, fiyatsira, miktar, birimfiyat, tutar, indirim, geneltoplam, vergioran, sipariskey, durum, uruntur, tip, monitorid, yazici, saat, part, gang, servis, kullaniciid, menuadi, menugrupkodu from siparistemp where masaid=? and grupkodu=?";
			db.execSQL(query, new String[] { String.valueOf(masaId), String.valueOf(grupKodu) });
		}
	}

	/**
	 * Deletes every isbahsis row of every table: the service charge from addServiceCharge and the
	 * lines from addTaxFreeProductToOrder2.
	 */
	public static void deleteServiceCharge() {
		if (database == null) {
			database = new Database();
		}
		SQLiteDatabase db = database.getWritableDatabase();
		db.delete("siparis", "isbahsis=1", null);
	}

	/**
	 * Replaces the service charge. Old isbahsis rows are deleted first so they do not count in the
	 * sum. Then the total of the table's durum 0 rows is taken at Dao.serviceChargeRate percent
	 * and rounded half up to cents: 33.33 at 12.5 gives 4.16625, stored as floor(416.625 + 0.5) /
	 * 100 = 4.17. A charge of 0 or less adds no row.
	 */
	public static void addServiceCharge(int masaid) {
		deleteServiceCharge();
		double tutar = getSumOfActiveOrder(masaid, 0);
		tutar = tutar / 100;
		tutar = tutar * Dao.serviceChargeRate;
		double getDecimalPlacesValue = Math.floor(tutar * 100 + 0.5) / 100;
		tutar = getDecimalPlacesValue;
		double bf = tutar;

		// The charge row uses fixed group and product id -1011, product type -100000000 and durum
		// 0, so getSumOfActiveOrder with durum 0 includes it until the next replacement deletes
		// it.
		if (bf > 0) {
			Siparis siparis = new Siparis();
			siparis.setMasaId(masaid);
			siparis.setGrupKodu(-1011);
			siparis.setSiparisKey(""); // getOrderListForDevide lists rows by key
			siparis.setUrunId(-1011);
			siparis.setUrunAdi(Dao.app.getString(R.string.servicecharge));
			siparis.setUrunKodu("");
			siparis.setUrunTur(-100000000);
			siparis.setFiyatSira(0);
			siparis.setBirimfiyat(bf);
			siparis.setMiktar(1);
			siparis.setTutar(bf);
			siparis.setIndirim(0);
			siparis.setBirim("");
			siparis.setTip(_TAXFREEPRODUCT);
			siparis.setVergiOran(0.0);
			siparis.setDurum(0);
			siparis.setGang(0);
			siparis.setServis(0);
			siparis.setMonitorId(0);
			siparis.setMenuAdi("");
			siparis.setMenuGrupKodu(0);
			siparis.setIsBahsis(1);
			save(siparis, false);
		}
	}

}

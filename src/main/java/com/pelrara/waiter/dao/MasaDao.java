/*
 * Manages restaurant tables: a local "masalar" SQLite cache of table ids, platform ids and names,
 * plus server requests over SocketDao for table lists, sums, waiter ownership, locking, and moving
 * tables or products. Requests are built as a command code followed by fields joined with ";!;".
 * List replies are split into records on ";SON;" and into fields on ";!;". Server lists fall back
 * to the local cache only in getTableNamesList, and an "UNREG" reply clears Dao.isRegister. Local
 * methods create the shared static Database first, except save2, which expects it to exist
 * already.
 */
package com.pelrara.waiter.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.pelrara.waiter.R;
import com.pelrara.waiter.classes.Masa;
import com.pelrara.waiter.classes.MasaKullanici;
import com.pelrara.waiter.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MasaDao {
	/**
	 * Shared by all methods and created when a method first needs it.
	 */
	private static Database masaDatabase;
	
	/**
	 * The delete runs inside a transaction, so it is committed only when it completes; an
	 * SQLException raised while opening or deleting returns false.
	 */
	public static boolean deleteAll() {
		if (masaDatabase == null) {
			masaDatabase = new Database();
		}
		try {
			SQLiteDatabase db = masaDatabase.getWritableDatabase();
			db.beginTransaction();
			try {
				db.delete("masalar", null, null);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			return true;
		} catch (SQLException e) {
			return false;
		}
	}

	/**
	 * If execSQL throws, setTransactionSuccessful is skipped and endTransaction in the finally
	 * block rolls the insert back; the connection is closed in every case.
	 */
	public static boolean save(Masa masa) {
		boolean isAdded = false;
		if (masaDatabase == null) {
			masaDatabase = new Database();
		}
		ContentValues cv = new ContentValues();
		cv.put("id", masa.getId());
		cv.put("pltid", masa.getPltId());
		cv.put("masasira", masa.getMasaSira());
		cv.put("masaadi", masa.getMasaAdi());

		SQLiteDatabase db = masaDatabase.getWritableDatabase();
		try {
			db.beginTransaction();
			db.execSQL("insert into masalar (id, pltid, masasira, masaadi) values (?, ?, ?, ?)",
					new Object[] { masa.getId(), masa.getPltId(), masa.getMasaSira(), masa.getMasaAdi() });
			db.setTransactionSuccessful();
			isAdded = true;
		} catch (SQLException e) {
			isAdded = false;
		} finally {
			db.endTransaction();
			db.close();
		}
		return isAdded;
	}

	/**
	 * Inserts into a database the caller passes in and opens or ends no transaction, leaving
	 * transaction control to the caller; it requires masaDatabase to be created already.
	 */
	public static boolean save2(SQLiteDatabase db, Masa masa) {
		boolean isAdded = false;
		ContentValues cv = new ContentValues();
		cv.put("id", masa.getId());
		cv.put("pltid", masa.getPltId());
		cv.put("masasira", masa.getMasaSira());
		cv.put("masaadi", masa.getMasaAdi());

		masaDatabase.getWritableDatabase();
		try {
			db.execSQL("insert into masalar (id, pltid, masasira, masaadi) values (?, ?, ?, ?)",
					new Object[] { masa.getId(), masa.getPltId(), masa.getMasaSira(), masa.getMasaAdi() });
			isAdded = true;
		} catch (SQLException e) {
			isAdded = false;
		}
		return isAdded;
	}

	/**
	 * Resolves the platform name to its id through PlattformDao, then looks up the table by
	 * platform id and name; returns -1 when no row matches, and the first row when several match.
	 */
	public static int getTableId(String plattformAdi, String masaAdi) {
		int masaId = -1;
		if (masaDatabase == null) {
			masaDatabase = new Database();
		}
		int pltId = PlattformDao.getPlattformId(plattformAdi);
		SQLiteDatabase db = masaDatabase.getReadableDatabase();

		Cursor c = db.rawQuery("select id from masalar where pltid=? and masaadi=?", new String[] { String.valueOf(pltId), masaAdi });
		if (c.getCount() > 0) {
			c.moveToFirst();
			masaId = c.getInt(c.getColumnIndexOrThrow("id"));
		}
		c.close();

		return masaId;
	}

	/**
	 * True only when the server reply contains "True"; a null reply or any exception gives false.
	 */
	public static boolean nextService(int masaId) {
		try {
			String msg = SocketDao.sendMessage(SocketDao.ServerCommand.cmdNextService.getStrValue() + ";!;" + masaId + ";!;" + Dao.getUserID());
			if (msg != null && msg.contains("True"))
				return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Same lookup as the name-based overload, but the platform id is given directly instead of
	 * being resolved from a name.
	 */
	public static int getTableId(int pltId, String masaAdi) {
		int masaId = -1;
		if (masaDatabase == null) {
			masaDatabase = new Database();
		}
		SQLiteDatabase db = masaDatabase.getReadableDatabase();

		Cursor c = db.rawQuery("select id from masalar where pltid=? and masaadi=?", new String[] { String.valueOf(pltId), masaAdi });
		if (c.getCount() > 0) {
			c.moveToFirst();
			masaId = c.getInt(c.getColumnIndexOrThrow("id"));
		}
		c.close();

		return masaId;
	}

	/**
	 * Matches on the name alone across all platforms, so equal names on different platforms return
	 * whichever row SQLite yields first.
	 */
	public static int getTableId(String masaAdi) {
		int masaId = -1;
		if (masaDatabase == null) {
			masaDatabase = new Database();
		}
		SQLiteDatabase db = masaDatabase.getReadableDatabase();

		Cursor c = db.rawQuery("select id from masalar where masaadi=?", new String[] { masaAdi });
		if (c.getCount() > 0) {
			c.moveToFirst();
			masaId = c.getInt(c.getColumnIndexOrThrow("id"));
		}
		c.close();

		return masaId;
	}

	/**
	 * Übernimmt Namen der Tabelle für die angegebene Tabelle ID
	 *
	 * @param masaId
	 * 						ID der Tabelle, von der wir den Namen bekommen
	 *                        wollen.
	 */
	public static String getTableName(int masaId) {
		// Stays empty when no cached table has this id, so callers cannot tell a missing table
		// from an empty name.
		String masaAdi = "";

		if (masaDatabase == null) {
			masaDatabase = new Database();
		}
		SQLiteDatabase db = masaDatabase.getReadableDatabase();

		Cursor c = db.rawQuery("select masaadi from masalar where id=?", new String[] { String.valueOf(masaId) });
		if (c.getCount() > 0) {
			c.moveToFirst();
			masaAdi = c.getString(c.getColumnIndexOrThrow("masaadi"));
		}

		c.close();

		return masaAdi;
	}


	/**
	 * Übernimmt eine Summe für die angegebene Tabellen ID.
	 * Diese die Funktion im Server-Kommunikationsmodus
	 *
	 * @param masaId
	 * 						ID der Tabelle, deren Summe wir vom Server
	 *                        bekommen wollen.
	 */
	public static double getTableSum(int masaId) {
		// 0 is returned for an empty reply and also for one that fails to parse, because the inner
		// catch discards the parse error.
		double tableSum = 0;
		try {
			String msg = SocketDao.sendMessage(SocketDao.ServerCommand.cmdGetTableSum.getStrValue() + ";!;" + masaId);
			if (msg != "" && msg != null) {
				msg.replace('.', Dao.getDecimalSymbol());
				try {
					tableSum = Double.parseDouble(msg);
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tableSum;
	}

	/**
	 * The move happens on the server only; on success the local order cache is cleared with
	 * SiparisDao.deleteAll(false), so orders must be loaded again afterwards.
	 */
	public static boolean moveTable(int fromMasaId, int toMasaId) {
		if (masaDatabase == null) {
			masaDatabase = new Database();
		}
		try {
			String msg = SocketDao.sendMessage(SocketDao.ServerCommand.cmdTableChange.getStrValue() + ";!;" + fromMasaId + ";!;" + toMasaId);
			if (msg.contains("True")) {
				SiparisDao.deleteAll(false);
				return true;
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Local orders stored under the negated source id are first reassigned to the target table;
	 * for example, source 5 with target 8 updates rows with masaid -5 to masaid 8. Both tables'
	 * orders are then packed into one server message.
	 */
	public static boolean moveProduct(int fromMasaId, int toMasaId) {
		if (masaDatabase == null) {
			masaDatabase = new Database();
		}
		try {
			SQLiteDatabase db = masaDatabase.getWritableDatabase();
			db.execSQL("update siparis set masaid=? where masaid=?", 
					new String[] { String.valueOf(toMasaId), String.valueOf(fromMasaId * -1) });
			
			String packageFromTable = SiparisDao.getOrderToPackage(fromMasaId, 0, 0);
			// An empty source package is replaced by the ";BOS;" marker; the target package below
			// is sent as it is, even when empty.
			if (packageFromTable == "") {
				packageFromTable = ";BOS;";
			}
			
			// Message layout: command, source id, target id, user id and serial, then two sections
			// each introduced by ";@@;1;!;": first the source table's orders, then the target's.
			String sendPackage = SocketDao.ServerCommand.cmdMoveProduct.getStrValue() + ";!;" + fromMasaId + ";!;" + toMasaId + ";!;" + Dao.getUserID()
				+ ";!;" + Dao.serialNumber + ";!;";
			
			sendPackage += ";@@;1;!;" + packageFromTable;
			packageFromTable = SiparisDao.getOrderToPackage(toMasaId, 0, 0);
			sendPackage += ";@@;1;!;" + packageFromTable;
			
			String msg = SocketDao.sendMessage(sendPackage);
			// Only a reply containing "True" counts as success, and then the local order cache is
			// cleared as in moveTable.
			if (msg != null && msg.contains("True")) {
				SiparisDao.deleteAll(false);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Builds the table list for a platform, leaving out moveTableId when it is positive. The
	 * server is asked first, and only an ";ERROR;" reply switches to the local cache, where every
	 * entry gets kid "0". Without a positive moveTableId, the local rows have no ORDER BY.
	 */
	public static List<HashMap<String, String>> getTableNamesList(int plattformId, int moveTableId) {
		if (masaDatabase == null) {
			masaDatabase = new Database();
		}
		List<HashMap<String, String>> masaList = new ArrayList<HashMap<String, String>>();
		
		try {
			String masters = SocketDao.sendMessage(SocketDao.ServerCommand.cmdGetFullTables.getStrValue() + ";!;" + Dao.serialNumber + ";!;" + plattformId
					+ ";!;" + Dao.getUserID() + ";!;" + moveTableId);
			
			if (masters != null && masters.contentEquals(";ERROR;")) {
				// Hata durumunda yerel MASALAR tablosundan listeyi alalim.
				SQLiteDatabase db = masaDatabase.getReadableDatabase();
				Cursor c = null;
				if (moveTableId <= 0) {
					c = db.query("masalar", new String[] { "id", "masasira", "masaadi" }, "pltid=?", new String[] { String.valueOf(plattformId) }, null,
							null, null, "");
				} else {
					// "masaadi*1, masaadi" sorts names by numeric value first, so "2" comes before
					// "10", and then as text. Names without a leading number convert to 0 and come
					// before the numbered ones.
					c = db.query("masalar", new String[] { "id", "masasira", "masaadi" }, "pltid=? and id<>?", new String[] { String.valueOf(plattformId),
							String.valueOf(moveTableId) }, null, null, "masaadi*1, masaadi", "");
				}
				if (c.getCount() > 0) {
					while (c.moveToNext()) {
						HashMap<String, String> masaMap = new HashMap<String, String>();
						int itemIndex = c.getColumnIndexOrThrow("id");
						masaMap.put("id", c.getString(itemIndex));

						itemIndex = c.getColumnIndexOrThrow("masaadi");
						masaMap.put("masaadi", c.getString(itemIndex));

						masaMap.put("kid", "0");

						masaList.add(masaMap);
					}
				}
				c.close();
				return masaList;
			} else if ((masters != "") && (masters != null) && (!masters.equals("UNREG"))) {
				try {
					// Records with fewer than three fields throw outside the inner try, and the
					// outer catch makes the whole method return null.
					String masas[] = masters.split(";SON;", -1);
					int masaCount = masas.length;
					for (int i = 0; i < masaCount; i++) {
						String item = masas[i];
						if (!item.equals("")) {
							String itemList[] = item.split(";!;", -1);
							HashMap<String, String> masaMap = new HashMap<String, String>();
							masaMap.put("id", itemList[0]);
							masaMap.put("masaadi", itemList[1]);
							masaMap.put("kid", itemList[2]);
							boolean oyunNoSor;
							try {
								// gameno is added when the KEY_OYUNNUMARASI_SOR setting is on, and
								// also, with garsonadi, when a fifth field exists. Shorter records
								// end in the inner catch, which logs and still keeps the entry.
								oyunNoSor = Util.getBoolean("KEY_OYUNNUMARASI_SOR", false);

								if (oyunNoSor) {
									masaMap.put("gameno", itemList[3]);
								}

								if (itemList[4] != null) {
									masaMap.put("gameno", itemList[3]);
									masaMap.put("garsonadi", itemList[4]);
								}
							} catch (Exception ee) {
								Log.e("HATA", ee.getMessage());
							}
							masaList.add(masaMap);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			} else if ((masters != null) && (masters.contains("UNREG"))) {
				Dao.isRegister = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return masaList;
	}

	/**
	 * Returns null without WiFi, and also when the serial-number request throws; the other request
	 * is not wrapped, so its exceptions reach the caller. Records here hold only the name and kid,
	 * with no id. The last request field is "0" for the serial lookup and the user id otherwise.
	 */
	public static List<HashMap<String, String>> getFullTableList(Context context, int plattformId, boolean bySerialNumber) {
		if (!Dao.isConnectWiFiNetwork(context, false)) {
			return null;
		}
		
		List<HashMap<String, String>> masaList = new ArrayList<HashMap<String, String>>();
		String masters = null;
		if (bySerialNumber) {
			try {
				masters = SocketDao.sendMessage(SocketDao.ServerCommand.cmdGetFullTables.getStrValue() + ";!;" + Dao.serialNumber + ";!;" + plattformId
						+ ";!;0");
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		} else
			masters = SocketDao.sendMessage(SocketDao.ServerCommand.cmdGetFullTables.getStrValue() + ";!;" + Dao.serialNumber + ";!;" + plattformId
				+ ";!;" + Dao.getUserID());
		
		if ((masters != "") && (masters != null) && (!masters.equals("UNREG"))) {
			String masas[] = masters.split(";SON;", -1);
			int masaCount = masas.length;
			for (int i = 0; i < masaCount; i++) {
				String item = masas[i];
				if (item.equals(""))
					continue;
				String itemList[] = item.split(";!;", -1);
				HashMap<String, String> masaMap = new HashMap<String, String>();
				masaMap.put("masaadi", itemList[0]);
				masaMap.put("kid", itemList[1]);
				masaList.add(masaMap);
			}
		} else if ((masters != null) && (masters.contains("UNREG"))) {
			Dao.isRegister = false;
		}
		return masaList;
	}

	/**
	 * Allowed at once when the waiter lock is off. Otherwise the server's waiter id for the table
	 * must be the current user's or not positive; unparsable replies and errors deny access.
	 */
	public static boolean isMasaIslemYapilabilir(int masaId) {
		if (!Dao.isMasaGarsonKilidiAktif)
			return true;
		try {
			int garsonId = Integer.parseInt(SocketDao.sendMessage(SocketDao.ServerCommand.cmdGetTableWaiterId.getStrValue() + ";!;" + masaId));
			if (garsonId == Dao.getUserID() || (garsonId <= 0))
				return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Works on an already fetched MasaKullanici without a server call. It denies when a different
	 * positive user id holds the table, or when the id is -10, which getMasaGarson keeps when the
	 * server lookup fails; a null argument is allowed.
	 */
	public static boolean isMasaIslemYapilabilir(MasaKullanici masaKullanici) {
		if (!Dao.isMasaGarsonKilidiAktif)
			return true;
		if (masaKullanici != null) {
			if (masaKullanici.getKullaniciId() > 0 && masaKullanici.getKullaniciId() != Dao.getUserID())
				return false;
			if (masaKullanici.getKullaniciId() == -10)
				return false;
		}
		return true;

	}

	public static MasaKullanici getMasaGarson(int masaId) {
		
		// When neither the waiter lock nor Kuver is active, or the user is table admin, the
		// current user is returned as the owner without asking the server.
		if (!(Dao.isMasaGarsonKilidiAktif == true || Dao.isKuverActive == true) || Dao.isMasaAdmin == true) {
			MasaKullanici masaKullanici = new MasaKullanici();
			masaKullanici.setKullaniciId(Dao.getUserID());
			masaKullanici.setKullaniciAdi(Dao.getUserName());
			masaKullanici.setAdSoyad(Dao.getUserName());
			return masaKullanici;
		} else {
			MasaKullanici masaKullanici = new MasaKullanici();
			masaKullanici.setKullaniciId(-10);
			masaKullanici.setKullaniciAdi("");
			masaKullanici.setAdSoyad("");

			try {
				String result = SocketDao.sendMessage(SocketDao.ServerCommand.cmdGetTableWaiter.getStrValue() + ";!;" + masaId);
				// A reply without "False" is parsed as id, username and full name. A reply with
				// "False" but not ";ERROR;" assigns the table to the current user. An ";ERROR;"
				// reply or an exception leaves id -10.
				if ((result != null) && (!result.contains("False"))) {
					String temp[] = result.split(";!;");
					masaKullanici.setKullaniciId(Integer.parseInt(temp[0]));
					masaKullanici.setKullaniciAdi(temp[1]);
					masaKullanici.setAdSoyad(temp[2]);
				} else {
					if (!result.contains(";ERROR;")) {
						masaKullanici.setKullaniciId(Dao.getUserID());
						masaKullanici.setKullaniciAdi(Dao.getUserName());
						masaKullanici.setAdSoyad(Dao.getUserName());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return masaKullanici;
		}
	}

	/**
	 * run() is called directly, so the lock request runs on the caller's thread and blocks it
	 * until the server replies.
	 */
	public static void lockTable(int masaId) {
		try {
			LockTableThread lockTableThread = new LockTableThread(masaId);
			lockTableThread.run();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ids of zero or below are ignored; like lockTable, the request runs on the caller's thread.
	 */
	public static void unLockTable(int masaId) {
		if (masaId > 0)
			try {
				unLockTableThread unLockTableThread = new unLockTableThread(masaId);
				unLockTableThread.run();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 * The server answers with the id of the locking user; 0 or the current user's id means the
	 * table is free for this user. Non-positive ids, unparsable replies and errors all report the
	 * table as unlocked.
	 */
	public static boolean isTableLock(int tableId) {
		if (tableId > 0)
			try {
				int isLock = Integer.parseInt(SocketDao.sendMessage(SocketDao.ServerCommand.cmdTableIsLock.getStrValue() + ";!;" + Dao.serialNumber + ";!;" + tableId
						+ ";!;" + Dao.getUserID()));
				if (isLock == 0 || isLock == Dao.getUserID())
					return false;
				else
					return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		else
			return false;

	}

	public static boolean masaTasSifre(String paramSifre) {
		try {
			// Sends paramSifre with the verification command; true only when the reply contains
			// "True".
			String msg = SocketDao.sendMessage(SocketDao.ServerCommand.cmdSifreDogrula.getStrValue() + ";!;" + paramSifre);
			if (msg != null && msg.contains("True")) 
				return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Builds 30 entries locally without a server call: ids 1 to 30, kid "0", and names made of the
	 * client string resource, a space and the number. Database.vtContext must already be set.
	 */
	public static List<HashMap<String, String>> getPaketList() {
		if (masaDatabase == null) {
			masaDatabase = new Database();
		}
		List<HashMap<String, String>> masaList = new ArrayList<HashMap<String, String>>();
		for (int i = 1; i <= 30; i++) {
			HashMap<String, String> masaMap = new HashMap<String, String>();
			masaMap.put("id", String.valueOf(i));
			masaMap.put("kid", "0");
			masaMap.put("masaadi", Database.vtContext.getString(R.string.client) + " " + i);
			masaList.add(masaMap);
		}
		return masaList;
	}

	/**
	 * Requests the list with platform id -1 and returns an empty list, not null, without WiFi.
	 * Records are read as id, name and kid; any exception stops parsing and returns the entries
	 * collected so far.
	 */
	public static List<HashMap<String, String>> getFullMusteriList(Context c) {

		List<HashMap<String, String>> musteriList = new ArrayList<HashMap<String, String>>();
		if (!Dao.isConnectWiFiNetwork(c, false))
			return musteriList;
		
		try {
			String masters = SocketDao.sendMessage(SocketDao.ServerCommand.cmdGetFullTables.getStrValue() + ";!;" + Dao.serialNumber + ";!;-1" + ";!;" + Dao.getUserID());
			if ((masters != "") && (masters != null) && (!masters.equals("UNREG"))) {
				String masas[] = masters.split(";SON;", -1);
				int masaCount = masas.length;
				for (int i = 0; i < masaCount; i++) {
					String item = masas[i];
					String itemList[] = item.split(";!;", -1);
					HashMap<String, String> masaMap = new HashMap<String, String>();
					masaMap.put("id", itemList[0]);
					masaMap.put("masaadi", itemList[1]);
					masaMap.put("kid", itemList[2]);
					musteriList.add(masaMap);
				}
			} else if ((masters != null) && (masters.contains("UNREG"))) {
				Dao.isRegister = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return musteriList;
	}

}

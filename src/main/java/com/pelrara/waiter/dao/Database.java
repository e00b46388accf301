/*
 * Defines the local SQLite schema and its migrations through SQLiteOpenHelper. onCreate builds
 * every table at schema version 9 in one pass. onUpgrade instead runs each numbered step above the
 * stored version, in ascending order, so a version-4 database runs steps 5 through 9. The order
 * tables siparis, siparisbol and siparistemp share one column layout, and the upgrade steps create
 * or extend them toward it. Every instance opens the same file, using the context held in the
 * static vtContext field.
 */
package com.pelrara.waiter.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Database extends SQLiteOpenHelper {
	public final static String VERITABANI = "lpmobile.db3";
	/**
	 * This must be assigned before the first new Database(), because the no-argument constructor
	 * passes it straight to the helper.
	 */
	public static Context vtContext;
	/**
	 * Raising this runs onUpgrade on existing files with their stored version. onCreate therefore
	 * has to produce the same schema that the upgrade steps reach.
	 */
	private final static int SURUM = 9;

	public Database() {
		super(vtContext, VERITABANI, null, SURUM);
	}

	/**
	 * Runs only when the file does not exist yet, and then onUpgrade is not called for that file.
	 * A table added here also needs its own upgrade step, or existing installs never get it.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		String SQL;
		SQL = "CREATE TABLE birimler (id INTEGER PRIMARY KEY, birimadi TEXT, miktarsor INTEGER);";
		db.execSQL(SQL);
		SQL = "CREATE TABLE uruntur (id INTEGER PRIMARY KEY, turadi TEXT, icvergi INTEGER, disvergi INTEGER, gang INTEGER);";
		db.execSQL(SQL);
		SQL = "CREATE TABLE plattform (id INTEGER PRIMARY KEY, sira INTEGER, aciklama TEXT);";
		db.execSQL(SQL);
		SQL = "CREATE TABLE masalar (id INTEGER PRIMARY KEY, pltid INTEGER, masasira INTEGER, masaadi TEXT);";
		db.execSQL(SQL);
		SQL = "CREATE TABLE urungrup (id INTEGER PRIMARY KEY, grupsira INTEGER, grupadi TEXT, monitorid INTEGER, zeminrenk TEXT, yazirenk TEXT, yaziboyut INTEGER, bold INTEGER, active integer default 1,ganggrp integer default -1);";
		db.execSQL(SQL);
		SQL = "CREATE TABLE urunler (id INTEGER PRIMARY KEY, grupid INTEGER, urunsira INTEGER, barkod TEXT, urunkodu TEXT, urunadi TEXT, mobileurunadi TEXT, urunturid INTEGER, depozitoid INTEGER, birimid INTEGER, fiyatsor INTEGER, zeminrenk TEXT, yazirenk TEXT, yaziboyut INTEGER, bold INTEGER, ismenu INTEGER, isbasitmenu INTEGER, isautoselectextras INTEGER);";
		db.execSQL(SQL);
		SQL = "CREATE TABLE urunfiyat (urunid INTEGER, fiyatsira INTEGER, aciklama TEXT, fiyat NUMERIC(12,2));";
		db.execSQL(SQL);
		SQL = "CREATE TABLE uruncesni (urunid INTEGER, cesniid INTEGER, orjfiyat INTEGER, fiyat1 NUMERIC(12,2), fiyat2 NUMERIC(12,2), fiyat3 NUMERIC(12,2), fiyat4 NUMERIC(12,2), fiyat5 NUMERIC(12,2));";
		db.execSQL(SQL);
		SQL = "CREATE TABLE cesnigrup (id INTEGER PRIMARY KEY, grupsira INTEGER, grupadi TEXT, zeminrenk TEXT, yazirenk TEXT, yaziboyut INTEGER, bold INTEGER);";
		db.execSQL(SQL);
		SQL = "CREATE TABLE cesniler (id INTEGER PRIMARY KEY, grupid INTEGER, urunsira INTEGER, urunkodu TEXT, urunadi TEXT, mobileurunadi TEXT, zeminrenk TEXT, yazirenk TEXT, yaziboyut INTEGER, bold INTEGER);";
		db.execSQL(SQL);
		SQL = "CREATE TABLE cesnifiyat (urunid INTEGER, fiyatsira INTEGER, aciklama TEXT, fiyat NUMERIC(12,2));";
		db.execSQL(SQL);
		// The siparisbol and siparistemp statements below repeat this column list exactly. A
		// column added to one of the three tables needs the same change in the others and a
		// matching upgrade step.
		SQL = "CREATE TABLE siparis (id INTEGER PRIMARY KEY AUTOINCREMENT, masaid INTEGER, grupkodu INTEGER, urunid INTEGER, urunkodu TEXT, urunadi TEXT, birim TEXT, fiyatsira INTEGER, miktar REAL, birimfiyat NUMERIC(12,2), tutar NUMERIC(12,2), indirim NUMERIC(12,2), geneltoplam NUMERIC(12,2),   vergioran INTEGER, sipariskey TEXT, durum INTEGER, uruntur INTEGER, tip INTEGER, monitorid INTEGER, yazici TEXT, saat TIME, part INTEGER, gang INTEGER, servis INTEGER, kullaniciid INTEGER, menuadi TEXT, menugrupkodu integer, isbahsis integer);";
		db.execSQL(SQL);
		SQL = "CREATE TABLE siparisbol (id INTEGER PRIMARY KEY AUTOINCREMENT, masaid INTEGER, grupkodu INTEGER, urunid INTEGER, urunkodu TEXT, urunadi TEXT, birim TEXT, fiyatsira INTEGER, miktar REAL, birimfiyat NUMERIC(12,2), tutar NUMERIC(12,2), indirim NUMERIC(12,2), geneltoplam NUMERIC(12,2),   vergioran INTEGER, sipariskey TEXT, durum INTEGER, uruntur INTEGER, tip INTEGER, monitorid INTEGER, yazici TEXT, saat TIME, part INTEGER, gang INTEGER, servis INTEGER, kullaniciid INTEGER, menuadi TEXT, menugrupkodu integer, isbahsis integer);";
		db.execSQL(SQL);
		SQL = "CREATE TABLE siparistemp (id INTEGER PRIMARY KEY AUTOINCREMENT, masaid INTEGER, grupkodu INTEGER, urunid INTEGER, urunkodu TEXT, urunadi TEXT, birim TEXT, fiyatsira INTEGER, miktar REAL, birimfiyat NUMERIC(12,2), tutar NUMERIC(12,2), indirim NUMERIC(12,2), geneltoplam NUMERIC(12,2),   vergioran INTEGER, sipariskey TEXT, durum INTEGER, uruntur INTEGER, tip INTEGER, monitorid INTEGER, yazici TEXT, saat TIME, part INTEGER, gang INTEGER, servis INTEGER, kullaniciid INTEGER, menuadi TEXT, menugrupkodu integer, isbahsis integer);";
		db.execSQL(SQL);
		SQL = "CREATE TABLE ayarlar (ayaradi TEXT PRIMARY KEY, intvalue INTEGER, strvalue TEXT, boolvalue INTEGER);";
		db.execSQL(SQL);
		SQL = "CREATE TABLE gutschein (masaid INTEGER, num INTEGER, tutar NUMERIC(12, 2));";
		db.execSQL(SQL);
		SQL = "CREATE TABLE monitor (monitorid INTEGER, monitoradi TEXT);";
		db.execSQL(SQL);
		SQL = "CREATE TABLE happyhours (id INTEGER PRIMARY KEY, aciklama TEXT, von_time TIME, bis_time TIME, gun0 integer, gun1 integer, gun2 integer, gun3 integer, gun4 integer, gun5 integer, gun6 integer, tip integer)";
		db.execSQL(SQL);
		SQL = "CREATE TABLE happyhoursfiyat (id integer PRIMARY KEY, happyid integer, urunid integer, fiyatsira integer, fiyat numeric(12,2))";
		db.execSQL(SQL);
		SQL = "CREATE TABLE indirim (id integer PRIMARY KEY, gun integer, urunid integer, boyutsira integer, indirim numeric(12,2))";
		db.execSQL(SQL);
		SQL = "CREATE TABLE vergisizurunler ( id integer PRIMARY KEY, sira integer, urunadi TEXT, fiyat numeric(12,2)) ";
		db.execSQL(SQL);
		SQL = "CREATE TABLE menudetay (id integer NOT NULL PRIMARY KEY, menuid integer, urunid integer, urunfiyatsira integer, urunfiyat numeric(12,2), orjfiyatkullan integer, secenek integer DEFAULT 0, sira integer DEFAULT 1)";
		db.execSQL(SQL);
		SQL = "CREATE TABLE firma (firmaadi text, adres text, telefon text)";
		db.execSQL(SQL);
		SQL = "CREATE TABLE offlineOrders (id text, tableId text, value text)";
		db.execSQL(SQL);
	}

	/**
	 * Each step is a separate if rather than an else-if, so all steps above oldVersion run in
	 * sequence. For example, oldVersion 6 runs steps 7, 8 and 9.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String SQL;
		if (oldVersion < 3) {
			// The update then sets any row still holding null to 1.
			db.execSQL("alter table urungrup add column active integer default 1");
			db.execSQL("update urungrup set active=1 where active is null");
		}
		if (oldVersion < 4) {
			db.execSQL("alter table siparis add column menugrupkodu integer default 0");
		}
		if (oldVersion < 5) {
			// This table is created without isbahsis because step 7 adds that column. If the
			// column were added here, step 7's alter would fail with a duplicate column on
			// databases upgraded from before version 5.
			SQL = "CREATE TABLE siparisbol (id INTEGER PRIMARY KEY AUTOINCREMENT, masaid INTEGER, grupkodu INTEGER, urunid INTEGER, urunkodu TEXT, urunadi TEXT, birim TEXT, fiyatsira INTEGER, miktar REAL, birimfiyat NUMERIC(12,2), tutar NUMERIC(12,2), indirim NUMERIC(12,2), geneltoplam NUMERIC(12,2),   vergioran INTEGER, sipariskey TEXT, durum INTEGER, uruntur INTEGER, tip INTEGER, monitorid INTEGER, yazici TEXT, saat TIME, part INTEGER, gang INTEGER, servis INTEGER, kullaniciid INTEGER, menuadi TEXT, menugrupkodu integer);";
			db.execSQL(SQL);
		}
		if (oldVersion < 6) {
			// This follows the same rule as step 5: step 7 adds isbahsis to this table later.
			SQL = "CREATE TABLE siparistemp (id INTEGER PRIMARY KEY AUTOINCREMENT, masaid INTEGER, grupkodu INTEGER, urunid INTEGER, urunkodu TEXT, urunadi TEXT, birim TEXT, fiyatsira INTEGER, miktar REAL, birimfiyat NUMERIC(12,2), tutar NUMERIC(12,2), indirim NUMERIC(12,2), geneltoplam NUMERIC(12,2),   vergioran INTEGER, sipariskey TEXT, durum INTEGER, uruntur INTEGER, tip INTEGER, monitorid INTEGER, yazici TEXT, saat TIME, part INTEGER, gang INTEGER, servis INTEGER, kullaniciid INTEGER, menuadi TEXT, menugrupkodu integer);";
			db.execSQL(SQL);
		}
		// All three tables exist by this point, either from an earlier install or from steps 5 and
		// 6, which run first.
		if (oldVersion < 7) {
			db.execSQL("alter table siparis add column isbahsis integer default 0");
			db.execSQL("alter table siparistemp add column isbahsis integer default 0");
			db.execSQL("alter table siparisbol add column isbahsis integer default 0");
		}
		if (oldVersion<8){
			// Existing groups get -1, the same default that onCreate gives new rows.
			db.execSQL("alter table urungrup add column ganggrp integer default -1");
			db.execSQL("update urungrup set ganggrp=-1 where ganggrp is null");
		}
        // The version-9 step. It runs for any database older than 9, including one already at
        // version 8.
        if(oldVersion < 9) {
            SQL = "CREATE TABLE offlineOrders (id text, tableId text, value text)";
            db.execSQL(SQL);
        }
	}
}

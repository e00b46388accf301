/*
 * Static data-access helpers for a local SQLite product catalogue, built on the "urunler" product
 * table and the "menudetay" table that links menu products to their component products. A single
 * Database helper sits in a static field and is created by whichever method runs first. Each
 * method then opens a readable or writable database and runs its own insert, delete or query.
 * Lookups return a filled Urun, a list of column-name-to-string maps for list screens, or null
 * when nothing matches. addBasitMenuToOrder ties the pieces together: it reads a menu's component
 * rows, loads each component's product and price through getProduct and UrunFiyatDao, and hands
 * them to SiparisDao as one menu group.
 */
package com.pelrara.waiter.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.pelrara.waiter.classes.Urun;
import com.pelrara.waiter.classes.UrunFiyat;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;

public class UrunDao {
    /**
     * Created lazily by the first method that needs it, with no locking, and then reused by every
     * later call for as long as the class stays loaded.
     */
    private static Database dbHelper;

    /**
     * Clears both product tables inside one transaction, so the two deletes are kept or discarded
     * together. Returns true when the transaction finishes without an SQLException and false
     * otherwise.
     */
    public static boolean deleteAll() {
        if (dbHelper == null) {
            dbHelper = new Database();
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            try {
                // A null where clause deletes every row of the table.
                db.delete("urunler", null, null);
                db.delete("menudetay", null, null);
                db.setTransactionSuccessful();
            } finally {
                // Placed in finally so the transaction always ends; it commits only when
                // setTransactionSuccessful was reached and rolls back otherwise.
                db.endTransaction();
            }
            return true;
        } catch (SQLException e) {
            return false;
        }
    }

    /**
     * Copies each Urun field into the matching column and inserts one row in its own transaction.
     * SQLiteDatabase.insert reports its own errors by returning -1 rather than throwing, so the
     * catch mainly sees failures from opening the database or from the transaction calls. The
     * column list must stay in step with save2 and with what getProduct reads back.
     */
    public static boolean save(Urun u) {
        if (dbHelper == null) {
            dbHelper = new Database();
        }

        ContentValues cv = new ContentValues();
        cv.put("id", u.getId());
        cv.put("grupid", u.getGrupId());
        cv.put("urunsira", u.getUrunSira());
        cv.put("barkod", u.getBarkod());
        cv.put("urunkodu", u.getUrunKodu());
        cv.put("urunadi", u.getUrunAdi());
        cv.put("birimid", u.getBirimId());
        cv.put("urunturid", u.getUrunTurId());
        cv.put("depozitoid", u.getDepozitoId());
        cv.put("zeminrenk", u.getZeminrenk());
        cv.put("yazirenk", u.getYazirenk());
        cv.put("yaziboyut", u.getYaziboyut());
        cv.put("bold", u.getBold());
        cv.put("ismenu", u.getMenu());
        cv.put("isbasitmenu", u.getBasitMenu());
        cv.put("isautoselectextras", u.getAutoselectextras());
        // SQLite has no boolean type, so the flag is stored as 1 or 0; getProduct reads it back
        // with getInt.
        if (u.isFiyatSor()) {
            cv.put("fiyatsor", 1);
        } else {
            cv.put("fiyatsor", 0);
        }

        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            long rowId = db.insert("urunler", null, cv);
            db.setTransactionSuccessful();
            db.endTransaction();
            // insert returns the new row id, or -1 when no row was written, and that value decides
            // the boolean result.
            return rowId != -1;
        } catch (SQLException e) {
            e.toString();
            Log.e("Error: ", e.toString());
            return false;
        }
    }

    /**
     * Uses the same column mapping as save but writes through the caller's open database and never
     * begins or ends a transaction. The caller therefore owns the commit and can wrap many product
     * inserts in one transaction of its own.
     */
    public static boolean save2(SQLiteDatabase db, Urun u) {
        ContentValues cv = new ContentValues();
        cv.put("id", u.getId());
        cv.put("grupid", u.getGrupId());
        cv.put("urunsira", u.getUrunSira());
        cv.put("barkod", u.getBarkod());
        cv.put("urunkodu", u.getUrunKodu());
        cv.put("urunadi", u.getUrunAdi());
        cv.put("birimid", u.getBirimId());
        cv.put("urunturid", u.getUrunTurId());
        cv.put("depozitoid", u.getDepozitoId());
        cv.put("zeminrenk", u.getZeminrenk());
        cv.put("yazirenk", u.getYazirenk());
        cv.put("yaziboyut", u.getYaziboyut());
        cv.put("bold", u.getBold());
        cv.put("ismenu", u.getMenu());
        cv.put("isbasitmenu", u.getBasitMenu());
        cv.put("isautoselectextras", u.getAutoselectextras());
        if (u.isFiyatSor()) {
            cv.put("fiyatsor", 1);
        } else {
            cv.put("fiyatsor", 0);
        }

        try {
            return db.insert("urunler", null, cv) != -1;
        } catch (SQLException e) {
            e.toString();
            Log.e("Error: ", e.toString());
            return false;
        }
    }

    /**
     * Inserts one menudetay row that links component product uid to menu product menuid. It stores
     * the price slot fsira, an override price fiyat, the flag orjf and the ordering value sira.
     * getMenuProductList reads the row back: when orjf is 1 it shows the component's own price
     * from urunfiyat for slot fsira, otherwise it shows fiyat. secenek1 is the value that method
     * filters on together with menuid.
     */
    public static boolean saveMenuDetay(int id, int menuid, int uid, int fsira, double fiyat, int orjf, int secenek1, int sira) {
        if (dbHelper == null) {
            dbHelper = new Database();
        }

        ContentValues cv = new ContentValues();
        cv.put("id", id);
        cv.put("menuid", menuid);
        cv.put("urunid", uid);
        cv.put("urunfiyatsira", fsira);
        cv.put("urunfiyat", fiyat);
        cv.put("orjfiyatkullan", orjf);
        cv.put("secenek", secenek1);
        cv.put("sira", sira);

        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            long rowId = db.insert("menudetay", null, cv);
            db.setTransactionSuccessful();
            db.endTransaction();
            return rowId != -1;
        } catch (SQLException e) {
            e.toString();
            Log.e("Error: ", e.toString());
            return false;
        }
    }

    /**
     * Performs the same insert as saveMenuDetay. Here the writable database is opened before the
     * try, so an SQLException thrown while opening it reaches the caller instead of producing
     * false.
     */
    public static boolean saveMenuDetay2(int id, int menuid, int uid, int fsira, double fiyat, int orjf, int secenek1, int sira) {
        if (dbHelper == null) {
            dbHelper = new Database();
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("id", id);
        cv.put("menuid", menuid);
        cv.put("urunid", uid);
        cv.put("urunfiyatsira", fsira);
        cv.put("urunfiyat", fiyat);
        cv.put("orjfiyatkullan", orjf);
        cv.put("secenek", secenek1);
        cv.put("sira", sira);

        try {
            db.beginTransaction();
            long rowId = db.insert("menudetay", null, cv);
            db.setTransactionSuccessful();
            db.endTransaction();
            return rowId != -1;
        } catch (SQLException e) {
            e.toString();
            Log.e("Error: ", e.toString());
            return false;
        }
    }

    /**
     * The left join keeps the product even when its birimid has no row in birimler; miktarsor is
     * then NULL. Returns null when no product has this id; if several rows match, only the first
     * is read. The id is taken from the argument, not from the row.
     */
    public static Urun getProduct(int id) {
        if (dbHelper == null) {
            dbHelper = new Database();
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cu = db.rawQuery("select u.*, b.miktarsor from urunler u left join birimler b on b.id=u.birimid where u.id=?", new String[]{ String.valueOf(id) } );

        Urun u = null;
        if (cu.getCount() > 0) {
            cu.moveToFirst();
            u = new Urun();
            u.setId(id);
            u.setGrupId(cu.getInt(cu.getColumnIndexOrThrow("grupid")));
            u.setUrunSira(cu.getInt(cu.getColumnIndexOrThrow("urunsira")));
            u.setBarkod(cu.getString(cu.getColumnIndexOrThrow("barkod")));
            u.setUrunKodu(cu.getString(cu.getColumnIndexOrThrow("urunkodu")));
            u.setUrunAdi(cu.getString(cu.getColumnIndexOrThrow("urunadi")));
            u.setBirimId(cu.getInt(cu.getColumnIndexOrThrow("birimid")));
            u.setUrunTurId(cu.getInt(cu.getColumnIndexOrThrow("urunturid")));
            u.setDepozitoId(cu.getInt(cu.getColumnIndexOrThrow("depozitoid")));
            u.setFiyatSor(cu.getInt(cu.getColumnIndexOrThrow("fiyatsor")));
            u.setMiktarSor(cu.getInt(cu.getColumnIndexOrThrow("miktarsor")));
            u.setMenu(cu.getInt(cu.getColumnIndexOrThrow("ismenu")));
            u.setBasitmenu(cu.getInt(cu.getColumnIndexOrThrow("isbasitmenu")));
            u.setAutoselectextras(cu.getInt(cu.getColumnIndexOrThrow("isautoselectextras")));
        }
        cu.close();
        return u;
    }

    /**
     * The single argument is compared with both urunkodu and barkod, so a typed product code and a
     * scanned barcode both resolve. Unlike getProduct(int), this query uses an inner join, so a
     * product whose birimid has no birimler row is not found here. It returns null on no match and
     * otherwise takes the first matching row.
     */
    public static Urun getProduct(String urunkodu) {
        if (dbHelper == null) {
            dbHelper = new Database();
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cu = db.rawQuery("select u.*, b.miktarsor from urunler u inner join birimler b on b.id=u.birimid where urunkodu = ? or barkod = ?", new String[] { urunkodu, urunkodu } );

        Urun u = null;
        if (cu.getCount() > 0) {
            cu.moveToFirst();
            u = new Urun();
            u.setId(cu.getInt(cu.getColumnIndexOrThrow("id")));
            u.setGrupId(cu.getInt(cu.getColumnIndexOrThrow("grupid")));
            u.setUrunSira(cu.getInt(cu.getColumnIndexOrThrow("urunsira")));
            u.setBarkod(cu.getString(cu.getColumnIndexOrThrow("barkod")));
            u.setUrunKodu(cu.getString(cu.getColumnIndexOrThrow("urunkodu")));
            u.setUrunAdi(cu.getString(cu.getColumnIndexOrThrow("urunadi")));
            u.setBirimId(cu.getInt(cu.getColumnIndexOrThrow("birimid")));
            u.setUrunTurId(cu.getInt(cu.getColumnIndexOrThrow("urunturid")));
            u.setDepozitoId(cu.getInt(cu.getColumnIndexOrThrow("depozitoid")));
            u.setFiyatSor(cu.getInt(cu.getColumnIndexOrThrow("fiyatsor")));
            u.setMiktarSor(cu.getInt(cu.getColumnIndexOrThrow("miktarsor")));
            u.setMenu(cu.getInt(cu.getColumnIndexOrThrow("ismenu")));
            u.setBasitmenu(cu.getInt(cu.getColumnIndexOrThrow("isbasitmenu")));
            u.setAutoselectextras(cu.getInt(cu.getColumnIndexOrThrow("isautoselectextras")));
        }
        cu.close();
        return u;
    }

    /**
     * Matches on urunkodu only, not on barkod. Returns 0 when no row matches, so callers treat 0
     * as "not found".
     */
    public static int getProductId(String urunkodu) {
        if (dbHelper == null) {
            dbHelper = new Database();
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cu = db.rawQuery("select id from urunler where urunkodu=?", new String[]{ urunkodu } );

        int urunid = 0;
        if (cu.getCount() > 0) {
            cu.moveToFirst();
            urunid = cu.getInt(cu.getColumnIndexOrThrow("id"));
        }
        cu.close();
        return urunid;
    }

    /**
     * Returns the products of one group in urunsira order, one map of column name to text per
     * product. getString turns integer columns into decimal text, so a flag set to 1 arrives as
     * "1". An empty group yields null rather than an empty list.
     */
    public static ArrayList<HashMap<String, String>> getproductList(int grupid) {
        if (dbHelper == null) {
            dbHelper = new Database();
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cu = db.rawQuery("select id, urunkodu, urunadi, ismenu, isbasitmenu, zeminrenk, yazirenk, bold, yaziboyut from urunler where grupid=? order by urunsira", new String[]{ String.valueOf(grupid) } );
        ArrayList<HashMap<String, String>> list = null;
        if (cu.getCount() > 0) {
            list = new ArrayList<>();
            // The cursor starts before the first row, so the first moveToNext lands on row one and
            // the loop ends after the last row.
            while (cu.moveToNext()) {
                HashMap<String, String> map = new HashMap<>();
                map.put("urunkodu", cu.getString(cu.getColumnIndexOrThrow("urunkodu")));
                map.put("urunadi", cu.getString(cu.getColumnIndexOrThrow("urunadi")));
                map.put("id", cu.getString(cu.getColumnIndexOrThrow("id")));
                map.put("ismenu", cu.getString(cu.getColumnIndexOrThrow("ismenu")));
                map.put("isbasitmenu", cu.getString(cu.getColumnIndexOrThrow("isbasitmenu")));
                map.put("zeminrenk", cu.getString(cu.getColumnIndexOrThrow("zeminrenk")));
                map.put("yazirenk", cu.getString(cu.getColumnIndexOrThrow("yazirenk")));
                map.put("bold", cu.getString(cu.getColumnIndexOrThrow("bold")));
                map.put("yaziboyut", cu.getString(cu.getColumnIndexOrThrow("yaziboyut")));

                list.add(map);
            }
        }
        cu.close();
        return list;
    }

    /**
     * Matches the text anywhere in the product name; for example, "col" becomes the pattern
     * "%col%". The query has no ORDER BY, so rows come back in whatever order SQLite returns them.
     * Returns null when nothing matches.
     */
    public static ArrayList<HashMap<String, String>> searchProduct(String aranan) {
        if (dbHelper == null) {
            dbHelper = new Database();
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cu = db.rawQuery("select id, urunkodu, urunadi, ismenu, isbasitmenu, zeminrenk, yazirenk, bold, yaziboyut from urunler where urunadi LIKE ?", new String[]{ "%"+aranan+"%" } );
        ArrayList<HashMap<String, String>> list = null;
        if (cu.getCount() > 0) {
            list = new ArrayList<>();
            while (cu.moveToNext()) {
                HashMap<String, String> map = new HashMap<>();
                map.put("urunkodu", cu.getString(cu.getColumnIndexOrThrow("urunkodu")));
                map.put("urunadi", cu.getString(cu.getColumnIndexOrThrow("urunadi")));
                map.put("id", cu.getString(cu.getColumnIndexOrThrow("id")));
                map.put("ismenu", cu.getString(cu.getColumnIndexOrThrow("ismenu")));
                map.put("isbasitmenu", cu.getString(cu.getColumnIndexOrThrow("isbasitmenu")));
                map.put("zeminrenk", cu.getString(cu.getColumnIndexOrThrow("zeminrenk")));
                map.put("yazirenk", cu.getString(cu.getColumnIndexOrThrow("yazirenk")));
                map.put("bold", cu.getString(cu.getColumnIndexOrThrow("bold")));
                map.put("yaziboyut", cu.getString(cu.getColumnIndexOrThrow("yaziboyut")));

                list.add(map);
            }
        }
        cu.close();
        return list;
    }

    /**
     * A product matches when its code starts with the text or its name contains it. For aranan
     * "ab", the code pattern is "ab%" and the name pattern is "%ab%", so "AB12" can match by code
     * and "Kebab" by name. Results are sorted by urunsira, and the method returns null when
     * nothing matches.
     */
    public static ArrayList<HashMap<String, String>> getproductList(String aranan) {
        if (dbHelper == null) {
            dbHelper = new Database();
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cu = db.rawQuery("select id, urunkodu, urunadi, ismenu, isbasitmenu, zeminrenk, yazirenk, bold, yaziboyut from urunler where urunkodu like ? or urunadi like ? COLLATE NOCASE order by urunsira", new String[]{ aranan+"%", "%"+aranan+"%" } );
        ArrayList<HashMap<String, String>> list = null;
        if (cu.getCount() > 0) {
            list = new ArrayList<>();
            while (cu.moveToNext()) {
                HashMap<String, String> map = new HashMap<>();
                map.put("urunkodu", cu.getString(cu.getColumnIndexOrThrow("urunkodu")));
                map.put("urunadi", cu.getString(cu.getColumnIndexOrThrow("urunadi")));
                map.put("id", cu.getString(cu.getColumnIndexOrThrow("id")));
                map.put("ismenu", cu.getString(cu.getColumnIndexOrThrow("ismenu")));
                map.put("isbasitmenu", cu.getString(cu.getColumnIndexOrThrow("isbasitmenu")));
                map.put("zeminrenk", cu.getString(cu.getColumnIndexOrThrow("zeminrenk")));
                map.put("yazirenk", cu.getString(cu.getColumnIndexOrThrow("yazirenk")));
                map.put("bold", cu.getString(cu.getColumnIndexOrThrow("bold")));
                map.put("yaziboyut", cu.getString(cu.getColumnIndexOrThrow("yaziboyut")));
                list.add(map);
            }
        }
        cu.close();
        return list;
    }

    /**
     * Lists the components of one menu for one secenek value, in menudetay sira order. The left
     * join to urunfiyat on urunfiyatsira brings in the component's own price and description for
     * the chosen slot, and gives NULL for both when that slot has no row. Each map carries the
     * display fields plus both a raw "fiyat" string and a formatted "fiyatstr". Returns null when
     * the menu has no rows for that secenek.
     */
    public static ArrayList<HashMap<String, String>> getMenuProductList(int menuid, int secenek) {
        if (dbHelper == null) {
            dbHelper = new Database();
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cu = db.rawQuery("select u.id, u.urunkodu, u.urunadi, f.fiyat, m.urunfiyatsira, m.urunfiyat, m.orjfiyatkullan, u.ismenu, u.isbasitmenu, u.zeminrenk, u.yazirenk, u.bold, u.yaziboyut, f.aciklama, u.isautoselectextras " +
                "from urunler u " +
                "inner join menudetay m on m.urunid=u.id " +
                "left join urunfiyat f on f.urunid=u.id and f.fiyatsira=m.urunfiyatsira " +
                "where m.menuid=? and m.secenek=? order by sira", new String[]{ String.valueOf(menuid), String.valueOf(secenek) } );
        ArrayList<HashMap<String, String>> list = null;
        if (cu.getCount() > 0) {
            list = new ArrayList<>();
            // Built once per call and reused for every row. It uses the default locale's currency
            // layout with the currency forced to euro.
            NumberFormat formatter = NumberFormat.getCurrencyInstance();
            formatter.setCurrency(Currency.getInstance("EUR"));

            while (cu.moveToNext()) {
                try {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("urunkodu", cu.getString(cu.getColumnIndexOrThrow("urunkodu")));
                    String aciklama = cu.getString(cu.getColumnIndexOrThrow("aciklama"));
                    // When the price slot has a description, it is added on a second line in
                    // parentheses, giving "name\n(description)"; otherwise the plain name is
                    // shown.
                    if (TextUtils.isEmpty(aciklama))
                        map.put("urunadi", cu.getString(cu.getColumnIndexOrThrow("urunadi")));
                    else
                        map.put("urunadi", cu.getString(cu.getColumnIndexOrThrow("urunadi")) + "\n(" + aciklama + ")");

                    map.put("id", cu.getString(cu.getColumnIndexOrThrow("id")));
                    map.put("ismenu", cu.getString(cu.getColumnIndexOrThrow("ismenu")));
                    map.put("isbasitmenu", cu.getString(cu.getColumnIndexOrThrow("isbasitmenu")));
                    map.put("zeminrenk", cu.getString(cu.getColumnIndexOrThrow("zeminrenk")));
                    map.put("yazirenk", cu.getString(cu.getColumnIndexOrThrow("yazirenk")));
                    map.put("bold", cu.getString(cu.getColumnIndexOrThrow("bold")));
                    map.put("yaziboyut", cu.getString(cu.getColumnIndexOrThrow("yaziboyut")));
                    map.put("urunfiyatsira", cu.getString(cu.getColumnIndexOrThrow("urunfiyatsira")));
                    map.put("isautoselectextras", cu.getString(cu.getColumnIndexOrThrow("isautoselectextras")));

                    // orjfiyatkullan chooses the source of the price. For example, with f.fiyat
                    // 4.5, m.urunfiyat 3.0 and orjfiyatkullan 0, "fiyat" becomes "3.0" and
                    // fiyatstr shows 3.00 euros; with orjfiyatkullan 1, 4.5 is used instead.
                    int orjfiyatkullan = cu.getInt(cu.getColumnIndexOrThrow("orjfiyatkullan"));
                    if (orjfiyatkullan == 1) {
                        map.put("fiyat", String.valueOf(cu.getDouble(cu.getColumnIndexOrThrow("fiyat"))));
                        map.put("fiyatstr", formatter.format(cu.getDouble(cu.getColumnIndexOrThrow("fiyat"))));
                    } else {
                        map.put("fiyat", String.valueOf(cu.getDouble(cu.getColumnIndexOrThrow("urunfiyat"))));
                        map.put("fiyatstr", formatter.format(cu.getDouble(cu.getColumnIndexOrThrow("urunfiyat"))));
                    }

                    list.add(map);
                } catch (Exception e) {
                    Log.e("HATA", e.getMessage());
                }
            }
        }
        cu.close();
        return list;
    }

    /**
     * Returns every non-empty product code in sorted order. A NULL code is excluded too, because
     * NULL <> '' is not true in SQL. Returns null when no code qualifies.
     */
    public static ArrayList<String> getProductCodesList() {
        if (dbHelper == null) {
            dbHelper = new Database();
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cu = db.rawQuery("select urunkodu from urunler where urunkodu<>'' order by urunkodu", null);
        ArrayList<String> list = null;
        if (cu.getCount() > 0) {
            list = new ArrayList<>();
            while (cu.moveToNext()) {
                list.add(cu.getString(cu.getColumnIndexOrThrow("urunkodu")));
            }
        }
        cu.close();
        return list;
    }

    /**
     * Adds every component of menu product urunid to the local order ustsiparisno for table
     * masaid, each with quantity miktar. Unlike getMenuProductList, the query does not filter on
     * secenek, so components from every secenek value are added. All the components share one menu
     * group number.
     */
    public static void addBasitMenuToOrder(int urunid, String ustsiparisno, int masaid, double miktar) {
        if (dbHelper == null) {
            dbHelper = new Database();
        }

        // The group number is fetched once, before the loop, so every component added below
        // carries the same menuno.
        int menuno = SiparisDao.getNewMenuGroupCode(SiparisDao._LOCAL_TABLE_ID, ustsiparisno);

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cu = db.rawQuery("select u.id, u.urunadi, f.fiyat, m.urunfiyatsira, m.urunfiyat, m.orjfiyatkullan " +
                "from urunler u " +
                "inner join menudetay m on m.urunid=u.id " +
                "left join urunfiyat f on f.urunid=u.id and f.fiyatsira=m.urunfiyatsira " +
                "where m.menuid=? order by sira", new String[]{ String.valueOf(urunid) } );
        try {
            if (cu.getCount() > 0) {
                while (cu.moveToNext()) {
                    // Loads the full Urun and its price record for the component's price slot; the
                    // price is then replaced according to the menu row, as in getMenuProductList.
                    Urun u = getProduct(cu.getInt(cu.getColumnIndexOrThrow("id")));
                    UrunFiyat uf = UrunFiyatDao.getUrunFiyat(cu.getInt(cu.getColumnIndexOrThrow("id")), cu.getInt(cu.getColumnIndexOrThrow("urunfiyatsira")));
                    // orjfiyatkullan 1 keeps the component's own slot price from urunfiyat; any
                    // other value uses the price stored on the menudetay row.
                    if (cu.getInt(cu.getColumnIndexOrThrow("orjfiyatkullan")) == 1)
                        uf.setFiyat(cu.getDouble(cu.getColumnIndexOrThrow("fiyat")));
                    else
                        uf.setFiyat(cu.getDouble(cu.getColumnIndexOrThrow("urunfiyat")));
                    SiparisDao.addProductToOrder(SiparisDao._LOCAL_TABLE_ID, u, ustsiparisno, menuno, uf, miktar, masaid, false);
                }
            }
        } finally {
            // Closing in finally releases the cursor even when adding a component to the order
            // throws.
            cu.close();
        }
    }
}

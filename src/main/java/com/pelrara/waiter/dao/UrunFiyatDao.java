/*
 * Reads and writes the local price tables: regular product prices (urunfiyat), happy-hour windows
 * (happyhours), the prices those windows set (happyhoursfiyat) and discounts (indirim). The
 * deleteAll methods empty one table each and the save overloads insert one row per call, so a
 * caller can wipe a table and refill it. save2 performs the same insert inside a transaction that
 * the caller runs. getUrunFiyat and getUrunFiyatList join each regular price with any happy-hour
 * price active at the current local time and weekday, and prefer the happy-hour price. Every
 * method except save2 and getCurrencySymbol goes through the shared, lazily created Database
 * field.
 */
package com.pelrara.waiter.dao;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.Time;
import android.util.Log;

import com.pelrara.waiter.classes.HappyHour;
import com.pelrara.waiter.classes.HappyHourFiyat;
import com.pelrara.waiter.classes.Indirim;
import com.pelrara.waiter.classes.UrunFiyat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;

public class UrunFiyatDao {
    /**
     * Shared by all static methods, created by whichever method runs first and only assigned while
     * still null.
     */
    private static Database database;

    //Tüm urunfiyatlarını siler
    public static boolean deleteAll() {
        boolean result = false;
        if (database==null) database= new Database();
        try{
            SQLiteDatabase db = database.getWritableDatabase();
            db.beginTransaction();
            // endTransaction sits in finally so the transaction is closed even when delete throws,
            // and it rolls back if setTransactionSuccessful was not reached. The method returns
            // true only when no SQLException reaches the outer catch.
            try {
                db.delete("urunfiyat",null,null);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            result = true;
        } catch(SQLException e){
            result = false;
        }
        return result;
    }

    //Tüm happy hour larını siler
    public static boolean deleteAllHappyHours() {
        boolean result = false;
        if (database==null) database= new Database();
        try{
            SQLiteDatabase db = database.getWritableDatabase();
            db.beginTransaction();
            // Same transaction pattern as deleteAll, applied to the happyhours table.
            try {
                db.delete("happyhours",null,null);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            result = true;
        } catch(SQLException e){
            result = false;
        }
        return result;
    }

    //Tüm happy hour ürünlerini siler
    public static boolean deleteAllHappyHourFiyat() {
        boolean result = false;
        if (database==null) database= new Database();
        try{
            SQLiteDatabase db = database.getWritableDatabase();
            db.beginTransaction();
            try {
                db.delete("happyhoursfiyat",null,null);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            result = true;
        } catch(SQLException e){
            result = false;
        }
        return result;
    }

    //Tüm indirimleri siler
    public static boolean deleteAllIndirim() {
        boolean result = false;
        if (database==null) database= new Database();
        try{
            SQLiteDatabase db = database.getWritableDatabase();
            db.beginTransaction();
            try {
                db.delete("indirim",null,null);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            result = true;
        } catch(SQLException e){
            result = false;
        }
        return result;
    }

    //Urun Fiyatlarını kaydeder
    public static boolean save(UrunFiyat urunFiyat) {
        if (database==null) database= new Database();
        boolean result = false;
        ContentValues values = new ContentValues();
        values.put("urunid", urunFiyat.getUrunId());
        values.put("fiyatsira", urunFiyat.getFiyatSira());
        values.put("aciklama", urunFiyat.getAciklama());
        values.put("fiyat",urunFiyat.getFiyat());
        try{
            SQLiteDatabase db = database.getWritableDatabase();
            db.beginTransaction();
            // insert reports failure by returning -1 rather than throwing, so the rowId test
            // decides the result. Each call commits its own transaction; save2 lets a bulk load
            // share one transaction instead.
            long rowId = db.insert("urunfiyat",null,values);
            db.setTransactionSuccessful();
            db.endTransaction();
            result = rowId != -1;
        } catch (SQLException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Uses the caller's connection and opens no transaction of its own, so the caller can batch
     * many inserts in one transaction and owns begin and end. True means the row was inserted.
     */
    public static boolean save2(SQLiteDatabase db, UrunFiyat urunFiyat) {
        boolean result = false;
        ContentValues values = new ContentValues();
        values.put("urunid", urunFiyat.getUrunId());
        values.put("fiyatsira", urunFiyat.getFiyatSira());
        values.put("aciklama", urunFiyat.getAciklama());
        values.put("fiyat",urunFiyat.getFiyat());
        try{
            // A -1 result is returned as false without touching the transaction, so the caller
            // decides whether to mark its batch successful.
            long rowId = db.insert("urunfiyat",null,values);
            result = rowId != -1;
        } catch (SQLException e) {
            e.printStackTrace();
            result = false;
        }
        return result;

    }

    //Happy Hour Tablosunu kaydeder
    public static boolean save(HappyHour h) {
        if (database==null) database= new Database();
        boolean result = false;
        ContentValues values = new ContentValues();
        values.put("id", h.getId());
        values.put("aciklama", h.getAciklama());
        values.put("von_time", h.getVon_time());
        values.put("bis_time",h.getBis_time());
        // gun0 to gun6 are the weekday flags that the price queries select by name: gunN, where N
        // is DAY_OF_WEEK minus 1, so gun0 is Sunday. tip decides how the von_time and bis_time
        // window is matched in those queries.
        values.put("gun0",h.getGun0());
        values.put("gun1",h.getGun1());
        values.put("gun2",h.getGun2());
        values.put("gun3",h.getGun3());
        values.put("gun4",h.getGun4());
        values.put("gun5",h.getGun5());
        values.put("gun6",h.getGun6());
        values.put("tip",h.getTip());
        try{
            SQLiteDatabase db = database.getWritableDatabase();
            db.beginTransaction();
            long rowId = db.insert("happyhours",null,values);
            db.setTransactionSuccessful();
            db.endTransaction();
            result = rowId != -1;
        } catch (SQLException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    //Happy Hour Ürün tablosunu kaydeder
    public static boolean save(HappyHourFiyat h) {
        if (database==null) database= new Database();

        boolean result = false;
        ContentValues values = new ContentValues();
        values.put("id", h.getId());
        // happyid is joined to happyhours.id. urunid and fiyatsira must equal those of the
        // urunfiyat row this price overrides.
        values.put("happyid", h.getHappyid());
        values.put("urunid", h.getUrunid());
        values.put("fiyatsira", h.getFiyatsira());
        values.put("fiyat",h.getFiyat());
        try{
            SQLiteDatabase db = database.getWritableDatabase();
            db.beginTransaction();
            long rowId = db.insert("happyhoursfiyat",null,values);
            db.setTransactionSuccessful();
            db.endTransaction();
            result = rowId != -1;
        } catch (SQLException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    //İndirim tablosunu kaydeder
    public static boolean save(Indirim i) {
        if (database==null) database= new Database();

        boolean result = false;
        ContentValues values = new ContentValues();
        values.put("id", i.getId());
        // getUrunFiyat looks discounts up by gun, urunid and boyutsira, and it matches boyutsira
        // against the requested fiyatSira.
        values.put("gun", i.getGun());
        values.put("urunid", i.getUrunid());
        values.put("boyutsira", i.getBoyutsira());
        values.put("indirim",i.getIndirim());
        try{
            SQLiteDatabase db = database.getWritableDatabase();
            db.beginTransaction();
            long rowId = db.insert("indirim",null,values);
            db.setTransactionSuccessful();
            db.endTransaction();
            result = rowId != -1;
        } catch (SQLException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    //bir urune ve bir boyuta ait fiyati bulur
    public static UrunFiyat getUrunFiyat(int urunId,int fiyatSira){
        UrunFiyat out = null;
        if (database==null) database= new Database();
        SQLiteDatabase db = database.getReadableDatabase();
        String sql;
        // current time must be in my local time zone
        Time time = new Time(Time.getCurrentTimezone());
        // set to current time
        time.setToNow();
        // Turns the current hour and minute into java.sql.Time milliseconds for that clock time on
        // the epoch date in the default time zone, with seconds fixed at 00. The query compares
        // this number directly with von_time and bis_time.
        long current = java.sql.Time.valueOf(time.hour+":"+time.minute+":00").getTime();
        //Bugun haftanin hangi gunu
        Calendar calendar = Calendar.getInstance();
        // Sunday is 1 and Saturday 7, so gun-1 selects gun0 for Sunday through gun6 for Saturday.
        // The column name is concatenated into the SQL because a column cannot be a bound
        // parameter.
        int gun = calendar.get(Calendar.DAY_OF_WEEK); //1:pazar
        //Gun sütununu belirle
        String sGun = "gun"+String.valueOf(gun-1);
        // The subquery keeps happy-hour prices whose window holds now. For tip 0 that needs
        // von_time <= now <= bis_time; for tip 1 it needs now < bis_time or now > von_time, so a
        // 22:00 to 02:00 window matches at both 23:30 and 01:00. The left join leaves hfiyat null
        // when no such price exists. If several windows match, the same row comes back more than
        // once and only the first is used.
        sql =   " select f.fiyatsira, f.aciklama, f.fiyat, h.fiyat as hfiyat " +
                " from urunfiyat f " +
                " left join (select hf.urunid, hf.fiyatsira, hf.fiyat " +
                "         from happyhoursfiyat hf " +
                "         inner join happyhours h on h.id=hf.happyid " +
                "         where (((? >= von_time and ?<=bis_time) and tip=0) or ((?<bis_time or ?>von_time) and tip=1)) and "+sGun+"=1 ) as h " +
                " on h.urunid=f.urunid and h.fiyatsira=f.fiyatsira " +
                " where f.urunid=? and f.fiyatsira=? " +
                " order by f.fiyatsira";
        // The four time placeholders all take the same current value, followed by urunId and
        // fiyatSira.
        Cursor cr = db.rawQuery(sql,new String[]{String.valueOf(current),String.valueOf(current),String.valueOf(current),String.valueOf(current),String.valueOf(urunId),String.valueOf(fiyatSira)});
        if (cr.getCount()>0) {
            cr.moveToFirst();
            //indirimini bul
            double indirim=0;
            // The discount is looked up only while Dao.isDiscountToday is set; otherwise indirim
            // stays 0.
            if (Dao.isDiscountToday) {
                sql = "select indirim from indirim where gun=? and urunid=? and boyutsira=?";
                // Discount rows are matched with gun equal to DAY_OF_WEEK minus 2, e.g. on Monday
                // (2) the query looks for gun 0.
                Cursor cr1 = db.rawQuery(sql, new String[]{String.valueOf(gun - 2), String.valueOf(urunId), String.valueOf(fiyatSira)});
                if (cr1.getCount() > 0) {
                    cr1.moveToFirst();
                    try {
                        indirim = cr1.getDouble(cr1.getColumnIndexOrThrow("indirim"));
                    } catch (SQLException e) {
                        e.printStackTrace();
                        indirim = 0;
                    }
                }
                cr1.close();
            }
            //Urun Fiyatını al
            out = new UrunFiyat();
            out.setUrunId(urunId);
            out.setFiyatSira(cr.getInt(cr.getColumnIndexOrThrow("fiyatsira")));
            out.setAciklama(cr.getString(cr.getColumnIndexOrThrow("aciklama")));
            // A happy-hour price wins when present, and the discount is subtracted as an amount
            // from whichever price is chosen, e.g. hfiyat 4.00 with indirim 0.50 gives 3.50.
            if (cr.isNull(cr.getColumnIndexOrThrow("hfiyat"))) {
                out.setFiyat(cr.getDouble(cr.getColumnIndexOrThrow("fiyat"))-indirim);
            } else {
                out.setFiyat(cr.getDouble(cr.getColumnIndexOrThrow("hfiyat"))-indirim);
            }
        }
        cr.close();
        db.close();
        // Returns null when no urunfiyat row matches the product and size.
        return out;
    }

    //locale göre para sembolünü bulur.
    public static String getCurrencySymbol(String locale) {
        Locale enLocale = null;
        String result = "€";
        try {
            // Only the bare codes en and tr are matched. Anything else, including a full tag such
            // as tr_TR, uses the German locale. If Currency.getInstance rejects the locale, the
            // preset € is kept.
            switch (locale) {
                case "en":
                    enLocale = new Locale("en", "GB");
                    break;
                case "tr":
                    enLocale = new Locale("tr", "TR");
                    break;
                default:
                    enLocale = new Locale("de", "DE");
                    break;
            }
            Currency currency = Currency.getInstance(enLocale);
            result = currency.getSymbol();
        } catch(IllegalArgumentException e){
            //currency symbol default eur
        }
        return result;
    }

    //Bir urune ait fiyatlari döndürür
    public static ArrayList<HashMap<String,String>> getUrunFiyatList(int parent, Activity act){
        if (database==null) database= new Database();
        SQLiteDatabase db = database.getReadableDatabase();
        String sql="";
        Locale locale=null;
        String paraSembol="";
        try {
            // If this step fails, locale stays null and paraSembol empty. String.format then
            // applies no localization and the prices print without a symbol. String.valueOf gives
            // tags such as en_GB, which getCurrencySymbol treats as its default case.
            locale = act.getResources().getConfiguration().locale;
            paraSembol=getCurrencySymbol(String.valueOf(locale).toString());
        } catch (Exception e) {
            Log.e("HATA",e.getMessage().toString());
        }
        // current time must be in my local time zone
        Time time = new Time(Time.getCurrentTimezone());
        // set to current time
        time.setToNow();
        long current = java.sql.Time.valueOf(time.hour+":"+time.minute+":00").getTime();

        //Bugun haftanin hangi gunu
        Calendar calendar = Calendar.getInstance();
        int gun = calendar.get(Calendar.DAY_OF_WEEK); //1:pazar

        //Gun sütununu belirle
        String sGun = "gun"+String.valueOf(gun-1);

        // Uses the same happy-hour join as getUrunFiyat, but returns every size of the product,
        // ordered by fiyatsira. No discount is subtracted here.
        sql =   " select f.fiyatsira, f.aciklama, f.fiyat, h.fiyat as hfiyat " +
                " from urunfiyat f " +
                " left join (select hf.urunid, hf.fiyatsira, hf.fiyat " +
                "         from happyhoursfiyat hf " +
                "         inner join happyhours h on h.id=hf.happyid " +
                "         where (((? >= von_time and ?<=bis_time) and tip=0) or ((?<bis_time or ?>von_time) and tip=1)) and "+sGun+"=1 ) as h " +
                " on h.urunid=f.urunid and h.fiyatsira=f.fiyatsira " +
                " where f.urunid=? " +
                " order by f.fiyatsira";
        Cursor cr = db.rawQuery(sql,new String[]{String.valueOf(current),String.valueOf(current),String.valueOf(current),String.valueOf(current),String.valueOf(parent)});
        ArrayList<HashMap<String, String>> map = new ArrayList<>();
        while (cr.moveToNext()) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("fiyatsira", cr.getString(cr.getColumnIndexOrThrow("fiyatsira")));
            // A null aciklama becomes an empty string, so this key never holds null.
            hashMap.put("aciklama", cr.getString(cr.getColumnIndexOrThrow("aciklama"))==null?"":cr.getString(cr.getColumnIndexOrThrow("aciklama")));
            if (cr.isNull(cr.getColumnIndexOrThrow("hfiyat"))) {
                // Formats to two decimals with the locale's separator followed by the symbol, e.g.
                // 3.5 under a German locale gives 3,50 then the symbol.
                hashMap.put("fiyat", String.valueOf(String.format(locale,"%.2f %s",
                        cr.getDouble(cr.getColumnIndexOrThrow("fiyat")),paraSembol)));
            } else {
                hashMap.put("fiyat", String.valueOf(String.format(locale,"%.2f %s",
                        cr.getDouble(cr.getColumnIndexOrThrow("hfiyat")),paraSembol)));
            }
            map.add(hashMap);
        }
        cr.close();
        // Returns an empty list, not null, when the product has no prices.
        return map;
    }

}

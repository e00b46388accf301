/*
 * Reads and writes typed settings through one Database helper that is created on first use and
 * then shared by every call. Each getter queries a single column of the row matched by name and
 * closes the cursor before returning. Each setter tries an UPDATE first and falls back to an
 * INSERT when no row matched, so a name gets its row on its first write.
 */
package com.pelrara.waiter.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The local settings in the "ayarlar" table: one row per setting name, holding an int, a string
 * and a bool column. A setter writes only its own column of the row.
 */
public class SettingsDao {
    /**
     * Stays null until the first query or save creates it; both paths check for null before use.
     */
    private static Database settingsDatabase;

    /**
     * Returns -1 when the setting is absent.
     */
    public static int getIntValue(String name) {
        Cursor cursor = query(name, "intvalue");
        // The isNull check makes a row that exists but has an empty int column also yield -1, as
        // happens after only setStrValue or setBoolValue was called for that name.
        int value = cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getInt(0) : -1;
        cursor.close();
        return value;
    }

    /**
     * Returns null when the setting is absent.
     */
    public static String getStrValue(String name) {
        Cursor cursor = query(name, "strvalue");
        // A row that exists without a string also gives null.
        String value = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return value;
    }

    public static boolean getBoolValue(String name) {
        Cursor cursor = query(name, "boolvalue");
        // False both when the row is absent and when its bool is unset or holds any value other
        // than 1.
        boolean value = cursor.moveToFirst() && cursor.getInt(0) == 1;
        cursor.close();
        return value;
    }

    public static void setIntValue(String name, int value) {
        ContentValues values = new ContentValues();
        values.put("intvalue", value);
        save(name, values);
    }

    public static void setStrValue(String name, String value) {
        ContentValues values = new ContentValues();
        values.put("strvalue", value);
        save(name, values);
    }

    public static void setBoolValue(String name, boolean value) {
        ContentValues values = new ContentValues();
        // Stored as 1 or 0 to match the == 1 test in getBoolValue.
        values.put("boolvalue", value ? 1 : 0);
        save(name, values);
    }

    private static Cursor query(String name, String column) {
        if (settingsDatabase == null)
            settingsDatabase = new Database();

        return settingsDatabase.getReadableDatabase().query("ayarlar", new String[]{column},
                "ayaradi=?", new String[]{name}, null, null, null);
    }

    private static void save(String name, ContentValues values) {
        if (settingsDatabase == null)
            settingsDatabase = new Database();

        SQLiteDatabase db = settingsDatabase.getWritableDatabase();
        // update returns the number of rows changed; 0 means this name has no row yet, so the name
        // is added to the values and a new row is inserted with only this column set.
        if (db.update("ayarlar", values, "ayaradi=?", new String[]{name}) == 0) {
            values.put("ayaradi", name);
            db.insert("ayarlar", null, values);
        }
    }
}

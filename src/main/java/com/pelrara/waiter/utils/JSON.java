package com.pelrara.waiter.utils;

/**
 * A parsed reply: obj is a JSONObject, or a JSONArray when isJsonArray is set, or null when the
 * text was not JSON.
 */
public class JSON {
    public Object obj;
    public boolean isJsonArray;
}

/*
 * One shared Gson for reading and writing JSON. fromJson turns parse failures into null, and
 * CacheUtils replaces that null with a fresh LoginVO.
 */
package com.solrolio.net.net.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class GsonUtil {
    private static final Gson GSON = new Gson();

    /**
     * Null for null, empty or malformed JSON.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}

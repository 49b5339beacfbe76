/*
 * Parses JSON text into beans with one shared Gson instance, returning null instead of throwing
 * for empty or malformed text.
 */
package com.taltalio.healthlinyi.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * JSON text to beans.
 */
public class JsonUtils {

    /**
     * Gson instances are thread-safe, so one serves every call.
     */
    private static final Gson GSON = new Gson();

    /** null for empty or malformed text. */
    public static <T> T fromJson(String json, Class<T> type) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            LogUtils.logError("JsonUtils", "bad json for " + type.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }
}

/*
 * parse and parseList both get their text from payload and decode it with the one shared Gson.
 * Decryption and decoding errors are printed and turned into null, so a caller has only null to
 * check and can't tell a missing payload from a bad one.
 */
package com.taltalio.healthlinyi.net.utils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.ylz.ehui.utils.AppInfoUtils;
import com.ylz.ehui.utils.CryptoUtils;

import java.util.ArrayList;

/**
 * Turns the payload of a reply into beans. The payload is param, or, when replies are encrypted
 * (AppInfoUtils.encryptEnabled) and encryptData is present, the decrypted encryptData. A missing
 * payload, or one that does not fit the bean, gives null.
 */
public class ResponseParser {

    private static final Gson GSON = new Gson();

    public static <T> T parse(XBaseResponse response, Class<T> clazz) {
        String json = payload(response);
        if (json == null) {
            return null;
        }
        // When a String is wanted and param is a String, the payload text is returned as it is,
        // without Gson.
        if (clazz == String.class && response.getParam() instanceof String) {
            return clazz.cast(json);
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> ArrayList<T> parseList(XBaseResponse response, Class<T> clazz) {
        String json = payload(response);
        if (json == null) {
            return null;
        }
        try {
            // TypeToken builds ArrayList<clazz> at run time, because T is erased and Gson needs
            // the full type to build elements of clazz.
            return GSON.fromJson(json, TypeToken.getParameterized(ArrayList.class, clazz).getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String payload(XBaseResponse response) {
        if (response == null) {
            return null;
        }
        if (AppInfoUtils.encryptEnabled && response.getEncryptData() != null
                && response.getEncryptData().length() > 0) {
            try {
                return CryptoUtils.decrypt(response.getEncryptType(), response.getEncryptData());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        Object param = response.getParam();
        if (param == null) {
            return null;
        }
        // A param that is already an object is written back to JSON text with fastjson, so Gson
        // can read it into the bean.
        return param instanceof String ? (String) param : JSON.toJSONString(param);
    }
}

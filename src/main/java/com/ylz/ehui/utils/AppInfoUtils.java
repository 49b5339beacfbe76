package com.ylz.ehui.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.google.gson.Gson;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * App identity and the request envelope of the unified API.
 *
 * buildRequestParams wraps the request fields of one call as
 * {appId, transType, version, termNo, timestamp, signType, sign, encryptType, param, pageParam}
 * (the fields of utils/RequestParams). transType is the service id, param holds the fields,
 * pageParam repeats the paging fields (pageNo, pageSize, pageNum) when the call has any, sign is
 * the MD5 of the param JSON, and encryptType stays empty because requests are sent in clear.
 *
 * Replies are encrypted only when encryptEnabled is on; it is off, since no decryption key is
 * configured in this code base (getDecryptKey and getDecryptIv return null).
 */
public class AppInfoUtils {

    public static boolean encryptEnabled = false;

    private static final String[] PAGE_KEYS = {"pageNo", "pageSize", "pageNum"};

    public static String getAppId() {
        Context context = AppContextHolder.getContext();
        return context == null ? "" : context.getPackageName();
    }

    /** No key is given anywhere in this code base. */
    public static String getDecryptKey() {
        return null;
    }

    /** No IV is given anywhere in this code base. */
    public static String getDecryptIv() {
        return null;
    }

    public static Map<String, Object> buildRequestParams(Map params, String serviceId) {
        Map<String, Object> param = new LinkedHashMap<>();
        if (params != null) {
            for (Object key : params.keySet()) {
                param.put(String.valueOf(key), params.get(key));
            }
        }
        String timestamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new java.util.Date());
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("appId", getAppId());
        envelope.put("transType", serviceId);
        envelope.put("version", getVersionName());
        envelope.put("termNo", getTermNo());
        envelope.put("timestamp", timestamp);
        envelope.put("signType", "MD5");
        envelope.put("sign", md5(new Gson().toJson(param)));
        envelope.put("encryptType", "");
        envelope.put("param", param);
        Map<String, Object> pageParam = new HashMap<>();
        for (String key : PAGE_KEYS) {
            if (param.containsKey(key)) {
                pageParam.put(key, param.get(key));
            }
        }
        if (!pageParam.isEmpty()) {
            envelope.put("pageParam", pageParam);
        }
        return envelope;
    }

    private static String getVersionName() {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    private static String getTermNo() {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}

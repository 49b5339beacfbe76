/*
 * Holds string code constants and five lookup maps from codes to display names, all built once
 * when the class initializes. Several constants share a value (CODE_H and CODE_K are both "99"),
 * so comparisons against these constants match by value, not by name. Every name map is a HashMap
 * except SORTED_CODE_NAMES, a TreeMap, so only that one iterates its keys in a fixed ascending
 * order.
 */
package com.taltalio.healthlinyi.utils.code;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class PayCodes {

    public static final String CODE_A = "";
    public static final String CODE_D = "";

    public static final String CODE_E = "18";
    public static final String CODE_F = "97";
    public static final String CODE_G = "98";
    public static final String CODE_G0 = "";
    public static final String CODE_H = "99";

    public static final String CODE_I = "01";
    public static final String CODE_J = "02";
    public static final String EMPTY_CODE_J = "";
    public static final String EMPTY_CODE_K = "";
    public static final String CODE_K = "99";
    public static final String EMPTY_CODE_H = "";
    public static final String EMPTY_CODE_G = "";
    public static final String EMPTY_CODE_F = "";
    public static final String EMPTY_CODE_E = "";
    public static final String CODE_L = "02";
    public static final String CODE_M = "99";
    public static final String CODE_N = "01";
    public static final String CODE_O = "01";
    public static final String CODE_P = "1";
    public static final String CODE_Q = "2";
    public static final String CODE_R = "02";
    public static final String CODE_S = "03";

    public static final String CODE_1_ALT = "1";
    public static final String CODE_T = "1";
    public static final String CODE_3_ALT = "3";
    public static final String CODE_U = "2";
    public static final String CODE_V = "3";
    public static final String EMPTY_CODE_A = "";
    public static final String EMPTY_CODE_Z = "";
    public static final String CODE_B = "16";
    public static final String CODE_C = "";
    public static final String CODE_W = "4";
    public static final String CODE_X = "5";
    public static final String CODE_Y = "6";
    /**
     * Static fields initialize in textual order, so these builders run before the CODE_01 to
     * CODE_14 fields below are reached. They still get the right keys because those fields are
     * compile-time string constants, which the compiler inlines. If any of them became a computed
     * value, the builders would read null instead.
     */
    public static final Map<String, String> CARD_TYPE_NAMES = buildCardTypeNames();
    public static final Map<String, String> BALANCE_TYPE_NAMES = buildBalanceTypeNames();
    public static final Map<String, String> CODE_NAMES = buildCodes();
    public static final Map<String, String> PAYER_CODE_NAMES = buildPayerCodes();
    public static final Map<String, String> SORTED_CODE_NAMES = buildSortedCodes();
    public static final String CODE_01 = "01";
    public static final String CODE_02 = "02";
    public static final String CODE_03 = "03";
    public static final String CODE_04 = "04";
    public static final String CODE_05 = "05";
    public static final String CODE_06 = "06";
    public static final String CODE_07 = "07";
    public static final String CODE_08 = "08";
    public static final String CODE_09 = "09";
    public static final String CODE_12 = "12";
    public static final String CODE_13 = "13";
    public static final String CODE_14 = "14";


    public static final String DEFAULT_CODE = "000000";
    public static final String ALPHABET = "abcdefgh";
    public static final int PAGE_SIZE = 5;
    public static final int MAX_RETRIES = 3;
    public static final int TIMEOUT_SECONDS = 60;
    public static final int RETRY_DELAY = 25;
    public static final int BUFFER_SIZE = 512;
    public static final String IMAGE_CACHE_DIR = "image_sdcard_cache";
    public static final int MIN_COUNT = 1;
    public static final String ANDROID_PREFIX = "ANDROID-";
    public static final String UMENG_SHARE = "com.umeng.share";

    /**
     * Holds only two card-type keys, "01" and "04". A lookup of any other code returns null.
     */
    private static Map<String, String> buildCardTypeNames() {
        Map<String, String> builder = new HashMap<>();
        builder.put(PayCodes.CODE_01, "");
        builder.put(PayCodes.CODE_04, "");
        return builder;
    }


    /**
     * Uses keys "00" through "03", the same set as buildSortedCodes, but in a HashMap, so its
     * iteration order is not defined.
     */
    private static Map<String, String> buildCodes() {
        Map<String, String> builder = new HashMap<>();
        builder.put("00", "");
        builder.put(PayCodes.CODE_01, "");
        builder.put(PayCodes.CODE_02, "");
        builder.put(PayCodes.CODE_03, "");
        return builder;
    }

    /**
     * "10" and "11" are written as literals because no constant exists for them. "12" is the
     * highest key, so CODE_13 and CODE_14 have no entry and look up to null.
     */
    private static Map<String, String> buildBalanceTypeNames() {
        Map<String, String> builder = new HashMap<>();
        builder.put("00", "");
        builder.put(PayCodes.CODE_01, "");
        builder.put(PayCodes.CODE_02, "余额转出(现金)");
        builder.put(PayCodes.CODE_03, "");
        builder.put(PayCodes.CODE_04, "");
        builder.put(PayCodes.CODE_05, "");
        builder.put(PayCodes.CODE_06, "");
        builder.put(PayCodes.CODE_07, "");
        builder.put(PayCodes.CODE_08, "");
        builder.put(PayCodes.CODE_09, "");
        builder.put("10", "余额转出(银行卡)");
        builder.put("11", "");
        builder.put(PayCodes.CODE_12, "充值(医保返还)");

        return builder;
    }

    // 有序
    private static Map<String, String> buildSortedCodes() {
        Map<String, String> builder = new TreeMap<String, String>();
        builder.put("00", "");
        builder.put(PayCodes.CODE_01, "");
        builder.put(PayCodes.CODE_02, "");
        builder.put(PayCodes.CODE_03, "");
        return builder;
    }

    /**
     * Makes three puts, keyed "1", "2" and EMPTY_CODE_Z. A put whose key is already present
     * replaces the earlier value rather than adding an entry.
     */
    private static Map<String, String> buildPayerCodes() {
        Map<String, String> builder = new HashMap<String, String>();
        builder.put("1", "");
        builder.put("2", "");
        builder.put(PayCodes.EMPTY_CODE_Z, "");
        return builder;
    }
}

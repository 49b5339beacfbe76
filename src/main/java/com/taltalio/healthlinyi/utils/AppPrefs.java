/*
 * Wraps one private SharedPreferences file behind static getters and setters for session, login,
 * display-flag, location and history values. init must run before any other method, because the
 * constructor assigns the static prefs field that every accessor reads. Object values are written
 * as JSON with fastjson and read back with Gson. An empty string stands for "no value", so a null
 * save and a missing key both read back as null. Some values are packed into delimited strings
 * (recent phones, hospital history) or stored under keys derived from an id. All writes use apply,
 * so they show in memory at once and reach disk asynchronously.
 */
package com.taltalio.healthlinyi.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.taltalio.healthlinyi.base.bean.LocationBean;
import com.taltalio.healthlinyi.base.bean.Version;
import com.taltalio.healthlinyi.guide.bean.MedicalRecentDTO;
import com.taltalio.healthlinyi.home.bean.UserLoginToken;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.net.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class AppPrefs {

    /**
     * These strings are the persisted key names; renaming one leaves data already saved under the
     * old name unreachable.
     */
    private static final String KEY_SESSION_ID = "session_id";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_APP_VERSION = "app_version";
    private static final String KEY_LOGIN_PHONE = "login_phone";
    private static final String KEY_APP_NEW_VERSION = "app_new_version";
    private static final String KEY_SHOW_BALANCE = "show_balance";
    private static final String KEY_RECENT_HOSP = "recent_hosp";
    private static final String KEY_HAS_CASH_TIP = "has_cash_tip";
    private static final String KEY_SHOWGUIDEVIEW = "show_guide_view";
    private static final String KEY_FLOW_REFRESH_TIME = "flow_refresh_time";
    private static final String KEY_URL_ADDRESS = "url_address";
    private static final String KEY_FAMILY_MEMBER_COUNT = "FAMILY_MEMBER";
    private static final String KEY_ADDRESS_LOCATION = "address_location_bean";
    private static final String KEY_LOCK_PATTERT_PWD = "lock_pattert_pwd";
    private static final String KEY_LOGIN_ACCOUNT = "login_account";
    private static final String KEY_USER_LOGIN_TOKEN = "user_login_token";
    private static final String KEY_HISTORY_HOSPITAL = "history_hospital";
    /**
     * Only a prefix: the full key is this plus a caller's custom id, giving one counter per id.
     */
    private static final String KEY_LAUNCH_ADD_TIMES = "launch_add_times_";
    private static final String KEY_PRIVACY_AGREEMENT = "privacy_agreement";

    private static AppPrefs instance;
    private Context appContext;

    /**
     * Static so the static accessors can reach it; it stays null until init builds an instance.
     */
    private static SharedPreferences prefs;

    /**
     * Reached only through init; MODE_PRIVATE limits the file to this app.
     */
    private AppPrefs(Context context) {
        appContext = context;
        prefs = context.getSharedPreferences("yht_payment_sp", Context.MODE_PRIVATE);
    }

    /**
     * Putting null through the editor removes the key, so getHistoryHospital returns its null
     * default and the next append starts a fresh list.
     */
    public static void clearHistoryHospital() {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(KEY_HISTORY_HOSPITAL, null);
        edit.apply();
    }


    /**
     * A null token stores an empty string, which getUserLoginToken treats as absent and answers
     * with null.
     */
    public static void saveUserLoginToken(UserLoginToken userLoginToken) {
        if(userLoginToken != null){
            String gsonStr = JSON.toJSONString(userLoginToken);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString(KEY_USER_LOGIN_TOKEN, gsonStr);
            edit.apply();
        }else {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString(KEY_USER_LOGIN_TOKEN, "");
            edit.apply();
        }

    }

    public static void saveUrlAddress(String urlAddress) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(KEY_URL_ADDRESS, urlAddress);
        edit.apply();
    }

    /**
     * 用户是否已同意《隐私政策》
     *
     * @param agree true 已同意
     */
    public static void savePrivacyAgreement(boolean agree) {
        prefs.edit().putBoolean(KEY_PRIVACY_AGREEMENT, agree).apply();
    }

    public static void saveFlowRefreshTime(long refreshTime) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong(KEY_FLOW_REFRESH_TIME, refreshTime);
        edit.apply();
    }

    /**
     * Raw write under a caller-chosen key; getStringValue reads it back and returns an empty
     * string when the key is missing.
     */
    public static void saveString(String key, String value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        edit.apply();
    }

    /**
     * Same empty-string convention as the token; getLocationBean reads it back with Gson.
     */
    public static void saveLocationBean(LocationBean location) {
        SharedPreferences.Editor edit = prefs.edit();
        if (location != null) {
            String gsonStr = JSON.toJSONString(location);
            edit.putString(KEY_ADDRESS_LOCATION, gsonStr);
        } else {
            edit.putString(KEY_ADDRESS_LOCATION, "");
        }
        edit.apply();
    }

    public static void saveLockPatternPwd(String pwd) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(KEY_LOCK_PATTERT_PWD, pwd);
        edit.apply();
    }



    /**
     * Keeps a most-recent-first list of phones, each entry followed by ';'. Prefixing ';' to the
     * stored text lets contains and replace match whole entries only, so "12;" is not found inside
     * "312;". An empty store becomes "c;", and a new phone c on "a;b;" becomes "c;a;b;".
     */
    public static void saveLoginPhone(String phone) {
        String loginPhone = prefs.getString(KEY_LOGIN_PHONE, "");
        if(TextUtils.isEmpty(loginPhone)){
            loginPhone = phone + ";";
        }else{
            if(!(";" + loginPhone).contains(";" + phone + ";")){
                loginPhone = phone+";"+loginPhone;
            }else{
                // Moves an existing entry to the front. Example: stored "a;b;", saving b gives
                // ";a;b;", then the replace gives ";a;", then substring(1) gives "a;", so the
                // result is "b;a;".
                loginPhone = phone+";"+(";" + loginPhone).replace(";" + phone + ";", ";").substring(1);
            }
        }
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(KEY_LOGIN_PHONE, loginPhone);
        edit.apply();
    }

    /**
     * A null version stores an empty string, so getAppNewVersion later returns null rather than an
     * older saved version.
     */
    public static void saveAppNewVersion(Version version) {
        String gsonStr = "";
        if(version != null){
            gsonStr = JSON.toJSONString(version);
        }
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(KEY_APP_NEW_VERSION, gsonStr);
        edit.apply();
    }
    public static void saveRecentHospital(MedicalRecentDTO recentVisitHospitals) {
        SharedPreferences.Editor edit = prefs.edit();
        if (recentVisitHospitals != null) {
            String gsonStr = JSON.toJSONString(recentVisitHospitals);
            edit.putString(KEY_RECENT_HOSP, gsonStr);
        } else {
            edit.putString(KEY_RECENT_HOSP, "");
        }
        edit.apply();
    }

    public static void saveSessionId(String sessionId) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(KEY_SESSION_ID, sessionId);
        edit.apply();
    }


    public static void saveShowBalance(boolean show) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(KEY_SHOW_BALANCE, show);
        edit.apply();
    }

    public static void saveHasCashTip(boolean show) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(KEY_HAS_CASH_TIP, show);
        edit.apply();
    }

    public static void saveShowGuideView(boolean isShow) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(KEY_SHOWGUIDEVIEW, isShow);
        edit.apply();
    }

    public static void saveUserName(String userName) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(KEY_USER_NAME, userName);
        edit.apply();
    }

    public static void saveAppVersion(int version) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(KEY_APP_VERSION, version);
        edit.apply();
    }

    /**
     * Replaces oldPhone in place, keeping its position, or prepends newPhone if oldPhone is not
     * listed. Example: "a;b;" with old b and new d gives ";a;d;", then "a;d;"; with old x it gives
     * "d;a;b;". Nothing is written when the stored list or either phone is empty, so this never
     * creates the first entry.
     */
    public static void updateLoginPhone(String oldPhone, String newPhone) {
        String loginPhone = prefs.getString(KEY_LOGIN_PHONE, "");
        if(!StringUtils2.isEmpty(loginPhone) && !StringUtils2.isEmpty(oldPhone) && !StringUtils2.isEmpty(newPhone)) {
            if ((";" + loginPhone).contains(";" + oldPhone + ";")) {
                loginPhone = (";" + loginPhone).replace(";" + oldPhone + ";", ";" + newPhone + ";").substring(1);
            } else {
                loginPhone = newPhone + ";" + loginPhone;
            }
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString(KEY_LOGIN_PHONE, loginPhone);
            edit.apply();
        }
    }

    /**
     * History is a '-'-joined code list, newest first, with no de-duplication. Appending H2 to
     * "H1" gives "H2-H1", and appending H1 again gives "H1-H2-H1".
     */
    public static void appendHistoryHospital(String hospitalCode) {
        String oldHistory = getHistoryHospital();
        String newHistory = hospitalCode;
        if (!TextUtils.isEmpty(oldHistory)) {
            newHistory = hospitalCode + "-" + oldHistory;
        }

        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(KEY_HISTORY_HOSPITAL, newHistory);
        edit.apply();
    }

    /**
     * A missing counter reads as 0, so the first call for an id stores 1.
     */
    public static void incrementLaunchAddTimes(String customId) {
        int times = getLaunchAddTimes(customId) + 1;
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(KEY_LAUNCH_ADD_TIMES + customId, times);
        edit.apply();
    }



    /**
     * The runtime type of defaultObject picks the typed getter, so the default must be a String,
     * Integer, Boolean, Float or Long. Any other type, or null, returns null without reading.
     * SharedPreferences throws ClassCastException when the stored value's type differs from the
     * getter used, for example an int key read with a Long default.
     */
    public static <T> T getValue(String key, T defaultObject) {
        if (defaultObject instanceof String) {
            return (T) prefs.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return (T) Integer.valueOf(prefs.getInt(key, (Integer) defaultObject));
        } else if (defaultObject instanceof Boolean) {
            return (T) Boolean.valueOf(prefs.getBoolean(key, (Boolean) defaultObject));
        } else if (defaultObject instanceof Float) {
            return (T) Float.valueOf(prefs.getFloat(key, (Float) defaultObject));
        } else if (defaultObject instanceof Long) {
            return (T) Long.valueOf(prefs.getLong(key, (Long) defaultObject));
        } else {
            return null;
        }
    }

    public static String getUrlAddress() {
        return prefs.getString(KEY_URL_ADDRESS, "");
    }

    /**
     * The key is Md5Util.md5Str of the current user's id number plus "_FAMILY_MEMBER", giving one
     * count per user. It must match the key built in saveFamilyMemberCount. With no id number the
     * count is 0.
     */
    public static int getFamilyMemberCount() {
        String idNo = UserSession.getInstance().getIdNo();
        if (StringUtils2.isEmpty(idNo))
            return 0;
        return getValue(Md5Util.md5Str(idNo) + "_" + KEY_FAMILY_MEMBER_COUNT, 0);
    }

    public static long getFlowRefreshTime() {
        return prefs.getLong(KEY_FLOW_REFRESH_TIME, 0);
    }

    /**
     * Returns null, not an empty string, when nothing is stored; appendHistoryHospital uses
     * TextUtils.isEmpty, which treats the two alike.
     */
    public static String getHistoryHospital() {
        return prefs.getString(KEY_HISTORY_HOSPITAL, null);
    }

    public static String getStringValue(String key) {
        return prefs.getString(key, "");
    }

    public static int getLaunchAddTimes(String customId) {
        return prefs.getInt(KEY_LAUNCH_ADD_TIMES + customId, 0);
    }

    /**
     * Unlike getUserLoginToken, a parse error here is not caught and reaches the caller.
     */
    public static LocationBean getLocationBean() {
        LocationBean locationBean = null;
        String gsonStr = prefs.getString(KEY_ADDRESS_LOCATION, "");
        if (!StringUtils2.isEmpty(gsonStr)) {
            Gson gson = new Gson();
            locationBean = gson.fromJson(gsonStr, LocationBean.class);
        }
        return locationBean;
    }

    public static String getLockPatternPwd(){
        return prefs.getString(KEY_LOCK_PATTERT_PWD, "");
    }


    /**
     * Splits the list built by saveLoginPhone and skips empty pieces, so "b;a;" yields [b, a] in
     * most-recent-first order.
     */
    public static List<String> getLoginPhones(){
        List<String> loginPhones = new ArrayList<>();
        String phone = prefs.getString(KEY_LOGIN_PHONE, "");
        if(!TextUtils.isEmpty(phone)){
            String[] phoneArr = phone.split(";");
            for(String item:phoneArr){
                if(!StringUtils2.isEmpty(item)){
                    loginPhones.add(item);
                }
            }
        }
        return loginPhones;
    }



    /**
     * Stored JSON that Gson cannot parse is logged and returns null, the same as a missing token.
     */
    public static UserLoginToken getUserLoginToken(){
        String userLoginToken = prefs.getString(KEY_USER_LOGIN_TOKEN, "");
        UserLoginToken token = null;
        if(!StringUtils2.isEmpty(userLoginToken)) {
            Gson gson = new Gson();
            try {
                token = gson.fromJson(userLoginToken, UserLoginToken.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return token;
    }

    public static Version getAppNewVersion(){
        String version = prefs.getString(KEY_APP_NEW_VERSION, "");
        Version newVersion = null;
        if(!StringUtils2.isEmpty(version)){
            Gson gson = new Gson();
            try{
                newVersion = gson.fromJson(version, Version.class);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return newVersion;
    }
    

    /**
     * As in getLocationBean, parse errors propagate to the caller.
     */
    public static MedicalRecentDTO getRecentHospital() {
        MedicalRecentDTO hospital = null;
        String gsonStr = prefs.getString(KEY_RECENT_HOSP, "");
        if (!StringUtils2.isEmpty(gsonStr)) {
            Gson gson = new Gson();
            hospital = gson.fromJson(gsonStr, MedicalRecentDTO.class);
        }
        return hospital;
    }

    public static String getSessionId() {
        return prefs.getString(KEY_SESSION_ID, "");
    }

    /**
     * Defaults differ per flag: balance and guide view default to true (shown), while cash tip and
     * privacy agreement default to false.
     */
    public static boolean getShowBalance() {
        return prefs.getBoolean(KEY_SHOW_BALANCE, true);
    }

    public static boolean getHasCashTip() {
        return prefs.getBoolean(KEY_HAS_CASH_TIP, false);
    }

    public static String getUserName() {
        return prefs.getString(KEY_USER_NAME, "");
    }

    public static int getAppVersion() {
        return prefs.getInt(KEY_APP_VERSION, 0);
    }

    /**
     * 用户是否已同意《隐私政策》
     *
     * @return true 已同意
     */
    public static boolean getPrivacyAgreement() {
        return prefs.getBoolean(KEY_PRIVACY_AGREEMENT, false);
    }

    // opens the shared preferences store
    public static void init(Context context) {
        // Must come before every other call. Calling it again points prefs at the same-named store
        // through the new context.
        instance = new AppPrefs(context);
    }

    public static boolean getShowGuideView() {
        return prefs.getBoolean(KEY_SHOWGUIDEVIEW, true);
    }

    /**
     * Mirrors getValue's type dispatch. Any other object is stored as its toString text, which can
     * be read back only with a String default.
     */
    public static void saveValue(String key, Object obj) {
        SharedPreferences.Editor edit = prefs.edit();
        if (obj instanceof String) {
            edit.putString(key, String.valueOf(obj));
        } else if (obj instanceof Integer) {
            edit.putInt(key, (Integer) obj);
        } else if (obj instanceof Boolean) {
            edit.putBoolean(key, (Boolean) obj);
        } else if (obj instanceof Float) {
            edit.putFloat(key, (Float) obj);
        } else if (obj instanceof Long) {
            edit.putLong(key, (Long) obj);
        } else {
            edit.putString(key, obj.toString());
        }
        edit.apply();
    }

    /**
     * Skips the write when no id number is available, so counts are kept only for an identified
     * user.
     */
    public static void saveFamilyMemberCount(int count) {
        String idNo = UserSession.getInstance().getIdNo();
        if (StringUtils2.isEmpty(idNo))
            return;
        saveValue(Md5Util.md5Str(idNo) + "_" + KEY_FAMILY_MEMBER_COUNT, count);
    }

    /**
     * Stores an empty string rather than removing the key.
     */
    public static void clearLoginAccount() {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(KEY_LOGIN_ACCOUNT, "");
        edit.apply();
    }

}

package com.taltalio.healthlinyi;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.taltalio.healthlinyi";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 355;
    public static final String VERSION_NAME = "2.3.6.120";
    public static final boolean ENABLE_LOGGING = true;
    public static final String BASE_PATH = "/hfehc/";
    public static final String API_BASE_URL = "https://api.example:10012";
    public static final String LIVE_BASE_URL = "http://live.example";
    public static final String WEB_BASE_URL = "https://web.example";
}

/*
 * Gathers shared keys, codes, statuses and flags for the appointment module. Several fields are
 * non-final statics and can be reassigned at runtime. The two agreement URLs are joined onto
 * ApiUrls.BASE_URL when this class initializes. That triggers ApiUrls' static initializer first,
 * and the joined strings keep whatever BASE_URL was at that moment.
 */
package com.module.appointment.constant;

public class AppointmentConstants {

    /**
     * Prefix joined onto activity names in AppointmentRoutes.
     */
    public static final String APPOINTMENT_PATH = "/appointment/";

    public static final int PAGE_SIZE = 10;

    /**
     * Same value as REQUEST_CODE_SELECT.
     */
    public static final int REQUEST_CODE_BOOK = 110;
    /**
     * SearchDoctorAdapter sets this type when opening a doctor's home page.
     */
    public static final String TYPE_DOCTOR = "1";
    /**
     * Sits alongside TYPE_DOCTOR; these type strings are set on a parameter object to mark what it
     * describes.
     */
    public static final String TYPE_DEPARTMENT = "2";
    public static final String TYPE_SUB_DEPARTMENT = "3";
    public static final String HOSPITAL_CODE_TEST = "3713010003";
    public static final String HOSPITAL_CODE_TEST_2 = "3713010004";
    public static final String HOSPITAL_CODE_TEST_3 = "3713020004";
    public static final String HOSPITAL_CODE_TEST_4 = "3713010006";

    public static final int REQUEST_CODE_SELECT = 110;
    public static final int REQUEST_CODE_CHANGE = 111;

    public static final String FUNC_TYPE_KEY = "funcType";

    /**
     * ACTION_BOOK and BOOK_VALUE hold equal text but are separate, non-final fields.
     */
    public static String ACTION_BOOK = "book";
    public static String ACTION_REGISTER = "register";

    public static String MEDICAL_GUIDE_ENTITY_KEY = "medicalGuideEntity";
    public static String MERCH_ID_KEY = "merchId";
    public static String MERCH_NAME_KEY = "merchName";
    public static String FULL_NAME_KEY = "fullName";
    public static String BOOK_VALUE = "book";

    /**
     * SourceNumAdapter2 treats only this status as a selectable slot.
     */
    public static final String STATUS_NO = "0";
    public static final String STATUS_YES = "1";

    public static final String SEX_CODE_7 = "7";
    public static final String SEX_CODE_3 = "3";
    public static final String SEX_CODE_4 = "4";

    public static final String SOURCE_TYPE_ONE = "1";
    public static final String SOURCE_TYPE_TWO = "2";

    public static final String DEFAULT_PASSWORD_CODE = "000000";
    public static final String SOURCE_NUM_ENTITY_KEY = "SourceNumEntity";

    public static final String STATE_ONE = "1";
    public static final String STATE_TWO = "2";
    public static final String STATE_ZERO = "0";
    /**
     * Equal in value to STATE_ONE, so comparing with equals cannot tell the two apart; the same
     * holds for STATE_TWO_ALT and STATE_TWO.
     */
    public static final String STATE_ONE_ALT = "1";
    public static final String STATE_TWO_ALT = "2";
    public static final String STATE_THREE = "3";
    public static final String STATE_FOUR = "4";
    public static final String STATE_FIVE = "5";

    public static final String VERSION_DATE = "202205171641";

    /**
     * 阅读预约机构规则URL
     */
    public static String APPOINT_AGREEMENT_URL = ApiUrls.BASE_URL + "ehc-portal-web/appointAgreement";

    /**
     * 阅读缴费机构规则URL
     */
    public static String PAY_AGREEMENT_URL = ApiUrls.BASE_URL + "ehc-portal-web/payAgreement";

    /**
     * These flags are non-final strings; "-1" in FLAG_NONE is text, not a number.
     */
    public static String FLAG_ENABLED = "1";

    public static String FLAG_DISABLED = "2";

    public static String FLAG_DEFAULT = "0";

    public static String FLAG_NONE = "-1";
}

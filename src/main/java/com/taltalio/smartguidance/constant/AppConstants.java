/*
 * Holds the guidance module's shared constants: two groups of ID_ code strings, numeric type
 * codes, choice and sex codes, a page size, a debug switch, a default code, and the API base path
 * with the backend's service method names. Every member is static and all but pendingText are
 * final, so pendingText is the only one that can change at run time.
 */
package com.taltalio.smartguidance.constant;

/**
 * 应用常量
 */
public class AppConstants {

    /**
     * Each ID_ string is zero-padded and ends in the digits that its name carries, so code
     * comparing ids must match the whole padded string.
     */
    public static final String ID_62 = "000000000000000000000000000062";

    public static final String ID_74 = "000000000000000000000000000074";

    public static final String ID_77 = "000000000000000000000000000077";

    public static final String ID_84 = "000000000000000000000000000084";

    public static final String ID_85 = "000000000000000000000000000085";

    public static final String ID_86 = "000000000000000000000000000086";

    public static final String ID_87 = "000000000000000000000000000087";

    public static final String ID_7 = "000000000000000000000000000007";

    public static final String ID_8 = "000000000000000000000000000008";

    public static final String ID_9 = "000000000000000000000000000009";

    public static final String ID_10 = "000000000000000000000000000010";

    public static final String ID_11 = "000000000000000000000000000011";

    public static final String ID_12 = "000000000000000000000000000012";

    public static final String ID_13 = "000000000000000000000000000013";

    /**
     * TYPE_1 to TYPE_7 hold the integers 1 to 7, matching their names.
     */
    public static final int TYPE_1 = 1;

    public static final int TYPE_2 = 2;

    public static final int TYPE_3 = 3;

    public static final int TYPE_4 = 4;

    public static final int TYPE_5 = 5;

    public static final int TYPE_6 = 6;

    public static final int TYPE_7 = 7;

    /**
     * CHOICE_OFF and CHOICE_0 both hold "0", and CHOICE_ON and CHOICE_1 both hold "1", so a value
     * that equals one constant of a pair also equals the other.
     */
    public static final String CHOICE_OFF = "0";

    public static final String CHOICE_ON = "1";

    public static final String CHOICE_0 = "0";

    public static final String CHOICE_1 = "1";

    public static final String CHOICE_2 = "2";

    /**
     * Sex is coded as a single uppercase letter.
     */
    public static final String SEX_MALE_CODE = "M";

    public static final String SEX_FEMALE_CODE = "F";

    /**
     * A fixed page size of 20.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * The only mutable member; because it is static, it holds one value shared by every caller in
     * the process until something reassigns it.
     */
    public static String pendingText = "";

    public static final boolean DEBUG_MODE = false;

    public static final String DEFAULT_CODE = "000000";

    // -----------------智能导诊 API -----------------
    /**
     * API根地址
     */
    public static final String API_BASE_PATH = "guidance-app/web/appapi";

    /**
     * 查询一级部位方法
     */
    public static final String METHOD_QUERY_TOP_BODY_PART = "yhgu.service.queryTopBodyPartList";

    /**
     * 查询二级部位方法
     */
    public static final String METHOD_GET_DEEP_BODY_PART = "yhgu.service.getDeepBodyPartList";

    /**
     * 按部位查询症状
     */
    public static final String METHOD_SYMPTOM_BY_PART_ID = "yhgu.service.getSymptomListByPartId";

    /**
     * 按部位症状查询症状
     */
    public static final String METHOD_SYMPTOM_BY_PART_SYMPTOM = "yhgu.service.getSymptomListByPartSymptom";

    /**
     * 查询可能的疾病
     */
    public static final String METHOD_QUERY_DISEASE_POSSIBLE = "yhgu.service.queryDiseasePossibleList";

    /**
     * 按id获取疾病
     */
    public static final String METHOD_GET_DISEASE_BY_ID = "yhgu.service.getDiseaseById";

    /**
     * 按应用id查询年龄区间
     */
    public static final String METHOD_QUERY_AGE_RANGE = "yhgu.service.queryAgeRangeListByAppId";

    /**
     * A second group of ID_ strings in the same padded format as the first group.
     */
    public static final String ID_6 = "000000000000000000000000000006";

    public static final String ID_14 = "000000000000000000000000000014";

    public static final String ID_17 = "000000000000000000000000000017";

    public static final String ID_24 = "000000000000000000000000000024";

    public static final String ID_34 = "000000000000000000000000000034";

    public static final String ID_38 = "000000000000000000000000000038";

    public static final String ID_40 = "000000000000000000000000000040";

    public static final String ID_46 = "000000000000000000000000000046";

    public static final String ID_51 = "000000000000000000000000000051";

}

/*
 * Holds the operation names used with the unified gateway path, together with the server base
 * address.
 */
package com.valterio.plugin.familyDoctor.constant;

/**
 * The ...Api constants are dotted operation names rather than paths; unifyApiPath is the only
 * path-shaped value here.
 */
public class ApiConfig {

    /**
     * 登录
     */
    public static final String loginApi = "portal.app.login";

    /**
     * 获取城市列表
     */
    public static final String findAreaApi = "portal.app.findArea";

    /**
     * 查询机构
     */
    public static final String findHospApi = "portal.app.findHosp";

    /**
     * 医生团队
     */
    public static final String findTeamApi = "portal.app.findTeam";

    /**
     * 获取医生列表
     */
    public static final String findDoctorListApi = "portal.app.findDoctorList";

    /**
     * 医生信息
     */
    public static final String findDrInfoApi = "portal.app.findDrInfo";

    /**
     * 签约详情
     */
    public static final String findSignFormListApi = "portal.app.findSignFormList";

    /**
     * 签约历史
     *
     * */
    public static final String findSignFormListHistoryApi = "portal.app.findSignFormListHistory";

    /**
     * 家人列表
     */
    public static final String getFamilyApi = "portal.family.getFamily";

    /**
     * 签约服务协议
     */

    public static final String findAgreeMentApi="portal.app.findAgreeMent";

    /**
     * 取消签约
     */

    public static final String cancelSignApi="portal.app.cancelSign";




    /**
     * 统一接口路径
     */
    public static final String unifyApiPath="portal-app/app/unifyapi";




    /**
     * Unlike the other fields, baseUrl is not final, so any code may reassign it at runtime and
     * later reads see the new value.
     */
    public static String baseUrl = "http://portal.example:6060";

}

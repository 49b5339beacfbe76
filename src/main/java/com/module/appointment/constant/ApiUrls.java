/*
 * Holds the method names of the backend's unified API as string constants, along with the path
 * they are sent under. It also resolves a base URL for the appointment module once, in the static
 * initializer, from the address BaseUrlManager holds under the key "appointment". If no address is
 * registered, BASE_URL stays empty. AppointmentConstants reads BASE_URL when that class
 * initializes, so its agreement URLs depend on this initializer having already run.
 */
package com.module.appointment.constant;

import com.ylz.ehui.http.manager.BaseUrlManager;
import com.taltalio.healthlinyi.net.utils.StringUtils2;

import okhttp3.HttpUrl;

/**
 * The constants without a doc comment below follow the same dotted "portal." or "basis." naming as
 * the documented ones.
 */
public class ApiUrls {
    /**
     * 获取家庭用户.
     */
    public static final String FAMILY_NEW = "portal.family.getFamilyNew";

    /**
     * 查询预约号列表
     */
    public static final String MEDICAL_APPOINTMENT_LIST = "basis.app.getMedicalAppointmentList";
    /**
     * 费用预算.
     */
    public static final String BUDGET = "portal.app.budget";

    /**
     * 查询渠道支持信息.
     */
    public static final String CHARGE_CHANNEL = "portal.app.chargeChannel";

    /**
     * 支付.
     */
    public static final String PAY = "portal.app.pay";

    /**
     * 获取医生详情.
     */
    public static final String DOCTOR_INFO = "portal.app.getDoctorInfo";

    /**
     * 获取排版信息.
     */
    public static final String DATE_LIST = "portal.app.getDateList";

    /**
     * 查询门诊机构.
     */
    public static final String SEARCH = "basis.app.search";

    public static final String UPDATE_REG_INFO = "portal.app.updateRegInfo";

    /**
     * 查询平台门诊机构数配置.
     */
    public static final String HOSP_TAB_TITLE = "basis.app.listHospTabTitle";

    /**
     * 分页检索门诊机构.
     */
    public static final String APP_MEDICAL_LIST = "basis.app.listAppMedicalV2";

    public static final String MEDICAL_GUIDE = "portal.app.getMedicalGuide";

    public static final String UPDATE_USER_PREFERENCE = "portal.app.updateUserPreference";

    public static final String AREA_FOR_MEDICAL_LIST = "basis.app.listAreaForMedical";

    /**
     * app-api路径.
     */
    public static final String APP_API_PATH = "ehc-portal-app/app/unifyapi/";

    /**
     * 获取院区(hosp)
     */
    public static final String HOSP_LIST = "portal.app.getHospList";
    /**
     * 获取院区(hosp_list).
     */
    public static final String RECENT_HOSP = "portal.app.getRecentHosp";

    /**
     * 获取科室.
     */
    public static final String DEPT_LIST = "portal.app.getDeptList";

    /**
     * 获取科室
     */
    public static final String REG_DEPT_LIST = "portal.app.getRegDeptList";
    /**
     * 平台数据科室获取
     */
    public static final String DEPARTMENT_LIST = "basis.app.listDepartment";

    /**
     * Separate method name from DEPARTMENT_LIST; the two are not interchangeable strings.
     */
    public static final String DEPARTMENT_LIST_KOUQIANG = "basis.app.listDepartmentForKouQiang";

    /**
     * 获取机构Code
     */
    public static final String HOSPITAL_CODE = "portal.app.getHospitalCode";

    /**
     * 获取医生.
     */
    public static final String DOCTOR_LIST = "portal.app.getDoctorList";

    /**
     * 获取医生.
     */
    public static final String REG_DOCTOR_LIST = "portal.app.getRegDoctorList";

    public static final String DOCTOR_SCHEDULE = "portal.app.getDocSchedule";

    /**
     * 获取科室排班
     */
    public static final String DEPT_SCHEDULE_LIST = "portal.app.getDeptSchedList";
    /**
     * 获取排版(doctor_list).
     */
    public static final String REG_DOCTOR_SCHEDULE = "portal.app.getRegDocSchedule";

    /**
     * 获取号源
     */
    public static final String SOURCE_LIST = "portal.app.getSourceList";

    /**
     * 获取科室、排版、号源集合
     */
    public static final String DEPT_SOURCE_LIST = "portal.app.getDeptSourceList";

    /**
     * 获取科室、排版、号源集合
     */
    public static final String SOURCE_COLLECT = "portal.app.getSourceCollect";

    /**
     * 获取号源
     */
    public static final String REG_SOURCE_LIST = "portal.app.getRegSourceList";

    public static final String REG_DEPT_SCHEDULE = "portal.app.getRegDeptSchedule";

    /**
     * 预约挂号.
     */
    public static final String BOOK = "portal.app.book";

    /**
     * 获取预约订单.
     */
    public static final String ORDER_LIST = "portal.app.getOrderList";

    /**
     * 获取预约订单
     */
    public static final String REG_LIST = "portal.app.getRegList";


    /**
     * 获取机构信息.
     */
    public static final String HOSP_INFO = "portal.app.getHospInfo";

    /**
     * 退号.
     */
    public static final String CANCEL_BOOK = "portal.app.cancelBook";


    /**
     * 退号
     */

    public static final String CANCEL = "portal.app.cancel";

    /**
     * 获取家庭成员列表.
     */
    public static final String FAMILY = "portal.family.getFamily";

    /**
     * Not final, so other code can read it or assign it after class initialization; values built
     * from it earlier do not change.
     */
    public static String BASE_URL = "";

    static {
        // Looks up the address registered under "appointment"; the result can be null if nothing
        // is registered for that key.
        HttpUrl url = BaseUrlManager.getInstance().getHttpUrl("appointment");
        // Without a registered address, BASE_URL keeps its initial value.
        if (url != null) {
            // Fills BASE_URL only when it has no value yet, so any value already present is kept.
            if (StringUtils2.isEmpty(BASE_URL)) {
                // The full URL text is stored; later code adds relative paths such as
                // "ehc-portal-web/appointAgreement" straight onto it.
                BASE_URL = url.toString();
            }
        }
    }
}

/*
 * Single in-memory store of the current login: a LoginVO whose presence alone decides isLoggedIn,
 * plus UPP info and a pending notice. Most getters walk from loginInfo to the current or master
 * medical card, the user, the family or the EHC record, and return an empty string, 0, -1 or a
 * default label instead of null when a link is missing. setLoginInfo mirrors key fields into the
 * shared CommonUserInfos, and clearUserData and logout undo that and wipe saved preferences. The
 * require methods gate screens: each returns true only when its condition already holds, otherwise
 * it starts another activity and returns false.
 */
package com.taltalio.healthlinyi.mine.cache;

import android.app.Activity;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.ylz.ehui.common.bean.CommonUserInfos;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.home.activity.RealNameVerifyStepActivity;
import com.taltalio.healthlinyi.home.bean.EhcInfo;
import com.taltalio.healthlinyi.home.bean.Family;
import com.taltalio.healthlinyi.home.bean.LoginVO;
import com.taltalio.healthlinyi.home.bean.MedicalCardDTO;
import com.taltalio.healthlinyi.home.bean.Notice;
import com.taltalio.healthlinyi.home.bean.RealNameVerifyInfo;
import com.taltalio.healthlinyi.home.bean.UppInfo;
import com.taltalio.healthlinyi.home.bean.UserCardLinkDTO;
import com.taltalio.healthlinyi.home.bean.UserDTO;
import com.taltalio.healthlinyi.mine.activity.LoginActivity;
import com.taltalio.healthlinyi.mine.activity.SigninVerifyTypeActivity;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.utils.AppPrefs;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.utils.event.Message2;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;

/**
 * @description: 用户登录信息单例管理类
 */
public class UserSession {

    /**
     * Request codes passed with startActivityForResult, so callers can tell in onActivityResult
     * which gate screen returned.
     */
    public static final int REQ_LOGIN = 127;//登录请求

    public static final int REQ_BIND_CARD = 128;//绑卡请求

    public static final int REQ_REAL_NAME = 129;//实名请求

    /**
     * Lazy holder: the instance is built once, on the first getInstance call, by class
     * initialisation.
     */
    private static class SessionHolder {
        private static UserSession instance = new UserSession();
    }

    public static UserSession getInstance() {
        return SessionHolder.instance;
    }

    /**
     * Null means logged out. It is assigned only through setLoginInfo, which keeps the
     * CommonUserInfos mirror in step.
     */
    private LoginVO loginInfo;//登录信息

    private UppInfo uppInfo;//upp信息

    private Notice notice;//消息推送

    private UserSession() {
    }

    /**
     * Returns an empty string rather than null, both when logged out and when the login carries no
     * session id.
     */
    public String getSessionId() {
        if (isLoggedIn() && loginInfo.getSessionId() != null) {
            return loginInfo.getSessionId();
        }
        return "";
    }

    public LoginVO getLoginInfo() {
        return loginInfo;
    }

    public UppInfo getUppInfo() {
        return uppInfo;
    }

    public String getIdType() {
        if (!isLoggedIn()) {
            return "";
        }
        MedicalCardDTO m = loginInfo.getCurrentMedicalCardDTO();
        if (m == null) {
            return "";
        }
        if (StringUtils2.isEmpty(m.getIdType())) {
            return "";
        }
        return m.getIdType();
    }

    /**
     * Maps the two-digit document-type codes from getIdType to Chinese labels. An empty code
     * (logged out, no card, or blank idType) and any unlisted code both fall to the default label.
     */
    public String getIdTypeText() {
        switch (getIdType()) {
            case "01":
                return "身份证";
            case "02":
                return "居民户口簿";
            case "03":
                return "护照";
            case "04":
                return "军官证";
            case "05":
                return "驾驶证";
            case "06":
                return "港澳通行证";
            case "07":
                return "台湾通行证";
            case "08":
                return "出生证";
            default:
                return "其他证件";
        }
    }

    /**
     * True only when a family object exists and its familyId is non-empty; a family with a blank
     * id counts as no family.
     */
    public boolean hasFamily() {
        if (loginInfo != null) {
            if (loginInfo.getFamily() == null) {
                return false;
            }
            return !StringUtils2.isEmpty(loginInfo.getFamily().getFamilyId());
        } else {
            return false;
        }
    }

    /**
     * Every other accessor builds on this check: a non-null LoginVO is the whole definition of
     * being logged in.
     */
    public boolean isLoggedIn() {
        return loginInfo != null;
    }

    /**
     * 获取卡主身份证号
     */

    public String getIdNo() {
        if (!isLoggedIn()) {
            return "";
        }
        MedicalCardDTO m = loginInfo.getCurrentMedicalCardDTO();
        if (m == null) {
            return "";
        }
        if (m.getIdNo() == null) {
            return "";
        }
        return m.getIdNo();
    }

    public String getPhone2() {
        if (isLoggedIn()) {
            UserDTO userDTO = loginInfo.getUserDTO();
            if (userDTO != null && userDTO.getPhone() != null) {
                return userDTO.getPhone();
            }
        }
        return "";
    }
    public String getBirthday() {
        if (isLoggedIn()) {
            MedicalCardDTO medicalCardDTO = loginInfo.getCurrentMedicalCardDTO();
            if (medicalCardDTO != null && medicalCardDTO.getBirthday() != null) {
               return  medicalCardDTO.getBirthday();
            }
        }

        return "";
    }

    /**
     * 性别代码转中文
     */
    public String getSexText() {
        // getCurrentSex already yields "1" when data is missing, so only an explicit "2" produces
        // the female label; any other value shows as male.
        String sex = getCurrentSex();
        switch (sex) {
            case "2":
                return "女";
            case "1":
            default:
                return "男";
        }
    }

    /**
     * Returns -1 when logged out. Otherwise it returns the parsed certification level: the family
     * relation level wins when present, else the card link's level is used. It returns 0 when
     * neither exists or the text is not an integer. For example, "03" parses to 3, the value
     * requireRealName accepts.
     */
    public int getCertLevel2() {
        if (!isLoggedIn()) {
            return -1;
        }
        String levelStr;
        if (loginInfo.getFamily() != null && loginInfo.getFamily().getRelationCertLevel() != null) {
            levelStr = loginInfo.getFamily().getRelationCertLevel();
        } else {
            UserCardLinkDTO userCardLinkDTO = loginInfo.getUserCardLinkDTO();
            if (userCardLinkDTO == null || userCardLinkDTO.getCertLevel() == null) {
                return 0;
            }
            levelStr = loginInfo.getUserCardLinkDTO().getCertLevel();
        }
        try {
            return Integer.parseInt(levelStr);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Uses the same precedence as getCertLevel2 but maps the raw codes "01" to "03" to labels. An
     * unknown code gets the same not-bound label as a missing level.
     */
    public String getCertLevelText() {
        if (isLoggedIn()) {
            String certLevel;
            if (loginInfo.getFamily() != null && loginInfo.getFamily().getRelationCertLevel() != null) {
                certLevel = loginInfo.getFamily().getRelationCertLevel();
            } else {
                UserCardLinkDTO userCardLinkDTO = loginInfo.getUserCardLinkDTO();
                if (userCardLinkDTO == null || userCardLinkDTO.getCertLevel() == null) {
                    return "未绑卡";
                }
                certLevel = loginInfo.getUserCardLinkDTO().getCertLevel();
            }
            switch (certLevel) {
                case "01":
                    return "初级实名";
                case "02":
                    return "中级实名";
                case "03":
                    return "高级实名";
                default:
                    return "未绑卡";
            }
        }
        return "未登录";
    }

    /**
     * The UPP user id comes from the current medical card, not from uppInfo.
     */
    public String getUppUserId() {
        if (!isLoggedIn()) {
            return "";
        }
        MedicalCardDTO m = loginInfo.getCurrentMedicalCardDTO();

        if (m == null) {
            return "";
        }
        if (m.getUppUserId() == null) {
            return "";
        }

        return m.getUppUserId();
    }

    public String getCardType() {
        if (isLoggedIn()) {
            MedicalCardDTO medicalCardDTO = loginInfo.getCurrentMedicalCardDTO();
            if (medicalCardDTO != null && medicalCardDTO.getCardType() != null) {
                // Appending "" converts the field to a String, whatever its declared type.
                return medicalCardDTO.getCardType() + "";
            }
        }
        return "";
    }

    /**
     * Read from the login's EHC record rather than from the current medical card.
     */
    public String getEhcId() {
        if (isLoggedIn()) {
            EhcInfo ehcInfoDTO = loginInfo.getEhcInfoDTO();
            if (ehcInfoDTO != null && ehcInfoDTO.getEhcId() != null) {
                return ehcInfoDTO.getEhcId();
            }
        }
        return "";
    }

    public String getCardUserId() {
        if (isLoggedIn()) {
            MedicalCardDTO medicalCardDTO = loginInfo.getCurrentMedicalCardDTO();
            if (medicalCardDTO != null && medicalCardDTO.getUserId() != null) {
                return medicalCardDTO.getUserId() + "";
            }
        }
        return "";
    }

    public String getCardStatus() {

        if (isLoggedIn()) {
            MedicalCardDTO medicalCardDTO = loginInfo.getCurrentMedicalCardDTO();
            if (medicalCardDTO != null && medicalCardDTO.getCardType() != null) {
                return medicalCardDTO.getCardStatus() + "";
            }
        }
        return "";
    }

    public String getStatus() {

        if (isLoggedIn()) {
            MedicalCardDTO medicalCardDTO = loginInfo.getCurrentMedicalCardDTO();
            if (medicalCardDTO != null && medicalCardDTO.getCardType() != null) {
                return medicalCardDTO.getStatus() + "";
            }
        }
        return "";
    }

    public String getEhcCardNo() {
        if (isLoggedIn()) {
            EhcInfo ehcInfoDTO = loginInfo.getEhcInfoDTO();
            if (ehcInfoDTO != null && ehcInfoDTO.getCardNo() != null) {
                return ehcInfoDTO.getCardNo();
            }
        }
        return "";
    }

    public String getMasterCardId() {
        if (!isLoggedIn()) {
            return "";
        }
        // Reads the master card, which the login tracks separately from the current card;
        // isCurrentCardMaster compares the two ids.
        MedicalCardDTO m2 = loginInfo.getMastertMedicalCardDTO();
        if (m2 == null) {
            return "";
        }
        return m2.getId() + "";
    }


    public String getMasterCardName() {
        if (isLoggedIn()) {
            MedicalCardDTO m2 = loginInfo.getMastertMedicalCardDTO();
            if (m2 != null && m2.getName() != null) {
                return m2.getName() + "";
            }
        }
        return "";
    }

    public String getCurrentCardId() {
        if (!isLoggedIn()) {
            return "";
        }
        MedicalCardDTO m = loginInfo.getCurrentMedicalCardDTO();
        if (m == null) {
            return "";
        }
        return m.getId() + "";
    }

    public String getCurrentCardIdText() {
        if (!isLoggedIn()) {
            return "";
        }
        MedicalCardDTO m = loginInfo.getCurrentMedicalCardDTO();
        if (m == null) {
            return "";
        }
        return m.getId() + "";
    }

    public String getCurrentCardIdStr() {
        if (!isLoggedIn()) {
            return "";
        }
        MedicalCardDTO m = loginInfo.getCurrentMedicalCardDTO();
        if (m == null) {
            return "";
        }
        return m.getId() + "";
    }

    public String getCurrentSex() {
        if (isLoggedIn()) {
            MedicalCardDTO m = loginInfo.getCurrentMedicalCardDTO();
            if (m != null && m.getSex() != null) {
                return m.getSex();
            }
        }
        return "1";
    }

    /**
     * Defaults to true when logged out or when no card is bound. However, a bound card whose sex
     * is null gives false, unlike getCurrentSex, which falls back to "1".
     */
    public boolean isCurrentSexMale() {
        if (!isLoggedIn()) {
            return true;
        }
        MedicalCardDTO m = loginInfo.getCurrentMedicalCardDTO();
        if (m == null) {
            return true;
        }
        return "1".equals(m.getSex());
    }

    /**
     * The card number is always returned masked. An empty or missing number gives an empty string
     * without calling maskCardNo.
     */
    public String getCurrentCardNo() {
        if (!isLoggedIn()) {
            return "";
        }
        MedicalCardDTO currentMedicalCardDTO = loginInfo.getCurrentMedicalCardDTO();
        if (currentMedicalCardDTO == null || currentMedicalCardDTO.getCardNo() == null) {
            return "";
        }
        if (StringUtils2.isEmpty(currentMedicalCardDTO.getCardNo())) {
            return "";
        } else {
            return StringUtils2.maskCardNo(currentMedicalCardDTO.getCardNo());
        }
    }

    /**
     * Unlike the other getters, this passes a null familyId through as null rather than an empty
     * string.
     */
    public String getFamilyId2() {
        if (loginInfo == null) {
            return "";
        }
        Family family = loginInfo.getFamily();
        if (family == null) {
            return "";
        }
        return family.getFamilyId();
    }

    /**
     * 获取显示名字
     */
    public String getDisplayName() {
        // Prefers the current card holder's name and falls back to the account phone number in
        // masked form, so a user without a bound card still gets a label.
        if (!isLoggedIn()) {
            return "";
        }
        MedicalCardDTO currentMedicalCardDTO = loginInfo.getCurrentMedicalCardDTO();
        if (currentMedicalCardDTO != null && !StringUtils2.isEmpty(currentMedicalCardDTO.getName())) {
            return currentMedicalCardDTO.getName();
        }
        UserDTO userDTO = loginInfo.getUserDTO();
        if (userDTO != null && !StringUtils2.isEmpty(userDTO.getPhone())) {
            return StringUtils2.maskPhone(userDTO.getPhone());
        }
        return "";
    }

    /**
     * Three states: 0 when logged out, 1 when logged in with no current card, 2 when logged in
     * with a current card.
     */
    public int getCardBindState() {
        if (isLoggedIn()) {
            MedicalCardDTO m = loginInfo.getCurrentMedicalCardDTO();
            return m == null ? 1 : 2;
        }
        return 0;
    }

    public Notice getNotice() {
        return notice;
    }


    /**
     * Maps the UPP cipher flag "1" to 1 and "0" to 0. Missing UPP info, a null flag or any other
     * value gives -1.
     */
    public int getCipherFlag() {
        if (uppInfo != null && uppInfo.getCipherFlag() != null) {
            if (uppInfo.getCipherFlag().equals("1")) {
                return 1;
            } else if (uppInfo.getCipherFlag().equals("0")) {
                return 0;
            }
        }
        return -1;
    }

    /**
     * Matches when the id numbers agree raw or after formatIdNo on either or both sides, so a
     * login name in the other format still counts. An empty login name never matches. When logged
     * out, getIdNo returns an empty string and the comparison runs against that.
     */
    public boolean isCurrentIdNo(String loginName) {
        if (StringUtils2.isEmpty(loginName)) {
            return false;
        }
        String idNo = getIdNo();
        return idNo.equals(loginName) || idNo.equals(StringUtils2.formatIdNo(loginName)) || loginName.equals(StringUtils2.formatIdNo(idNo)) || StringUtils2.formatIdNo(loginName).equals(StringUtils2.formatIdNo(idNo));
    }

    /**
     * Clears the in-memory login and UPP info, then overwrites the saved token, recent hospital,
     * lock pattern and wallet keys, and releases CommonUserInfos. The pending notice is left
     * untouched; clearNotice resets it separately.
     */
    public void clearUserData() {
        setLoginInfo(null);
        setUppInfo(null);
        AppPrefs.saveRecentHospital(null);
        AppPrefs.saveUserLoginToken(null);
        AppPrefs.saveLockPatternPwd("");
        //清空钱包相关数据
        AppPrefs.saveValue("is_open_wallet", "");
        // Wallet keys are reset to fixed values rather than removed, so readers find "1" and "0"
        // instead of missing entries.
        AppPrefs.saveValue("show_wallet_balance", "1");
        AppPrefs.saveValue("wallet_balance", "0");

        CommonUserInfos.getInstance().release();
    }

    /**
     * 退出登录
     */
    public void logout() {
        // The server call is fire-and-forget: local data is cleared and message 102 is posted
        // straight away, whether or not the request later succeeds.
        ApiClient.request("portal.app.logout", null, false, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
            }
        });
        clearUserData();
        EventBus.getDefault().post(new Message2(102));
    }

    public void clearNotice() {
        notice = null;
    }

    /**
     * Always sets the group prefix, even for null. For a non-null login it copies session, user,
     * card-link and current-card fields into CommonUserInfos. A field whose source object is null
     * is not written, so CommonUserInfos keeps its earlier value. A null login releases
     * CommonUserInfos instead.
     */
    public void setLoginInfo(LoginVO loginVo) {
        loginInfo = loginVo;
        CommonUserInfos.getInstance().setGroupPrefix("/hfehc/");
        if (loginVo != null) {

            CommonUserInfos.getInstance().setSessionId(loginInfo.getSessionId());
            if (loginInfo.getUserDTO() != null) {
                CommonUserInfos.getInstance().setUserId(loginInfo.getUserDTO().getId() + "");
            }
            if (loginInfo.getUserCardLinkDTO() != null) {
                CommonUserInfos.getInstance().setUserCardLinkDTOId(loginInfo.getUserCardLinkDTO().getId() + "");
            }
            if (loginInfo.getCurrentMedicalCardDTO() != null) {
                CommonUserInfos.getInstance().setName(loginInfo.getCurrentMedicalCardDTO().getName());
                // The phone comes from the master card when one exists, otherwise from the current
                // card.
                if (loginInfo.getMastertMedicalCardDTO() != null) {
                    CommonUserInfos.getInstance().setPhone(loginInfo.getMastertMedicalCardDTO().getPhone());
                } else {
                    CommonUserInfos.getInstance().setPhone(loginInfo.getCurrentMedicalCardDTO().getPhone());
                }
                CommonUserInfos.getInstance().setCardNo(loginInfo.getCurrentMedicalCardDTO().getCardNo());
                CommonUserInfos.getInstance().setMedicalCardId(loginInfo.getCurrentMedicalCardDTO().getId() + "");
            }

        } else {
            CommonUserInfos.getInstance().release();
        }
    }

    public void setNotice(Notice push) {
        notice = push;
    }

    public void setUppInfo(UppInfo uppInfo) {
        this.uppInfo = uppInfo;
    }

    /**
     * 暂未登录引给予提示
     */
    public boolean requireLogin(Activity activity, boolean prompt) {
        // Logged-out callers get LoginActivity opened for result with REQ_LOGIN and false
        // returned; prompt only decides whether a toast appears first.
        if (isLoggedIn()) {
            return true;
        }
        if (prompt) {
            ToastUtils2.show(activity, "请先登录");
        }
        ActivityUtils2.startActivityForResultByClass(activity, LoginActivity.class, REQ_LOGIN);
        return false;
    }

    /**
     * 是否绑定就诊卡
     */
    public boolean requireBoundCard(Activity activity) {
        return requireBoundCardWithToast(activity, false);
    }

    /**
     * 是否绑定就诊卡
     */
    public boolean requireBoundCardWithToast(Activity activity, boolean needDialog) {
        // Three outcomes: a bound card returns true. Logged in without a current card opens
        // SigninVerifyTypeActivity as a plain start, not for result, and returns false. Logged out
        // opens LoginActivity for result with REQ_LOGIN and returns false. needDialog only adds a
        // toast.
        if (isLoggedIn()) {
            if (loginInfo.getCurrentMedicalCardDTO() == null) {//未绑定就诊卡
                if (needDialog) {
                    ToastUtils2.show(activity, "请先绑卡");
                }
                ActivityUtils2.startActivityByClass(activity, SigninVerifyTypeActivity.class);

                return false;
            }
            return true;
        } else {//未登录
            if (needDialog) {
                ToastUtils2.show(activity, "请先登录");
            }
            ActivityUtils2.startActivityForResultByClass(activity, LoginActivity.class, REQ_LOGIN);
            return false;
        }
    }

    /**
     * Returns true only for cert level 3. When the card check fails, it has already opened a login
     * or binding screen and simply returns false. When the level is lower, it opens
     * RealNameVerifyStepActivity for result with REQ_REAL_NAME, passing the display name, the id
     * number, and 1 or 2 depending on whether the current card is the master card.
     */
    public boolean requireRealName(Activity activity, boolean needDialog) {
        if (UserSession.getInstance().requireBoundCardWithToast(activity, needDialog)) {
            if (UserSession.getInstance().getCertLevel2() == 3) {//已实名
                return true;
            }
            if (needDialog) {
                ToastUtils2.show(activity, "请先高级实名认证");
            }
            boolean isMe = UserSession.getInstance().isCurrentCardMaster();
            ActivityUtils2.startActivityForResultWithIntent(activity,
                    RealNameVerifyStepActivity.getIntent(activity, new RealNameVerifyInfo(
                            UserSession.getInstance().getDisplayName(),
                            UserSession.getInstance().getIdNo(),
                            isMe ? 1 : 2, 1)),
                    REQ_REAL_NAME);
        }
        return false;
    }

    /**
     * Compares the ids as strings. When logged out, or when neither card exists, both sides are
     * empty strings and the result is true.
     */
    public boolean isCurrentCardMaster() {
        return getMasterCardId().equals(getCurrentCardId());
    }

    /**
     * card must be non-null because its id is read directly; the id is compared as text against
     * the current card id.
     */
    public boolean isCurrentCard(MedicalCardDTO card) {
        return getCurrentCardIdText().equals(String.valueOf(card.getId()));
    }

    public boolean isMasterCard(MedicalCardDTO card) {
        return getMasterCardId().equals(String.valueOf(card.getId()));
    }

    /**
     * Changes the status on the LoginVO's own current card object, so later getStatus calls see
     * it, while CommonUserInfos is not updated. The change is skipped when that card has no
     * cardType.
     */
    public void setCurrentCardStatus(String status) {
        if (isLoggedIn()) {
             MedicalCardDTO medicalCardDTO = loginInfo.getCurrentMedicalCardDTO();
             if (medicalCardDTO != null &&medicalCardDTO.getCardType() != null){
                 medicalCardDTO.setStatus(status);
             }
        }
    }
}

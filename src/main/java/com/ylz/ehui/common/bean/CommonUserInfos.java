/*
 * Keeps a single process-wide instance, created lazily by getInstance, that holds the signed-in
 * user's fields as plain strings. release empties the fields but keeps the same object. References
 * held elsewhere therefore stay valid and read null afterwards.
 */
package com.ylz.ehui.common.bean;

/**
 * The signed-in user as the framework modules see it (appointment, plug-ins). The app fills it
 * when a login succeeds and calls release when the user signs out.
 */
public class CommonUserInfos {

    /**
     * Marked volatile so that, with the double-checked creation below, a thread that sees a
     * non-null reference also sees a fully constructed object.
     */
    private static volatile CommonUserInfos instance;

    private String sessionId;
    private String userId;
    private String name;
    private String phone;
    private String cardNo;
    private String medicalCardId;
    private String userCardLinkDTOId;
    private String groupPrefix;

    private CommonUserInfos() {
    }

    public static CommonUserInfos getInstance() {
        // Checked without the lock, so once the instance exists, calls return without locking.
        if (instance == null) {
            synchronized (CommonUserInfos.class) {
                // Checked again under the lock, because two threads may both pass the first check;
                // only the first of them creates the instance.
                if (instance == null) {
                    instance = new CommonUserInfos();
                }
            }
        }
        return instance;
    }

    /** Forgets every field. */
    public void release() {
        // Only the fields are cleared, not the instance. getInstance keeps returning this same
        // object, whose getters give null until the setters run again.
        sessionId = null;
        userId = null;
        name = null;
        phone = null;
        cardNo = null;
        medicalCardId = null;
        userCardLinkDTOId = null;
        groupPrefix = null;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getMedicalCardId() {
        return medicalCardId;
    }

    public void setMedicalCardId(String medicalCardId) {
        this.medicalCardId = medicalCardId;
    }

    public String getUserCardLinkDTOId() {
        return userCardLinkDTOId;
    }

    public void setUserCardLinkDTOId(String userCardLinkDTOId) {
        this.userCardLinkDTOId = userCardLinkDTOId;
    }

    public void setGroupPrefix(String groupPrefix) {
        this.groupPrefix = groupPrefix;
    }
}

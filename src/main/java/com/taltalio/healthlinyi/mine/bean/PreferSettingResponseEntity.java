package com.taltalio.healthlinyi.mine.bean;

import com.ylz.ehui.http.base.BaseEntity;

import java.util.List;

/**
 * Reply of portal.app.listUserPreference: the user's switches. preferenceValue is "true" or
 * "false"; check is the switch state shown on screen.
 */
public class PreferSettingResponseEntity extends BaseEntity<List<PreferSettingResponseEntity.Param>> {

    public static class Param {
        private String preferenceKey;
        private String preferenceValue;
        private String desp;
        private boolean check;

        public String getPreferenceKey() {
            return preferenceKey;
        }

        public String getPreferenceValue() {
            return preferenceValue;
        }

        public String getDesp() {
            return desp;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}

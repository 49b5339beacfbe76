/*
 * Response wrapper whose payload is a ProtocolData object. That object holds a single protocol
 * text string, set and read through its plain accessor pair.
 */
package com.valterio.plugin.familyDoctor.entity;

import com.ylz.ehui.http.base.BaseEntity;

public class SignProtocolEntity extends BaseEntity<SignProtocolEntity.ProtocolData> {

    public static class ProtocolData {
        private String protocolText;

        public String getProtocolText() {
            return protocolText;
        }

        public void setProtocolText(String protocolText) {
            this.protocolText = protocolText;
        }
    }
}

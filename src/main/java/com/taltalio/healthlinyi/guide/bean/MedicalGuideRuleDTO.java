package com.taltalio.healthlinyi.guide.bean;

import java.io.Serializable;

/**
 * One visit notice of a hospital (app.findMedicalGuideRuleApp): name, image, HTML content, time.
 */
public class MedicalGuideRuleDTO implements Serializable {

    private String ruleName;
    private String ruleUrl;
    private String ruleContent;
    private String createTime;

    public String getRuleName() {
        return ruleName;
    }

    public String getRuleUrl() {
        return ruleUrl;
    }

    public String getRuleContent() {
        return ruleContent;
    }

    public String getCreateTime() {
        return createTime;
    }
}

/*
 * Holds the parsed home-page health content as nine separately named lists of HealthInfoDTO, one
 * per section. An instance reaches HealthInfoView.showHealthInfo as the response's param, and the
 * presenter checks only that param itself is non-null. Nothing here gives a list a default value,
 * so each getter returns null until its setter has run, and callers must check every list they
 * read. Setters store the given list reference and getters return that same reference, so changes
 * made through a returned list show up in this object.
 */
package com.taltalio.healthlinyi.news.bean;

import com.taltalio.healthlinyi.base.bean.BaseDTO;

import java.util.List;

public class HealthInfoPro extends BaseDTO {

    /**
     * Each list keeps the order it was given in; nothing here sorts, filters or copies it.
     */
    private List<HealthInfoDTO> healthHeadline;
    private List<HealthInfoDTO> healthInfoBaike;
    private List<HealthInfoDTO> healthScience;
    private List<HealthInfoDTO> healthSelfTest;
    private List<HealthInfoDTO> hotNews;
    private List<HealthInfoDTO> knowledgeClass;
    private List<HealthInfoDTO> news;
    private List<HealthInfoDTO> notice;
    private List<HealthInfoDTO> slideshow;



    public List<HealthInfoDTO> getHealthHeadline() {
        return healthHeadline;
    }

    public List<HealthInfoDTO> getHealthInfoBaike() {
        return healthInfoBaike;
    }

    public List<HealthInfoDTO> getHealthScience() {
        return healthScience;
    }

    public List<HealthInfoDTO> getHealthSelfTest() {
        return healthSelfTest;
    }

    public List<HealthInfoDTO> getHotNews() {
        return hotNews;
    }

    public List<HealthInfoDTO> getKnowledgeClass() {
        return knowledgeClass;
    }

    public List<HealthInfoDTO> getNews() {
        return news;
    }

    public List<HealthInfoDTO> getNotice() {
        return notice;
    }

    public List<HealthInfoDTO> getSlideshow() {
        return slideshow;
    }

    public void setHealthHeadline(List<HealthInfoDTO> healthHeadline) {
        this.healthHeadline = healthHeadline;
    }

    public void setHealthInfoBaike(List<HealthInfoDTO> healthInfoBaike) {
        this.healthInfoBaike = healthInfoBaike;
    }

    public void setHealthScience(List<HealthInfoDTO> healthScience) {
        this.healthScience = healthScience;
    }

    public void setHealthSelfTest(List<HealthInfoDTO> healthSelfTest) {
        this.healthSelfTest = healthSelfTest;
    }

    public void setHotNews(List<HealthInfoDTO> hotNews) {
        this.hotNews = hotNews;
    }

    public void setKnowledgeClass(List<HealthInfoDTO> knowledgeClass) {
        this.knowledgeClass = knowledgeClass;
    }

    public void setNews(List<HealthInfoDTO> news) {
        this.news = news;
    }

    public void setNotice(List<HealthInfoDTO> notice) {
        this.notice = notice;
    }

    public void setSlideshow(List<HealthInfoDTO> slideshow) {
        this.slideshow = slideshow;
    }
}

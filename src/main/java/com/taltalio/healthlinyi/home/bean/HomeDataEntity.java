/*
 * Carries the home page as four menu lists of MedicalIndexDTO, one per section, plus a list of
 * banners. Each getter returns its list as stored, so a section missing from the reply is null,
 * not empty, and callers must check before iterating.
 */
package com.taltalio.healthlinyi.home.bean;

import com.taltalio.healthlinyi.guide.bean.MedicalIndexDTO;
import java.io.Serializable;
import java.util.List;

/** The home page: menu groups and banners. */
public class HomeDataEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<MedicalIndexDTO> myServiceMenus;
    private List<MedicalIndexDTO> hospitalServiceMenus;
    private List<MedicalIndexDTO> hospitalRecordMenus;
    private List<MedicalIndexDTO> healthManagerMenus;
    private List<IndexBannerListBean> indexBannerList;

    public List<MedicalIndexDTO> getMyServiceMenus() {
        return myServiceMenus;
    }

    public List<MedicalIndexDTO> getHospitalServiceMenus() {
        return hospitalServiceMenus;
    }

    public List<MedicalIndexDTO> getHospitalRecordMenus() {
        return hospitalRecordMenus;
    }

    public List<MedicalIndexDTO> getHealthManagerMenus() {
        return healthManagerMenus;
    }

    public List<IndexBannerListBean> getIndexBannerList() {
        return indexBannerList;
    }

    /**
     * Pairs an image address with a title and a target url. All three are strings that nothing
     * here checks.
     */
    public static class IndexBannerListBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String imgUrl;
        private String title;
        private String url;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Where a tap on the banner leads; it is separate from imgUrl, which is only the picture.
         */
        public String getUrl() {
            return url;
        }
    }
}

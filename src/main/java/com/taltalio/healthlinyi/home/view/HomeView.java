/*
 * Home screen callbacks: outpatient and inpatient balances arrive as strings, along with the
 * medical guide menu and hospital information.
 */
package com.taltalio.healthlinyi.home.view;

import com.ylz.ehui.ui.mvp.view.BaseView;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideMenuPro;
import com.taltalio.healthlinyi.home.bean.IndexHospitalEntity;

public interface HomeView extends BaseView {

    void loadOutpatientBalance(String balance);

    void loadInpatientBalance(String balance);

    void loadMedicalGuideMenu(MedicalGuideMenuPro data);

    void loadHospitalInfo(IndexHospitalEntity data);
}

/*
 * Callbacks for hospital lists and hospital area lists, each with its own failure method.
 */
package com.taltalio.healthlinyi.home.view;

import com.ylz.ehui.ui.mvp.view.BaseView;
import com.taltalio.healthlinyi.guide.bean.AreaEntity;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideDTO;

import java.util.ArrayList;
import java.util.List;

public interface HospitalAreaView extends BaseView {
    void loadHospitalList(List<MedicalGuideDTO> data);

    void loadHospitalListError(String msg);

    /**
     * The matching error callback carries the same isConstant flag instead of a message.
     */
    void loadHospitalAreaList(ArrayList<AreaEntity.Area> data, boolean isConstant);

    void loadHospitalAreaListError(boolean isConstant);
}

/*
 * MVP view contract for the drug-image screen, through which a presenter shows loading, the loaded
 * drug detail and the result of an image upload.
 */
package com.valterio.plugin.medicineRemind.view;

import com.ylz.ehui.ui.mvp.view.BaseView;
import com.valterio.plugin.medicineRemind.entity.DrugDetailEntity;
import com.valterio.plugin.medicineRemind.entity.UploadDrugImgEntity;

public interface DrugImageView extends BaseView {
    void showLoading();
    void showDrugDetail(DrugDetailEntity drugDetail);
    void showUploadResult(UploadDrugImgEntity uploadResult);
}

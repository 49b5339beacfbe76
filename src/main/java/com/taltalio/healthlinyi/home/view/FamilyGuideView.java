/*
 * Single callback receiving the family guide entries; FamilyAddView declares the same method.
 */
package com.taltalio.healthlinyi.home.view;

import com.ylz.ehui.ui.mvp.view.BaseView;
import com.taltalio.healthlinyi.home.bean.FamilyInlineEntity;

import java.util.List;

public interface FamilyGuideView extends BaseView {
    void loadFamilyGuideSuccess(List<FamilyInlineEntity.Param> data);
}

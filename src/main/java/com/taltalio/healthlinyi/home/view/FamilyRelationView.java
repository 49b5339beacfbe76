/*
 * Callbacks for editing a family member's relation: the list of selectable relations, then success
 * once a change is saved.
 */
package com.taltalio.healthlinyi.home.view;

import com.ylz.ehui.ui.mvp.view.BaseView;
import com.taltalio.healthlinyi.home.bean.EditFamilyRelationEntity;

import java.util.List;

/**
 * <p>
 * 编辑就诊人关系
 */
public interface FamilyRelationView extends BaseView {
    void loadRelationSuccess(List<EditFamilyRelationEntity.Relation> data);

    void modifyRelationSuccess();
}

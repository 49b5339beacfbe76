/*
 * Callbacks for adding family members: guide entries, the new member id after a fast add, and
 * success of a full add.
 */
package com.taltalio.healthlinyi.home.view;

import com.ylz.ehui.ui.mvp.view.BaseView;
import com.taltalio.healthlinyi.home.bean.FamilyInlineEntity;

import java.util.List;

public interface FamilyAddView extends BaseView {
    void loadFamilyGuideSuccess(List<FamilyInlineEntity.Param> data);

    void fastAddMemberSuccess(String memberId);

    void addMemberSuccess();
}

/*
 * Changes a family member's relation label and loads the relation choices for a gender, reporting
 * to a FamilyRelationView. modifyRelation sends the familyId and the new remark, then signals
 * success or passes on the server message. loadRelation fetches one comma-separated string of
 * relations, splits it into Relation objects, and delivers the list. Both subscriptions are handed
 * to bind2Lifecycle.
 */
package com.taltalio.healthlinyi.home.presenter;

import android.util.ArrayMap;

import com.ylz.ehui.http.base.BaseEntity;
import com.taltalio.healthlinyi.home.api.FamilyRelationApi;
import com.taltalio.healthlinyi.home.bean.EditFamilyRelationEntity;
import com.taltalio.healthlinyi.home.view.FamilyRelationView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

public class FamilyRelationPresenter extends BasePresenter<FamilyRelationView> {

    /**
     * 修改家庭成员关系
     */
    public void modifyRelation(String familyId, String newRelation) {
        Map<String, String> params = new ArrayMap<>();
        params.put("familyId", familyId);
        params.put("relationRemark", newRelation);

        // Responses with a code other than "000000" are reported through onError with the server
        // message and stop here, so modifyRelationSuccess follows only that code.
        Disposable subscribe = new FamilyRelationApi().modifyFamilyRelation(params)
                .filter(new Predicate<BaseEntity>() {
                    @Override
                    public boolean test(BaseEntity baseEntity) throws Exception {
                        if (!"000000".equals(baseEntity.getRespCode())) {
                            getView().onError(baseEntity.getRespMsg());
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) throws Exception {
                        getView().modifyRelationSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(subscribe);
    }

    /**
     * 根据性别获取关系列表
     */
    public void loadRelation(String sex) {
        Map<String, String> params = new ArrayMap<>();
        // The sex argument is sent unchanged under the key gender.
        params.put("gender", sex);
        Disposable subscribe = new FamilyRelationApi().getFamilyRelationNew(params)
                .filter(new Predicate<EditFamilyRelationEntity>() {
                    @Override
                    public boolean test(EditFamilyRelationEntity editFamilyRelationEntity) throws Exception {
                        // Unlike modifyRelation, a bad code or a null param is dropped with no
                        // view callback, so a failed lookup leaves the view as it was.
                        if (!"000000".equals(editFamilyRelationEntity.getRespCode()) || editFamilyRelationEntity.getParam() == null) {
                            return false;
                        }
                        return true;
                    }
                })
                //开始将字符串分离
                .map(new Function<EditFamilyRelationEntity, List<EditFamilyRelationEntity.Relation>>() {
                    @Override
                    public List<EditFamilyRelationEntity.Relation> apply(EditFamilyRelationEntity editFamilyRelationEntity) throws Exception {
                        // The relations arrive as one comma-separated string, so "A,B,C" becomes
                        // three Relation entries in server order. Because split uses a bare comma,
                        // spaces around items are kept. String.split also drops trailing empty
                        // pieces, so "A,B," yields two entries. A null relation string throws here
                        // and ends in the error consumer.
                        String[] split = editFamilyRelationEntity.getParam().getRelation().split(",");
                        List<EditFamilyRelationEntity.Relation> list = new ArrayList<>();
                        for (String s : split) {
                            list.add(new EditFamilyRelationEntity.Relation(s));
                        }
                        return list;
                    }
                })
                //开始设置数据
                .subscribe(new Consumer<List<EditFamilyRelationEntity.Relation>>() {
                    @Override
                    public void accept(List<EditFamilyRelationEntity.Relation> relations) throws Exception {
                        getView().loadRelationSuccess(relations);
                    }
                }, new Consumer<Throwable>() {
                    // Every failure is ignored with no view callback, including an exception
                    // thrown by the split above.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        getView().bind2Lifecycle(subscribe);
    }

}

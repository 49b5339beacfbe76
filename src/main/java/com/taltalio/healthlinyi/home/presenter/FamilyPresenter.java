/*
 * Adds family members and loads the family list for a FamilyAddView. addMember sends a name and ID
 * number as plain parameters. fastAddMember wraps one SimplyInfo in a list and sends it as a JSON
 * string under "familys". loadFamilyGuide fetches the family list, sets every entry checked, and
 * delivers it only when it is non-empty. Both add calls filter on the response code before their
 * success consumer, and every call hands its Disposable to the view's bind2Lifecycle.
 */
package com.taltalio.healthlinyi.home.presenter;

import android.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ylz.ehui.http.base.BaseEntity;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.home.api.AddFamilyByIdNoApi;
import com.taltalio.healthlinyi.home.api.AddFamilyFromResidentApi;
import com.taltalio.healthlinyi.home.api.FamilyByResidentApi;
import com.taltalio.healthlinyi.home.bean.FamilyInlineEntity;
import com.taltalio.healthlinyi.home.view.FamilyAddView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

public class FamilyPresenter extends BasePresenter<FamilyAddView> {

    /**
     * 只传姓名以及身份证号,添加家庭成员
     */
    public void addMember(String name, String idNo) {
        Map<String, String> params = new ArrayMap<>();
        params.put("name", name);
        params.put("idNo", idNo);

        // Codes other than "000000" go to onError with the server message and are filtered out, so
        // addMemberSuccess fires only for that code.
        Disposable subscribe = new AddFamilyByIdNoApi().addFamilyByNameAndIdNo(params)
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
                        getView().addMemberSuccess();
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
     * 添加家庭成员
     */
    public void fastAddMember(final FamilyInlineEntity.SimplyInfo familyInfo) {
        // The single member is wrapped in a list, so the parameter is serialized as a JSON array.
        // The value looks like "[{...}]" rather than "{...}".
        List<FamilyInlineEntity.SimplyInfo> list = new ArrayList<>();
        list.add(familyInfo);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        Map<String, String> params = new TreeMap<>();
        params.put("familys", gson.toJson(list));
        Disposable subscribe = new AddFamilyFromResidentApi().addFamilyFromResident(params)
                .filter(new Predicate<BaseEntity>() {
                    @Override
                    public boolean test(BaseEntity baseEntity) throws Exception {
                        if (!"000000".equals(baseEntity.getRespCode())) {
                            // An empty server message is replaced by a fixed retry prompt, so the
                            // view is never handed a blank error.
                            getView().onError(StringUtils2.isEmpty(baseEntity.getRespMsg()) ? "添加失败，请重试" : baseEntity.getRespMsg());
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) throws Exception {
                        // The success callback reports which person was added. It uses the ID
                        // number when one is present and otherwise the cszh value, so an entry
                        // with an empty idNo reports its cszh.
                        String targetStr = StringUtils2.isEmpty(familyInfo.getIdNo()) ? familyInfo.getCszh() : familyInfo.getIdNo();
                        getView().fastAddMemberSuccess(targetStr);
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
     * 获取家庭成员列表
     */
    public void loadFamilyGuide() {
        // The request carries null parameters. Only the param list is checked below, not the
        // response code.
        Disposable subscribe = new FamilyByResidentApi().getFamilyByResident(null)
                .filter(new Predicate<FamilyInlineEntity>() {
                    @Override
                    public boolean test(FamilyInlineEntity familyInlineEntity) throws Exception {
                        // A null or empty list is dropped without any view callback, so an empty
                        // family produces no call to the view at all.
                        if (null == familyInlineEntity.getParam() || familyInlineEntity.getParam().size() == 0) {
                            return false;
                        }
                        //全部设置一下checked
                        for (FamilyInlineEntity.Param param : familyInlineEntity.getParam()) {
                            // Each member's checked flag is set before delivery, so the view
                            // receives every entry already checked.
                            param.setChecked(true);
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<FamilyInlineEntity>() {
                    @Override
                    public void accept(FamilyInlineEntity familyInlineEntity) throws Exception {
                        getView().loadFamilyGuideSuccess(familyInlineEntity.getParam());
                    }
                }, new Consumer<Throwable>() {
                    // Failures are ignored here, and the view gets no callback when the request
                    // fails.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        getView().bind2Lifecycle(subscribe);
    }

}

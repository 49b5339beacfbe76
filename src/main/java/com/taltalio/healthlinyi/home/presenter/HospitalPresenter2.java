/*
 * Loads one hospital's details for a HomeView: its function menu, its general information, and the
 * current card's inpatient and outpatient balances there. The menu request goes through ApiClient
 * with a callback and parses the raw response into MedicalGuideMenuPro. The other three use
 * TreatBalanceApi observables, and their subscriptions are bound to the view's lifecycle. The two
 * balance requests send the merchant id together with the card id from UserSession, and a failure
 * or non-success response leaves the view untouched. The methods share no state.
 */
package com.taltalio.healthlinyi.home.presenter;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideMenuPro;
import com.taltalio.healthlinyi.home.api.TreatBalanceApi;
import com.taltalio.healthlinyi.home.bean.BalanceEntity;
import com.taltalio.healthlinyi.home.bean.IndexHospitalEntity;
import com.taltalio.healthlinyi.home.view.HomeView;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.api.ApiClient;

import java.util.Map;
import java.util.TreeMap;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import okhttp3.Call;
import okhttp3.Request;

public class HospitalPresenter2 extends BasePresenter<HomeView> {

    /**
     * 加载医疗机构功能菜单
     */
    public void loadMedicalGuideMenu2(Map paramsMap) {
        // The method name and the false flag are handed to ApiClient as they are. Unlike the other
        // three methods, this request is not passed to bind2Lifecycle; onResponse checks getView
        // for null before using it instead.
        ApiClient.request("app.findMedicalGuideMenuApp", paramsMap, false, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures are only printed, and the view gets no error callback for the menu.
                e.printStackTrace();
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (getView() == null) {
                    return;
                }
                // A null result from parsing is ignored, so the view is not called.
                MedicalGuideMenuPro entity = ResponseParser.parse(response, MedicalGuideMenuPro.class);
                if (entity != null) {
                    getView().loadMedicalGuideMenu(entity);
                }
            }

            // Both lifecycle overrides only delegate to the base callback.
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }
        });

    }

    /**
     * 加载医院信息
     */
    public void loadHospitalInfo2(String medicalId) {
        // A TreeMap keeps its keys sorted; here it carries only medicalId.
        TreeMap map = new TreeMap();
        map.put("medicalId", medicalId);
        Disposable disposable = new TreatBalanceApi().getMedicalGuide(map).filter(new Predicate<IndexHospitalEntity>() {
            @Override
            public boolean test(IndexHospitalEntity entity) throws Exception {
                if ("000000".equals(entity.getRespCode())) {
                    // An empty param list counts as a failure here, so the view only receives an
                    // entity with at least one entry.
                    if (entity.getParam() != null && entity.getParam().size() != 0) {
                        return true;
                    }
                }
                getView().onError(entity.getRespMsg());
                return false;
            }
        }).subscribe(new Consumer<IndexHospitalEntity>() {
            // The whole entity is handed to the view, not only its param.
            @Override
            public void accept(IndexHospitalEntity entity) throws Exception {
                //加载医院信息
                getView().loadHospitalInfo(entity);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getView().onError(throwable.getMessage());
            }
        });
        getView().bind2Lifecycle(disposable);
    }

    /**
     * 加载住院余额
     */
    public void loadInpatientBalance2(String merchId) {
        TreeMap<String, Object> map1 = new TreeMap<>();
        map1.put("merchId", merchId);
        // The card id is read when the call is made, so the balance follows whichever card is
        // current at that moment.
        map1.put("medicalCardId", UserSession.getInstance().getCurrentCardIdText());
        Disposable disposable = new TreatBalanceApi().getInTreatBalance(map1).filter(new Predicate<BalanceEntity>() {
            @Override
            public boolean test(BalanceEntity entity) throws Exception {
                // Rejected responses are dropped silently, and no onError is sent for balances.
                return "000000".equals(entity.getRespCode()) && entity.getParam() != null;
            }
        }).subscribe(new Consumer<BalanceEntity>() {
            @Override
            public void accept(BalanceEntity entity) throws Exception {
                //加载住院余额
                getView().loadInpatientBalance(entity.getParam());
            }
        }, new Consumer<Throwable>() {
            // Errors are ignored as well, so after a failed load the view keeps showing whatever
            // it had before.
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        getView().bind2Lifecycle(disposable);
    }

    /**
     * 加载门诊余额
     */
    public void loadOutpatientBalance2(String merchId) {
        TreeMap<String, Object> map1 = new TreeMap<>();
        map1.put("merchId", merchId);
        map1.put("medicalCardId", UserSession.getInstance().getCurrentCardIdText());
        // Same request shape as loadInpatientBalance2, sent to getOutTreatBalance instead.
        Disposable disposable = new TreatBalanceApi().getOutTreatBalance(map1).filter(new Predicate<BalanceEntity>() {
            @Override
            public boolean test(BalanceEntity entity) throws Exception {
                return "000000".equals(entity.getRespCode()) && entity.getParam() != null;
            }
        }).subscribe(new Consumer<BalanceEntity>() {
            @Override
            public void accept(BalanceEntity entity) throws Exception {
                //加载门诊余额
                getView().loadOutpatientBalance(entity.getParam());
            }
        }, new Consumer<Throwable>() {
            // Errors are ignored, as for the inpatient balance.
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
        getView().bind2Lifecycle(disposable);
    }
}

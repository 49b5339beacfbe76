/*
 * Sends patient-card requests through a new EhcCardApi per call and reports each outcome to the
 * attached EhcCardView: adding a family member from a card, binding a card by QR code, and
 * verifying a QR code for registration. Each method builds its parameter map, subscribes to the
 * API stream, sends success to a view callback and failures to onError, then hands the Disposable
 * to the view. The first two treat any response code other than "000000" as failure. Every
 * callback calls getView(), so a view must be attached.
 */
package com.taltalio.healthlinyi.home.presenter;

import android.util.ArrayMap;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.taltalio.healthlinyi.home.bean.LoginVO;
import com.taltalio.healthlinyi.home.bean.VerifyEhcEntity;
import com.taltalio.healthlinyi.home.api.EhcCardApi;
import com.taltalio.healthlinyi.home.view.EhcCardView;
import com.taltalio.healthlinyi.net.utils.ResponseParser;

import java.util.HashMap;
import java.util.Map;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

/**
 * <p>
 * 就诊人卡
 */
public class EhcCardPresenter extends BasePresenter<EhcCardView> {

    /**
     * Adds a family member from a card id and relation id; a stream error shows a fixed "add
     * failed, please add manually" message instead of the throwable's own text.
     */
    public void addFamilyFromEhc(String ehcId, String relationId){

        HashMap<String, String> param = new HashMap<>();
        param.put("ehcId", ehcId);
        param.put("relationId", relationId);


        Disposable mDisposable = new EhcCardApi().addFamilyFromEhc(param)
                .filter(new Predicate<XBaseResponse>() {
                    @Override
                    public boolean test(XBaseResponse baseResponse) {
                        // Putting the constant first makes a null code count as failure. Returning
                        // false drops the response, so addFamilyFromEhcSuccess runs only for
                        // "000000", and the server message has already been shown.
                        if (!"000000".equals(baseResponse.getRespCode())) {
                            getView().onError(baseResponse.getRespMsg());
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<XBaseResponse>() {
                    @Override
                    public void accept(XBaseResponse baseResponse) throws Exception {
                        getView().addFamilyFromEhcSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError( "添加失败，请手动添加");
                    }
                });
        // Handed to the view through bind2Lifecycle; the presenter keeps no reference of its own.
        getView().bind2Lifecycle(mDisposable);

    }

    /**
     * 使用就诊人卡绑定就诊人
     */
    public void bindEhcCard(String qrcode){
        Map<String, String> param = new ArrayMap<>();
        param.put("qrcode", qrcode);
        Disposable mDisposable = new EhcCardApi()
                .bindEhcByQrcode(param)
                .filter(new Predicate<XBaseResponse>() {
                    @Override
                    public boolean test(XBaseResponse baseResponse) {
                        if (!"000000".equals(baseResponse.getRespCode())) {
                            getView().onError(baseResponse.getRespMsg());
                            return false;
                        }
                        return true;
                    }
                })
                .map(new Function<XBaseResponse, LoginVO>() {
                    @Override
                    public LoginVO apply(XBaseResponse baseResponse) throws Exception {
                        return ResponseParser.parse(baseResponse,LoginVO.class);
                    }
                })
                .subscribe(new Consumer<LoginVO>() {
                    @Override
                    public void accept(LoginVO loginVO) throws Exception {
                        getView().bingEHCCardSuccess(loginVO);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(mDisposable);

    }


    /**
     * 验证就诊人二维码
     */
    public void verifyEhcRegister(String qrcode){
        // verifyType is fixed at "REGISTER". There is no code check here, so every VerifyEhcEntity
        // reaches verifyEhc and the view must judge the result itself.
        Map param = new HashMap<>();
        param.put("qrcode", qrcode);
        param.put("verifyType", "REGISTER");

        Disposable mDisposable = new EhcCardApi()
                .verifyEhcQrcode(param)
                .subscribe(new Consumer<VerifyEhcEntity>() {
                    @Override
                    public void accept(VerifyEhcEntity response) throws Exception {
                        getView().verifyEhc(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError(throwable.getMessage());
                    }
                });
        getView().bind2Lifecycle(mDisposable);
    }



}

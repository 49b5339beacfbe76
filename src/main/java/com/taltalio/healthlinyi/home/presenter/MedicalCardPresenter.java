/*
 * Runs a card screen backed by EhcFamilyView. It loads the family record list, the social security
 * card, the QR code from getEhcQrcode and the electronic social card code. It also looks up a
 * record for a scanned code, binds a social security card and switches the active family member.
 * Each method builds an Rx chain on EhcCardApi or ReportSummaryApi, most of them filter out
 * unusable responses, and each reports to its own view callback or to onError. bindSicard and
 * switchFamily call LoginHelper.autoLogin after the server accepts the change, and switchFamily
 * waits for that login before telling the view. Subscriptions are bound to the view's lifecycle,
 * and some methods first check that the view is attached.
 */
package com.taltalio.healthlinyi.home.presenter;

import android.util.ArrayMap;

import com.ylz.ehui.http.base.BaseEntity;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.home.api.EhcCardApi;
import com.taltalio.healthlinyi.home.bean.CardRecordEntity;
import com.taltalio.healthlinyi.home.bean.EhcEntity;
import com.taltalio.healthlinyi.home.bean.ElectricSocialCodeEntity;
import com.taltalio.healthlinyi.home.bean.FamilySummaryResponseEntity;
import com.taltalio.healthlinyi.home.view.EhcFamilyView;
import com.taltalio.healthlinyi.mine.bean.SiCardResponseEntity;
import com.taltalio.healthlinyi.mine.cache.LoginHelper;
import com.taltalio.healthlinyi.api.ReportSummaryApi;

import java.net.ConnectException;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import retrofit2.HttpException;

public class MedicalCardPresenter extends com.ylz.ehui.ui.mvp.presenter.BasePresenter<EhcFamilyView> {

    /**
     * 档案列表
     */
    public void loadFamilySummary3() {
        io.reactivex.disposables.Disposable subscribe =
                new ReportSummaryApi().fetchFamily(null)
                .filter(new Predicate<FamilySummaryResponseEntity>() {
						@Override
						public boolean test(FamilySummaryResponseEntity familySummaryResponseEntity)
								throws Exception {
							// A code other than "000000", a null param or a thrown error all end
							// with no view call, so the view only ever hears about success.
							if (!"000000".equals(familySummaryResponseEntity.getRespCode()) ||
									familySummaryResponseEntity.getParam() == null) {
								return false;
							}
							return true;
						}
					})
					.subscribe(new Consumer<FamilySummaryResponseEntity>() {
						@Override
						public void accept(FamilySummaryResponseEntity familySummaryResponseEntity)
								throws Exception {
							getView().loadFamilySummary(familySummaryResponseEntity.getParam());
						}
					}, new Consumer<Throwable>() {
						@Override
						public void accept(Throwable throwable) throws Exception { }
					});
        getView().bind2Lifecycle(subscribe);
    }

    /**
     * The request is sent with null parameters. A response passes only when param and its sscard
     * are both present. respCode is not checked here.
     */
    public void loadSicard2() {
        io.reactivex.disposables.Disposable subscribe = new EhcCardApi().getSicardByIdNoAndName(null)
                .filter(new Predicate<SiCardResponseEntity>() {
                    @Override
                    public boolean test(SiCardResponseEntity siCardResponseEntity) throws Exception {
                        if (siCardResponseEntity.getParam() == null || siCardResponseEntity.getParam().getSscard() == null) {
                            getView().onError(siCardResponseEntity.getRespMsg());
                            return false;
                        }
                        return true;
                    }
                }).subscribe(new Consumer<SiCardResponseEntity>() {
                    @Override
                    public void accept(SiCardResponseEntity siCardResponseEntity) {
                        getView().loadSicard(siCardResponseEntity.getParam().getSscard());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // HttpException and ConnectException produce no view call. Any other error
                        // shows a fixed message through onError.
                        if (throwable instanceof HttpException ||
                                throwable instanceof ConnectException) {
                        } else {
                            getView().onError("\u6682\u65e0\u6570\u636e\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                        }

                    }
                });
        getView().bind2Lifecycle(subscribe);
    }

    /**
     * 二维码
     */
    public void loadEhcQrCode2() {
        io.reactivex.disposables.Disposable subscribe = new EhcCardApi().getEhcQrcode(null)
				.filter(new Predicate<EhcEntity>() {

					@Override public boolean test(EhcEntity ehcEntity) {
						// The code is checked first and the QR text second. A bad code shows the
						// server's message, and an empty QR text shows a fixed message.
						if (!"000000".equals(ehcEntity.getRespCode())) {
							getView().loadEhcQrCodeError(ehcEntity.getRespMsg());
							return false;
						} else if (StringUtils2.isEmpty(ehcEntity.getParam().getQrcode())) {
							getView().loadEhcQrCodeError("\u4e8c\u7ef4\u7801\u6570\u636e\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
							return false;
						}
						return true;
					}
				}).subscribe(new Consumer<EhcEntity>() {
                    @Override
                    public void accept(EhcEntity ehcEntity) {
                        getView().loadEhcQrCode(ehcEntity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Thrown errors use the same fixed text as an empty QR code, so the view
                        // shows one message for both cases.
                        getView().loadEhcQrCodeError("\u4e8c\u7ef4\u7801\u6570\u636e\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                    }
                });
        // The subscription is bound only while a view is attached.
        if (getView() != null) {
            getView().bind2Lifecycle(subscribe);
        }
    }

    /**
     * 查询记录
     */
    public void queryCardRecord(String qrCode) {
        Map<String, String> params = new HashMap<>();
        // The scanned code is sent under the key "code".
        params.put("code", qrCode);
        io.reactivex.disposables.Disposable subscribe =
                new EhcCardApi().getCardRecordByCode(params)
                .subscribe(new Consumer<CardRecordEntity>() {
                    @Override
                    public void accept(CardRecordEntity cardRecordEntity) {
                        // Delivery is skipped when the view has already been detached.
                        if (getView() != null) {
                            getView().loadCardRecord(cardRecordEntity);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        getView().onError(throwable.getMessage());
                    }
                });
        if (getView() != null) {
            getView().bind2Lifecycle(subscribe);
        }
    }

    public void bindSicard(String realCardId) {
        Map<String, String> params = new ArrayMap<>();
        // realCardId is sent under the key "cardId".
        params.put("cardId", realCardId);
        Disposable d = new EhcCardApi().bindSicard(params)
                .filter(new Predicate<BaseEntity>() {
                    @Override
                    public boolean test(BaseEntity baseEntity) throws Exception {
                        // Success is judged only by a non-null param. respCode is not checked.
                        if (baseEntity.getParam() == null) {
                            getView().onError(baseEntity.getRespMsg());
                            return false;
                        }
                        return true;
                    }
                }).subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) {
                        // autoLogin is started with no listener, so bindSicardSuccess is called
                        // right away and does not wait for the login to finish.
                        LoginHelper.autoLogin(null);
                        getView().bindSicardSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Thrown errors show a fixed message. The server's message is not used on
                        // this path.
                        getView().onError("\u7ed1\u5b9a\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                    }
                });
        getView().bind2Lifecycle(d);
    }

    /**
     * 电子社保卡二维码
     */
    public void loadElectricSocialCode() {
        Disposable d = new EhcCardApi().getElectronicSocialCardInfo(null)
                .filter(new Predicate<ElectricSocialCodeEntity>() {
                    @Override
                    public boolean test(ElectricSocialCodeEntity electricSocialCodeEntity) throws Exception {
                        // Only the presence of param decides success. Rejected responses show the
                        // server's message.
                        if (electricSocialCodeEntity.getParam() == null) {
                            getView().onError(electricSocialCodeEntity.getRespMsg());
                            return false;
                        }
                        return true;
                    }
                }).subscribe(new Consumer<ElectricSocialCodeEntity>() {
                    @Override
                    public void accept(ElectricSocialCodeEntity electricSocialCodeEntity) {
                        // The param object is passed to the view as it is.
                        getView().afterRequestElectricSocialCode(electricSocialCodeEntity.getParam());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable)  {
                        getView().onError("\u6682\u65e0\u6570\u636e\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                    }
                });
        getView().bind2Lifecycle(d);
    }

    public void switchFamily(String fromMedicalCardId, String toMediacalCardId) {
        Map<String, String> params = new HashMap<>();
        // The keys are sent with exactly these spellings, and changing them changes the request
        // the server receives.
        params.put("fromMedicaCardlId", fromMedicalCardId);
        params.put("toMediacalCardId", toMediacalCardId);
        Disposable d = new ReportSummaryApi().switchFamily(params)
                .filter(new Predicate<BaseEntity>() {
                    @Override
                    public boolean test(BaseEntity baseEntity) throws Exception {
                        // A response is accepted only when the code is "000000" and param is
                        // present. Otherwise the server's message goes to onError.
                        if ("000000".equals(baseEntity.getRespCode())
                                && baseEntity.getParam() != null) {
                            return true;
                        } else {
                            getView().onError(baseEntity.getRespMsg());
                            return false;
                        }
                    }
                }).subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) throws Exception {
                        // switchFamilySuccess is called only after autoLogin reports loginSuccess.
                        // loginFail and thrown errors show the same fixed message, so a switch the
                        // server accepted but whose login then failed looks to the user like a
                        // failed switch.
                        LoginHelper.autoLogin(new LoginHelper.LoginListener() {
                            @Override
                            public void loginSuccess() {
                                getView().switchFamilySuccess();
                            }

                            @Override
                            public void loginFail() {
                                getView().onError("\u8d26\u6237\u5207\u6362\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError("\u8d26\u6237\u5207\u6362\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                    }
                });
        getView().bind2Lifecycle(d);
    }
}

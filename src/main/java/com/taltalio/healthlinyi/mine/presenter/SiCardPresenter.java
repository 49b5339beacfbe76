/*
 * Drives the social security card flows: binding a card, querying cards, unbinding the card, and
 * unbinding the health card through logoutEhc. Each method makes one SiCardApi call, lets filter
 * pass only code "000000", and sends other codes' respMsg to onError. Bind and both unbinds then
 * run LoginHelper.autoLogin and report success only after loginSuccess, while the query hands its
 * param straight to loadSiCard. Every disposable is bound to the view's lifecycle.
 */
package com.taltalio.healthlinyi.mine.presenter;

import android.util.ArrayMap;

import com.ylz.ehui.http.base.BaseEntity;
import com.taltalio.healthlinyi.mine.api.SiCardApi;
import com.taltalio.healthlinyi.mine.bean.SiCardResponseEntity;
import com.taltalio.healthlinyi.mine.cache.LoginHelper;
import com.taltalio.healthlinyi.mine.view.SiCardView;

import com.ylz.ehui.ui.mvp.presenter.BasePresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.Map;

public class SiCardPresenter extends BasePresenter<SiCardView> {

    /**
     * Sends only cardId. A success code does not notify the view directly; the flow continues into
     * autoLogin first.
     */
    public void bindSiCard(String cardId) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("cardId",cardId);
        Disposable disposable = new SiCardApi()
                .bindSiCard(params)
                .filter(new Predicate<BaseEntity>() {
                    @Override
                    public boolean test(BaseEntity baseEntity) throws Exception {
                        if (("000000").equals(baseEntity.getRespCode())) {
                            return true;
                        } else {
                            // The server's respMsg is passed on as is, with no fallback for an
                            // empty message, unlike EhcInfoPresenter.
                            getView().onError(baseEntity.getRespMsg());
                            return false;
                        }
                    }
                })
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) throws Exception {
                        // Re-login refreshes the session after binding. A failed login is reported
                        // with the fixed bind-failure message even though the server's code
                        // already passed filter.
                        LoginHelper.autoLogin(new LoginHelper.LoginListener() {
                            @Override
                            public void loginFail() {
                                // The result arrives through LoginHelper's listener rather than
                                // the Rx chain, so the view is checked for null before it is used.
                                if (getView() != null) {
                                    getView().onError("社保卡绑定失败，请稍后重试");
                                }
                            }

                            @Override
                            public void loginSuccess() {
                                if (getView() != null) {
                                    getView().bindSiCardSuccess();
                                }
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network errors, and exceptions raised in filter or while starting
                        // autoLogin, end here with the fixed bind-failure message.
                        getView().onError("社保卡绑定失败，请稍后重试");
                    }
                });
        getView().bind2Lifecycle(disposable);
    }

    /**
     * Passes null params, and the matching cards arrive in the response param.
     */
    public void querySiCard() {
        Disposable disposable = new SiCardApi()
                .getSiCardByIdNoAndName(null)
                .filter(new Predicate<SiCardResponseEntity>() {
                    @Override
                    public boolean test(SiCardResponseEntity siCardResponseEntity) throws Exception {
                        if (("000000").equals(siCardResponseEntity.getRespCode())
                                && siCardResponseEntity.getParam() != null) {
                            // A success code with a null or empty sscard list counts as failure
                            // and shows the fixed add-failure message. For example, code "000000"
                            // with an sscard list of size 0 stops here, and loadSiCard is not
                            // called.
                            if (siCardResponseEntity.getParam().getSscard() == null
                                    || siCardResponseEntity.getParam().getSscard().size() == 0) {
                                getView().onError("社保卡添加失败，请稍后重试");
                                return false;
                            }
                            return true;
                        } else {
                            getView().onError(siCardResponseEntity.getRespMsg());
                            return false;
                        }
                    }
                })
                .subscribe(new Consumer<SiCardResponseEntity>() {
                    @Override
                    public void accept(SiCardResponseEntity response) throws Exception {
                        // Receives the whole param, not just the sscard list, and no autoLogin
                        // runs after a query.
                        getView().loadSiCard(response.getParam());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError("社保卡添加失败，请稍后重试");
                    }
                });
        getView().bind2Lifecycle(disposable);
    }

    /**
     * Unbinds the health card through logoutEhc and then logs in again. unBindEhcSuccess fires
     * only after loginSuccess, and a failed login shows the health-card unbind failure message.
     */
    public void unbindEhc() {
        Disposable disposable = new SiCardApi()
                .logoutEhc(null)
                .filter(new Predicate<BaseEntity>() {
                    @Override
                    public boolean test(BaseEntity baseEntity) throws Exception {
                        if (("000000").equals(baseEntity.getRespCode())) {
                            return true;
                        } else {
                            getView().onError(baseEntity.getRespMsg());
                            return false;
                        }
                    }
                }).subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) throws Exception {
                        LoginHelper.autoLogin(new LoginHelper.LoginListener() {
                            @Override
                            public void loginFail() {
                                if (getView() != null) {
                                    getView().onError("电子健康卡解绑失败，请稍后重试");
                                }
                            }

                            @Override
                            public void loginSuccess() {
                                if (getView() != null) {
                                    getView().unBindEhcSuccess();
                                }
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Uses the same fixed message as the login-failure path, so the view
                        // cannot tell a transport error from a failed re-login.
                        getView().onError("电子健康卡解绑失败，请稍后重试");
                    }
                });
        getView().bind2Lifecycle(disposable);
    }

    /**
     * Mirrors unbindEhc but calls unbindSiCard, reports unBindSiCardSuccess, and uses a failure
     * text that names the social security card. A failed re-login and a transport error share that
     * one message.
     */
    public void unbindSiCard() {
        Disposable disposable = new SiCardApi()
                .unbindSiCard(null)
                .filter(new Predicate<BaseEntity>() {
                    @Override
                    public boolean test(BaseEntity baseEntity) throws Exception {
                        if (("000000").equals(baseEntity.getRespCode())) {
                            return true;
                        } else {
                            getView().onError(baseEntity.getRespMsg());
                            return false;
                        }
                    }
                })
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) throws Exception {
                        LoginHelper.autoLogin(new LoginHelper.LoginListener() {
                            @Override
                            public void loginFail() {
                                if (getView() != null) {
                                    getView().onError("社保卡解绑失败，请稍后重试");
                                }
                            }

                            @Override
                            public void loginSuccess() {
                                if (getView()!=null){
                                    getView().unBindSiCardSuccess();
                                }
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onError("社保卡解绑失败，请稍后重试");
                    }
                });
        getView().bind2Lifecycle(disposable);
    }
}

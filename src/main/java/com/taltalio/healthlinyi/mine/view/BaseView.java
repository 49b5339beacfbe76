/*
 * Local view contract for loading, toast, error and keyboard callbacks, used by MineBaseFragment
 * and SigninSiCardView.
 */
package com.taltalio.healthlinyi.mine.view;

import com.kaozhibao.mylibrary.http.XBaseResponse;

public interface BaseView {
    void showLoading();

    void hideLoading();

    void showToast(String message);

    void showError(XBaseResponse response, String message);

    void closeIME();
}

/*
 * Wallet screen callbacks: home data, whether the wallet is open, and its balance, the last two as
 * the Param part of their response entities.
 */
package com.taltalio.healthlinyi.home.view;

import com.ylz.ehui.ui.mvp.view.BaseView;
import com.taltalio.healthlinyi.home.bean.BalanceWalletResponseEntity;
import com.taltalio.healthlinyi.home.bean.HomeDataEntity;
import com.taltalio.healthlinyi.home.bean.IsOpenWalletResponseEntity;

public interface WalletView extends BaseView {
    void loadHomeData(HomeDataEntity homeDataEntity);

    void loadWalletOpenStatus(IsOpenWalletResponseEntity.Param data);

    void loadWalletBalance(BalanceWalletResponseEntity.Param data);
}

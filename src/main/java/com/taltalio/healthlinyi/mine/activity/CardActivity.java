/*
 * Shows the user's bank cards, loaded by the portal.app.getBankCardList request, and either
 * returns a tapped card to the calling screen or opens that card's detail screen. The int "from"
 * extra picks the mode: 1 returns the card as a result, and any other value starts
 * CardDetailActivity for a result. mBankList is the one list shared with BankCardAdapter, so
 * getBankList refills it in place and notifies the adapter. A RESULT_OK coming back from the add
 * screen or the detail screen reloads the list.
 */
package com.taltalio.healthlinyi.mine.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.base.adapter.BaseRecyclerAdapter;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.mine.bean.BankCard;
import com.taltalio.healthlinyi.mine.adapter.BankCardAdapter;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CardActivity extends BaseActivity {

    private Dialog payPwdDialog;
    @BindView(R.id.card_list)
    RecyclerView mCardList;
    private BankCardAdapter mAdapter;
    /**
     * The adapter gets this same list object in onInitialization, so it must be cleared and
     * refilled in place; assigning a new list would leave the adapter showing the old one.
     */
    private List<BankCard> mBankList = new ArrayList<>();
    /**
     * The two request codes let onActivityResult tell a return from the add screen apart from a
     * return from the detail screen.
     */
    private final static int REQUEST_FOR_ADD_BANK = 101;
    private final static int REQUEST_FOR_MANAGER_BANK = 102;
    /**
     * Read from the "from" extra with a default of 0, which takes the default branch below just
     * like 2.
     */
    private int mFrom;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_card;
    }

    @Override
    protected void onInitialization(Bundle bundle) {
        new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText("我的银行卡", R.color.topbar_text_color_black))
                .build();
        mFrom = getIntent().getIntExtra("from", 0);
        mCardList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BankCardAdapter(this, mBankList);
        mCardList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object itemData, int position) {
                // Case 2 falls through to default, so only a value of 1 selects pick mode.
                switch (mFrom) {
                    case 1:
                        // Picking a card for the caller: return it as the result
                        Intent intent1 = new Intent();
                        Bundle bundle = new Bundle();
                        // The caller reads the card under "bankCard" inside the "bundle" extra,
                        // the same layout CardAddActivity uses for its own result.
                        bundle.putSerializable("bankCard", (Serializable) mBankList.get(position));
                        intent1.putExtra("bundle", bundle);
                        setResult(RESULT_OK, intent1);
                        doBack();
                        break;
                    case 2:
                    default:
                        Intent intent = new Intent(CardActivity.this, CardDetailActivity.class);
                        intent.putExtra("BankCard", (Serializable) mBankList.get(position));
                        ActivityUtils2.startActivityForResultWithIntent(CardActivity.this, intent, REQUEST_FOR_MANAGER_BANK);
                        break;
                }
            }
        });
        // The load starts after the adapter is attached, so the notify in the response callback
        // has a list to refresh.
        getBankList();
    }


    private void getBankList() {
        showDialog();
        Map<String, String> map = new HashMap<>();
        map.put("cardOwner", "1");
        ApiClient.request("portal.app.getBankCardList", map, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The response may arrive after the screen has gone; this guard then skips the
                // dialog and toast calls.
                if (isDestroyed()) {
                    return;
                }
                dismissDialog();
                ToastUtils2.show("获取银行卡失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isFinishing()) {
                    return;
                }
                dismissDialog();
                // Only a response code of "000000" counts as success. A null response or any other
                // code shows a failure toast and leaves the current list untouched.
                if (response == null || !"000000".equals(response.getRespCode())) {
                    ToastUtils2.show("获取银行卡失败");
                } else {
                    // The list is cleared before parsing, so a null parse result leaves it empty
                    // rather than stale.
                    mBankList.clear();
                    ArrayList<BankCard> tempList = ResponseParser.parseList(response, BankCard.class);
                    if (tempList != null) {
                        mBankList.addAll(tempList);
                    }
                    // Notifying the adapter is what redraws the rows after the shared list
                    // changes.
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @OnClick(R.id.add_card)
    public void addCard() {
        ActivityUtils2.startActivityForResultByClass(this, CardAddActivity.class, REQUEST_FOR_ADD_BANK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both kinds of returning screen only matter when they report RESULT_OK, and either one
        // triggers a full reload from the server.
        if (requestCode == REQUEST_FOR_ADD_BANK && resultCode == RESULT_OK) {
            getBankList();
        } else if (requestCode == REQUEST_FOR_MANAGER_BANK && resultCode == RESULT_OK) {
            getBankList();
        }
    }
}

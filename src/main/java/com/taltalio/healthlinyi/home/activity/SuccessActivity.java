/*
 * A result page, for example after a transfer, built from a Success bean in the intent, which
 * supplies the icon, the title bar text (defaulting to "转账成功"), a headline and a message list.
 * Every time it opens, it posts Message2(121) on the default EventBus. When a non-empty order
 * number is supplied, it polls the presenter for that order's status every two seconds.
 * loadCheckOrderStatus updates the headline once the status is "1" and stops polling, and onError
 * and onDestroy also stop it. The submit button runs doBack.
 */
package com.taltalio.healthlinyi.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.Utils;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.home.adapter.SuccessMessageAdapter;
import com.taltalio.healthlinyi.home.bean.PayOrderResult;
import com.taltalio.healthlinyi.home.bean.Success;
import com.taltalio.healthlinyi.home.presenter.CheckOrderPresenter;
import com.taltalio.healthlinyi.home.view.PayOrderView;
import com.taltalio.healthlinyi.utils.event.Message2;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import org.greenrobot.eventbus.EventBus;

public class SuccessActivity extends BaseActivity<CheckOrderPresenter> implements PayOrderView {

    private static final String KEY_SUCCESS_BEAN = "successBean";
    private static final String KEY_ORDER_NO = "orderNo";
    @BindView(R.id.success_title)
    TextView mTitle;

    @BindView(R.id.success_submit)
    TextView mSubmit;

    @BindView(R.id.success_list)
    ListView mListView;

    @BindView(R.id.success_icon)
    ImageView mIcon;

    /**
     * Read from the intent in onInitialization and may be null; each use there is guarded.
     */
    Success mSuccess;
    SuccessMessageAdapter mAdapter;
    /**
     * 监听支付状态
     */
    private Disposable checkOrderStatusSubscribe;

    public static Intent getIntent(Success success) {
        // Passes an empty order number, which the StringUtils2.isEmpty check in onInitialization
        // tests before starting any polling.
        return getIntent(success, "");
    }

    public static Intent getIntent(Success success, String orderNo) {
        Intent intent = new Intent(Utils.getApp(), SuccessActivity.class);
        intent.putExtra(KEY_SUCCESS_BEAN, success);
        intent.putExtra(KEY_ORDER_NO, orderNo);
        return intent;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_success;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // Posted on every initialization, before the intent extras are read.
        EventBus.getDefault().post(new Message2(121));
        mSuccess = (Success) getIntent().getSerializableExtra(KEY_SUCCESS_BEAN);
        if (mSuccess != null) {
            //图标设置
            if (mSuccess.getIcon() > 0) {
                mIcon.setImageResource(mSuccess.getIcon());
            } else {
                mIcon.setImageResource(mSuccess.isFailure() ? R.drawable.icon_failure : R.drawable.icon_success);
            }
        }
        // If the bean is missing, or its titleBar is empty, the title bar reads "转账成功"; otherwise
        // the bean's own text is used.
        String titleName = mSuccess != null && !StringUtils2.isEmpty(mSuccess.getTitleBar()) ? mSuccess.getTitleBar()
                : "转账成功";
        //标题栏
        new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText(titleName, R.color.topbar_text_color_black))
                .build();

        //初始化Adapter
        if (mSuccess != null && mSuccess.getMessage() != null) {
            mAdapter = new SuccessMessageAdapter(this, mSuccess.getMessage(), R.layout.item_success);
            mListView.setAdapter(mAdapter);
        }

        if (mSuccess != null) {
            mTitle.setText(mSuccess.getTitle());
        }

        //设置事件
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBack();
            }
        });

        final String orderNo = getIntent().getStringExtra(KEY_ORDER_NO);
        if (!StringUtils2.isEmpty(orderNo)) {
            // interval(0, 2, SECONDS) ticks at 0, 2, 4 s and so on, on RxJava's computation
            // scheduler, so the first status request goes out immediately, off the main thread.
            // The subscription is kept so stopCheck can dispose it.
            checkOrderStatusSubscribe = Observable.interval(0, 2, TimeUnit.SECONDS).subscribe(
                    new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // Skipping ticks while the activity is finishing avoids sending
                            // requests for a closing screen before onDestroy disposes the timer.
                            if (!isFinishing()) {
                                getPresenter().loadCheckOrderStatus2(orderNo);
                            }
                        }
                    });
        }
    }

    @Override
    public void loadCheckOrderStatus(PayOrderResult payOrderResult) {
        // Only status "1" counts as paid. Any other status leaves polling running for the next
        // two-second tick.
        if ("1".equals(payOrderResult.getOrderStatus())) {
            // 支付成功
            // 查询支付状态是否成功
            mTitle.setText(
                    StringUtils2.isEmpty(payOrderResult.getPrompt()) ? mSuccess.getTitleBar() : payOrderResult.getPrompt());
            // 不是轮询支付状态,而是拿到支付状态,则取消轮询
            stopCheck();
        }
    }

    @Override
    public void onError(String errMessage) {
        // Any error ends polling for good; nothing restarts it.
        stopCheck();
    }

    @Override
    protected void onDestroy() {
        // The timer is disposed before super.onDestroy so that no tick reaches the presenter after
        // the activity is torn down.
        stopCheck();
        super.onDestroy();
    }

    private void stopCheck() {
        // The null and isDisposed checks make repeat calls harmless, since success, error and
        // destroy can each reach this method.
        if (null != checkOrderStatusSubscribe && !checkOrderStatusSubscribe.isDisposed()) {
            checkOrderStatusSubscribe.dispose();
        }
    }
}

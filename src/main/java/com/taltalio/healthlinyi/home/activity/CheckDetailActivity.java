/*
 * Shows the details of one bill passed in the Intent as the serializable extra "check".
 * onInitialization sets up the title bar and maps the Check's status code to a colour, sign and
 * status label for the amount. It also maps the charge type, trade type and trade channel codes to
 * readable labels, falling back to the raw field when a code is not matched. Nothing is filled if
 * the extra is missing. An exception while filling is printed and leaves the remaining views
 * unset.
 */
package com.taltalio.healthlinyi.home.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.home.bean.Check;
import com.ylz.ehui.utils.DateUtils;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;

public class CheckDetailActivity extends BaseActivity {

    @BindView(R.id.check_detail_money)
    TextView mMoney;
    @BindView(R.id.check_detail_status)
    TextView mState;
    @BindView(R.id.check_detail_channel)
    TextView mChannel;
    @BindView(R.id.check_detail_type)
    TextView mType;
    @BindView(R.id.check_detail_id)
    TextView mFlow;
    @BindView(R.id.check_detail_time)
    TextView mTime;
    @BindView(R.id.check_detail_platform)
    TextView mPlatform;
    @BindView(R.id.check_detail_account)
    TextView mAccount;

    /**
     * Null when the Intent lacks the "check" extra; then every detail view keeps its layout
     * default.
     */
    Check mCheck;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_check_detail;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText("账单详情", R.color.topbar_text_color_black))
                .build();

        mCheck = (Check) getIntent().getSerializableExtra("check");

        if(null != mCheck){
            try {
                // Status "5" is the only case shown with a minus sign and its own colour; other,
                // unknown or null statuses show a plus. Unknown and null statuses leave the status
                // text unset.
                if (null != mCheck.getOrderStatus()) {
                    switch (mCheck.getOrderStatus()){
                        case "0":
                            mMoney.setTextColor(Color.parseColor("#606060"));
                            mMoney.setText("+" + mCheck.getMoney());
                            mState.setText("未支付");
                            break;
                        case "1":
                            mMoney.setTextColor(Color.parseColor("#5FB41B"));
                            mMoney.setText("+" + mCheck.getMoney());
                            mState.setText("成功");
                            break;
                        case "2":
                            mMoney.setTextColor(Color.parseColor("#606060"));
                            mMoney.setText("+" + mCheck.getMoney());
                            mState.setText("失败");
                            break;
                        case "3":
                            mMoney.setTextColor(Color.parseColor("#606060"));
                            mMoney.setText("+" + mCheck.getMoney());
                            mState.setText("支付成功");
                            break;
                        case "4":
                            mMoney.setTextColor(Color.parseColor("#606060"));
                            mMoney.setText("+" + mCheck.getMoney());
                            mState.setText("关闭");
                            break;
                        case "5":
                            mMoney.setTextColor(Color.parseColor("#FF7800"));
                            mMoney.setText("-" + mCheck.getMoney());
                            mState.setText("退款");
                            break;
                        default:
                            mMoney.setTextColor(Color.parseColor("#606060"));
                            mMoney.setText("+" + mCheck.getMoney());
                            break;
                    }
                } else {
                    mMoney.setTextColor(Color.parseColor("#606060"));
                    mMoney.setText("+" + mCheck.getMoney());
                }

                // A non-empty channel name wins. Otherwise charge type "01" or "02" picks a fixed
                // label, and any other charge type leaves the channel view unset.
                if (!StringUtils2.isEmpty(mCheck.getChannelName())) {
                    mChannel.setText(mCheck.getChannelName());
                } else {
                    if ("01".equals(mCheck.getChargeType())) {
                        mChannel.setText("门诊充值");
                    } else if ("02".equals(mCheck.getChargeType())) {
                        mChannel.setText("住院充值");
                    }
                }

                // Trade types other than "01" and "02" show the order name as it is.
                if ("01".equals(mCheck.getTradeType())) {
                    mType.setText("充值");
                } else if ("02".equals(mCheck.getTradeType())) {
                    mType.setText("挂号缴费");
                } else {
                    mType.setText(mCheck.getOrderName());
                }

                // Channel codes match without regard to case, so "wx" and "WX" give the same
                // label; other values are shown raw.
                if ("ALI".equalsIgnoreCase(mCheck.getTradeChannel())) {
                    mPlatform.setText("支付宝生活号");
                } else if ("WX".equalsIgnoreCase(mCheck.getTradeChannel())) {
                    mPlatform.setText("微信公众号");
                } else {
                    mPlatform.setText(mCheck.getTradeChannel());
                }

                mFlow.setText(mCheck.getOrderNo());
                // All views are filled in order inside one try, so an exception here also leaves
                // the account view unset.
                mTime.setText(DateUtils.formatTime(mCheck.getOrderTime()));
                mAccount.setText(mCheck.getOperName());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}

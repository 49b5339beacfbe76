/*
 * Shows the payment confirmation. onCreate takes the order and method extras sent by the payment
 * page, fills the title and amount from the order's charge when each is non-empty, stamps the
 * current device time, and shows the method label.
 */
package com.taltalio.paysdk.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.taltalio.paysdk.R;
import com.taltalio.paysdk.bean.Order;
import com.taltalio.paysdk.bean.OrderCharge;
import com.taltalio.healthlinyi.net.utils.StringUtils2;

import java.text.SimpleDateFormat;

/**
 * 支付成功页面
 */

public class SuccessActivity extends BaseActivity {

    TextView countView;
    TextView titleView;
    TextView amountView;
    TextView methodView;
    TextView timeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onepay_activity_success);
        Order order = (Order) getIntent().getSerializableExtra("order");
        String method = getIntent().getStringExtra("method");

        countView = (TextView) findViewById(R.id.tv_count);
        titleView = (TextView) findViewById(R.id.tv_title);
        amountView = (TextView) findViewById(R.id.tv_amount);
        methodView = (TextView) findViewById(R.id.tv_method);
        timeView = (TextView) findViewById(R.id.tv_time);

        // A missing order, result or charge skips both labels and leaves the layout's own text,
        // while the time and method are still shown.
        if (order!=null && order.getResult()!=null && order.getResult().getCharge()!=null){
            OrderCharge orderCharge = order.getResult().getCharge();
            if (!StringUtils2.isEmpty(orderCharge.getChargeName())){
                titleView.setText(orderCharge.getChargeName());
            }

            if (!StringUtils2.isEmpty(orderCharge.getChargeAmt())){
                amountView.setText(orderCharge.getChargeAmt());
            }
        }

        // The time is taken when this page opens on the device, not from the server, in
        // year/month/day hour:minute form.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        timeView.setText(sdf.format(System.currentTimeMillis()));
        if (!StringUtils2.isEmpty(method)){
            methodView.setText(method);
        }
    }
}

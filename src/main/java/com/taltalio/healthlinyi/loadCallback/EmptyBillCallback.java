/*
 * Supplies the empty-state view for a load-status container. onCreateView names the shared load
 * layout, and onViewCreate fills that inflated view with the empty-bill image and the "no bills
 * yet" caption.
 */
package com.taltalio.healthlinyi.loadCallback;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ylz.ehui.ui.loadSir.callback.Callback;
import com.taltalio.healthlinyi.R;

public class EmptyBillCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.item_common_load_call_back;
    }

    @Override
    protected void onViewCreate(Context context, View view) {
        ImageView iv_bg = view.findViewById(R.id.iv_load_bg);
        iv_bg.setBackgroundResource(R.drawable.load_empty_bill);
        TextView tv_txt = view.findViewById(R.id.tv_load_tip);
        tv_txt.setText("暂无账单");
    }
}

/*
 * Shows a service package's items in a list headed by the package name and price, and lets the
 * user toggle each item's selected flag. The package comes in through the argument bundle.
 * initView wraps a PkParamAdapter in a HeaderAndFooterWrapper, so the header takes the first row
 * and the items follow it. A toggle changes the flag on the object in the package's own list, and
 * only the tapped row is refreshed.
 */
package com.valterio.plugin.familyDoctor.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ylz.ehui.ui.dialog.BaseDialog;
import com.valterio.plugin.familyDoctor.R;
import com.valterio.plugin.familyDoctor.adapter.PkParamAdapter;
import com.valterio.plugin.familyDoctor.entity.DoctorInfoEntity;

import com.ylz.ehui.ui.adapter.HeaderAndFooterWrapper;

public class ServiceIntroDialog extends BaseDialog {

    private DoctorInfoEntity.ServiceParam serviceParam;
    private static final String serviceParamKey = "mServiceParam";
    private RecyclerView recyclerView;
    private PkParamAdapter adapter;

    public static ServiceIntroDialog createWithServiceParam(DoctorInfoEntity.ServiceParam serviceParam) {
        ServiceIntroDialog dialog = new ServiceIntroDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(serviceParamKey, serviceParam);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected DialogBuilder configureBuilder(DialogBuilder builder) {
        return builder.setLayoutId(R.layout.family_doctor_dialog_service_introduction)
                .setCanceledOnTouchOutside(true)
                .setCancelable(true);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        serviceParam = (DoctorInfoEntity.ServiceParam) getArguments().getSerializable(serviceParamKey);
        // Without a package or an item list, the recycler view gets no adapter and the dialog
        // shows only its bare layout.
        if (serviceParam != null&&serviceParam.getPkList()!=null) {
            recyclerView = view.findViewById(R.id.rv_service_introduction);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new PkParamAdapter(getContext(), R.layout.family_doctor_dialog_item_service_introduction, serviceParam.getPkList());
            final HeaderAndFooterWrapper headerAdapter=new HeaderAndFooterWrapper(adapter);

            // Inflated with a null parent, so the header's root layout params are not resolved
            // against any parent.
            View headerView = LayoutInflater.from(getContext()).inflate(R.layout.family_doctor_header_service_introduction, null);
            TextView tv_introducation_title,tv_introducation_price;
            tv_introducation_title=headerView.findViewById(R.id.tv_service_introducation_title);
            tv_introducation_price=headerView.findViewById(R.id.tv_service_introducation_price);
            tv_introducation_title.setText(serviceParam.getServeName());
            // For example, a fee of 120 shows as "服务包价格：120元".
            tv_introducation_price.setText("服务包价格："+serviceParam.getFee()+"元");
            headerAdapter.addHeaderView(headerView);
            adapter.setOnItemClickListener(new PkParamAdapter.OnPkItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // 列表第一项是头部，数据下标要减一
                    if (serviceParam.getPkList().get(position-1).isSelected()) {
                        serviceParam.getPkList().get(position-1).setSelected(false);
                    } else {

                        serviceParam.getPkList().get(position-1).setSelected(true);
                    }
                    // The wrapper is the adapter attached to the recycler view, so the refresh
                    // goes to it and uses the unshifted position, which already counts the header.
                    headerAdapter.notifyItemChanged(position);
                }
            });
            // The wrapper, not the inner adapter, is attached, or the header would not appear.
            recyclerView.setAdapter(headerAdapter);
        }

    }
}

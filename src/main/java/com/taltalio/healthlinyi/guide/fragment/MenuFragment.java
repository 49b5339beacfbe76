/*
 * Shows a four-column grid of menu entries for one hospital and hands a tapped entry to the proxy
 * from GuideProxyManager. The host pushes data through updateMenu, which may run before or after
 * onInitView. For that reason menuItems is refilled in place, and the adapter is notified only
 * once it exists. A click uses medicalGuide and chargeType from the latest updateMenu call.
 */
package com.taltalio.healthlinyi.guide.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.ui.mvp.view.BaseFragment;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideDTO;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideMenuDTO;
import com.taltalio.healthlinyi.adapter.MenuAdapter;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.menu.GuideProxyManager;

import java.util.ArrayList;
import java.util.List;

public class MenuFragment extends BaseFragment {

    @BindView(R.id.index_menu)
    RecyclerView mMenuRecycle;
    /**
     * The same list object is given to the adapter in onInitView, which is why updateMenu clears
     * and refills it instead of assigning a new list.
     */
    List<MedicalGuideMenuDTO> menuItems = new ArrayList<>();
    MenuAdapter adapter;

    MedicalGuideDTO medicalGuide;
    String chargeType;

    /**
     * A null list empties the menu. Before onInitView the adapter is null, so the notify is
     * skipped and the refilled list is used when the adapter is built.
     */
    public void updateMenu(List<MedicalGuideMenuDTO> medicalGuideMenuDTOS, MedicalGuideDTO medicalGuideDTO, String chargeType) {
        this.chargeType = chargeType;
        this.medicalGuide = medicalGuideDTO;
        menuItems.clear();
        if (medicalGuideMenuDTOS != null) {
            menuItems.addAll(medicalGuideMenuDTOS);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_menu;
    }

    @Override
    protected void onInitView(Bundle bundle) {
        adapter = new MenuAdapter(getActivity(), R.layout.item_index_menu, menuItems);
        // Four cells per row, so six entries fill one row and two cells of the next.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        mMenuRecycle.setLayoutManager(manager);
        mMenuRecycle.setAdapter(adapter);
        adapter.setOnItemClickListener(new com.ylz.ehui.ui.adapter.BaseRecyclerAdapter.OnItemClickListener<MedicalGuideMenuDTO>() {

            @Override
            public void onItemClick(View view, MedicalGuideMenuDTO medicalGuideMenuDTO, int position) {
                if (medicalGuideMenuDTO == null) {
                    return;
                }
                // menu items without an Android target are ignored
                if (StringUtils2.isEmpty(medicalGuideMenuDTO.getIsAndroidUrl())) {
                    return;
                }
                // With chargeType "02", every entry that has an Android target shows a toast
                // instead of opening.
                if ("02".equals(chargeType)) {
                    ToastUtils2.show("敬请期待");
                    return;
                }
                Intent intent = new Intent();
                // "medicalId" is the hospital's id (as IndexNewActivity sends it), not the menu
                // item's.
                intent.putExtra("medicalId", medicalGuide.getId() + "");
                intent.putExtra("medicalGuideDTO", medicalGuide);
                intent.putExtra("merchId", medicalGuide.getMerchId());
                intent.putExtra("chargeType", chargeType);
                // The cast requires the host activity to be a BaseActivity.
                GuideProxyManager.getInstance().getProxy().openMenu((BaseActivity) getActivity(), medicalGuideMenuDTO, intent);
            }
        });
    }

    @Override
    public void showToast(String msg) {
        ToastUtils2.show(msg);
    }

}

/*
 * Shows a hospital's floor index as two linked lists: buildings on one side and the floors of the
 * selected building on the other, with a search box that narrows the buildings. onInitialization
 * reads the hospital id from the intent, wires both adapters and listeners, then calls
 * getHospitalDetail, whose response fills mSourceBuildData. inflateData rebuilds mBuildData and
 * mFloorData from that full copy on every load and every text change, and a building click swaps
 * mFloorData for the tapped building. The lists are edited in place, and each change ends with
 * notifyDataSetChanged.
 */
package com.taltalio.healthlinyi.guide.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.adapter.MedicalBuildingListAdapter;
import com.taltalio.healthlinyi.adapter.MedicalFloorAdapter;
import com.taltalio.healthlinyi.guide.bean.MedicalBuildingDTO;
import com.taltalio.healthlinyi.guide.bean.MedicalBuildingListDTO;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MedicalBuildingActivity extends BaseActivity {
    @BindView(R.id.medical_building_build)
    ListView mBuildList;
    @BindView(R.id.medical_building_floor)
    ListView mFloorList;
    @BindView(R.id.medical_building_search)
    EditText mSearch;
    /**
     * Full building list from the last successful response; it is never filtered, so every search
     * starts again from it.
     */
    List<MedicalBuildingListDTO> mSourceBuildData = new ArrayList<>();
    /**
     * Buildings currently shown: a filtered subset of mSourceBuildData in source order, and the
     * list that click positions index into.
     */
    List<MedicalBuildingListDTO> mBuildData = new ArrayList<>();
    /**
     * Floors of the building at the selected position in mBuildData.
     */
    List<MedicalBuildingDTO> mFloorData = new ArrayList<>();
    MedicalBuildingListAdapter mBuildAdapter;
    MedicalFloorAdapter mFloorAdapter;
    String mMedicalId;
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_medical_building;
    }

    public void getHospitalDetail() {
        // Without an id no request is sent; the toast is the only feedback and the lists stay
        // empty.
        if (StringUtils2.isEmpty(mMedicalId)) {
            ToastUtils2.show("医院ID为空");
            return;
        }
        // The loading dialog is dismissed on both the error and the success path.
        showDialog();
        Map<String, String> p = new HashMap<>();
        p.put("medicalId", mMedicalId);
        ApiClient.request("app.findMedicalBuildingApp", p, false, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                ToastUtils2.show("获取楼层索引失败");
                dismissDialog();
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                dismissDialog();
                // Skips touching views and lists once the screen is closing; the dialog was
                // already dismissed above.
                if (isFinishing())
                    return;
                List<MedicalBuildingListDTO> list = ResponseParser.parseList(response,MedicalBuildingListDTO.class);
                // Cleared before the emptiness check, so an empty reply drops the old source data;
                // inflateData is not called then, so the lists on screen keep what they showed.
                mSourceBuildData.clear();
                if (list != null && list.size() > 0) {
                    mSourceBuildData.addAll(list);
                    // Empty selection shows all buildings; text already typed in the search box is
                    // not applied here.
                    inflateData("");
                } else {
                    ToastUtils2.showLong("暂无楼层索引");
                }
            }
        });
    }

    /**
     * Rebuilds the shown buildings for the given search text and resets the selection to the first
     * building. Example: with text "B2", a building whose floors have layouts "1F hall" and "B2
     * pharmacy" is kept once, because the inner loop breaks on the first match, and a building
     * with no matching floor is dropped. The floor list then holds every floor of the first kept
     * building, not just the matching ones. Matching is case-sensitive String.contains.
     */
    public void inflateData(String select) {
        mBuildData.clear();
        mFloorData.clear();
        if (StringUtils2.isEmpty(select))
            mBuildData.addAll(mSourceBuildData);
        else {
            // keep only the buildings that have a floor whose layout contains the search text
            List<MedicalBuildingListDTO> tm = new ArrayList<>();
            tm.addAll(mSourceBuildData);
            for (int i = 0; i < tm.size(); i++) {
                List<MedicalBuildingDTO> tl = tm.get(i).getFloors();
                if (tl != null) {
                    for (int l = 0; l < tl.size(); l++) {
                        // Null floors and null layouts are skipped rather than counted as matches.
                        if (tl.get(l) != null && tl.get(l).getFloorLayout() != null && tl.get(l).getFloorLayout().contains(select)) {
                            mBuildData.add(tm.get(i));
                            break;
                        }
                    }
                }
            }
        }
        // With no matching building, mFloorData stays empty, so both lists show nothing.
        if (mBuildData.size() > 0)
            mFloorData.addAll(mBuildData.get(0).getFloors());
        // Selection goes back to position 0 on every rebuild, which matches the floors loaded just
        // above.
        mBuildAdapter.setSelectedPosition(0);
        mBuildAdapter.notifyDataSetChanged();
        // The floor adapter receives the raw search text, including an empty string when the
        // filter is cleared.
        mFloorAdapter.setKeyword(select);
        mFloorAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TitleBarManager.TitleBarBuilder(getRootView()).setLeftIcon(R.drawable.arrow_gray_back).setBackgroundColor(R.color.white)
                .setTitleView(TextViewFactory.createText("楼层索引", R.color.topbar_text_color_black))
                .build();

        // Read here because the request in the last step of this method needs it.
        mMedicalId = getIntent().getStringExtra("medicalId");

        mBuildAdapter = new MedicalBuildingListAdapter(this, mBuildData, R.layout.item_medical_build);
        mFloorAdapter = new MedicalFloorAdapter(this, mFloorData, R.layout.item_medical_floor);
        mBuildList.setAdapter(mBuildAdapter);
        mFloorList.setAdapter(mFloorAdapter);
        mBuildList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the filtered mBuildData, not mSourceBuildData.
                MedicalBuildingListDTO temp = mBuildData.get(position);
                mFloorData.clear();
                if (temp != null)
                    mFloorData.addAll(temp.getFloors());

                mBuildAdapter.setSelectedPosition(position);
                mBuildAdapter.notifyDataSetChanged();
                mFloorAdapter.notifyDataSetChanged();
            }
        });
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-filters from the full source and resets the selection to the first
                // building.
                if (s != null)
                    inflateData(s.toString());
                else
                    inflateData("");
            }
        });
        // Called last so the adapters and the search listener exist before the response arrives
        // and calls inflateData.
        getHospitalDetail();
    }

}

/*
 * Shows a grid of family relation groups fetched from the server, lets the user settle on one
 * relation, and then either adds the person identified by ehcId or hands the relation on.
 * onInitView reads ehcId, builds the empty dtoList that the adapter shares, disables the next
 * button and starts the load. onItemClick and the dialog callback keep selectedRelation, the
 * adapter highlight and the button's enabled state in step. On the next button, a non-empty ehcId
 * triggers portal.family.addFamilyFromEhc, which posts event 119 on success. With no ehcId, or
 * when that request fails, event 117 is posted carrying the relation.
 */
package com.taltalio.healthlinyi.family.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import butterknife.BindView;

import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.ylz.ehui.ui.mvp.view.BaseFragment;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.family.bean.FamilyRelation;
import com.taltalio.healthlinyi.family.bean.FamilyRelationDTO;
import com.taltalio.healthlinyi.family.bean.FamilyRelationPro;
import com.taltalio.healthlinyi.member.adapter.FamilyRelationAdapter;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.event.Message2;
import com.taltalio.healthlinyi.weight.dialog.FamilyRelationDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * @Desc 添加亲情账户
 **/
public class AddMemberMainFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    @BindView(R.id.bt_next)
    Button mNext;
    @BindView(R.id.gv_family_relations)
    GridView mFamilyRelations;
    private FamilyRelationAdapter adapter;
    /**
     * This is the same list object the adapter was built with, so a reload refills it in place and
     * only has to notify the adapter.
     */
    private List<FamilyRelationDTO> dtoList;
    FamilyRelationDialog relationDialog;
    /**
     * In the shown code this is non-null exactly while mNext is enabled; each branch that sets or
     * clears it also toggles the button.
     */
    FamilyRelation selectedRelation;
    /**
     * Remembers the grid position last tapped so the dialog callback can highlight it after a
     * relation is picked there.
     */
    private int selectedPosition;
    /**
     * When this is empty, onClick posts event 117 instead of calling the server.
     */
    private String ehcId;

    /**
     * Relies on selectedRelation being non-null, which onClick checks before calling.
     */
    private void addFamilyMember() {
        showDialog();
        Map<String, String> params = new HashMap<>();
        params.put("ehcId", ehcId);
        params.put("relationId", selectedRelation.getRelationId());
        ApiClient.request("portal.family.addFamilyFromEhc", params, false,
                new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        e.printStackTrace();
                        ToastUtils2.showError(getContext(), "添加失败，请手动添加");
                        // On a network error it falls back to the same event 117 that onClick
                        // posts without an ehcId, so the user can go on and add the member by
                        // hand.
                        EventBus.getDefault().post(new Message2(117, selectedRelation));
                    }

                    @Override
                    public void onResponse(XBaseResponse response, int id) {
                        dismissDialog();
                        // The progress dialog is dismissed first, so it closes even when the
                        // screen is already gone and nothing else is shown.
                        if(getActivity() == null || getActivity().isFinishing()){
                            return;
                        }
                        // Only the code "000000" counts as success, and only success posts event
                        // 119.
                        if ("000000".equals(response.getRespCode())) {
                            ToastUtils2.show(getContext(), "添加成功");
                            EventBus.getDefault().post(new Message2(119));
                        } else {
                            // An empty server message falls back to the generic failure text.
                            ToastUtils2.showError(getContext(), StringUtils2.isEmpty(response.getRespMsg()) ? "添加失败，请手动添加" : response.getRespMsg());
                            EventBus.getDefault().post(new Message2(117, selectedRelation));
                        }
                    }
                });
    }

    /**
     * The id is stored under "ehcId", the key onInitView reads back with getString.
     */
    public static AddMemberMainFragment newInstance(String ehcId) {
        AddMemberMainFragment fragment = new AddMemberMainFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ehcId", ehcId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void loadFamilyRelations() {
        showDialog();
        Map<String, String> params = new HashMap<>();
        ApiClient.request("portal.family.getListFixedReleation", params, false,
                new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On error only the progress dialog closes, so the grid stays as it was,
                        // which is empty on the first load.
                        dismissDialog();
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(XBaseResponse response, int id) {
                        dismissDialog();
                        if(getActivity() == null || getActivity().isFinishing()){
                            return;
                        }
                        if (response == null) {
                            ToastUtils2.show(getContext(), "家庭成员关系表获取失败");
                            return;
                        }
                        // Both a failed parse and a missing element list give the same failure
                        // toast.
                        FamilyRelationPro familyRelationPro = ResponseParser.parse(response, FamilyRelationPro.class);
                        if (familyRelationPro == null
                                || familyRelationPro.getLstFamilyRelationElement() == null) {
                            ToastUtils2.show(getContext(), "家庭成员关系表获取失败");
                        } else {
                            // A list with zero elements leaves dtoList unchanged and shows no
                            // message.
                            if (familyRelationPro.getLstFamilyRelationElement().size() > 0) {
                                dtoList.clear();
                                dtoList.addAll(familyRelationPro.getLstFamilyRelationElement());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_add_member_main;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored until a relation has been chosen.
        if (selectedRelation != null) {
            if (!StringUtils2.isEmpty(ehcId)) {  //添加健康卡用户
                addFamilyMember();
            } else {
                EventBus.getDefault().post(new Message2(117, selectedRelation));//跳转到添加亲情用户
            }
        }
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        // Assumes the fragment was created through newInstance, since getArguments would otherwise
        // be null.
        ehcId = getArguments().getString("ehcId");
        dtoList = new ArrayList<>();
        adapter = new FamilyRelationAdapter(getContext(), dtoList, R.layout.item_family_relation);
        mFamilyRelations.setAdapter(adapter);
        mFamilyRelations.setOnItemClickListener(this);
        mNext.setOnClickListener(this);
        // Stays disabled until onItemClick or the dialog sets a relation.
        mNext.setEnabled(false);
        loadFamilyRelations();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the highlighted cell is skipped; a group with several relations is never
        // highlighted before its dialog choice, so tapping it again reopens the dialog.
        if (position == adapter.getSelectedPosition()) {
            return;
        }
        // Stored before the dialog opens, because the dialog callback reads it later.
        selectedPosition = position;
        FamilyRelationDTO dto = dtoList.get(position);
        if (dto.getLstFamilyRelation() != null) {
            // With several relations, the choice, highlight and button are cleared and the dialog
            // decides. They are set again once one is picked.
            if (dto.getLstFamilyRelation().size() > 1) {
                selectedRelation = null;
                mNext.setEnabled(false);
                adapter.setSelectedPosition(-1);
                adapter.notifyDataSetChanged();
                showRelationDialog(dto.getLstFamilyRelation());
            } else if (dto.getLstFamilyRelation().size() == 1) {
                selectedRelation = dto.getLstFamilyRelation().get(0);
                mNext.setEnabled(true);
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
            } else {
                showToast("未找到改亲情关系");
                mNext.setEnabled(false);
                adapter.setSelectedPosition(-1);
                selectedRelation = null;
                adapter.notifyDataSetChanged();
            }
        } else {
            mNext.setEnabled(false);
            selectedRelation = null;
            showToast("未找到改亲情关系");
            adapter.setSelectedPosition(-1);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils2.show(msg);
    }

    public void showRelationDialog(List<FamilyRelation> aliases) {
        // The dialog and its listener are created once and then reused for every group.
        if (relationDialog == null) {
            relationDialog = new FamilyRelationDialog(getActivity());
            relationDialog.setListener(new FamilyRelationDialog.OnRelationClickListener() {
                @Override
                public void onClick(FamilyRelation familyRelation) {
                    // The listener reads selectedPosition at click time, so it highlights
                    // whichever group was tapped last.
                    selectedRelation = familyRelation;
                    relationDialog.dismiss();
                    mNext.setEnabled(true);
                    adapter.setSelectedPosition(selectedPosition);
                    adapter.notifyDataSetChanged();
                }
            });
        }
        // The dialog's relations are replaced on each call before it is shown.
        relationDialog.setRelations(aliases);
        relationDialog.show();
    }
}

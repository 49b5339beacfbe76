/*
 * Shows a top-anchored hospital search dialog over a list passed in the arguments. The list is
 * filtered only when the keyboard search action fires, not on each keystroke. A hospital matches
 * when every typed character occurs in its full name, and the first position of each character is
 * stored on the entity for highlighting. Taps on results go to a listener supplied through
 * setItemClickListener, which is attached to the adapter only in initView. Stored positions on all
 * entities are cleared when the view is destroyed.
 */
package com.module.appointment.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.module.appointment.R;
import com.module.appointment.adapter.HospitalAdapter;
import com.module.appointment.entity.MedicalGuideEntity;
import com.module.appointment.util.DepartmentTypeUtils;
import com.taltalio.healthlinyi.weight.edittext.ClearEditText;
import com.ylz.ehui.ui.dialog.BaseDialog;
import com.taltalio.healthlinyi.net.utils.StringUtils2;

import java.util.ArrayList;

import com.ylz.ehui.ui.adapter.BaseRecyclerAdapter;

//选择医院
public class MedicalGuideSearchDialog extends BaseDialog implements View.OnClickListener {
    private static final String MEDICAL_GUIDE_ENTITY_KEY = "MedicalGuideEntity";
    private ClearEditText searchInput;
    private RecyclerView resultView;
    private HospitalAdapter adapter;
    private ArrayList<MedicalGuideEntity.Param> guides;
    private ArrayList<MedicalGuideEntity.Param> filteredGuides;
    /**
     * This field is held as a raw type, so the element type given to setItemClickListener is not
     * checked against MedicalGuideEntity.Param.
     */
    private BaseRecyclerAdapter.OnItemClickListener itemClickListener;

    public static MedicalGuideSearchDialog newInstance(ArrayList<MedicalGuideEntity.Param> datas) {
        MedicalGuideSearchDialog dialog = new MedicalGuideSearchDialog();
        Bundle args = new Bundle();
        args.putParcelableArrayList(MEDICAL_GUIDE_ENTITY_KEY, datas);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected DialogBuilder configureBuilder(DialogBuilder builder) {
        return builder.setLayoutId(R.layout.appointment_dialog_search).setGravity(Gravity.TOP);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        searchInput = view.findViewById(R.id.et_input);
        searchInput.requestFocus();
        // A Handler built with no arguments posts to the looper of the thread that runs initView,
        // and the keyboard appears 200 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                DepartmentTypeUtils.showKeyboard(getContext());
            }
        },200);
        view.findViewById(R.id.iv_search_dialog_close).setOnClickListener(this);
        resultView = view.findViewById(R.id.rv_search_result);
        guides = getArguments().getParcelableArrayList(MEDICAL_GUIDE_ENTITY_KEY);
        filteredGuides = new ArrayList<>();
        // A missing list becomes empty so that the search action and onDestroyView can loop over
        // it safely.
        if (guides == null) {
            guides = new ArrayList<>();
        }
        // filteredGuides starts empty, so no hospitals appear until a search runs.
        adapter = new HospitalAdapter(getContext(), R.layout.appointment_item_hospital_infos, filteredGuides);
        resultView.setLayoutManager(new LinearLayoutManager(getContext()));
        resultView.setAdapter(adapter);
        // The listener is attached only if setItemClickListener was called before initView; a
        // listener set later never reaches the adapter.
        if (itemClickListener != null) {
            adapter.setOnItemClickListener(itemClickListener);
        }
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed by returning true; other actions return false
                // and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    DepartmentTypeUtils.hideKeyboard(getContext(), searchInput);
                    // With no hospitals, the action is consumed and the previous results are left
                    // untouched.
                    if(guides.size() == 0) return true;
                    filteredGuides.clear();
                    // The key is not trimmed here, so a space typed in the input must also occur
                    // in the name for a match.
                    String key = searchInput.getText().toString();
                    if (!StringUtils2.isEmpty(key)) {
                        for (MedicalGuideEntity.Param guide : guides) {
                            guide.getSpanIndexs().clear();
                            boolean show = true;
                            // This uses the same rule as the department filter: each character is
                            // looked up on its own. For example, name "XYZ" with key "ZZ" records
                            // index 2 twice and matches.
                            for (int i = 0; i < key.length(); i++) {
                                char c = key.charAt(i);
                                if (guide.getFullName().contains(String.valueOf(c))) {
                                    guide.getSpanIndexs().add(guide.getFullName().indexOf(String.valueOf(c)));
                                } else {
                                    show = false;
                                    break;
                                }
                            }
                            // contains, judged by equals, keeps a hospital listed at most once.
                            if (show && !filteredGuides.contains(guide)) {
                                filteredGuides.add(guide);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * This returns this so that it can be chained after newInstance, and it must be called before
     * the dialog's view is built.
     */
    public <T> MedicalGuideSearchDialog setItemClickListener(BaseRecyclerAdapter.OnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Only the close button registers this listener, so any click here dismisses the dialog.
        dismiss();
    }

    @Override
    public void onDestroyView() {
        // Span positions are cleared before super.onDestroyView, so the shared entities carry no
        // highlights into the next use.
        for (MedicalGuideEntity.Param guide : guides) {
            guide.getSpanIndexs().clear();
        }
        super.onDestroyView();
    }
}

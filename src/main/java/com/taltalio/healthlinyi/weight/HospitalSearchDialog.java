/*
 * Shows a top-anchored search dialog that queries the listAppMedicalV2 endpoint by name and lists
 * the matching entries in a RecyclerView through HospitalAdapter. newInstance stores hospLevel in
 * the arguments, and initView reads it back. hospLevel then selects the service-center or hospital
 * wording for the hint and toasts, and adds paging parameters for service centers. The keyboard's
 * search action calls searchMerchant. Its callback refills the shared hospitals list, which the
 * adapter displays. An item click listener passed in before the view is built is forwarded to the
 * adapter.
 */
package com.taltalio.healthlinyi.weight;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.taltalio.healthlinyi.weight.edittext.ClearEditText;
import com.ylz.ehui.ui.dialog.BaseDialog;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.adapter.HospitalAdapter;
import com.taltalio.healthlinyi.guide.bean.MedicalGuideDTO;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class HospitalSearchDialog extends BaseDialog implements View.OnClickListener {
    private ClearEditText searchInput;
    private RecyclerView resultList;
    private HospitalAdapter adapter;
    private ArrayList<MedicalGuideDTO> hospitals;
    private com.ylz.ehui.ui.adapter.BaseRecyclerAdapter.OnItemClickListener itemClickListener;
    //用来区别 是 服务中心搜搜 还是 医院 搜索
    private String hospLevel;

    /**
     * The value is kept in the fragment arguments rather than a field. initView reads it from
     * there, and searches and toasts later branch on it.
     */
    public static HospitalSearchDialog newInstance(String hospLevel){
        HospitalSearchDialog dialog = new HospitalSearchDialog();
        Bundle bundle = new Bundle();
        bundle.putString("hospLevel",hospLevel);
        dialog.setArguments(bundle);
        return dialog ;
    }


    @Override
    protected DialogBuilder configureBuilder(DialogBuilder builder) {
        return builder.setLayoutId(R.layout.appointment_dialog_search).setGravity(Gravity.TOP);
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        searchInput = (ClearEditText) view.findViewById(R.id.et_input);
        searchInput.requestFocus();
        // Focus is taken at once, and the soft keyboard is requested 200 ms later through a
        // Handler on the current thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                KeyboardUtils.showSoftInput(searchInput);
            }
        }, 200);
        //软件盘的回车事件
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a query, and it sends the raw text, which may be
                // empty. Returning true consumes the action; any other action falls through to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchMerchant(searchInput.getText().toString());
                    return true;
                }
                return false;
            }
        });

        view.findViewById(R.id.iv_search_dialog_close).setOnClickListener(this);
        resultList = (RecyclerView) view.findViewById(R.id.rv_search_result);

        hospLevel = getArguments().getString("hospLevel");

        hospitals = new ArrayList<>();
        adapter = new HospitalAdapter(getContext(), R.layout.item_treat_hospital, hospitals);
        resultList.setLayoutManager(new LinearLayoutManager(getContext()));
        resultList.setAdapter(adapter);
        // The listener is copied to the adapter only here, so setOnItemClickListener must be
        // called before the dialog's view is built to take effect.
        if (itemClickListener != null) {
            adapter.setOnItemClickListener(itemClickListener);
        }

        if (TextUtils.equals(hospLevel, "服务中心")){
            searchInput.setHint("请输入服务中心名称搜索");
        }else {
            searchInput.setHint("请输入医院名称搜索");
        }

    }


    public void searchMerchant(String searchName) {
        showDialog();
        Map<String, String> para = new HashMap<>();
        para.put("hospLevel",hospLevel);
        para.put("merchName",searchName);
        if (TextUtils.equals(hospLevel, "服务中心")){
            // Service-center searches also request page 1 with up to 100 entries. Hospital
            // searches send no paging parameters.
            para.put("pageSizeInner","100");
            para.put("pageNoInner","1");
        }
        // Every outcome hides the progress dialog, empties hospitals and ends with
        // notifyDataSetChanged, so results from an earlier search never stay beside a failed or
        // new one.
        ApiClient.request("basis.app.listAppMedicalV2", para, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                showSearchError("", true);
                hospitals.clear();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                dismissDialog();
                hospitals.clear();
                if (response == null) {
                    showSearchError("", true);
                } else {
                    String respCode = response.getRespCode();
                    // Any respCode other than "000000" counts as rejected, and the server's
                    // message is shown. A null or empty message falls back to the not-found text
                    // because isError is false.
                    if (!"000000".equals(respCode)) {
                        //如果成功请求到了后台，就显示后台返回的RespMsg
                       showSearchError(response.getRespMsg(), false);
                    } else {
                        List<MedicalGuideDTO> data = ResponseParser.parseList(response, MedicalGuideDTO.class);
                        // A null or empty parsed list is reported as not found rather than as a
                        // request failure.
                        if (data != null && data.size() > 0) {
                            hospitals.addAll(data);
                        } else {
                            showSearchError("",false);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Picks the toast. A non-empty errorMsg is shown verbatim. Otherwise isError chooses the
     * failure text over the not-found text, and hospLevel chooses the service-center or hospital
     * wording.
     */
    private void showSearchError(String errorMsg,boolean isError) {
        if (!StringUtils2.isEmpty(errorMsg)) {
            ToastUtils2.show(errorMsg);
        } else {
            if (isError) {
                if (TextUtils.equals(hospLevel, "服务中心")){
                    ToastUtils2.show("搜索服务中心失败");
                }else {
                    ToastUtils2.show("搜索医院失败");
                }
            } else {
                if (TextUtils.equals(hospLevel, "服务中心")){
                    ToastUtils2.show("未搜索到该服务中心");
                }else {
                    ToastUtils2.show("未搜索到该医院");
                }
            }
        }
    }


    /**
     * The type parameter is not checked. The listener is stored as-is, and this is returned so
     * calls can be chained.
     */
    public <T> HospitalSearchDialog setOnItemClickListener(com.ylz.ehui.ui.adapter.BaseRecyclerAdapter.OnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // onClick is bound only to the close icon. The keyboard is hidden there before dismiss().
        KeyboardUtils.hideSoftInput(searchInput);
        dismiss();
    }
}

/*
 * Shows a health-info home screen: a date header, a two-column grid of baike entries and a short
 * knowledge list, all filled from one portal.app.getHealthInfoHome request. onInitView builds both
 * adapters over this fragment's own lists, may restore saved state, then calls loadHealthInfo. Its
 * callback parses the response into healthInfoPro, and bindData copies that object's lists into
 * the adapter-backed lists and notifies the adapters. The adapters keep references to baikeList
 * and knowledgeList, so bindData refills those same instances rather than replacing them. Item
 * taps, the load-more view and notice clicks each start another activity with ContentValues
 * parameters.
 */
package com.taltalio.healthlinyi.news;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.BaseResponseCallback;
import com.ylz.ehui.ui.mvp.view.BaseFragment;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.api.ApiClient;
import com.taltalio.healthlinyi.base.activity.ShareWebViewActivity;
import com.taltalio.healthlinyi.base.adapter.BaseRecyclerAdapter;
import com.taltalio.healthlinyi.net.utils.NetUtils;
import com.taltalio.healthlinyi.net.utils.ResponseParser;
import com.taltalio.healthlinyi.news.activity.HealthInfoActivity;
import com.taltalio.healthlinyi.news.adapter.HealthInfoAdapter;
import com.taltalio.healthlinyi.news.adapter.HealthPicVerAdapter;
import com.taltalio.healthlinyi.news.bean.HealthInfoDTO;
import com.taltalio.healthlinyi.news.bean.HealthInfoPro;
import com.taltalio.healthlinyi.utils.ActivityUtils2;
import com.ylz.ehui.utils.DateUtils;
import com.taltalio.healthlinyi.utils.GenderUtils;
import com.taltalio.healthlinyi.utils.image.ImageLoaderHelper;
import com.taltalio.healthlinyi.weight.scrollview.MaxRecyclerView;
import com.taltalio.healthlinyi.weight.textview.ADTextView;
import com.taltalio.healthlinyi.weight.viewpager.banner.listener.OnBannerListener;
import com.taltalio.healthlinyi.weight.viewpager.banner.loader.ImageLoaderInterface;


import orm.support.core.db.annotation.field.OrmCustomType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Acts as its own listener for banner clicks, ad-text clicks and the load-more view; onClick
 * dispatches by view id.
 */
public class NewsFragment extends BaseFragment implements OnBannerListener, ADTextView.ADClickListener, View.OnClickListener {
    /**
     * Last parsed home payload; null until a response parses, and every bindData call returns
     * early while it is null.
     */
    @OrmCustomType
    HealthInfoPro healthInfoPro;
    @BindView(R.id.rc_head_baike)
    MaxRecyclerView mHeadBaike;
    @BindView(R.id.news_date)
    TextView mNewsDate;
    /**
     * Backing list of baikeAdapter; bindData clears and refills it in place so the adapter keeps
     * seeing the same instance.
     */
    @OrmCustomType
    List<HealthInfoDTO> baikeList = new ArrayList();

    /**
     * Reassigned, not refilled, by bindData to whatever hot-news list the payload holds.
     */
    @OrmCustomType
    List<HealthInfoDTO> hotNewsList = new ArrayList();

    @BindView(R.id.rcv_knowledge)
    RecyclerView mKnowledge;

    /**
     * Tapping it goes through onClick, which opens the list screen with type "14".
     */
    @BindView(R.id.knowledge_load_more)
    View knowLedgeLoadMore;


    private HealthPicVerAdapter baikeAdapter;

    private HealthInfoAdapter knowledgeAdapter;

    private String moduleType;

    /**
     * Backing list of knowledgeAdapter; after bindData it holds at most three entries.
     */
    private List<HealthInfoDTO> knowledgeList = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_news;
    }

    /**
     * Starts HealthInfoActivity with the module code under the key "type"; used by the load-more
     * view and by notice clicks.
     */
    private void openHealthInfoList(String module) {
        ContentValues values = new ContentValues();
        values.put("type", module);

        ActivityUtils2.startActivityWithParams(getActivity(), HealthInfoActivity.class, values);
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        this.moduleType = "09";
        this.baikeAdapter = new HealthPicVerAdapter(getContext(),R.layout.item_news_baike, this.baikeList);
        // The header shows today's date in a year-month-day pattern with Chinese unit suffixes
        // after each field.
        mNewsDate.setText(DateUtils.formatNow(new SimpleDateFormat("yyyy年MM月dd日")));
        // Two columns, so baike entries fill the grid row by row.
        mHeadBaike.setLayoutManager(new GridLayoutManager(getActivity(),2));
        mHeadBaike.setAdapter(baikeAdapter);

        knowledgeAdapter=new HealthInfoAdapter(getContext(),knowledgeList);
        mKnowledge.setLayoutManager(new LinearLayoutManager(getContext()));
        mKnowledge.setAdapter(knowledgeAdapter);

        knowledgeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object obj, int position) {
                // The adapter passes its item as Object, so the cast is unchecked; a null item is
                // ignored.
                HealthInfoDTO model = (HealthInfoDTO) obj;
                if (model == null) {
                    return;
                }

                GenderUtils.openHealthInfo(getActivity(), model, "14");
            }
        });
        knowLedgeLoadMore.setOnClickListener(this);

        // Baike taps open the item's URL in ShareWebViewActivity rather than going through
        // GenderUtils like the knowledge list.
        baikeAdapter.setOnItemClickListener(new com.ylz.ehui.ui.adapter.BaseRecyclerAdapter.OnItemClickListener<HealthInfoDTO>() {
            @Override
            public void onItemClick(View view, HealthInfoDTO healthInfoDTO, int position) {
                ContentValues values = new ContentValues();
                values.put("url",healthInfoDTO.getUrl());
                ActivityUtils2.startActivityWithParams(getActivity(), ShareWebViewActivity.class, values);

            }
        });
        // A recreated fragment shows the saved home data at once; the request below refreshes it.
        if (savedInstanceState != null) {
            NewsFragmentState.restoreState(this, savedInstanceState);
            bindData();
        }
        // The request is asynchronous; bindData runs again from its callback once a response
        // arrives.
        loadHealthInfo();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Delegates to NewsFragmentState, the counterpart of the restoreState call in onInitView.
        NewsFragmentState.saveState(this, outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Turns status-bar light mode off on every resume, so the setting holds again after
        // returning from other screens.
        BarUtils.setStatusBarLightMode(getActivity(),false);
    }

    public void loadHealthInfo() {

        // Errors are only printed, so the screen keeps whatever data it already shows.
        ApiClient.request("portal.app.getHealthInfoHome", null,true, new BaseResponseCallback<XBaseResponse>(NetUtils.getContext()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(XBaseResponse response, int id) {
                        // Drops the result while the host activity is finishing; if the fragment
                        // is detached, getActivity() is null and the result is still processed.
                        if (NewsFragment.this.getActivity() != null && NewsFragment.this.getActivity().isFinishing()) {
                            return;
                        }
                        // A failed parse sets healthInfoPro to null, so the toast shows the
                        // server's message and bindData returns at once, leaving the lists as they
                        // were.
                        NewsFragment.this.healthInfoPro = ResponseParser.parse(response, HealthInfoPro.class);
                        if (NewsFragment.this.healthInfoPro == null && response != null) {
                            ToastUtils2.show(NewsFragment.this.getContext(), response.getRespMsg());
                        }
                        bindData();
                    }
                }
        );
    }

    private void bindData() {
        if (this.healthInfoPro == null) {
            return;
        }
        // The baike list is cleared up front, so a payload without baike entries empties the grid,
        // whereas a null knowledge list keeps the previous entries.
        this.baikeList.clear();
        this.hotNewsList = healthInfoPro.getHotNews();
        List<HealthInfoDTO> knowledges=healthInfoPro.getKnowledgeClass();
        if(knowledges!=null){
            knowledgeList.clear();
            // Show at most the first three knowledge entries
            if(knowledges.size()>3){
                // For example, five entries give subList(0,3), items 0 to 2, and addAll copies
                // those three elements into knowledgeList.
                knowledgeList.addAll(knowledges.subList(0,3));
            }else{
                knowledgeList.addAll(knowledges);
            }
        }
        if(knowledgeAdapter!=null){
            knowledgeAdapter.notifyDataSetChanged();
        }


        // A null baike list simply leaves the grid empty after the clear above.
        if (healthInfoPro.getHealthInfoBaike() != null) {
            this.baikeList.addAll(healthInfoPro.getHealthInfoBaike());
        }
        if (baikeAdapter != null) {
            baikeAdapter.notifyDataSetChanged();
        }

        List<HealthInfoDTO> slideList = healthInfoPro.getSlideshow();
        if (slideList != null) {
            List<String> urls = new ArrayList<>();
            List<String> titles = new ArrayList<>();
            for (HealthInfoDTO Model : slideList) {
                urls.add(ApiEndpoints.resolveAppUrl(Model.getImgUrl()));
                titles.add(Model.getTitle());
            }
        }
        List<HealthInfoDTO> ads = healthInfoPro.getNotice();
        if (ads != null && ads.size() > 0) {
            List<CharSequence> adTitles = new ArrayList(ads.size());
            for (HealthInfoDTO HealthInfoDTO : ads) {
                adTitles.add(HealthInfoDTO.getTitle());
            }
        }
        this.baikeAdapter.notifyDataSetChanged();
    }

    /**
     * Loads each banner path into the given view; the path must be a String and the view an
     * ImageView, or the casts throw.
     */
    private class BannerImageLoader implements ImageLoaderInterface {
        private BannerImageLoader() {
        }

        @Override
        public void displayImage(Context context, Object path, View imageView) {
            ImageLoaderHelper.getDefaultLoader().displayImage((String) path, (ImageView) imageView);
        }

        @Override
        public View createImageView(Context context) {
            return null;
        }
    }

    /**
     * Opens the slideshow item at the banner position with module code "09"; the position indexes
     * the payload's current slideshow list.
     */
    @Override
    public void onBannerClick(int position) {
        if (healthInfoPro != null) {
            List<HealthInfoDTO> slideList = healthInfoPro.getSlideshow();
            GenderUtils.openHealthInfo(getActivity(),slideList.get(position),"09");
        }

    }

    @Override
    public void onAdClick(String mUrl, int position) {
        // Every notice tap opens the same list screen with type "08", whatever URL or position is
        // passed.
        this.openHealthInfoList("08");
    }

    @Override
    public void showToast(String msg) {
        ToastUtils2.show(msg);
    }

    @Override
    public void onClick(View view) {
        // Only the load-more id is handled; any other view id falls to the default branch and does
        // nothing.
        switch (view.getId()){
            case R.id.knowledge_load_more: openHealthInfoList("14");break;
            default:
                break;
        }

    }
}

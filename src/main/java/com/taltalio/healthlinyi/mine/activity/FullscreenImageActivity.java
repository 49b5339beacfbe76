/*
 * Shows a list of image strings as full-screen pages in a ConvenientBanner. Callers open it
 * through the static getIntent factory, which packs the list under "imageList" and the start page
 * under "firstShowPosition". onInitialization reads both back and builds one
 * NetWorkImageHolderView per page, which loads its string through ImageLoader2. A tap on any page
 * closes the screen. With a null or empty list, no pages are set and this code never makes the
 * banner visible.
 */
package com.taltalio.healthlinyi.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.R;
import com.ylz.ehui.image.utils.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class FullscreenImageActivity extends BaseActivity {

    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;

    /**
     * Callers must pass an ArrayList because putStringArrayListExtra accepts only that type.
     * firstShowPosition is not range-checked here or when it is read back.
     */
    public static Intent getIntent(Context context, ArrayList<String> imageList, int firstShowPosition) {
        Intent intent = new Intent(context, FullscreenImageActivity.class);
        intent.putStringArrayListExtra("imageList", imageList);
        intent.putExtra("firstShowPosition", firstShowPosition);

        return intent;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_fullscreen_image;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        List<String> imageList = getIntent().getStringArrayListExtra("imageList");
        // Defaults to page 0 when the extra is absent.
        int firstShowPosition = getIntent().getIntExtra("firstShowPosition", 0);

        if (imageList != null && imageList.size() > 0) {
            // Looping is disabled, so paging stops at the first and last image. The item click
            // listener finishes the activity, so any tap acts as a close gesture.
            convenientBanner.setPages(new CBViewHolderCreator() {
                @Override
                public NetWorkImageHolderView createHolder(View itemView) {
                    return new NetWorkImageHolderView(itemView);
                }

                @Override
                public int getLayoutId() {
                    return R.layout.item_banner2;
                }
            }, imageList).setFirstItemPos(firstShowPosition).setCanLoop(false).setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    finish();
                }
            })
                    .setPageIndicator(new int[]{R.drawable.bg_banner_circle_normal, R.drawable.bg_banner_circle_selected});

            // The banner is switched to VISIBLE only after a 200 ms delay. The runnable is posted
            // on the banner view itself, so it runs on the UI thread.
            convenientBanner.postDelayed(new Runnable() {
                @Override
                public void run() {
                    convenientBanner.setVisibility(View.VISIBLE);
                }
            }, 200);
        }
    }

    /**
     * Inner holder: initView caches the page's ImageView, and updateUI loads that page's string
     * into it with ImageLoader2.
     */
    public class NetWorkImageHolderView extends Holder<String> {
        ImageView ivBannerItem;

        public NetWorkImageHolderView(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            ivBannerItem = itemView.findViewById(R.id.iv_banner_item);
        }

        @Override
        public void updateUI(String data) {
            ImageLoader2.getInstance().loadImage(ivBannerItem, data, false);
        }
    }
}

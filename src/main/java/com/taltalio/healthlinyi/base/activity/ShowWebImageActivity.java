/*
 * Shows a swipeable gallery of image URLs passed in the launching intent, with a "current/total"
 * indicator above it. onInitialization reads the "bundle" extra for the "list_image" URL list and
 * the starting "index", attaches the inner pager adapter, jumps to that page and keeps the
 * indicator in step through a page-change listener. The adapter inflates one zoomable page per URL
 * and loads its image asynchronously. Once a page's image has loaded, tapping it goes through
 * doBack, which closes the screen with a fade. The images list is shared by the activity and the
 * adapter, so it must be filled before the adapter is attached.
 */
package com.taltalio.healthlinyi.base.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.utils.image.ImageLoaderHelper;
import com.taltalio.healthlinyi.weight.viewpager.HackyViewPager;

import java.util.ArrayList;

/**
 * 查看网络图片
 */

public class ShowWebImageActivity extends BaseActivity {
    @BindView(R.id.show_web_image_indicator)
    TextView mIndicator;
    @BindView(R.id.show_web_image_pager)
    HackyViewPager hackyViewPager;
    /**
     * URL list from the intent; the indicator text, the adapter's page count and each page's URL
     * all read it.
     */
    private ArrayList<String> images;
    @Override
    public void doBack() {
        finish();
        // Called right after finish so the close plays these alpha animations instead of the
        // default window transition.
        overridePendingTransition(R.anim.alpht_in,R.anim.alpht_out);
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The intent must carry a Bundle under "bundle"; without it bundle is null and the next
        // line throws.
        Bundle bundle = intent.getBundleExtra("bundle");
        images = bundle.getStringArrayList("list_image");
        // Bundle.getInt returns 0 when "index" is absent, so the gallery then opens on the first
        // image.
        int index = bundle.getInt("index");
        hackyViewPager.setAdapter(new ViewPagerAdapter());
        hackyViewPager.setCurrentItem(index);
        // Set by hand because the page-change listener is added only after setCurrentItem; the
        // indicator is 1-based, e.g. index 2 of 5 images shows "3/5".
        mIndicator.setText((index + 1) + "/" + images.size());
        hackyViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                mIndicator.setText((position + 1) + "/" + images.size());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_show_web_image;
    }

    /**
     * Each page's root view is also the key object returned from instantiateItem, which is why
     * isViewFromObject compares by identity and destroyItem casts the object back to a View.
     */
    class ViewPagerAdapter extends PagerAdapter {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated without a parent; the page is attached below with explicit MATCH_PARENT
            // sizes.
            View view = View.inflate(ShowWebImageActivity.this, R.layout.show_web_image_item, null);
            final PhotoView photoView = (PhotoView) view.findViewById(R.id.show_web_image_item_image);
            // Only completion is handled; on failure or cancellation the page stays empty and has
            // no tap-to-close.
            ImageLoaderHelper.getDefaultLoader().displayImage(images.get(position), photoView, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // The zoom attacher and tap listener are set up only after the bitmap arrives,
                    // and update() then recalculates the zoom state for the new image.
                    PhotoViewAttacher attacher = new PhotoViewAttacher(photoView);
                    photoView.setImageBitmap(bitmap);
                    attacher.setOnPhotoTapListener(new OnPhotoTapListener() {
                        @Override
                        public void onPhotoTap(ImageView imageView, float x, float y) {
                            doBack();
                        }

                    });
                    attacher.update();
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                }
            });
            // The page must be added to the container here, since destroyItem later removes the
            // same view.
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }



        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}

/*
 * Full-screen image viewer. getIntent packs an image path and a content type into a launch intent,
 * and onInitialization loads the path with Glide into a zoomable PhotoView. The retake button
 * posts a Message2 carrying 124 and the received content type on the default EventBus for any
 * subscriber, then leaves the screen.
 */
package com.taltalio.healthlinyi.home.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.ylz.ehui.utils.AppContextHolder;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.utils.event.Message2;

import org.greenrobot.eventbus.EventBus;

public class PhotoViewActivity extends BaseActivity implements View.OnClickListener {

    private static final String KEY_IMG_PATH = "imagePath";
    private static final String KEY_CONTENT_TYPE = "imageType";

    /**
     * Kept from the launch intent only to be echoed back in the retake event.
     */
    private String contentType;

    /**
     * Uses the application context, so callers without an Activity at hand can build the intent
     * and pass it to startActivity.
     */
    public static Intent getIntent(String path, String contentType) {
        Intent intent = new Intent(AppContextHolder.getContext(), PhotoViewActivity.class);
        intent.putExtra(KEY_IMG_PATH, path);
        intent.putExtra(KEY_CONTENT_TYPE, contentType);
        return intent;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TitleBarManager.TitleBarBuilder(getRootView())
                .setImmersive()
                .setDarkStyle()
                .setBackgroundColor(R.color.black)
                .setLeftIcon(R.drawable.arrow_white_left)
                .build();

        String imgPath = getIntent().getStringExtra(KEY_IMG_PATH);
        contentType = getIntent().getStringExtra(KEY_CONTENT_TYPE);

        final PhotoView photoView = findViewById(R.id.photo_view);
        // The SimpleTarget puts the drawable into the view itself once Glide delivers it.
        // AUTOMATIC lets Glide pick the disk cache form from the source, and because no failure
        // callback is overridden, a failed load leaves the view empty.
        Glide.with(photoView.getContext())
                .load(imgPath)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        photoView.setImageDrawable(resource);
                    }
                });

        findViewById(R.id.btn_photo_view_retake).setOnClickListener(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_photo_view;
    }

    @Override
    public void onClick(View v) {
        if (R.id.btn_photo_view_retake == v.getId()) {
            // The event repeats the content type received in the intent, so the receiver can tell
            // which request the retake belongs to.
            EventBus.getDefault().post(new Message2(124, contentType));
            doBack();
        }
    }
}

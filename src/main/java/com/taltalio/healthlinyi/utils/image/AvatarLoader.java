/*
 * Shows a user avatar in an ImageView: a local placeholder drawable is set at once, then, if a url
 * is given, the image is fetched asynchronously and replaces it on success. The placeholder comes
 * from a two-element drawable array, chosen by sex code: index 1 when it equals "2", and index 0
 * for anything else, including null. Both convenience entry points read the sex from the current
 * UserSession, while loadAvatar takes it from the caller.
 */
package com.taltalio.healthlinyi.utils.image;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.utils.LogUtils;

/**
 * 用户头像加载器
 */

public class AvatarLoader {

    /**
     * isShadow only selects which pair of drawables serves as placeholders. The sex still comes
     * from the session.
     */
    public static void loadDefaultAvatar(final ImageView imageView, String url, boolean isShadow) {
        int resourceIds[] = {
                isShadow?R.drawable.user_boy_shadow:R.drawable.user_boy_no_shadow,
                isShadow?R.drawable.user_girl_shadow:R.drawable.user_girl_no_shadow,
        };
        loadAvatar(imageView,url,UserSession.getInstance().getCurrentSex(),resourceIds);
    }

    public static void loadAvatarWithIcons(ImageView imageView, String url, int[] resourceIds){
        loadAvatar(imageView,url,UserSession.getInstance().getCurrentSex(),resourceIds);
    }

    public static void loadAvatar(final ImageView imageView, String url, final String sex, int[] resourceIds) {
        // Falls back to the no-shadow pair when the array is null or shorter than two, because
        // index 0 and index 1 may both be read below.
        if(resourceIds == null || resourceIds.length < 2){
            resourceIds = new int[]{
                    R.drawable.user_boy_no_shadow,
                    R.drawable.user_girl_no_shadow,
            };
        }
        // A final copy is needed because resourceIds may be reassigned above, so the anonymous
        // listener cannot capture it directly.
        final int defaultResourceIds[] = resourceIds;
        // 默认图
        if ("2".equals(sex)){
            imageView.setImageResource(resourceIds[1]);
        }else { // 1或空
            imageView.setImageResource(resourceIds[0]);
        }
        // With no url the placeholder stays and no request is made.
        if (TextUtils.isEmpty(url)){
            return;
        }
        String realUrl = ApiEndpoints.resolveApiUrl(url);
        // 加载异步图片
        ImageLoaderHelper.getDefaultLoader().displayImage(realUrl, imageView, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String s, View view) {
                LogUtils.logVerbose("imageloader", "onLoadingStarted：agr0  " + s);
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                // 加载失败,显示默认图
                if ("2".equals(sex)){
                    imageView.setImageResource(defaultResourceIds[1]);
                }else { // 1或空
                    imageView.setImageResource(defaultResourceIds[0]);
                }
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                LogUtils.logVerbose("imageloader", "onLoadingComplete:arg0 " + s);
                imageView.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
            }
        });
    }
}

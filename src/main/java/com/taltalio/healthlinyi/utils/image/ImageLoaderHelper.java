package com.taltalio.healthlinyi.utils.image;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.mine.cache.UserSession;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.ylz.ehui.utils.AppContextHolder;

/**
 * Universal-Image-Loader for the pages (MyApplication configures it at start), plus the default
 * pictures: the user's avatar by sex, the real-name level badge and the doctors' default photos.
 * The boolean of the display methods picks the box shown while loading when there is no default
 * picture: white (true) or light grey (false).
 */
public class ImageLoaderHelper {

    private static final int DEFAULT_GREY = Color.parseColor("#F0F0F0");

    /** The shared loader, configured on first use if MyApplication hasn't done it. */
    public static ImageLoader getDefaultLoader() {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited() && AppContextHolder.getContext() != null) {
            loader.init(new ImageLoaderConfiguration.Builder(AppContextHolder.getContext())
                    .defaultDisplayImageOptions(defaultOptions())
                    .build());
        }
        return loader;
    }

    /** Memory and disk cached, EXIF orientation honoured. */
    public static DisplayImageOptions defaultOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    public static void displayImage2(ImageView imageView, String url) {
        getDefaultLoader().displayImage(url, imageView, defaultOptions());
    }

    /** url into imageView; defaultRes (0 for none) while loading, for an empty url and on failure. */
    public static void displayImageWithDefault(ImageView imageView, String url, boolean isDefaultWhiteBg, @DrawableRes int defaultRes) {
        Drawable holder = defaultRes != 0
                ? ContextCompat.getDrawable(imageView.getContext(), defaultRes)
                : new ColorDrawable(isDefaultWhiteBg ? Color.WHITE : DEFAULT_GREY);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cloneFrom(defaultOptions())
                .showImageOnLoading(holder)
                .showImageForEmptyUri(holder)
                .showImageOnFail(holder)
                .build();
        getDefaultLoader().displayImage(StringUtils2.isEmpty(url) ? null : url, imageView, options);
    }

    /** A person's photo; the default is the user avatar for the sex code ("2" female). */
    public static void displayImageWithSex(ImageView imageView, String url, boolean isDefaultWhiteBg, String sex) {
        displayImageWithSexArray(imageView, url, isDefaultWhiteBg, sex,
                new int[]{R.drawable.user_boy_no_shadow, R.drawable.user_girl_no_shadow});
    }

    /** A person's photo; the default is imgs[0] for a man, imgs[1] for a woman ("2"). */
    public static void displayImageWithSexArray(ImageView imageView, String url, boolean isDefaultWhiteBg, String sex, int[] imgs) {
        int res = 0;
        if (imgs != null && imgs.length > 1) {
            res = "2".equals(sex) ? imgs[1] : imgs[0];
        }
        displayImageWithDefault(imageView, url, isDefaultWhiteBg, res);
    }

    /** Default photos of doctors: {man, woman}. */
    public static int[] getDefaultDoctorImages() {
        return new int[]{R.drawable.icon_default_doctor_man, R.drawable.icon_default_doctor_women};
    }

    /** The current user's default avatar for their sex, with or without the drop shadow. */
    @DrawableRes
    public static int getUserAvatar(boolean isShadow) {
        boolean female = "2".equals(UserSession.getInstance().getCurrentSex());
        if (isShadow) {
            return female ? R.drawable.user_girl_shadow : R.drawable.user_boy_shadow;
        }
        return female ? R.drawable.user_girl_no_shadow : R.drawable.user_boy_no_shadow;
    }

    /** Badge of the current user's real-name level (none, 初级, 中级, 高级). */
    @DrawableRes
    public static int getIdentifyIcon() {
        switch (UserSession.getInstance().getCertLevel2()) {
            case 1:
                return R.drawable.icon_identify_level_1;
            case 2:
                return R.drawable.icon_identify_level_2;
            case 3:
                return R.drawable.icon_identify_level_3;
            default:
                return R.drawable.icon_identify_level_0;
        }
    }
}

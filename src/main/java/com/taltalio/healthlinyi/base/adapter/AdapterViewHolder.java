/*
 * Row holder for ListView-style adapters. It inflates a row layout once, stores itself as the
 * row's tag and caches child views by id, so repeated binds skip findViewById. obtain either
 * builds a new holder or takes the existing one back from a recycled row's tag and updates its
 * position. Each public setter fetches its view through getView and returns the holder, so calls
 * can be chained. The image setters hand the loading to ImageLoaderHelper or ImageLoader2, and the
 * rounded variant first resolves the URL through ApiEndpoints.
 */
package com.taltalio.healthlinyi.base.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.taltalio.healthlinyi.R;
import com.ylz.ehui.image.utils.ImageLoader2;
import com.taltalio.healthlinyi.utils.image.ImageLoaderHelper;
import com.taltalio.healthlinyi.weight.textview.FormatTextView;

public class AdapterViewHolder {

    protected Context context;
    /**
     * Id-to-view cache filled lazily by getView.
     */
    private SparseArray<View> views;
    private View convertView;
    /**
     * Updated on every obtain, so getPosition reports the row currently being bound even for a
     * reused holder.
     */
    private int position;

    public static AdapterViewHolder obtain(Context context, View convertView, ViewGroup parent,
                                           int resourceId, int position) {
        if (convertView == null) {
            return new AdapterViewHolder(context, parent, resourceId, position);
        }
        // Any non-null convertView must come from this class, because its tag is cast to a holder
        // here; resourceId is not used on this path, so a recycled row keeps the layout it was
        // inflated with.
        AdapterViewHolder holder = (AdapterViewHolder) convertView.getTag();
        holder.position = position;

        return holder;
    }


    private AdapterViewHolder(Context context, ViewGroup parent, int resourceId, int position) {
        this.context = context;
        this.position = position;
        views = new SparseArray();

        // The parent is passed only so the layout's params are resolved; attachToRoot is false
        // because the list attaches the row itself.
        convertView = LayoutInflater.from(context).inflate(resourceId, parent, false);
        // The tag is how obtain finds this holder again when the row is recycled.
        convertView.setTag(this);
    }

    /**
     * 根据男女加载头像
     *
     * @param view
     * @param sex
     */
    private void setSexImage(View view, String sex) {
        if (view instanceof ImageView) {
            // A sex of "2" or "女" selects the girl avatar; anything else, null included, selects
            // the boy avatar. Views that are not ImageViews are left untouched.
            if ("2".equals(sex) || "女".equals(sex)) {
                ((ImageView) view).setImageResource(R.drawable.user_girl_no_shadow);
            } else {
                ((ImageView) view).setImageResource(R.drawable.user_boy_no_shadow);
            }
        }
    }

    /**
     * 根据男女加载头像
     *
     * @param view
     * @param sex
     */
    private void setSexImageRes(View view, String sex, int[] imgs) {
        if (view instanceof ImageView) {
            // Same sex test as setSexImage: female uses imgs[1], otherwise imgs[0], so the array
            // needs at least two entries for female rows.
            if ("2".equals(sex) || "女".equals(sex)) {
                ((ImageView) view).setImageResource(imgs[1]);
            } else {
                ((ImageView) view).setImageResource(imgs[0]);
            }
        }
    }

    public View getConvertView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // The first lookup of an id searches the row; later lookups come from the cache.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public AdapterViewHolder setOnClickListener2(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public AdapterViewHolder setGone(int viewId) {
        View view = getView(viewId);
        view.setVisibility(View.GONE);
        return this;
    }

    public AdapterViewHolder setInvisible(int viewId) {
        View view = getView(viewId);
        view.setVisibility(View.INVISIBLE);
        return this;
    }

    /**
     * false gives INVISIBLE, which keeps the view's space; setGone is the one that collapses it.
     */
    public AdapterViewHolder setVisible(int viewId, boolean visible) {
        if (visible) {
            View view = getView(viewId);
            view.setVisibility(View.VISIBLE);
        } else {
            View view = getView(viewId);
            view.setVisibility(View.INVISIBLE);
        }
        return this;
    }

    public AdapterViewHolder setBackgroundRes(int viewId, int res) {
        View view = getView(viewId);
        view.setBackgroundResource(res);
        return this;
    }

    public AdapterViewHolder setBackgroundColor2(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public AdapterViewHolder setBackgroundDrawable3(int viewId, Drawable drawable) {
        View view = getView(viewId);
        view.setBackgroundDrawable(drawable);
        return this;
    }

    public AdapterViewHolder setFormattedText(int viewId, String text) {
        FormatTextView tv = getView(viewId);
        // null is turned into an empty string so a recycled row does not keep the previous item's
        // text.
        if (text == null) {
            tv.setFormatText("");
        } else {
            tv.setFormatText(text);
        }
        return this;
    }

    public AdapterViewHolder setHtmlText(int viewId, String html) {
        // A null html string returns without touching the view, so a recycled row keeps its old
        // text.
        if (html == null) {
            return this;
        }
        TextView tv = getView(viewId);
        tv.setText(Html.fromHtml(html));
        return this;
    }

    public AdapterViewHolder setImageRes(int viewId, int res) {
        ImageView iv = getView(viewId);
        iv.setImageResource(res);
        return this;
    }

    public AdapterViewHolder setImageUrl(final int viewId, String url) {
        // The generic getView result is passed straight to the helper, and the view type is
        // inferred from its parameter.
        ImageLoaderHelper.displayImage2(getView(viewId), url);
        return this;
    }

    public AdapterViewHolder setImageUrlWithPlaceholder(final int viewId, String url, final boolean
            isGreyImage, final int defaultImageDrawable) {
        ImageView iv = getView(viewId);
        // isGreyImage and the fallback drawable are passed through to ImageLoader2 unchanged.
        ImageLoader2.getInstance().loadImage(iv, url, isGreyImage, defaultImageDrawable);
        return this;
    }


    public AdapterViewHolder setSexImageUrl(final int viewId, String url, final boolean
            isGreyImage, final String sex) {
        final ImageView iv = getView(viewId);

        // Sex-based default avatars are chosen inside the helper, not by the private methods
        // above.
        ImageLoaderHelper.displayImageWithSex(iv, url, isGreyImage, sex);
        return this;
    }

    public AdapterViewHolder setSexImageUrlRes(final int viewId, String url, final boolean
            isGreyImage, final String sex, final int[] imgs) {
        final ImageView iv = getView(viewId);
        ImageLoaderHelper.displayImageWithSexArray(iv, url, isGreyImage, sex, imgs);
        return this;
    }

    public AdapterViewHolder setText2(int viewId, String text) {
        // Unlike setFormattedText, null leaves the previous text in place.
        if (text == null) {
            return this;
        }
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public AdapterViewHolder setTextColor2(int viewId, int color) {
        TextView tv = getView(viewId);
        tv.setTextColor(color);
        return this;
    }

    public AdapterViewHolder setSpannedText(int viewId, Spanned text) {
        // A null Spanned returns without touching the view, like setText2.
        if (text == null) {
            return this;
        }
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public AdapterViewHolder setImageUrlRounded(final int viewId, String url, int radius, int... imageRes ) {
        ImageView iv = getView(viewId);
        // The raw URL is resolved through ApiEndpoints before the rounded load; radius and
        // fallback resources pass through.
        String imageUrl = ApiEndpoints.resolveAppUrl(url);
        ImageLoader2.getInstance().loadRoundImage(iv,imageUrl, radius, imageRes);
        return this;
    }
}

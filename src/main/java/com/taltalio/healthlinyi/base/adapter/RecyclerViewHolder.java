/*
 * ViewHolder that caches child views of its item view by id and offers chainable setters for text,
 * colours, backgrounds, visibility, checked state, clicks and images. Every setter fetches through
 * getView, which also forces the found view visible. A view hidden in an earlier bind is shown
 * again as soon as any setter touches it. The factories either wrap an existing view or inflate a
 * layout for a parent without attaching it. Colour resources are resolved through the stored
 * application context.
 */
package com.taltalio.healthlinyi.base.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

import com.kaozhibao.mylibrary.http.ApiEndpoints;
import com.ylz.ehui.image.utils.ImageLoader2;
import com.taltalio.healthlinyi.net.utils.StringUtils2;

/**
 * Recycler的ViewHolder
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views;
    private View convertView;
    /**
     * Application context, used only to resolve colour resources.
     */
    private Context context;

    public RecyclerViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context.getApplicationContext();
        this.convertView = itemView;
        views = new SparseArray();
    }

    public static RecyclerViewHolder create(Context context, View itemView) {
        return new RecyclerViewHolder(context, itemView);
    }

    public static RecyclerViewHolder inflate2(Context context, ViewGroup parent, int layoutId) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new RecyclerViewHolder(context, itemView);
    }

    /**
     * Same as inflate2; kept as an overload next to the view-wrapping create.
     */
    public static RecyclerViewHolder create(Context context, ViewGroup parent, int layoutId) {
        return inflate2(context, parent, layoutId);
    }

    /**
     * clazz only fixes the return type; no type check is made against it.
     */
    public <T extends View> T getViewOfClass(int viewId, Class<T> clazz) {
        return getView(viewId);
    }

    public View getConvertView() {
        return convertView;
    }

    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Any view fetched here is made VISIBLE, so hideView and setVisible(false) show the view
        // first and hide it in the same call, and views hidden by default in the layout appear
        // once touched.
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
        return (T) view;
    }

    public RecyclerViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        // Empty or null text becomes "", clearing whatever a recycled item showed.
        if (StringUtils2.isEmpty(text)){
            tv.setText("");
        }else {
            tv.setText(text);
        }
        return this;
    }

    public RecyclerViewHolder setTextWithColor(int viewId, String text, @ColorInt int color) {
        TextView tv = getView(viewId);
        // The colour is applied even when the text turns out empty.
        tv.setTextColor(color);
        if (StringUtils2.isEmpty(text)){
            tv.setText("");
        }else {
            tv.setText(text);
        }
        return this;
    }

    public RecyclerViewHolder setBackgroundColorRes(int viewId, @ColorRes int color) {
        View view = getView(viewId);
        // The colour resource is resolved through the application context's resources.
        view.setBackgroundColor(context.getResources().getColor(color));
        return this;
    }

    public RecyclerViewHolder setBackgroundRes(int viewId, @DrawableRes int color) {
        View view = getView(viewId);
        view.setBackgroundResource(color);
        return this;
    }

    public RecyclerViewHolder setBackgroundDrawable2(int viewId, Drawable drawable) {
        View view = getView(viewId);
        view.setBackgroundDrawable(drawable);
        return this;
    }

    /**
     * Returns void, so unlike the other setters it cannot be chained.
     */
    public void setTextColorRes(int viewId, @ColorRes int textColorRes) {
        TextView view = getView(viewId);
        view.setTextColor(context.getResources().getColor(textColorRes));
    }

    public RecyclerViewHolder hideView(int viewId){
        View viewById = getView(viewId);
        if (viewById!=null){
            // GONE removes the view's space, unlike setVisible(false), which uses INVISIBLE.
            viewById.setVisibility(View.GONE);
        }
        return this;
    }

    public RecyclerViewHolder setVisible(int viewId, boolean visibility) {
        View viewById = getView(viewId);
        if (viewById!=null){
            viewById.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
        }
        return this;
    }

    public RecyclerViewHolder setChecked(int viewId, boolean checked) {
        // The view for this id must implement Checkable or the cast fails.
        Checkable view = getView(viewId);
        view.setChecked(checked);
        return this;
    }

    public RecyclerViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public RecyclerViewHolder setImageUrl(int viewId, String url, boolean isDefaultWhiteBg, int... imageRes) {
        ImageView iv = getView(viewId);
        // The raw URL is resolved through ApiEndpoints before loading; the white-background flag
        // and fallback resources pass through.
        String imageUrl = ApiEndpoints.resolveAppUrl(url);
        ImageLoader2.getInstance().loadImage(iv, imageUrl, isDefaultWhiteBg, imageRes);
        return this;
    }

    public RecyclerViewHolder setImageCircle(int viewId, int imageRes, boolean isDefaultWhiteBg) {
        ImageView iv = getView(viewId);
        // Loads a local drawable resource instead of a URL, with the same white-background flag.
        ImageLoader2.getInstance().loadResource(iv, imageRes, isDefaultWhiteBg);
        return this;
    }

    public RecyclerViewHolder setImageUrlRounded(int viewId, String url,int radius, int... imageRes ) {
        ImageView iv = getView(viewId);
        // Same URL resolution as setImageUrl, then a rounded load with the given radius.
        String imageUrl = ApiEndpoints.resolveAppUrl(url);
        ImageLoader2.getInstance().loadRoundImage(iv,imageUrl, radius, imageRes);
        return this;
    }
}

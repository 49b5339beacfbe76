package com.taltalio.healthlinyi.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the home menu: each page is a prebuilt FrameLayout (holding a grid of menu entries).
 * setPages replaces the pages and redraws the pager.
 */
public class HomeMenuPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<FrameLayout> pages = new ArrayList<>();

    public HomeMenuPagerAdapter(Context context) {
        this.context = context;
    }

    public void setPages(List<FrameLayout> pages) {
        this.pages.clear();
        if (pages != null) {
            this.pages.addAll(pages);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FrameLayout page = pages.get(position);
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // pages are rebuilt as a whole: let the pager drop the old ones
        return POSITION_NONE;
    }
}

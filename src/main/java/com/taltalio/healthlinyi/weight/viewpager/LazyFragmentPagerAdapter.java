/*
 * Creates page fragments without adding them, and adds a page's fragment to the FragmentManager
 * only in setPrimaryItem. Every add, attach and detach goes into one transaction that
 * transaction() opens on demand, and finishUpdate commits it at the end of each pager update, so
 * the operations in between are batched. currentPrimary tracks the one fragment whose menu and
 * user-visible hint are on.
 */
package com.taltalio.healthlinyi.weight.viewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

/**
 * Fragment pages for a LazyViewPager. A page's fragment is added to the pager only when the
 * page becomes the current one (setPrimaryItem); pages the pager merely prepares stay empty.
 * An added fragment is detached on destroyItem and attached again when its page comes back.
 */
public abstract class LazyFragmentPagerAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private Fragment currentPrimary;

    public LazyFragmentPagerAdapter(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    /**
     * Tags are unique per container id and position: position 2 in a container with id N gives
     * "lazy:N:2". findFragmentByTag uses this tag to find a fragment that was added earlier.
     */
    private static String tagFor(int viewId, int position) {
        return "lazy:" + viewId + ":" + position;
    }

    private FragmentTransaction transaction() {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        return transaction;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String tag = tagFor(container.getId(), position);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        // A fragment found by tag was added earlier and detached in destroyItem, so it is attached
        // again. Otherwise getItem makes a new one, which stays unadded until its page becomes
        // primary.
        if (fragment != null) {
            transaction().attach(fragment);
        } else {
            fragment = getItem(position);
        }
        if (fragment != currentPrimary) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment == null) {
            return;
        }
        // The tag check stops a second instance of the same page from being added when a fragment
        // is already registered under that tag.
        if (!fragment.isAdded() && fragmentManager.findFragmentByTag(tagFor(container.getId(), position)) == null) {
            transaction().add(container.getId(), fragment, tagFor(container.getId(), position));
        }
        if (fragment != currentPrimary) {
            if (currentPrimary != null) {
                currentPrimary.setMenuVisibility(false);
                currentPrimary.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            currentPrimary = fragment;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // A fragment that never became primary was never added, so there is nothing to detach. The
        // next instantiateItem for that page asks getItem again.
        if (fragment.isAdded()) {
            transaction().detach(fragment);
        }
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        destroyItem((ViewGroup) container, position, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // Commits at once, allowing state loss, so the batched operations take effect before
            // this update returns. The field is then cleared so the next update opens a new
            // transaction.
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A fragment that has not been added has no view, so its page matches no child view until
        // it becomes primary.
        return ((Fragment) object).getView() == view;
    }
}

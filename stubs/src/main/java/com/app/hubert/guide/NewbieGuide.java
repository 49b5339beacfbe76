// Stand-in for NewbieGuide (com.app.hubert.guide), which no registry serves: a plain stand-in with
// only the members the app calls.
package com.app.hubert.guide;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.core.Builder;

/**
 * Entry point: NewbieGuide.with(page).setLabel(..).addGuidePage(..).show() lays the guide pages
 * over the page, once per label.
 */
public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment.getActivity());
    }
}

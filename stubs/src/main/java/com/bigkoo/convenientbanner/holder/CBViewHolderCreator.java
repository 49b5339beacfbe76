// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), which no registry serves: a plain
// stand-in with only the members the app calls.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

/**
 * Makes the page views of a ConvenientBanner: the layout to inflate and the holder around it.
 */
public interface CBViewHolderCreator {
    Holder createHolder(View itemView);

    int getLayoutId();
}

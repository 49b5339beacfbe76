// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), which no registry serves: a plain
// stand-in with only the members the app calls.
package com.bigkoo.convenientbanner.listener;

/**
 * A tap on a banner page, with the position of its item in the page list.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}

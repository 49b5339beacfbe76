// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), which no registry serves: a plain
// stand-in with only the members the app calls.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

/**
 * Holds the view of one banner page; initView finds its children, updateUI shows one item.
 */
public abstract class Holder<T> {
    public final View itemView;

    public Holder(View itemView) {
        this.itemView = itemView;
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}

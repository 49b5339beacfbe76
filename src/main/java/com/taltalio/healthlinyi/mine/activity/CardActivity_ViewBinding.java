/*
 * Connects CardActivity's card list field and its add-card click handler to the views found in the
 * given root. The one-argument constructor uses the window's decor view as that root. unbind
 * releases both the field and the listener. Because mCardList is assigned directly, that field
 * cannot be private.
 */
package com.taltalio.healthlinyi.mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalio.healthlinyi.R;

public class CardActivity_ViewBinding implements Unbinder {
  private CardActivity target;

  private View view7f090074;

  @UiThread
  public CardActivity_ViewBinding(CardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardActivity_ViewBinding(final CardActivity target, View source) {
    this.target = target;

    View view;
    target.mCardList = Utils.findRequiredViewAsType(source, R.id.card_list, "field 'mCardList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_card, "method 'addCard'");
    view7f090074 = view;
    // The debouncing listener drops rapid repeat taps before addCard is called, so a double tap
    // does not open the add screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCard();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CardActivity target = this.target;
    // target is set to null on the first call, so a second unbind throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mCardList = null;

    view7f090074.setOnClickListener(null);
    view7f090074 = null;
  }
}

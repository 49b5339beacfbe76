// Stand-in for NewbieGuide (com.app.hubert.guide), which no registry serves: a plain stand-in with
// only the members the app calls.
package com.app.hubert.guide.listener;

import android.view.View;

import com.app.hubert.guide.core.Controller;

/**
 * Called with a guide page's own layout once it is inflated, to wire its buttons.
 */
public interface OnLayoutInflatedListener {
    void onLayoutInflated(View view, Controller controller);
}

// Stand-in for NewbieGuide (com.app.hubert.guide), which no registry serves: a plain stand-in with
// only the members the app calls.
package com.app.hubert.guide.core;

import android.app.Activity;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the label and the pages of a guide.
 */
public class Builder {
    final Activity activity;
    String label;
    final List<GuidePage> guidePages = new ArrayList<>();

    public Builder(Activity activity) {
        this.activity = activity;
    }

    /**
     * The name under which the guide remembers that it has been shown.
     */
    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        guidePages.add(page);
        return this;
    }

    /**
     * Shows the guide unless it was shown under this label before.
     */
    public Controller show() {
        Controller controller = new Controller(this);
        controller.show();
        return controller;
    }
}

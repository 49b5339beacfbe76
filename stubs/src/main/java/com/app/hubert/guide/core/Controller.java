// Stand-in for NewbieGuide (com.app.hubert.guide), which no registry serves: a plain stand-in with
// only the members the app calls.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

import java.util.List;

/**
 * Shows the pages of a guide one after another over the activity's window, and records under
 * the guide's label that it has been shown, so it comes up once.
 */
public class Controller {

    private static final String PREFS = "NewbieGuide";
    private static final int BACKGROUND_COLOR = 0xb2000000;

    private final Activity activity;
    private final String label;
    private final List<GuidePage> guidePages;
    private int current = -1;
    private GuideLayout currentLayout;

    Controller(Builder builder) {
        this.activity = builder.activity;
        this.label = builder.label;
        this.guidePages = builder.guidePages;
    }

    void show() {
        final SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // A guide is shown at most once per label here, with no way to change that. NewbieGuide
        // lets the caller set how many times a guide shows, or show it always.
        if (prefs.getInt(label, 0) >= 1 || guidePages.isEmpty()) {
            return;
        }
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.post(new Runnable() {
            @Override
            public void run() {
                prefs.edit().putInt(label, prefs.getInt(label, 0) + 1).apply();
                showPage(decor, 0);
            }
        });
    }

    private void showPage(ViewGroup decor, int index) {
        if (currentLayout != null && currentLayout.getParent() != null) {
            ((ViewGroup) currentLayout.getParent()).removeView(currentLayout);
        }
        currentLayout = null;
        current = index;
        if (index >= guidePages.size()) {
            return;
        }
        currentLayout = new GuideLayout(activity, guidePages.get(index), decor);
        decor.addView(currentLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void nextPage(ViewGroup decor) {
        showPage(decor, current + 1);
    }

    /**
     * Closes the guide, whatever page it is on.
     */
    public void remove() {
        if (currentLayout != null && currentLayout.getParent() != null) {
            ((ViewGroup) currentLayout.getParent()).removeView(currentLayout);
        }
        currentLayout = null;
        current = guidePages.size();
    }

    /**
     * The cover of one page: dimmed, with clear holes around the highlighted views, and the
     * page's own layout on top.
     */
    private class GuideLayout extends FrameLayout {
        private final GuidePage page;
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int[] location = new int[2];
        private final int[] ownLocation = new int[2];

        GuideLayout(Context context, GuidePage page, final ViewGroup decor) {
            super(context);
            this.page = page;
            setWillNotDraw(false);
            setClickable(true);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            if (page.isEverywhereCancelable()) {
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nextPage(decor);
                    }
                });
            }
            if (page.getLayoutResId() != 0) {
                View view = LayoutInflater.from(context).inflate(page.getLayoutResId(), this, false);
                addView(view);
                int[] ids = page.getClickToDismissIds();
                if (ids != null) {
                    for (int id : ids) {
                        View button = view.findViewById(id);
                        if (button != null) {
                            button.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    nextPage(decor);
                                }
                            });
                        }
                    }
                }
                if (page.getOnLayoutInflatedListener() != null) {
                    page.getOnLayoutInflatedListener().onLayoutInflated(view, Controller.this);
                }
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(BACKGROUND_COLOR);
            getLocationInWindow(ownLocation);
            for (GuidePage.Target target : page.getHighLights()) {
                if (target.view == null) {
                    continue;
                }
                target.view.getLocationInWindow(location);
                float left = location[0] - ownLocation[0] - target.padding;
                float top = location[1] - ownLocation[1] - target.padding;
                RectF rect = new RectF(left, top,
                        left + target.view.getWidth() + 2 * target.padding,
                        top + target.view.getHeight() + 2 * target.padding);
                // The target's shape is ignored, so every highlight is cut out as a rounded
                // rectangle. NewbieGuide draws circle and oval shapes as circles and ovals.
                canvas.drawRoundRect(rect, target.round, target.round, clearPaint);
            }
            canvas.restoreToCount(save);
            super.onDraw(canvas);
        }
    }
}

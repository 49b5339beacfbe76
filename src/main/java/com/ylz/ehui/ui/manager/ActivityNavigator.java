package com.ylz.ehui.ui.manager;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts screens and keeps the stack of open BaseActivity screens (added on create, removed on
 * destroy) for finishAll().
 */
public class ActivityNavigator {

    private static final ActivityNavigator INSTANCE = new ActivityNavigator();

    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    private ActivityNavigator() {
    }

    public static ActivityNavigator getInstance() {
        return INSTANCE;
    }

    public void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void startActivity(Context context, Class<?> activityClass) {
        startActivity(context, new Intent(context, activityClass));
    }

    /** Starts the screen with the values as String extras. */
    public void startActivity(Context context, Class<?> activityClass, ContentValues values) {
        Intent intent = new Intent(context, activityClass);
        if (values != null) {
            for (String key : values.keySet()) {
                intent.putExtra(key, values.getAsString(key));
            }
        }
        startActivity(context, intent);
    }

    public void startForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    /** Starts the screen, closing the screens above it if it is already open. */
    public void startActivityClearTop(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(context, intent);
    }

    /** Goes back to the open screen of the given class, closing the ones above it (this one too). */
    public void backTo(Activity activity, Class<?> activityClass) {
        Intent intent = new Intent(activity, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    /** Finishes every open screen. */
    public void finishAll() {
        List<WeakReference<Activity>> open;
        synchronized (activities) {
            open = new ArrayList<>(activities);
            activities.clear();
        }
        for (WeakReference<Activity> ref : open) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void addActivity(Activity activity) {
        synchronized (activities) {
            activities.add(new WeakReference<>(activity));
        }
    }

    public void removeActivity(Activity activity) {
        synchronized (activities) {
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity a = activities.get(i).get();
                if (a == null || a == activity) {
                    activities.remove(i);
                }
            }
        }
    }
}

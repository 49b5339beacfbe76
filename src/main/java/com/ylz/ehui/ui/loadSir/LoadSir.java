package com.ylz.ehui.ui.loadSir;

import com.ylz.ehui.ui.loadSir.callback.Callback;

/**
 * Entry of the load-state system: register(target) wraps a view (or an activity's content) so that
 * its LoadService can swap it for Callback states.
 */
public class LoadSir {

    private static final LoadSir DEFAULT = new LoadSir();

    public static LoadSir getDefault() {
        return DEFAULT;
    }

    /** Gives the target when the LoadService is first used (for targets made later). */
    public interface TargetProvider {
        Object getTarget();
    }

    /** target: a View, an Activity, or a TargetProvider of one. */
    public LoadService register(Object target, Callback.OnReloadListener onReloadListener) {
        return new LoadService(target, onReloadListener);
    }
}

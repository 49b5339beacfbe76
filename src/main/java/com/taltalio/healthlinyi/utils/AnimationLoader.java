package com.taltalio.healthlinyi.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Loads view animations from res/anim.
 */
public class AnimationLoader {

    /** The animation of the resource (an AnimationSet for a &lt;set&gt;), null when it can't be read. */
    public static Animation loadAnimation(Context context, int id) {
        try {
            return AnimationUtils.loadAnimation(context, id);
        } catch (Resources.NotFoundException e) {
            LogUtils.logError("AnimationLoader", "no animation " + id + ": " + e.getMessage());
            return null;
        }
    }
}

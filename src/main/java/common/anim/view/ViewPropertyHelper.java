package common.anim.view;

import android.view.View;

/**
 * View property setters of the maker's animation kit, used to move a page's header while its body
 * scrolls (family-doctor plug-in).
 */
public final class ViewPropertyHelper {

    private ViewPropertyHelper() {
    }

    /** Moves the view down (or up, when negative) by translationY pixels from its laid-out place. */
    public static void setTranslationY(View view, float translationY) {
        view.setTranslationY(translationY);
    }
}

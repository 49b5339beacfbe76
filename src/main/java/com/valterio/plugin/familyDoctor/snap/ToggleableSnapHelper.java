package com.valterio.plugin.familyDoctor.snap;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

/**
 * A snap helper which can be dis/enabled at will.
 * <p>
 * Set {@link #disabled} to disable/enable snapping.
 */

public class ToggleableSnapHelper extends LinearSnapHelper {

    /**
     * Read on every call to calculateDistanceToFinalSnap, so flipping it takes effect on the next snap
     * without reattaching.
     */
    public boolean disabled = false;

    @Override
    public int[] calculateDistanceToFinalSnap(
            @NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        if (disabled) {
            // A zero offset on both axes leaves the target where it already is.
            return new int[]{0, 0};
        } else {
            return super.calculateDistanceToFinalSnap(layoutManager, targetView);
        }
    }
}

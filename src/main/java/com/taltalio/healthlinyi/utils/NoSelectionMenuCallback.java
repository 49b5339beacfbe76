package com.taltalio.healthlinyi.utils;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Selection-mode callback for text fields that must not offer copy/paste/select: the action mode
 * is never created.
 */
public class NoSelectionMenuCallback implements ActionMode.Callback {

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}

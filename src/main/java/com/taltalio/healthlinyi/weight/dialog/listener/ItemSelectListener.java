/*
 * Callback receiving the adapter view, the clicked row's view, its position and its row id when an
 * item is selected.
 */
package com.taltalio.healthlinyi.weight.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

public interface ItemSelectListener {
    void onItemSelected(AdapterView<?> parent, View view, int position, long id);
}

/*
 * Static save and restore hooks the activity calls with its Bundle; both bodies are empty.
 */
package com.taltalio.healthlinyi.guide.activity;

import android.os.Bundle;

public class IndexNewActivityAutoSaveState {
    static void onRestoreInstanceState(IndexNewActivity me, Bundle saveInstanceState) {
    }

    static void onSaveInstanceState(IndexNewActivity me, Bundle bundle) {
    }
}

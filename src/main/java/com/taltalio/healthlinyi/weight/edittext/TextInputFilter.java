package com.taltalio.healthlinyi.weight.edittext;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps emoji and other pictographs out of an input field: characters outside the Basic
 * Multilingual Plane (surrogate pairs) and "other symbol" characters are dropped as they are
 * typed or pasted; everything else passes unchanged.
 */
public class TextInputFilter implements InputFilter {

    public TextInputFilter() {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            boolean drop = Character.isSurrogate(c) || Character.getType(c) == Character.OTHER_SYMBOL;
            if (drop && kept == null) {
                kept = new StringBuilder(source.subSequence(start, i));
            } else if (!drop && kept != null) {
                kept.append(c);
            }
        }
        return kept == null ? null : kept;
    }
}

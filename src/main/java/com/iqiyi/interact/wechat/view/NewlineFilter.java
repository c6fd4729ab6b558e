/*
 * Input filter that strips every "\n" from text as it is typed or pasted into a field.
 */
package com.iqiyi.interact.wechat.view;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Strips line breaks from the input.
 */
public final class NewlineFilter implements InputFilter {

    @Override
    public final CharSequence filter(CharSequence source,
                                     int start,
                                     int end,
                                     Spanned dest,
                                     int dstart,
                                     int dend) {
        // A non-null result replaces the inserted range; only "\n" is removed, so "\r" stays.
        return source.toString().replace("\n", "");
    }
}

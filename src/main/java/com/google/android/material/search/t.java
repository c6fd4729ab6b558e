/*
 * Insets listener that keeps the search view's field g padded clear of system bars and display
 * cutouts on the left and right. It converts the initial start and end padding to left and right
 * according to layout direction.
 */
package com.google.android.material.search;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;

public final class t implements ViewUtils.OnApplyWindowInsetsListener {
    public final SearchView a;

    public t(SearchView searchView) {
        this.a = searchView;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets, ViewUtils.RelativePadding initialPadding) {
        View contentView = this.a.g;
        boolean isRtl = ViewUtils.isLayoutRtl(contentView);
        // Example: in RTL with start 16, end 8 and insets left 0, right 24, left padding becomes 8
        // and right becomes 40. Top and bottom stay at their initial values.
        int resolveLeftPaddingWithStartRightPaddingWithEnd = isRtl ? initialPadding.end : initialPadding.start;
        int resolveRightPaddingWithStartLeftPaddingWithEnd = isRtl ? initialPadding.start : initialPadding.end;
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        contentView.setPadding(resolveLeftPaddingWithStartRightPaddingWithEnd + insets.left, initialPadding.top, resolveRightPaddingWithStartLeftPaddingWithEnd + insets.right, initialPadding.bottom);
        return windowInsets;
    }
}

/*
 * Passes a player view pager's styled attributes to the platform's per-view attribute record, with
 * neither a default style attribute nor a default style resource.
 */
package androidx.compose.ui.graphics;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.viewpager2.widget.PlayerViewPager2;

public final class y0_2 {
    public static void c(PlayerViewPager2 pager, Context context, int[] attrs, AttributeSet attributeSet, TypedArray typedArray) {
        pager.saveAttributeDataForStyleable(context, attrs, attributeSet, typedArray, 0, 0);
    }
}

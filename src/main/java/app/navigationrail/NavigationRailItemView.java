/*
 * Navigation rail item view that reuses NavigationBarItemView, supplies the rail's own item layout
 * and icon margin resources, and changes measuring so that an unspecified height still respects
 * the size carried in the spec.
 */
package app.navigationrail;

import android.content.Context;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.android.material.R;
import com.google.android.material.navigation.NavigationBarItemView;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class NavigationRailItemView extends NavigationBarItemView {
    public NavigationRailItemView(@NonNull Context context) {
        super(context);
    }

    @Override @LayoutRes
    public final int getItemLayoutResId() {
        return R.layout.mtrl_navigation_rail_item;
    }

    @Override @DimenRes
    public final int getItemDefaultMarginResId() {
        return R.dimen.mtrl_navigation_rail_icon_margin;
    }

    /**
     * When the height is unspecified, takes at least the height given by the measure spec.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only the UNSPECIFIED mode is adjusted; EXACTLY and AT_MOST keep the parent's result.
        // Here the spec size acts as a minimum, e.g. content 56 with spec 72 gives 72, while
        // content 90 gives 90.
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
            int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);
            // getMeasuredWidthAndState keeps the width's state bits set by super instead of
            // passing back a bare size.
            setMeasuredDimension(
                    getMeasuredWidthAndState(), Math.max(getMeasuredHeight(), heightSpecSize));
        }
    }
}

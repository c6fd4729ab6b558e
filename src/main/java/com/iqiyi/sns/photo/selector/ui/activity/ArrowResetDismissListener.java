/*
 * Restores the album drop-down once its popup is dismissed. The arrow view goes back to the
 * down-arrow drawable, and the view with id pp_background_view is hidden.
 */
package com.iqiyi.sns.photo.selector.ui.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.iqiyi.sns.photo.selector.R;

public final class ArrowResetDismissListener implements PopupWindow.OnDismissListener {

    public final ImageSelectActivity activity;

    public ArrowResetDismissListener(ImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        activity.dropDownArrow.setBackgroundResource(R.drawable.pp_common_photo_down_arrow);
        activity.findViewById(R.id.pp_background_view).setVisibility(View.GONE);
    }
}

/*
 * One class serving three callback roles, each of which casts the stored target to a different
 * type. As a device check listener it expects the device manager page, as a corner size operator a
 * RectF, and as an activity result callback the plot twist activity. An instance must only be
 * registered for the role its target fits, or the cast throws ClassCastException.
 */
package com.iqiyi.evvolio.publish.plottwist;

import android.graphics.RectF;

import androidx.activity.result.ActivityResultCallback;

import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.RelativeCornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.iqiyi.evvolio.publish.gallery.GalleryView;

import app.common.Logger2;
import app.passport.util.PBUtil;
import devicemanage.CheckDevicePopup;
import devicemanage.PhoneMainDeviceManagerPageV2;

public final class PlotTwistCallback
        implements CheckDevicePopup.CheckPassListener, ShapeAppearanceModel.CornerSizeUnaryOperator,
        ActivityResultCallback<Boolean>
{
    public final Object target;

    public PlotTwistCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onCheckPassed() {
        PhoneMainDeviceManagerPageV2 page = (PhoneMainDeviceManagerPageV2) this.target;
        Logger2.log("PhoneMainDeviceManagerPageV2", "onCheckDeviceSuccess");
        // The flag is set before the dialog is shown, so the page already counts the device as
        // checked while verifying.
        page.hasCheckedDevice = true;
        page.showVerifyDialog(
                24,
                PBUtil.getPhone(),
                null
        );
    }

    @Override
    public CornerSize apply(CornerSize size) {
        // Converts the given corner size into one relative to this rectangle's bounds.
        return RelativeCornerSize.createFromCornerSize((RectF) target, size);
    }

    @Override
    public void onActivityResult(Boolean result) {
        PlotTwistActivity activity = (PlotTwistActivity) target;
        result.booleanValue();
        GalleryView galleryView = activity.galleryView;
        // The gallery is refreshed only if the view exists; the result value does not change what
        // happens.
        if (galleryView != null) {
            galleryView.refresh();
        }
    }
}

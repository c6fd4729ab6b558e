/*
 * Serves three unrelated callbacks from one object, and each casts the shared target to what it
 * needs: PlotTwistActivity for permission results, DeviceDetailFragment after a passed device
 * check, RectF for corner sizes. Any other target type throws ClassCastException in that callback.
 */
package com.iqiyi.evvolio.publish.plottwist

import android.graphics.RectF
import androidx.activity.result.ActivityResultCallback
import app.common.Logger2
import app.passport.util.PBUtil
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import com.iqiyi.evvolio.publish.gallery.GalleryView
import devicemanage.CheckDevicePopup
import devicemanage.DeviceDetailFragment

class ActivityCallbackAdapter(val target: Any) : ActivityResultCallback<Map<String, Boolean>>,
    CheckDevicePopup.CheckPassListener, ShapeAppearanceModel.CornerSizeUnaryOperator {

    override fun onActivityResult(result: Map<String, Boolean>) {
        val plotTwistActivity = target as PlotTwistActivity
        val galleryView: GalleryView? = plotTwistActivity.galleryView
        // The granted map is not read, and nothing happens if galleryView is null.
        galleryView?.onStoragePermissionCallback()
    }

    override fun onCheckPassed() {
        val deviceDetailFragment = target as DeviceDetailFragment
        Logger2.info("PhoneDeviceDetailUI-->", "onCheckDeviceSuccess")
        // The fragment's operating flag is set before the dialog opens.
        deviceDetailFragment.operating = true
        deviceDetailFragment.showVerifyCodeDialog(24, PBUtil.getPhone(), null)
    }

    override fun apply(cornerSize: CornerSize): CornerSize {
        // Rebuilds the corner size relative to the target bounds so the corner scales with them.
        return RelativeCornerSize.createFromCornerSize(target as RectF, cornerSize)
    }
}

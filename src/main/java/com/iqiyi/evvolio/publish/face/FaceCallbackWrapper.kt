/*
 * Adapts one stored target to four unrelated callback shapes. Each callback casts target to the
 * type it needs, so a wrapper must be registered only where its target matches that callback.
 */
package com.iqiyi.evvolio.publish.face

import android.view.View
import android.view.ViewGroup

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import cn.com.chinatelecom.gateway.lib.PreCodeListener

import com.bun.miitmdid.provider.huawei.HWProvider
import com.huawei.hms.aaid.entity.AAIDResult

import com.iqiyi.sns.photo.browser.ui.ImageBrowserLayout

import com.google.android.gms.tasks.OnFailureListener

import app.galvavan.CtccLoginHelper
import app.galvavan.LoginSuccessCallback

import app.display.DensityUtils

class FaceCallbackWrapper(private val target: Any): OnFailureListener, OnApplyWindowInsetsListener, PreCodeListener {
    override fun onFailure(p0: Exception) {
        // Target must be an (Exception) -> Unit, such as the failure lambda MlKitFaceDetector
        // passes in. Any other type throws ClassCastException.
        @Suppress("UNCHECKED_CAST")
        val action = target as (Exception) -> Unit
        action(p0)
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val butImageBrowserLayout = target as ImageBrowserLayout
        val bar = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        // Without a save button the insets are returned untouched.
        val saveButton = butImageBrowserLayout.saveButton ?: return insets
        val lp = saveButton.layoutParams as ViewGroup.MarginLayoutParams
        // The bottom margin becomes the navigation bar's bottom inset plus DensityUtils' pixel
        // value for 16 dp, which keeps the button above the bar.
        lp.bottomMargin = bar.bottom + DensityUtils.dpToPxWithContext(butImageBrowserLayout.context, 16f)
        saveButton.layoutParams = lp
        // The insets are returned as received, not consumed.
        return insets
    }

    override fun onResult(p0: String) {
        val action = target as LoginSuccessCallback
        CtccLoginHelper.notifyResult(action, p0)
    }

    fun onSuccess(p0: Any?) {
        val action = target as HWProvider
        // p0 must be an AAIDResult, or the cast throws.
        HWProvider.dispatchAaidResult(action, p0 as AAIDResult)
    }
}

/*
 * Loads the owner's current avatar image and passes it to a background compress task when invoked.
 * invoke reads the icon URL, and only for a valid one launches a main-thread coroutine that
 * suspends until ImageLoader returns a bitmap through BitmapLoadCallback. The bitmap then goes to
 * an ImageCompressTask run in the background with BitmapSaveCallback. showSaveResult reports an
 * outcome as a toast.
 */
package com.iqiyi.pexui.editinfo

import android.graphics.Bitmap
import app.auth.TipHelper
import app.common.Logger2
import app.passport.login.PassportUtils
import app.passport.login.PingbackUtils
import app.publish2.ImageCompressTask
import app.share.GroupTaskRequestUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.velreren.basecore.imageloader.ImageLoader

class SaveIconAction(host: PhoneOperatorIconUI) : Function0<Unit> {
    val owner: PhoneOperatorIconUI

    init {
        this.owner = host
    }

    override fun invoke() {
        val iconUrl = owner.avatarIconState.value
        if (!PassportUtils.isInvalidString(iconUrl)) CoroutineScope(Dispatchers.Main).launch {

            var bmp: Bitmap? = null
            try {
                // The coroutine resumes only when the callback resumes the continuation. A load
                // failure delivered as an exception, or a cancellation, lands in the catch, which
                // logs and stops without starting the task.
                bmp = suspendCancellableCoroutine<Bitmap> { continuation ->
                    ImageLoader.loadImage(owner.activity,
                        iconUrl,
                        BitmapLoadCallback(continuation))
                }
            } catch (e: Exception) {
                Logger2.log("PhoneOperatorIconUI",
                    "bitmap is null " + e.message)
                return@launch
            }

            try {
                GroupTaskRequestUtils.runInBackground(
                    ImageCompressTask(owner.activity,
                        bmp!!,
                        BitmapSaveCallback(owner), 1))
            } catch (e: Exception) {
                Logger2.log("PhoneOperatorIconUI",
                    "bitmap is null " + e.message)
                return@launch
            }

        }
        // The pingback is sent on every invocation, even for an invalid URL and before the image
        // has loaded.
        PingbackUtils.sendPassportPingbackWithRseat(
            "icon_save", "picture_icon",
            "profile_icon"
        )
    }

    companion object {

        @JvmStatic
        fun showSaveResult(owner: PhoneOperatorIconUI, success: Boolean?) {
            // Nothing is shown once the activity is finishing. success must be non-null, since it
            // is dereferenced with !! inside the toast call, which runs on the main thread.
            if (owner.activity.isFinishing) return
            CoroutineScope(Dispatchers.Main).launch {
                TipHelper.showToast(
                    owner.activity, if (success!!) {
                        "保存相册成功"
                    } else {
                        "保存相册失败"
                    })
            }
        }
    }
}

/*
 * Runs one of two deferred UI actions picked by kind, casting target and payload to the types that
 * branch expects. Kind 0 removes the fragment tagged like an overlay; any other kind clears a
 * share flag and opens a GIF share panel.
 */
package com.iqiyi.interact.wechat.view

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import com.iqiyi.nadouai.home.test.SHARE_PLATFORM_LIST
import com.iqiyi.nadouai.home.test.ShareGifCallback
import org.velreren.share.bean.ShareParams
import app.share3.ShareModule

class ActionRunnable(
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                val manager = target as ChatFloatViewManager
                val view = payload as OverlayLayout

                // The overlay's tag, as a string, is the fragment tag; nothing happens without a
                // fragment manager or a matching fragment.
                val f = manager.fragmentManager?.findFragmentByTag(view.tag.toString())
                if (f != null) {
                    manager.fragmentManager?.beginTransaction()?.remove(f)?.commitAllowingStateLoss()
                }
            }
            else -> {
                val context = target as Context
                val showShare = payload as MutableState<Boolean>
                // Cleared before the Activity check, so it resets even when no panel opens.
                showShare.value = false
                if (context is Activity) {
                    val params = ShareParams.ShareParamsBuilder().apply {
                        this.title = "分享的动图"
                        this.description = "分享的动图内容"
                        this.imgUrl = "http://m.cdn.example/image/20200119/51/8a/a_100079340_m_601_m17_284_160.jpg"
                        this.shareType = "gif"
                        this.resultCallback = ShareGifCallback()
                        this.addChannels(*SHARE_PLATFORM_LIST.toTypedArray())
                    }.build()
                    
                    ShareModule.startSharePanel(context, params)
                }
            }
        }
    }
}

/*
 * Turns a delete outcome into user feedback: it shows a toast, logs the result, and passes the
 * optional callback a CardResult, Success carrying the video id on true or Failure with code 1 on
 * false.
 */
package app.feedback.router

import android.content.Context
import app.tips.TipToast
import com.iqiyi.nadouai.base.card.CardResult
import debug.DebugLog

/**
 * 删除视频结果处理回调
 */
class DeleteVideoCallback(
    private val context: Context,
    private val videoId: String,
    private val callback: ((result: CardResult) -> Unit)?
) : (Boolean) -> Unit {

    override fun invoke(result: Boolean) {
        if (result) {
            TipToast.showToast(context, "")
            DebugLog.debug("ACTION", "action:107:删除视频成功: videoId=$videoId")
            // callback is nullable, so with no listener only the toast and log happen.
            callback?.invoke(CardResult.Success(videoId, ""))
        } else {
            DebugLog.warn("ACTION", "$videoId")
            TipToast.showToast(context, "")
            callback?.invoke(
                CardResult.Failure(
                    1, ""
                )
            )
        }
    }
}

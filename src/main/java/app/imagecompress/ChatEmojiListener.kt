/*
 * Handles taps in the expression panel of a chat input. The delete key removes text through the
 * edit text's own backspace handling. An expression tap inserts the expression's name into the
 * edit text, with an image span drawn over it, replacing the current selection. Whether an insert
 * is allowed comes from the group's cloud-control emojiEnable value, which is looked up again for
 * each check.
 */
package app.imagecompress

import android.text.Spannable
import android.text.SpannableString
import android.view.KeyEvent
import android.widget.RelativeLayout
import app.chat.request.GroupCache
import app.zaldaza.ExceptionUtils2
import com.velreren.sns.emotionsdk.emotion.entity.ExpressionEntity
import com.velreren.sns.emotionsdk.emotion.views.CenteredImageSpan
import com.velreren.sns.emotionsdk.emotion.views.ExpressionsLayoutBase
import org.velreren.basecore.widget.ToastUtils
import app.display.DensityUtils

class ChatEmojiListener(
    @JvmField val session: ChatInputContext,
    @JvmField val layout: RelativeLayout
) : ExpressionsLayoutBase.ExpressionLayoutListener {

    override fun onDeleteImageClicked() {
        if (session.editText.length() == 0) return
        // handleBackspace gets the first chance; only when it returns false is a synthetic
        // KEYCODE_DEL down event sent.
        if (!session.editText.handleBackspace(session.editText)) {
            session.editText.onKeyDown(KeyEvent.KEYCODE_DEL, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        }
    }

    override fun onExpressionClicked(entity: ExpressionEntity) {
        val editText = session.editText
        val emojiEnable = GroupCache.getGroup(session.sessionId, null).cloudControl.emojiEnable

        // emojiEnable 2 and 3 each block with their own toast and 1 inserts; null or any other
        // value does nothing at all.
        if (emojiEnable != null && emojiEnable == 2) {
            ToastUtils.defaultToast(layout.context, "当前群聊暂不支持使用该功能")
            return
        }

        val emojiEnable2 = GroupCache.getGroup(session.sessionId, null).cloudControl.emojiEnable
        if (emojiEnable2 != null && emojiEnable2 == 3) {
            ToastUtils.defaultToast(layout.context, "即将上线，敬请期待")
            return
        }

        val emojiEnable3 = GroupCache.getGroup(session.sessionId, null).cloudControl.emojiEnable
        if (emojiEnable3 != null && emojiEnable3 == 1) {
            val start = editText.selectionStart
            val end = editText.selectionEnd
            // A backward selection has start after end, so the two are ordered; for example start
            // 8 and end 3 replace the range 3 to 8.
            val selStart = minOf(start, end)
            val selEnd = maxOf(start, end)
            editText.checkSelection(selStart, selEnd)

            // The image height is the text size plus 4dp in pixels, for example 42px text on a 3x
            // screen gives 42 + 12 = 54px.
            val drawable = entity.getDrawable(
                DensityUtils.dpToPxWithContext(editText.context, 4f) + editText.textSize.toInt()
            )
            if (drawable != null) {
                val imageSpan = CenteredImageSpan(drawable)
                val spannable = SpannableString(entity.expressionName)
                // The span covers the whole name, so the text keeps the name while the image is
                // what shows.
                spannable.setSpan(imageSpan, 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                val editable = editText.editableText
                if (editable == null) return
                try {
                    editable.replace(selStart, selEnd, spannable, 0, spannable.length)
                    // The cursor lands right after the inserted name, so a 4-character name
                    // inserted at 3 puts it at 7.
                    editText.setSelection(selStart + spannable.length)
                } catch (e: Exception) {
                    ExceptionUtils2.reportException(e)
                }
            }
        }
    }
}

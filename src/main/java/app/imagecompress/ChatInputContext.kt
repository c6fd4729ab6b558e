/*
 * Holds the state one chat input shares with its listeners: the edit text, the session id and
 * name, a fixed session type, and the expression views, which start null and are set later.
 */
package app.imagecompress

import com.iqiyi.interact.wechat.view.MentionEditText
import com.velreren.sns.emotionsdk.emotion.views.Expressions
import com.velreren.sns.emotionsdk.emotion.views.ExpressionsLayoutBase

class ChatInputContext(
    @JvmField val editText: MentionEditText,
    @JvmField val sessionId: String?,
    @JvmField val sessionName: String?
) {
    @JvmField
    val sessionType: String? = "gchat_session"
    @JvmField
    var expressionsLayout: ExpressionsLayoutBase? = null
    @JvmField
    var expressions: Expressions? = null
}

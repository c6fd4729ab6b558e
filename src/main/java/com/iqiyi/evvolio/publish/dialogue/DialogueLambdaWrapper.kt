/*
 * Two unrelated three-argument callbacks, chosen by kind. Kind 0 treats payload as the publish
 * activity and shows its empty state. Any other kind treats payload as an IPStoryTopItemData and
 * draws a centered row with an icon and its btnTxt. Each branch casts payload without a check, so
 * the caller must pair kind with the matching payload type; a mismatch throws ClassCastException.
 */
package com.iqiyi.evvolio.publish.dialogue

import com.iqiyi.nadou.publish.dialogue.ChangeDialoguePublishActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.iqiyi.nadouai.R
import com.iqiyi.nadouai.home.bean.IPStoryTopItemData
import com.velreren.video.qyui.EvvoLioTheme
import androidx.compose.material3.Icon
import androidx.compose.ui.res.painterResource

/**
 * In the kind-0 branch the arguments are ignored. Otherwise they must be, in order, the BoxScope,
 * the Composer and the changed-flags Int of a composable call.
 */
class DialogueLambdaWrapper(private val payload: Any, private val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (kind) {
            0 -> {
                val activity = payload as ChangeDialoguePublishActivity
                activity.showEmptyState(true)
                activity.updatePublishButtonState()
                Unit
            }
            else -> {
                val data = payload as IPStoryTopItemData
                // The 129 dp minimum width includes the 30 dp side padding, leaving at least 69 dp
                // for the 16 dp icon, the 5 dp spacer and the text. A null btnTxt shows an empty
                // label, and long text is cut to one line with an ellipsis.
                val content: @Composable BoxScope.() -> Unit = {
                    Row(
                        modifier = Modifier
                            .defaultMinSize(129.dp, 36.dp)
                            .padding(start = 30.dp, end = 30.dp)
                            .height(36.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The icon tint and the text color use the same value, so the two stay
                        // matched.
                        Icon(
                            painter = painterResource(R.drawable.nd_ip_continue_icon),
                            contentDescription = null,
                            modifier = Modifier.size(16.dp),
                            tint = Color(4060086272L)
                        )
                        Spacer(Modifier.width(5.dp))
                        BasicText(
                            text = data.btnTxt.orEmpty(),
                            style = EvvoLioTheme.typography.qyButton1.copy(color = Color(4060086272L)),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }
                // A composable lambda with a receiver runs as (receiver, composer, changed flags).
                @Suppress("UNCHECKED_CAST")
                (content as (BoxScope, Composer, Int) -> Unit)(p1 as BoxScope, p2 as Composer, p3 as Int)
                Unit
            }
        }
    }
}

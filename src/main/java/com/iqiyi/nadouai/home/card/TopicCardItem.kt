/*
 * Draws one topic row with 15dp padding. A weighted column holds a title of up to two lines above
 * the user info built from the label and the value. On the right, an optional suffix text is
 * followed by an arrow icon in semi-transparent white.
 */
package com.iqiyi.nadouai.home.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.topbar.Icon
import com.iqiyi.nadouai.R
import com.velreren.video.qyui.EvvoLioTheme

/**
 * 话题解析内容块: one topic row, drawn inside the card's gradient border box. Title and user
 * info sit on the left, and an optional suffix plus an arrow on the right.
 */
@Composable
fun BoxScope.TopicCardItem(
    title: String?,
    label: String,
    value: String,
    suffix: String?,
) {
    Row(
        modifier = Modifier.padding(15.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight gives this column only the width left after the right-hand row is measured,
        // so a long title is ellipsized instead of pushing the arrow out.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            BasicText(
                text = title ?: "",
                style = EvvoLioTheme.typography.qyBody1Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )

            UserIcon(label, value)
        }

        Row(
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The suffix has no line limit, and the right-hand row is measured first, so a long
            // suffix narrows the title column. The 3dp gap is added only with a suffix, so an
            // arrow on its own has no leading space.
            if (!suffix.isNullOrEmpty()) {
                BasicText(
                    text = suffix,
                    style = EvvoLioTheme.typography.qyBody1,
                )
                Spacer(modifier = Modifier.width(3.dp))
            }
            Icon(
                iconResId = R.drawable.nd_arrow_2,
                modifier =
                    Modifier.size(14.dp),
                tint = Color(0x99FFFFFF),
            )
        }
    }
}

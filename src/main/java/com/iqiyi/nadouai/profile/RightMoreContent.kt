/*
 * Builds the content for a centered action pill: a 14dp icon and a bold label side by side, both
 * in the same dark color. The returned lambda has a BoxScope receiver, so it can only run inside a
 * Box, which it uses to center the 30dp-high row.
 */
package com.iqiyi.nadouai.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.iqiyi.nadouai.R
import com.velreren.video.qyui.ThemeLocals
import app.topbar.Icon

fun RightMoreContent(text: String): @Composable BoxScope.() -> Unit = {
    Row(
        modifier = Modifier
            .align(Alignment.Center)
            .padding(start = 18.dp, end = 18.dp)
            .height(30.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The tint matches the label color below, so the icon and the text read as one control.
        Icon(
            R.drawable.nd_ip_continue_icon,
            modifier = Modifier.size(14.dp),
            tint = Color(0xFF14161A),
        )
        Spacer(modifier = Modifier.width(5.dp))
        // The label style copies the theme's labelStyle and overrides only color and weight, so
        // size and font family still follow the theme.
        BasicText(
            text = text,
            style = ThemeLocals.LocalTextStyles.current.labelStyle.copy(
                color = Color(0xFF14161A),
                fontWeight = FontWeight.Bold,
            ),
        )
    }
}

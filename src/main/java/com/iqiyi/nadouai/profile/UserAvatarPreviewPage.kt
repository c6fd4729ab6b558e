/*
 * Renders the avatar preview page and sends its page-show pingback. UserAvatarPreviewPage sends
 * the pingback once when it enters composition. When a URL is given, it stacks a top bar and a
 * circular avatar in a column and overlays a save button at the bottom. Back goes to
 * pageSender.refresh(). The save click runs the action that SaveProfileIconAction builds from the
 * same sender and URL.
 */
package com.iqiyi.nadouai.profile

import debug.DebugLog
import org.velreren.android.pingback.biz.PingbackMaker
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.compose.CMPImage
import app.compose.ImagePlaceholder
import app.topbar.QYTopBar
import cmp.lottie.LottieIcon
import com.iqiyi.nadouai.base.page.PageDataSource
import com.velreren.video.qyui.EvvoLioTheme

/**
 * Logs the same values it sends: action type "22", rpage "profile_icon", two empty fields, and the
 * statistics map.
 */
internal suspend fun sendUserAvatarPreviewPingback(bizStatistics: Map<String, String>?) {
    // A null map is interpolated into the log text as "null".
    val pagePingbackLog =
        "page show(t=22):" +
            "rpage:profile_icon;params:$bizStatistics"
    DebugLog.debug("PingbackHelper", pagePingbackLog)
    PingbackMaker.act(
        "22",
        "profile_icon",
        "",
        "",
        bizStatistics
    ).send()
}

@Composable
fun UserAvatarPreviewPage(
    pageSender: PageDataSource,
    iconUrl: String?,
    ext: Map<*,*>?
) {
    // Keyed on Unit, so the pingback fires once each time the page enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) {
        sendUserAvatarPreviewPingback(ext as Map<String, String>?)
    }
    // With a null URL nothing is drawn, but the pingback above is still sent.
    if (iconUrl != null) {
        // navigationBarsPadding keeps the bottom-aligned save button above the system navigation
        // bar.
        Box(
            modifier = Modifier
                .navigationBarsPadding()
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                QYTopBar(
                    text = "个人头像",
                    onBack = { pageSender.refresh() }
                )
                // The image fills the width left inside the 24 dp side padding and is kept square.
                // Example: a 360 dp wide screen gives a 312 dp circle.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 24.dp,
                            top = 52.dp,
                            end = 24.dp
                        ),
                    contentAlignment = Alignment.TopCenter
                ) {
                    // The dark grey colour placeholder fills the circle until the image loads.
                    CMPImage.Image(
                        url = iconUrl,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(1f)
                            .clip(CircleShape),
                        placeholder = ImagePlaceholder.ColorPlaceholder(color = Color(0xFF333333))
                    )
                }
            }
            SaveButton(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(start = 15.dp, end = 15.dp, bottom = 17.5f.dp)
                    .fillMaxWidth(),
                onClick = SaveProfileIconAction(pageSender, iconUrl)
            )
        }
    }
}

@Composable
fun SaveButton(
    onClick: () -> Unit,
    modifier: Modifier
) {
    // The 22 dp corner radius is more than half of the 36 dp height, so the ends are fully round.
    // The clip comes before clickable so the ripple stays inside that shape.
    Row(
        modifier = modifier
            .height(36.dp)
            .background(Color(0xFF202226), RoundedCornerShape(22.dp))
            .clip(RoundedCornerShape(22.dp))
            .clickable(onClick = onClick),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        LottieIcon(
            modifier = Modifier
                .size(18.dp),
            0f,
            tintColor = Color(0xF2FFFFFF),
            null
        )
        // Puts an 8 dp gap between the icon and the label.
        Spacer(modifier = Modifier.width(8.dp))
        BasicText(
            text = "保存头像",
            style = EvvoLioTheme.typography.qyButton1
        )
    }
}

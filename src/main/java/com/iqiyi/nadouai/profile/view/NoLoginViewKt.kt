/*
 * Builds the Compose screen shown in place of the profile when nobody is logged in: a full-screen
 * layered background, a top bar with a settings icon, and a centred logo with a login button.
 * NoLoginView stacks the background layers, the top row and then LoginButtonView inside one
 * centred Box, and passes the caller's onClick straight to the button. A remembered Animatable
 * starting at 1 sets the alpha of one background image and is handed to showNoLoginBackground
 * once, on first composition. The settings icon passes a remembered ClickTargetInfo state to
 * ClickTargetMeasurer, and the enclosing row reads that same state to build its list of enlarged
 * click areas.
 */
@file:JvmName("NoLoginViewKt")

package com.iqiyi.nadouai.profile.view

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.iqiyi.nadouai.R
import app.ui5.ClickTargetInfo
import androidx.compose.ui.layout.onGloballyPositioned
import app.topbar.Icon
import app.ui5.ClickTargetMeasurer
import app.ui5.InterceptExpandedClicks
import app.ui5.ThrottleClickable
import org.velreren.video.router.router.ActivityRouter
import app.compose.CMPImage

/**
 * Declared on BoxScope so that align(Alignment.Center) can place the column in the middle of the
 * parent Box.
 */
@Composable
fun BoxScope.LoginButtonView(
    onClick: () -> Unit,
) {
    // One context is read here and shared by both animated images below.
    val context =
        LocalContext.current
    Column(
        modifier =
            Modifier
                .wrapContentSize()
                .align(Alignment.Center)
                .padding(horizontal = 32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(Modifier.padding(bottom = 13.dp), contentAlignment = Alignment.Center) {
            CMPImage.AnimatedImage(
                context,
                R.drawable.nd_no_login_logo,
                Modifier.size(290.dp, 114.dp),
                ContentScale.Crop,
            )
        }
        // The tap is routed through the throttleClickable modifier that becomes available inside
        // ThrottleClickable's scope, which wraps the caller's onClick.
        Box(
            modifier =
                with(ThrottleClickable { onClick() }) { Modifier.throttleClickable() },
            contentAlignment = Alignment.Center,
        ) {
            // The image fixes the button's 249 by 55 dp size, and the label declared after it in
            // the same centred Box is drawn on top of it.
            CMPImage.AnimatedImage(
                context,
                R.drawable.nd_no_login_btn_bg,
                Modifier.size(249.dp, 55.dp),
                ContentScale.FillBounds,
            )
            Text(
                text = "立即登录",
                color = Color(0xFF14161A),
                fontSize = 19.sp,
                fontWeight = FontWeight.Bold,
            )
        }
        Spacer(Modifier.height(15.dp))
        Text(
            text = "登录后体验完整功能",
            color = Color.White.copy(alpha = 0.6f),
            fontSize = 14.sp,
        )
    }
}

@Composable
fun NoLoginView(onClick: () -> Unit) {
    // Starts false and is set to true only by the dispose callback below.
    val visible = remember { mutableStateOf(false) }
    val interaction = remember { MutableInteractionSource() }
    // Starts at 1f, so the background image is fully opaque until showNoLoginBackground changes
    // the value; the alpha modifier reads it on each recomposition.
    val animatable = remember { Animatable(1f) }

    // The Unit key makes this run once when the view enters composition, and it is cancelled when
    // the view leaves.
    LaunchedEffect(Unit) { showNoLoginBackground(animatable) }

    DisposableEffect(Unit) {
        onDispose { visible.value = true }
    }

    val context = LocalContext.current

    // Nothing is drawn while the flag is set.
    if (visible.value) return

    Box(contentAlignment = Alignment.Center) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
            // The empty clickable with a null indication takes taps on the background without
            // showing a ripple.
            Box(
                Modifier
                    .fillMaxWidth()
                    .background(Color(0xFF14161A))
                    .clickable(interactionSource = interaction, indication = null) { },
                contentAlignment = Alignment.TopStart,
            ) {
                // Layers are drawn in declaration order: the colour effect first, then the fading
                // image, then a dark tint with alpha 0x4D (about 30 percent), and the page image
                // on top.
                ColorBendsEffect(
                    Modifier.fillMaxSize(),
                    listOf(Color(0xFF2990FF), Color(0xFFFF9FFC), Color(0xFF50F736)),
                )
                CMPImage.AnimatedImage(
                    context,
                    R.drawable.nd_no_login_bg,
                    Modifier.fillMaxSize().alpha(animatable.value),
                    ContentScale.FillBounds,
                )
                Box(
                    Modifier
                        .fillMaxSize()
                        .background(Color(0x4D010D17)),
                )
                CMPImage.AnimatedImage(
                    context,
                    R.drawable.nd_no_login_page_bg,
                    Modifier.fillMaxSize(),
                    ContentScale.Crop,
                )
            }
            // Click area of the settings icon, enlarged by the given insets.
            val safeArea = remember {
                // Starts as a zero-offset, zero-size target with zero insets and an empty action;
                // while the value stays non-null, safeAreas holds exactly one entry.
                mutableStateOf<ClickTargetInfo?>(
                    ClickTargetInfo(Offset.Zero, IntSize.Zero, 0.dp, 0.dp, 0.dp, 0.dp) {},
                )
            }
            val safeAreas = listOfNotNull(safeArea.value)

            // A 40 dp row below the status bar that pushes the icon to the end, with its modifier
            // built inside InterceptExpandedClicks' scope from safeAreas.
            Row(
                with(InterceptExpandedClicks(safeAreas)) {
                    Modifier
                        .statusBarsPadding()
                        .height(40.dp)
                        .fillMaxWidth()
                        .interceptExpandedClicks()
                },
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The 22 dp icon reports its layout to ClickTargetMeasurer along with safeArea,
                // insets of 9, 9, 9 and 12 dp, and an action that starts the settings route
                // through ActivityRouter.
                Icon(
                    iconResId = R.drawable.nd_no_login_setting,
                    modifier = Modifier
                        .padding(end = 12.dp)
                        .size(22.dp)
                        .onGloballyPositioned(
                            ClickTargetMeasurer(
                                safeArea,
                                9.dp,
                                9.dp,
                                9.dp,
                                12.dp,
                            ) { ActivityRouter.getInstance().start(context, "iqiyi://router/setting") },
                        ),
                )
            }
        }
        // Declared last in the outer Box, so the logo and button are drawn above the background
        // and top bar.
        LoginButtonView(
            onClick = onClick,
        )
    }
}

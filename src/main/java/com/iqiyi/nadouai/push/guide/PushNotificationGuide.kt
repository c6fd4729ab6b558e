/*
 * Shows a one-time bottom overlay on the profile screen that prompts the user to turn on
 * notifications. The composable decides once, through shouldShowGuide, using two stored flags and
 * the system notification setting. If the guide is due, it waits 350 ms, shows the overlay and at
 * once records it as shown through markGuideShown, so later entries skip it. The overlay hosts an
 * XML layout. Its close button and its confirm button both hide the overlay by writing the same
 * visibility state, the confirm button through NotificationPermissionClickListener.
 */
package com.iqiyi.nadouai.push.guide

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.app.NotificationManagerCompat
import com.iqiyi.nadouai.R
import kotlinx.coroutines.delay
import org.velreren.context.QyContext
import app.zaldaza.SharedPrefsHelper
import logging.ErrorReporter

@Composable
fun MainProfileNotificationGuide() {
    val context = LocalContext.current

    // remember runs the check only when this call first enters composition, so a change to the
    // flags or to the system setting while it stays composed is not picked up.
    val needShow = remember {
        shouldShowGuide(context)
    }

    // The MutableState itself is kept, not just its value, so it can be handed to the click
    // listener; writes through visible and through the listener reach the same state.
    val visibleState = remember {
        mutableStateOf(false)
    }
    var visible by visibleState

    // The key is needShow, which remember fixes, so this effect runs once per entry into
    // composition.
    LaunchedEffect(needShow) {
        if (!needShow) {

            ErrorReporter.d(
                "EVVOLIO_PUSH",
                "PushNotificationGuide",
                "MainProfileNotificationGuide: needShow=false, skip"
            )
            visible = false
            return@LaunchedEffect
        }

        ErrorReporter.d(
            "EVVOLIO_PUSH",
            "PushNotificationGuide",
            "MainProfileNotificationGuide: needShow=true, delay 350ms"
        )
        delay(350)
        visible = true

        // The guide is recorded as shown as soon as it appears, not when it is dismissed, so
        // leaving the screen without tapping still counts as shown.
        markGuideShown()

        ErrorReporter.d(
            "EVVOLIO_PUSH",
            "PushNotificationGuide",
            "MainProfileNotificationGuide: visible=true"
        )
    }

    // Nothing is drawn while hidden; once visible becomes false, this return removes the whole
    // overlay, including the AnimatedVisibility below.
    if (!needShow || !visible) return

    Box(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding(),
        contentAlignment = Alignment.BottomCenter
    ) {
        AnimatedVisibility(
            visible = visible,
            enter = fadeIn()
                .plus(
                    slideInVertically { height ->
                        height
                    }
                ),
            exit = fadeOut()
                .plus(
                    slideOutVertically { height ->
                        height
                    }
                )
        ) {
            Box(modifier = Modifier.fillMaxSize()) {
                // 关键：拦截点击，防止穿透
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {

                        }
                )

                // The XML layout is inflated inside a nested ComposeView, and the ctx given to
                // this factory is what the confirm listener later checks for being an Activity.
                AndroidView(
                    factory = { ctx ->
                        ComposeView(ctx).apply {
                            setContent {
                                // 使用布局Xml
                                Surface(
                                    color = Color.Transparent
                                ) {
                                    // The update block reattaches both listeners each time this
                                    // AndroidView updates; views that are not found are skipped
                                    // through the safe calls.
                                    AndroidView(
                                        factory = {
                                            LayoutInflater
                                                .from(it)
                                                .inflate(
                                                    R.layout.item_main_profile_push_notification_guide,
                                                    null
                                                )
                                        },
                                        update = { view ->
                                            val close =
                                                view.findViewById<ImageView>(R.id.push_open_close)

                                            val ok =
                                                view.findViewById<TextView>(R.id.push_open_ok)
                                            close?.setOnClickListener {
                                                // Closing only hides the guide; since markGuideShown
                                                // has already run, it will not come back.
                                                visible = false
                                            }

                                            ok?.setOnClickListener(NotificationPermissionClickListener(ctx, visibleState))

                                        })
                                }
                            }
                        }
                    },
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(start = 15.dp, end = 15.dp, bottom = 15.dp)
                )

            }

        }

    }
}

/**
 * 是否展示通知指南
 */
private fun shouldShowGuide(context: Context): Boolean {
    // The checks run in order and stop at the first failure: the creation-success flag must be
    // true, the shown flag must be false, and notifications must be off; for example, true, false
    // and disabled give true.
    val isCreatedSuccess =
        SharedPrefsHelper.getBoolean(
            QyContext.getAppContext(),
            "nd_publish_create_success",
            false
        )

    ErrorReporter.d("EVVOLIO_PUSH",
        "PushNotificationGuide",
        "shouldShowGuide: SP_CREATE_SUCCESS=$isCreatedSuccess")

    if (!isCreatedSuccess) {
        ErrorReporter.d("EVVOLIO_PUSH",
            "PushNotificationGuide",
            "shouldShowGuide: createSuccess=false, skip")
        return false
    }

    // This reads the same key that markGuideShown writes, which makes the guide a one-time prompt.
    val isGuideShown = SharedPrefsHelper.getBoolean(
        QyContext.getAppContext(),
        "sp_key_notification_guide_shown",
        false
    )
    ErrorReporter.d("EVVOLIO_PUSH",
        "PushNotificationGuide",
        "shouldShowGuide: hasShownGuide=$isGuideShown")

    if (isGuideShown) {
        ErrorReporter.d("EVVOLIO_PUSH",
            "PushNotificationGuide",
            "shouldShowGuide: guide already shown, skip")
        return false
    }

    // This uses the caller's context, while the preference reads use QyContext's app context.
    val enabled =  NotificationManagerCompat.from(context).areNotificationsEnabled()

    val needShow = !enabled

    ErrorReporter.d("EVVOLIO_PUSH",
        "PushNotificationGuide",
        "shouldShowGuide: areNotificationsEnabled=$enabled, needShow=$needShow")

    return needShow

}

/**
 * 已经展示过通知指南
 */
private fun markGuideShown() {
    // Writes the key that shouldShowGuide reads as its second check.
    SharedPrefsHelper.putBooleanAsString(
        QyContext.getAppContext(),
        "sp_key_notification_guide_shown",
        true,
        false
    )

    ErrorReporter.d("EVVOLIO_PUSH",
        "PushNotificationGuide",
        "markGuideShown: guide shown flag saved")
}

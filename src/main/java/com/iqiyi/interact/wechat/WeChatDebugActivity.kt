/*
 * Hosts a Compose debug screen: edge-to-edge is enabled before super.onCreate, a decor-view insets
 * listener returns the insets unchanged, and the content calls WeChatDebugScreenKt.Content with
 * the current composer and 0.
 */
package com.iqiyi.interact.wechat

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.core.view.ViewCompat
import wechat.debug.WeChatDebugScreenKt

class WeChatDebugActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { _, insets -> insets }
        setContent {
            WeChatDebugScreenKt.Content(currentComposer, 0)
        }
    }
}

/*
 * Lays out a top-aligned column of five share entries. Each entry pairs a white label with a click
 * action built from the same context and state.
 */
package com.iqiyi.nadouai.home.test

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ln_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.g_2
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.iqiyi.interact.wechat.view.ActionRunnable

class ShareMenuContent(private val context: Context, private val state: MutableState<Boolean>) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Each action is remembered with context as its only key. It is rebuilt when context
            // changes. If a different state object arrives with the same context, the action keeps
            // the state it first captured.
            ShareOptionItem(text = "分享视频", color = Color.White, action = remember(context) { ln_2(2, context, state) })
            ShareOptionItem(text = "分享图片", color = Color.White, action = remember(context) { ShareImageAction(context, state) })
            ShareOptionItem(text = "分享网页", color = Color.White, action = remember(context) { g_2(1, context, state) })
            ShareOptionItem(text = "分享Gif", color = Color.White, action = remember(context) { ActionRunnable(1, context, state) })
            ShareOptionItem(text = "分享文本", color = Color.White, action = remember(context) { ShareTextAction(context, state) })
        }
    }
}

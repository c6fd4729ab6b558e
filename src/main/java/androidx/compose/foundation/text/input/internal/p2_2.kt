/*
 * Implements one one-argument callback type for four uses, with [a] choosing the body and [b]
 * holding the captured object. Values 0 and 1 forward to static helpers for a text field core
 * node's layout coordinates and a bottom sheet's graphics layer. A value of 2, or any other value,
 * fills in the success and error handlers of a request callback holder, for a publish screen or a
 * group chat fragment respectively.
 */
package androidx.compose.foundation.text.input.internal

import androidx.compose.foundation.text.selection.x1_2
import androidx.compose.material3.BottomSheetScaffoldKt
import androidx.compose.material3.SheetState
import androidx.compose.runtime.saveable.a_2
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.LayoutCoordinates

import chat.ui.GroupChatFragment
import chat.ui.JoinResultHandler
import chatapi.ChatRequestCallbacks

import com.iqiyi.nadou.publish.base.PublishInterceptorActivity

import publishapi.CallbackHolder
import app.publish.ui.PublishResultHandler

// Shared one-argument callback: [a] selects the body, [b] is the captured receiver.
class p2_2(@JvmField val b: Any?, @JvmField val a: Int) : Function1<Any?, Any?> {
  override operator fun invoke(p1: Any?): Any? {
    return when(a) {
    0 -> TextFieldCoreModifierNode.c(b as androidx.compose.foundation.text.input.internal.TextFieldCoreModifierNode, p1 as LayoutCoordinates)
    1 -> BottomSheetScaffoldKt.b(b as androidx.compose.material3.SheetState, p1 as GraphicsLayerScope)
    2 -> {
        val activity = b as com.iqiyi.nadou.publish.base.PublishInterceptorActivity
        val request = p1 as CallbackHolder
        // Both handlers capture the same activity and replace any handlers the holder already had.
        request.successBlock = x1_2(activity, 1)
        request.errorBlock = PublishResultHandler(activity)
        Unit
    }
    else -> {
        val fragment = b as GroupChatFragment
        val request = p1 as ChatRequestCallbacks
        request.successBlock = a_2(fragment, 1)
        request.errorBlock = JoinResultHandler(fragment)
        Unit
    }
}
  }
}

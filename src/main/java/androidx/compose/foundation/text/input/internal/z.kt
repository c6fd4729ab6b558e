/*
 * Implements a shared three-argument callback. When [a] is 0, it forwards two ints and a boolean
 * to a text field semantics node helper. Any other value reports the outcome of a group member
 * operation with a toast on the activity in [b].
 */
package androidx.compose.foundation.text.input.internal

import com.iqiyi.interact.wechat.setting.activity.GroupMemberActivity

import org.velreren.basecore.widget.ToastUtils

// Shared three-argument callback: [a] selects the body, [b] is the captured receiver.
class z(@JvmField val b: Any?, @JvmField val a: Int) : Function3<Any?, Any?, Any?, Any?> {
  override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
    return when(a) {
    0 -> CoreTextFieldSemanticsModifierNode.i(b as androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode, p1 as Int, p2 as Int, p3 as Boolean)
    else ->  {
        val groupMemberActivity = b as com.iqiyi.interact.wechat.setting.activity.GroupMemberActivity
        val success = p1 as Boolean
        val code = p2 as String
        val message = p3 as String
        // A success shows the message from the third argument, and a failure shows a fixed retry
        // message instead.
        if (success) {
          ToastUtils.defaultToast(groupMemberActivity, message)
        } else {
          ToastUtils.defaultToast(groupMemberActivity, "操作失败，请重试")
        }
        Unit
}
    }
  }

}

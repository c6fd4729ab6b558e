/*
 * Three callbacks share one two-argument function, chosen by kind, and each casts the captured
 * target and its arguments to the types it needs. Kind 0 is the save step of a state saver. Kind 1
 * confirms a nickname change for a chat group and closes the page. Other kinds apply a picked
 * scale option to a video-generation dialog.
 */
package androidx.lifecycle.viewmodel.compose

import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import com.iqiyi.interact.wechat.setting.fragment.ModifyNameFragment
import com.iqiyi.evvolio.publish.generate.GenerateOptionsDialog
import com.iqiyi.evvolio.publish.generate.GenerateVideoOptions
import com.iqiyi.evvolio.publish.view.SegmentSelectorView
import chat2.ChatEventManager
import org.velreren.basecore.widget.ToastUtils
import org.velreren.video.module.api.wechat.ChatEventType

class MultiActionFunction(val target: Any?, val kind: Int): (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val saver = target as Saver<Any?, Any>
                val saverScope = p1 as SaverScope
                val state = p2 as MutableState<Any?>
                // The state saver's save step: the inner saver saves the state's value.
                with(saver) { saverScope.save(state.value) }
            }
            1 -> {
                val fragment = target as ModifyNameFragment
                ToastUtils.defaultToast(fragment.context, "保存成功")
                val local = ChatEventType.Local.NICK_NAME_MODIFY
                val bundle = Bundle()
                bundle.putString("group_id", fragment.groupId)
                // The event carries the fragment's group id under "group_id". The activity is
                // finished only after observers are notified, and finishing is skipped when the
                // fragment has no activity.
                ChatEventManager.notifyObservers(local, bundle)
                fragment.activity?.finish()
                Unit
            }
            else -> {
                val dialog = target as GenerateOptionsDialog
                val options = dialog.options
                val option = p1 as SegmentSelectorView.Option
                // The match is by display text, so a title that equals no ScaleOption text leaves
                // the current scale unchanged. onOptionChange is still called with the options
                // either way.
                val scaleOption =
                    GenerateVideoOptions.ScaleOption.entries.find { it.text == option.title }
                if (scaleOption != null) {
                    options.scaleOption = scaleOption
                }
                dialog.onOptionChange(options)
                Unit
            }
        }
    }
}

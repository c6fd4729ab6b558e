/*
 * Handles a failed group-info load by hiding the loading view and turning the fragment's empty
 * view into an animated error state with tip and button click listeners; the ok, code and msg
 * arguments do not change what it shows.
 */
package chat.ui

import android.view.View
import app.publish.ui.RouteTipsClickListener
import com.iqiyi.pexui.editinfo.TaskClickListener

/**
 * 群信息加载失败处理器。
 * 隐藏加载指示器，显示错误空视图并设置其点击监听。
 */
internal class GroupErrorHandler(
    private val fragment: GroupChatFragment
) : Function3<Boolean, String, String, Unit> {

    override fun invoke(
        ok: Boolean,
        code: String,
        msg: String
    ) {
        fragment.loadingView?.visibility = View.GONE
        val emptyView = fragment.emptyView
        // Without an empty view, hiding the loading view is the only visible effect.
        if (emptyView != null) {
            emptyView.visibility = View.VISIBLE
            emptyView.showErrorWithAnimation(true)
            emptyView.setTipsClickListener(
                RouteTipsClickListener(
                    emptyView, 1
                )
            )
            emptyView.setOnButtonClickListener(
                TaskClickListener(
                    fragment,
                    3
                )
            )
        }
    }
}

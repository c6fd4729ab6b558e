package app.chat.request

import android.content.Context
import android.view.View
import android.widget.TextView
import chat.msglist.MessageListAdapter
import app.login.lite.ActionClickListener
import com.iqiyi.interact.wechat.R
import com.iqiyi.interact.wechat.chat.view.WeChatMsgView
import com.velreren.baselib.utils.StringUtils
import org.json.JSONObject
import org.velreren.basecore.widget.QiyiDraweeView
import org.velreren.context.QyContext
import org.velreren.context.theme.ThemeUtils
import org.velreren.video.router.router.ActivityRouter
import java.net.URLEncoder

class GroupTaskButtonHolder(
    val rootView: View,
    val messageView: WeChatMsgView
) {

    val context: Context = rootView.context

    val taskBtnLayout: View =
        rootView.findViewById(R.id.task_btn_layout)
    val taskBtn: View =
        rootView.findViewById(R.id.task_btn)
    val taskBtnIcon: QiyiDraweeView =
        rootView.findViewById(R.id.task_btn_icon)
    val taskBtnText: TextView =
        rootView.findViewById(R.id.task_btn_text)

    /**
     * The theme string "light" or "dark" forces the icon variant; any other value follows the app
     * night mode.
     */
    val theme = messageView.mTheme

    /**
     * 更新 群任务 按钮
     */
    fun updateTaskButton() {
        // Any value other than 1 hides the whole button and returns before the layout pass is
        // posted.
        val taskEnable = messageView.groupInfo.cloudControl.taskEnable
        if (taskEnable != 1) {
            taskBtnLayout.visibility = View.GONE
            return
        }
        taskBtnLayout.visibility = View.VISIBLE

        val isMemberTaskDone = messageView.groupInfo.groupTask?.allStatus == "1"

        // The pending state needs allStatus "1" and selfStatus "0"; with allStatus "1" and
        // selfStatus "1" neither branch matches and the layout is hidden.
        if (isMemberTaskDone && messageView.groupInfo.groupTask?.selfStatus == "0") {

            taskBtnText.visibility = View.VISIBLE
            taskBtnText.text = "任务待完成"

            val isNightMode = when (theme) {
                "light" -> false
                "dark" -> true
                else -> ThemeUtils.isAppNightMode(QyContext.getAppContext())
            }

            val icon = if (isNightMode) {
                "https://img.cdn.example/group_task/todo_dark.png"
            } else {
                "https://img.cdn.example/group_task/todo_light.png"
            }

            taskBtnIcon.setImageURI(icon)

            taskBtn.setOnClickListener(ActionClickListener(this, 1))

        } else if (messageView.groupInfo.groupTask?.allStatus == "2") {

            taskBtnText.visibility = View.GONE

            val isNightMode = when (theme) {
                "light" -> false
                "dark" -> true
                else -> ThemeUtils.isAppNightMode(QyContext.getAppContext())
            }

            val icon = if (isNightMode) {
                "https://img.cdn.example/group_task/done_dark.png"
            } else {
                "https://img.cdn.example/group_task/done_light.png"
            }

            taskBtnIcon.setImageURI(icon)

            taskBtn.setOnClickListener(ClickDispatcher(this, 0))

        } else {
            taskBtnLayout.visibility = View.GONE
        }

        // Posted after every branch that reaches this point, including the hidden one, and runs
        // later on the UI thread.
        taskBtnText.post(LayoutRunnable(this, 0))
    }

    fun openTaskPage() {
        // Without a task URL, nothing is logged or opened.
        if (messageView.groupInfo.groupTask?.taskMainUrl.isNullOrEmpty()) {
            return
        }

        messageView.mAdapter.sendPingback(
            "20", "assignment", rseat = "grouptask_click"
        )

        // Adds the s2, s3 and s4 source parameters to the task URL before it is wrapped.
        val parsedUrl = StringUtils.appendUrlParams(
            messageView.groupInfo.groupTask?.taskMainUrl,
            hashMapOf(
                "s2" to "gchat_session",
                "s3" to "assignment",
                "s4" to "grouptask_click"
            )
        )

        // The router receives the URL-encoded page address nested as "url=..." inside biz_params,
        // together with the fixed biz ids.
        val param = JSONObject().apply {
            put("biz_id", "100")
            put("biz_params", JSONObject().apply {
               put("biz_sub_id", "202")
                put("biz_params", "url=" + URLEncoder.encode(parsedUrl))
            })
        }

        ActivityRouter.getInstance().start(
            context,
            param.toString()
        )
    }
}

/*
 * Shows a group's description and lets the group owner edit it. onCreateView reads theme and group
 * id from arguments, looks the group up in GroupCache, shows the editor only to owners, seeds it
 * with the current description and themes the views via close. Each edit re-runs
 * updateConfirmButtonState against originalText. Confirm posts an UpdateGroupInfoRequest of type
 * 2, whose result broadcasts a local GROUP_DESC_MODIFY event and finishes the activity.
 */
package com.iqiyi.interact.wechat.setting.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.chat.UpdateGroupInfoRequest
import chat2.ChatEventManager
import app.compat2.ThemeSupportFragment
import app.chat.request.GroupCache
import app.theme4.ThemedResources
import app.wechat.utils.DrawableStyles
import com.iqiyi.interact.wechat.view.CustomInputView
import com.iqiyi.interact.wechat.view.ShowKeyboardRunnable
import org.velreren.basecore.widget.LottieIcon
import org.velreren.basecore.widget.ToastUtils
import org.velreren.context.R
import org.velreren.video.module.api.wechat.ChatEventType

class ModifyGroupDescFragment : ThemeSupportFragment(), RpageProvider,
        View.OnClickListener {

    override fun getRpage(): String = ""

    override fun isActive(): Boolean = false

    var rootView: View? = null
    var backIcon: LottieIcon? = null
    var titleView: TextView? = null
    var confirmButton: TextView? = null
    var descView: TextView? = null
    var inputView: CustomInputView? = null
    var hintView: TextView? = null

    var theme: String? = null

    var groupId: String = ""

    /**
     * Only updateConfirmButtonState reads it after setup.
     */
    var originalText: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(com.iqiyi.interact.wechat.R.layout.we_chat_fragment_modify_group_desc, container, false)

        // Missing arguments leave theme null and groupId empty, and the empty id is still passed
        // to GroupCache.getGroup.
        theme = arguments?.getString("theme")
        groupId = arguments?.getString("group_id") ?: ""

        descView = rootView?.findViewById(com.iqiyi.interact.wechat.R.id.desc)
        backIcon = rootView?.findViewById(com.iqiyi.interact.wechat.R.id.back_icon)
        titleView = rootView?.findViewById(com.iqiyi.interact.wechat.R.id.title)
        confirmButton = rootView?.findViewById(com.iqiyi.interact.wechat.R.id.confirm_btn)
        inputView = rootView?.findViewById(com.iqiyi.interact.wechat.R.id.input_view)
        hintView = rootView?.findViewById(com.iqiyi.interact.wechat.R.id.hint)

        confirmButton?.setOnClickListener(this)
        backIcon?.setOnClickListener(this)

        inputView?.theme = theme

        // 根据权限显示不同的视图
        val group = GroupCache.getGroup(groupId)
        // Only owners get the editor, confirm button, hint and the keyboard.
        if (group.isOwner) {
            // 群主可以看到输入框和确认按钮
            confirmButton?.visibility = View.VISIBLE
            inputView?.visibility = View.VISIBLE
            hintView?.visibility = View.VISIBLE

            inputView?.let {
                // Posted to the main looper to run 200 ms later, after onCreateView has returned
                // the view.
                Handler(Looper.getMainLooper()).postDelayed(
                    ShowKeyboardRunnable(it), 200)
            }
        } else {
            // 群成员只能看到简介文本
            confirmButton?.visibility = View.GONE
            inputView?.visibility = View.GONE
            hintView?.visibility = View.GONE
        }

        // A true descriptionEmpty overrides any stored text, and a null description also becomes
        // empty, so originalText is never null. The read-only descView below still shows the raw
        // description.
        originalText = if (GroupCache.getGroup(groupId).descriptionEmpty == true) "" else GroupCache.getGroup(groupId).description ?: ""
        inputView?.editText?.setText(originalText)
        inputView?.editText?.setSelection(originalText.length)

        // 设置简介文本显示
        descView?.text = GroupCache.getGroup(groupId).description

        inputView?.afterTextChanged = {
            // 如果值没有发生变化，则变灰
            updateConfirmButtonState()
        }

        // Runs after setOnClickListener, which on Android makes the view clickable again; calling
        // it earlier would let that call undo a disabled state.
        updateConfirmButtonState()
        close()
        return rootView
    }

    /**
     * Enabled when the text is non-empty and differs from originalText, or when it is empty,
     * because && binds tighter than ||. With originalText "abc", the input "abc" disables the
     * button while "abcd" and "" enable it. inputView must be non-null or the !! throws.
     */
    fun updateConfirmButtonState() {
        // 内容为空时也允许提交
        if (inputView!!.getCurrentCount() > 0
            && originalText != inputView?.getInputText()
            || inputView?.getInputText().isNullOrEmpty()) {
            confirmButton?.alpha = 1.0f
            confirmButton?.isClickable = true
        } else {
            confirmButton?.alpha = 0.5f
            confirmButton?.isClickable = false
        }
    }

    /**
     * Colours come from ThemedResources for the stored theme string: level1 for the title, back
     * icon and description, and level2 for the hint.
     */
    override fun close() {
        titleView?.setTextColor(ThemedResources.getThemedColor(R.color.base_level1_CLR, context, theme))

        DrawableStyles.applyIconColor(backIcon, ThemedResources.getThemedColor(R.color.base_level1_CLR, context, theme))
        descView?.setTextColor(ThemedResources.getThemedColor(R.color.base_level1_CLR, context, theme))

        hintView?.setTextColor(ThemedResources.getThemedColor(R.color.base_level2_CLR, context, theme))
        descView?.background = DrawableStyles.createSecondaryBackground(10, context, theme)
        confirmButton?.background = DrawableStyles.createGreenGradientBackground(14, context, theme)

        inputView?.applyTheme()
    }

    override fun onClick(v: View?) {
        if (v == backIcon) {
            activity?.finish()
        } else if (v == confirmButton) {
            // Sends the cached entity's id and the current input; ModifyNameFragment sends type 1
            // for group names.
            UpdateGroupInfoRequest(groupId = GroupCache.getGroup(groupId).id, type = 2, content = inputView!!.getInputText())
                .post {
                    // The description in the broadcast is read from the input when the result
                    // arrives, not when confirm was tapped.
                    it.resultCallback = { _, _ ->
                        ToastUtils.defaultToast(context, "群简介修改成功")

                        val type = ChatEventType.Local.GROUP_DESC_MODIFY

                        val extras = Bundle()
                        extras.putString("chat_event_type", "chat_event_from_local")
                        extras.putString("group_id", groupId)
                        extras.putString("group_desc", inputView!!.getInputText())

                        ChatEventManager.notifyObservers(type, extras)
                        activity?.finish()
                    }
                    it.statusCallback = { success, _, msg ->
                        if (success) {
                            ToastUtils.defaultToast(context, msg)
                        } else {
                            ToastUtils.defaultToast(context, "操作失败，请重试")
                        }
                    }
                }
        }
    }
}

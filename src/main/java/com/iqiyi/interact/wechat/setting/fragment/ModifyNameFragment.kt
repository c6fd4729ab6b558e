/*
 * Edits either a group's name or the user's nickname in that group, as chosen by the
 * group_modify_type argument. onCreateView sets the title, hint, length limit and starting text
 * for that mode, records originalText, schedules the keyboard and applies the theme through close.
 * Each edit re-runs updateConfirmButtonState, whose rule differs per mode. For names, confirm
 * posts an UpdateGroupInfoRequest of type 1 with ModifyNameSuccessCallback and
 * ModifyDescResultToast as callbacks. For nicknames it posts an UpdateNicknameRequest, whose
 * callbacks are attached by ModifyGroupLambda case 0.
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
import app.chat.UpdateNicknameRequest
import app.compat2.ThemeSupportFragment
import app.chat.request.GroupCache
import app.theme4.ThemedResources
import app.wechat.utils.DrawableStyles
import com.iqiyi.interact.wechat.entity.GroupSettingEntity
import com.iqiyi.interact.wechat.setting.activity.ModifyGroupInfoActivity
import com.iqiyi.interact.wechat.setting.activity.ModifyGroupInfoActivity.Type
import com.iqiyi.interact.wechat.view.CustomInputView
import com.iqiyi.interact.wechat.view.ShowKeyboardRunnable
import org.velreren.basecore.widget.LottieIcon
import org.velreren.context.R

class ModifyNameFragment : ThemeSupportFragment(), RpageProvider,
        View.OnClickListener {

    override fun getRpage(): String = ""

    override fun isActive(): Boolean = false

    var rootView: View? = null
    var backIcon: LottieIcon? = null
    var titleView: TextView? = null
    var confirmButton: TextView? = null
    var inputView: CustomInputView? = null
    var hintView: TextView? = null

    var theme: String? = null

    var groupId: String = ""
    var modifyType: Type = Type.GROUP_NAME

    /**
     * Nullable because the cached name or nickname may be null; a null compares unequal to any
     * non-null input, so that input counts as changed.
     */
    var originalText: String? = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(com.iqiyi.interact.wechat.R.layout.we_chat_fragment_modify_name, container, false)

        theme = arguments?.getString("theme")
        groupId = arguments?.getString("group_id") ?: ""
        // Matches the argument against the enum constant names exactly; an absent or unknown value
        // falls back to GROUP_NAME.
        modifyType = ModifyGroupInfoActivity.Type.entries.firstOrNull {
            it.name == arguments?.getString("group_modify_type")
        } ?: Type.GROUP_NAME

        backIcon = rootView?.findViewById(com.iqiyi.interact.wechat.R.id.back_icon)
        titleView = rootView?.findViewById(com.iqiyi.interact.wechat.R.id.title)
        confirmButton = rootView?.findViewById(com.iqiyi.interact.wechat.R.id.confirm_btn)
        inputView = rootView?.findViewById(com.iqiyi.interact.wechat.R.id.input_view)
        hintView = rootView?.findViewById(com.iqiyi.interact.wechat.R.id.hint)

        confirmButton?.setOnClickListener(this)
        backIcon?.setOnClickListener(this)

        inputView?.theme = theme

        inputView?.afterTextChanged = {
            // 如果值没有发生变化，则变灰
            updateConfirmButtonState()
        }

        // Group names allow 16 characters and nicknames 12; both modes seed the editor from the
        // cached entity.
        if (modifyType == Type.GROUP_NAME) {
            titleView?.text = "群名称"
            hintView?.text = "群聊名称通过审核后，将在群内通知其他成员"
            inputView?.setTextLimit(16)
            inputView?.editText?.setText(getGroupEntity().name)
            // Uses the input's own character count as the cursor offset.
            inputView?.editText?.setSelection(inputView!!.getCurrentCount())

            originalText = getGroupEntity().name
        } else {
            titleView?.text = "群昵称"
            hintView?.text = "请设置0-12个字"
            inputView?.setTextLimit(12)
            inputView?.editText?.setText(getGroupEntity().nickname)
            inputView?.editText?.setSelection(inputView!!.getCurrentCount())

            originalText = getGroupEntity().nickname
        }

        // Unlike the description screen, this screen raises the keyboard 200 ms later in both
        // modes.
        inputView?.let {
            Handler(Looper.getMainLooper()).postDelayed(
                ShowKeyboardRunnable(it), 200)
        }

        // Must follow setOnClickListener, which makes the button clickable again.
        updateConfirmButtonState()
        close()
        return rootView
    }

    /**
     * Reads GroupCache on every call; no entity is held in a field.
     */
    fun getGroupEntity(): GroupSettingEntity = GroupCache.getGroup(groupId)

    /**
     * Group names need a non-empty, changed value: with originalText "Team", the inputs "Team" and
     * "" disable the button while "Team2" enables it. Nicknames may also be cleared, so an empty
     * input enables it too.
     */
    fun updateConfirmButtonState() {
        if (modifyType == Type.GROUP_NAME) {
            if (inputView!!.getCurrentCount() > 0 && originalText != inputView!!.getInputText()) {
                confirmButton?.alpha = 1.0f
                confirmButton?.isClickable = true
            } else {
                confirmButton?.alpha = 0.5f
                confirmButton?.isClickable = false
            }
        } else {
            // 昵称允许清空
            if (inputView!!.getCurrentCount() > 0
                && originalText != inputView!!.getInputText()
                || inputView!!.getInputText().isNullOrEmpty()) {
                confirmButton?.alpha = 1.0f
                confirmButton?.isClickable = true
            } else {
                confirmButton?.alpha = 0.5f
                confirmButton?.isClickable = false
            }
        }
    }

    /**
     * Same theming as the description screen, minus the description view: the level1 colour for
     * the title and back icon, and level2 for the hint.
     */
    override fun close() {
        titleView?.setTextColor(ThemedResources.getThemedColor(R.color.base_level1_CLR, context, theme))

        DrawableStyles.applyIconColor(backIcon, ThemedResources.getThemedColor(R.color.base_level1_CLR, context, theme))

        confirmButton?.background = DrawableStyles.createGreenGradientBackground(14, context, theme)

        hintView?.setTextColor(ThemedResources.getThemedColor(R.color.base_level2_CLR, context, theme))

        inputView?.applyTheme()
    }

    override fun onClick(v: View?) {
        if (v == backIcon) {
            activity?.finish()
        } else if (v == confirmButton) {
            // Both requests use the cached entity's id and the current input text.
            if (modifyType == Type.GROUP_NAME) {
                UpdateGroupInfoRequest(groupId = getGroupEntity().id, type = 1, content = inputView!!.getInputText())
                    .post {
                        it.resultCallback = ModifyNameSuccessCallback(this@ModifyNameFragment)
                        it.statusCallback = ModifyDescResultToast(this@ModifyNameFragment)
                    }
            } else {
                // this is the fragment, which case 0 casts back to ModifyNameFragment.
                UpdateNicknameRequest(groupId = getGroupEntity().id, nickname = inputView!!.getInputText())
                    .post { ModifyGroupLambda(this, 0).invoke(it) }
            }
        }
    }
}

/*
 * Screen for creating a group chat: the user enters a name and a description, picks a join type,
 * and submits. The create button is dimmed at half alpha until both inputs have text, but it still
 * takes clicks; onClick checks the inputs again and shows a toast for whichever is empty. The join
 * type starts as the first of two configs, changes through a dialog, and is sent with the router
 * params qipuId and source in a CreateGroupRequest. While that request runs, the button is not
 * clickable.
 */
package com.iqiyi.interact.wechat.chat.activity

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import app.chat.CreateGroupRequest
import com.iqiyi.interact.wechat.BaseWeChatActivity
import com.iqiyi.interact.wechat.Constant.JoinType
import com.iqiyi.interact.wechat.R
import com.iqiyi.interact.wechat.entity.GroupSettingEntity.JoinTypeConfig
import com.iqiyi.interact.wechat.view.CustomInputView
import app.wechat.dialog.JoinTypeDialog
import org.velreren.android.pingback.biz.PingbackMaker
import org.velreren.basecore.widget.LottieIcon
import org.velreren.basecore.widget.ToastUtils
import org.velreren.video.router.annotation.RouterMap
import app.theme4.ThemedResources
import app.chat.ui.RuleClickSpan
import app.display.DensityUtils
import app.wechat.utils.DrawableStyles

@RouterMap(
    "iqiyi://router/interact/wechat/create",
    registry = ["145_2"]
)
class CreateChatActivity : BaseWeChatActivity()  {
    var groupNameInput: CustomInputView? = null
    var groupDspInput: CustomInputView? = null
    private var dspText: TextView? = null

    private var joinTypeView: View? = null
    private var joinTypeTitle: TextView? = null
    private var joinTypeIcon: LottieIcon? = null
    private var joinTypeDsp: TextView? = null
    var createButton: TextView? = null
    private var ruleText: TextView? = null

    override fun getLayoutId(): Int {
        return R.layout.we_chat_activity_create_chat
    }

    override fun getGroupId2(): String {
        return ""
    }

    private var qipuId: String? =""
    private var source: String? =""

    override fun parseRegistryParams() {
        super.parseRegistryParams()
        // Both values become null when registryBean is null or the key is missing, and are passed
        // on to the request as they are.
        qipuId = registryBean?.let { it.bizParamsMap["qipuId"] }
        source = registryBean?.let { it.bizParamsMap["source"] }
    }


    override fun setupViews() {
        super.setupViews()
        // Shows the default join type before the user opens the dialog.
        joinTypeDsp?.text = selectedJoinType.text
        groupNameInput?.theme = themeStyle
        groupDspInput?.theme = themeStyle

        groupNameInput?.afterTextChanged = { updateCreateButtonState() }
        groupDspInput?.afterTextChanged = { updateCreateButtonState() }

        val spannableString = SpannableStringBuilder("为了维护群内信息生态健康，请阅读并遵守《群聊公约》")
        // The colored, clickable span runs from the bracketed rule title to the end of the
        // sentence, so only the title reacts to taps.
        val startIndex = spannableString.indexOf("《群聊公约》")
        spannableString.setSpan(
            ForegroundColorSpan(
                ThemedResources.getThemedColor(
                    org.velreren.context.R.color.base_green2_CLR, this, themeStyle
                )
            ), startIndex, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            RuleClickSpan(this), startIndex, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ruleText?.text = spannableString

        // Sets the first alpha, so an empty form starts dimmed.
        updateCreateButtonState()
    }

    override fun onClick(v: View?) {
        when (v) {
            createButton -> {
                // The name is checked before the description, so with both empty only the name
                // toast shows. The request is sent only when both are filled.
                when {
                    groupNameInput!!.getCurrentCount() == 0 -> ToastUtils.defaultToast(
                        this, "还没有填写群名称"
                    )

                    groupDspInput!!.getCurrentCount() == 0 -> ToastUtils.defaultToast(
                        this, "还没有填写群简介"
                    )

                    else -> submitCreateGroup(true)
                }
                // This click event is sent on every tap of the button, whether or not the check
                // passed.
                PingbackMaker.act("20", mapOf("rpage" to "set_upgroup",
                    "block" to "create_group",
                    "rseat" to "click_create",
                    "s2" to statisticsS2)).send()
            }

            joinTypeView -> {
                // The callback updates both the shown label and selectedJoinType, which the next
                // request will send.
                val dialog = JoinTypeDialog(this, themeStyle, selectedJoinType, joinTypeConfigs) {
                    joinTypeDsp?.text = it.text
                    selectedJoinType = it
                }.dialog
                if (!dialog.isShowing) {
                    dialog.show()
                }
            }

            else -> super.onClick(v)
        }
    }

    override fun applyTheme() {
        super.applyTheme()

        rootView?.setBackgroundColor(
            ThemedResources.getThemedColor(
                org.velreren.context.R.color.base_bg1_CLR, this, themeStyle
            )
        )
        dspText?.setTextColor(
            ThemedResources.getThemedColor(
                org.velreren.context.R.color.base_level2_CLR, this, themeStyle
            )
        )
        joinTypeView?.background = GradientDrawable().apply {
            cornerRadius = DensityUtils.dpToPxFloat(this@CreateChatActivity, 10f)
            color = ColorStateList.valueOf(
                ThemedResources.getThemedColor(
                    org.velreren.context.R.color.base_bg2_1_CLR, this@CreateChatActivity, themeStyle
                )
            )
        }
        joinTypeTitle?.setTextColor(
            ThemedResources.getThemedColor(
                org.velreren.context.R.color.base_level1_CLR, this, themeStyle
            )
        )
        DrawableStyles.applyIconColor(
            joinTypeIcon, ThemedResources.getThemedColor(
                org.velreren.context.R.color.base_level2_CLR, this, themeStyle
            )
        )
        joinTypeDsp?.setTextColor(
            ThemedResources.getThemedColor(
                org.velreren.context.R.color.base_level2_CLR, this, themeStyle
            )
        )

        createButton?.background = DrawableStyles.createGreenGradientBackground(
            19, this, themeStyle
        )

        ruleText?.setTextColor(
            ThemedResources.getThemedColor(
                org.velreren.context.R.color.base_level2_CLR, this, themeStyle
            )
        )

        groupNameInput?.applyTheme()
        groupDspInput?.applyTheme()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Records a page view with the same page name and s2 value used by the click event.
        PingbackMaker.act("22", mapOf("rpage" to "set_upgroup",
            "s2" to statisticsS2)).send()
    }

    override fun initViews() {
        super.initViews()
        dspText = rootView?.findViewById(R.id.dsp)
        groupNameInput = rootView?.findViewById(R.id.group_name_input)
        groupDspInput = rootView?.findViewById(R.id.group_dsp_input)
        joinTypeView = rootView?.findViewById(R.id.join_type)
        joinTypeTitle = rootView?.findViewById(R.id.join_type_title)
        joinTypeIcon = rootView?.findViewById(R.id.join_type_icon)
        joinTypeDsp = rootView?.findViewById(R.id.join_type_dsp)
        createButton = rootView?.findViewById(R.id.create_btn)
        ruleText = rootView?.findViewById(R.id.rule_txt)
        backIcon?.setOnClickListener(this)
        // Both buttons send their clicks to this activity's onClick, which tells them apart by
        // view.
        createButton?.setOnClickListener(this)

        joinTypeView?.setOnClickListener(this)
    }

    fun updateCreateButtonState() {
        // Only changes alpha. The !! calls need both inputs to have been found in initViews before
        // any text change or setup calls this.
        createButton?.setAlpha(if (groupNameInput!!.getCurrentCount() > 0 && groupDspInput!!.getCurrentCount() > 0) 1.0f else 0.5f)
    }

    /**
     * Only these two configs are offered in the dialog; each pairs its display text with the join
     * type string sent in the request.
     */
    private val joinTypeConfigs = listOf(
        JoinTypeConfig(JoinType.DIRECT.dsp, "DIRECT"),
        JoinTypeConfig(JoinType.APPROVAL.dsp, "APPROVAL")
    )

    /**
     * Has to stay declared after joinTypeConfigs, because property initializers run in declaration
     * order.
     */
    private var selectedJoinType: JoinTypeConfig = joinTypeConfigs.first()

    fun submitCreateGroup(illegalWordCheck: Boolean) {
        // Blocks repeat taps while the request runs; the post callback makes the button clickable
        // again.
        createButton?.isClickable = false
        CreateGroupRequest(
            groupNameInput!!.getInputText(),
            groupDspInput!!.getInputText(),
            selectedJoinType.joinType,
            qipuId,
            source,
            statisticsS2,
            statisticsS3,
            statisticsS4,
            illegalWordCheck
        ).post {
            createButton?.isClickable = true
        }
    }
}

/*
 * Builds the half-screen profile-edit guide, picks an edit mode, opens the matching child screen,
 * and reacts to edit callbacks with pingbacks, further screens or finishing. createView must run
 * first: it sets editMode and resets thirdPartyType, and both are read later by onBirthdayChanged
 * and onIconChanged. In mode 1, onNameChanged has to come before onBirthdayChanged, because the
 * stored nickname is used and cleared there. onCreate records startTime, and onDestroy reports the
 * time since then in whole seconds.
 */
package lite.editinfo

import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.Logger2
import app.login4.LoginState
import app.login5.PrefetchSession
import app.passport.login.PassportUtils
import app.passport.login.PingbackUtils
import app.passport.util.PassportManager
import app.theme2.ColorSchemeHolder
import app.login.lite.BaseVerifyFragment
import passport.module.PassportUtil
import com.iqiyi.pexui.editinfo.EditInfoView
import com.iqiyi.pexui.editinfo.EditInfoViewHolder
import com.iqiyi.psdk.exui.R
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil
import login.match.AccountViewUtils
import passport.module.PassportActionHandler

/**
 * Implements EditInfoView, so the presenter built in createView reports edits back through the
 * override callbacks below.
 */
open class HalfInfoEditFragment : BaseVerifyFragment(), EditInfoView {

    @JvmField
    var rootView: View? = null
    @JvmField
    var closeButton: ImageView? = null
    @JvmField
    var editPresenter: EditInfoViewHolder? = null
    @JvmField
    var pendingNickname: String? = null
    /**
     * A value of 1 selects the QQ pingback names and 2 selects the WeChat ones. createView sets it
     * to 0, and with 0 none of the callback branches send a pingback.
     */
    @JvmField
    var thirdPartyType = 0
    /**
     * Epoch milliseconds stamped in onCreate, which onDestroy subtracts to get the screen
     * duration.
     */
    @JvmField
    var startTime = 0L
    // 1: avatar and nickname, 2: avatar only, 3: nickname only
    @JvmField
    var editMode = 1

    final override fun initViews() {
        AccountViewUtils.hideSoftInputFromActivity(activity)
        clearAndFinish()
    }

    final override fun createView(savedInstanceState: Bundle?): View? {
        // Landscape activities get the landscape variant of the same layout; the view IDs looked
        // up below are expected in both.
        val layoutId = if (activity.isLandscapeMode())
            R.layout.psdk_half_info_name_and_avater_land
        else
            R.layout.psdk_half_info_name_and_avater

        rootView = View.inflate(activity, layoutId, null)

        // Both flags are read under the current user's prefs name and default to true, so a
        // missing key counts as on.
        val nickFlag = ScrollBridgeUtil.getBooleanConfig("NICK", PassportUtil.getCurrentUserPrefsName(), true)
        val avatarFlag = ScrollBridgeUtil.getBooleanConfig("ICON", PassportUtil.getCurrentUserPrefsName(), true)

        // Order matters: when both the NICK and ICON flags are off, mode 1 wins even if PassportUtil.isIconDefault()
        // or PassportUtil.isNameDefault() would be true. If no branch matches, the existing value is kept, which is 1
        // by default.
        editMode = when {
            !nickFlag && !avatarFlag -> {
                // lastSessionId records the chosen mode as a tag: "all", "pic" or "nickname".
                PrefetchSession.InstanceHolder.instance.lastSessionId = "all"
                1
            }
            PassportUtil.isIconDefault() -> {
                PrefetchSession.InstanceHolder.instance.lastSessionId = "pic"
                2
            }
            PassportUtil.isNameDefault() -> {
                PrefetchSession.InstanceHolder.instance.lastSessionId = "nickname"
                3
            }
            else -> editMode
        }

        // The fragment is passed twice, as view and callback, and the presenter only receives its
        // avatar and nickname views after construction.
        val presenter = EditInfoViewHolder(activity, this, this, rootView, savedInstanceState)
        editPresenter = presenter
        presenter.avatarView = rootView!!.findViewById(R.id.psdk_half_info_avatar)
        editPresenter?.nicknameEdit = rootView!!.findViewById(R.id.psdk_half_info_edit_name)

        closeButton = rootView?.findViewById(R.id.psdk_half_info_close)
        PassportUtils.setImageResourceByMode(
            closeButton,
            R.drawable.psdk_base_close_42_icon_dark,
            R.drawable.psdk_base_close_42_icon
        )
        closeButton?.setOnClickListener(CloseClickListener(this))

        val selfInfoTv = rootView?.findViewById<TextView>(R.id.psdk_change_info_self_tv)
        val colorScheme = ColorSchemeHolder.instance.colorScheme
        // The gradient width is estimated as text size times character count. For example, 14px
        // text with 10 characters gives 140px, and CLAMP repeats the edge colour past that. It is
        // measured on the layout's initial text, before the mode-specific string is set further
        // down.
        val textWidth = selfInfoTv!!.paint.textSize * selfInfoTv.text.length
        val shader = LinearGradient(
            0f, 0f, textWidth, 0f,
            PassportUtils.parseColorOrDefault(0, colorScheme.blueBright),
            PassportUtils.parseColorOrDefault(0, colorScheme.greenVivid),
            Shader.TileMode.CLAMP
        )
        selfInfoTv.paint?.setShader(shader)
        selfInfoTv.invalidate()

        (PassportManager.getConfig() as PassportActionHandler).pingbackTracker
        // The QQ and WeChat entries are hidden, so no third-party source is active and
        // thirdPartyType goes back to 0.
        rootView?.findViewById<View>(R.id.psdk_half_change_qq)?.visibility = View.GONE

        (PassportManager.getConfig() as PassportActionHandler).pingbackTracker
        rootView?.findViewById<View>(R.id.psdk_half_change_wx)?.visibility = View.GONE
        thirdPartyType = 0

        // Mode 2 opens the avatar-only screen and mode 3 the nickname-only screen. Any other
        // value, including the default 1, opens the combined edit screen.
        when (editMode) {
            2 -> {
                SingleAvatarFragment.newInstance(activity, null, false)
                Logger2.log("LiteEditInfoUINew", "enter LiteSingeAvatarUI")
            }
            3 -> {
                SingleNicknameFragment()
                    .showFragment(activity, "LiteSingleNicknameUI")
                Logger2.log("LiteEditInfoUINew", "enter LiteSingleNicknameUI")
            }
            else -> {
                EditInfoUIFragment.newInstance(null, "", false)
                    .showFragment(activity, "LiteEditInfoUINew")
                Logger2.log("LiteEditInfoUINew", "enter LiteEditInfoUINew")
            }
        }

        PingbackUtils.sendPassportPingbackWithRseat("click_customize", "Passport", "profile_edit")

        // The guide texts follow the same three-way split by editMode as the screen chosen above.
        when (editMode) {
            2 -> {
                rootView?.findViewById<TextView>(R.id.psdk_half_change_guide_info)?.setText(activity.getString(R.string.psdk_change_icon_info_guide))
                rootView?.findViewById<TextView>(R.id.psdk_half_change_wx_tv)?.setText(activity.getString(R.string.psdk_change_info_guide_wx_icon))
                rootView?.findViewById<TextView>(R.id.psdk_half_change_qq_tv)?.setText(activity.getString(R.string.psdk_change_info_guide_qq_icon))
                rootView?.findViewById<TextView>(R.id.psdk_change_info_self_tv)?.setText(activity.getString(R.string.psdk_change_info_guide_self_icon))
            }
            3 -> {
                rootView?.findViewById<TextView>(R.id.psdk_half_change_guide_info)?.setText(activity.getString(R.string.psdk_change_nick_info_guide))
                rootView?.findViewById<TextView>(R.id.psdk_half_change_wx_tv)?.setText(activity.getString(R.string.psdk_change_info_guide_wx_nick))
                rootView?.findViewById<TextView>(R.id.psdk_half_change_qq_tv)?.setText(activity.getString(R.string.psdk_change_info_guide_qq_nick))
                rootView?.findViewById<TextView>(R.id.psdk_change_info_self_tv)?.setText(activity.getString(R.string.psdk_change_info_guide_self_nick))
            }
            else -> {
                rootView?.findViewById<TextView>(R.id.psdk_half_change_guide_info)?.setText(activity.getString(R.string.psdk_change_all_info_guide))
                rootView?.findViewById<TextView>(R.id.psdk_half_change_wx_tv)?.setText(activity.getString(R.string.psdk_change_info_guide_wx))
                rootView?.findViewById<TextView>(R.id.psdk_half_change_qq_tv)?.setText(activity.getString(R.string.psdk_change_info_guide_qq))
                rootView?.findViewById<TextView>(R.id.psdk_change_info_self_tv)?.setText(activity.getString(R.string.psdk_change_info_guide_self))
            }
        }

        PingbackUtils.sendPingbackAsync("profile_edit")
        return rootView
    }

    /**
     * Left empty, so back presses cause no action in this fragment.
     */
    final override fun onBack() {}

    /**
     * Only stored here; onBirthdayChanged uses it in mode 1.
     */
    final override fun onNameChanged(name: String?) {
        pendingNickname = name
    }

    /**
     * Mode 3 needs only a valid birthday value to reopen the nickname screen with it. Mode 1 needs
     * both the stored nickname and the birthday. Mode 2 ignores the callback entirely.
     */
    final override fun onBirthdayChanged(birthday: String?) {
        when (editMode) {
            3 -> {
                if (!PassportUtils.isInvalidString(birthday)) {
                    // Sends the fail pingback for the active third-party source before reopening
                    // the screen.
                    when (thirdPartyType) {
                        1 -> PingbackUtils.sendPassportPingbackWithRseat("click_ins_from_qq_fail", "ins_from_qq", "profile_edit")
                        2 -> PingbackUtils.sendPassportPingbackWithRseat("click_ins_from_wechat_fail", "ins_from_wechat", "profile_edit")
                    }
                    SingleNicknameFragment.newInstance(birthday, true, false)
                        .showFragment(activity, "LiteSingleNicknameUI")
                }
            }
            1 -> {
                if (!PassportUtils.isInvalidString(pendingNickname) && !PassportUtils.isInvalidString(birthday)) {
                    when (thirdPartyType) {
                        1 -> PingbackUtils.sendPassportPingbackWithRseat("click_ins_from_qq_fail", "ins_from_qq", "profile_edit")
                        2 -> PingbackUtils.sendPassportPingbackWithRseat("click_ins_from_wechat_fail", "ins_from_wechat", "profile_edit")
                    }
                    EditInfoUIFragment.newInstance(pendingNickname, birthday, true)
                        .showFragment(activity, "LiteEditInfoUINew")
                }
                // Cleared on every mode-1 call, even when nothing was shown, so a later call only
                // uses a name received after this one.
                pendingNickname = null
            }
            else -> {}
        }
    }

    /**
     * The success pingback is sent on every call, even when the value below does not lead to
     * finishing.
     */
    final override fun onIconChanged(iconUrl: String?) {
        when (thirdPartyType) {
            1 -> PingbackUtils.sendPassportPingbackWithRseat("click_ins_from_qq_success", "ins_from_qq", "profile_edit")
            2 -> PingbackUtils.sendPassportPingbackWithRseat("click_ins_from_wechat_success", "ins_from_wechat", "profile_edit")
        }

        // Either the literal "nickName" or any string that passes the validity check ends the
        // flow. A cached login state finishes with success, otherwise the fragment clears and
        // finishes.
        if ("nickName" == iconUrl || !PassportUtils.isInvalidString(iconUrl)) {
            if (LoginState.SingletonHolder.INSTANCE.isCache) {
                finishWithSuccess()
            } else {
                clearAndFinish()
            }
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startTime = System.currentTimeMillis()
    }

    final override fun onDestroy() {
        super.onDestroy()
        // Integer division truncates, so 2999 ms reports 2 seconds.
        val durationSec = (System.currentTimeMillis() - startTime) / 1000
        Logger2.log("LiteGuidUserInfoUI", durationSec.toString())
        PingbackUtils.sendPingbackWithType("profile_edit", durationSec.toString())
    }

    final override fun onCancel() {
        activity.dismissLoading()
    }

    /**
     * Shows the saving message; onCancel hides it again.
     */
    final override fun onDismiss2() {
        activity.showLoadingMessage(activity.getString(R.string.psdk_tips_saving), true)
    }

    final override fun refreshSaveButton() {}

    /**
     * The same page name is used as the block in the pingbacks sent above.
     */
    final override fun getRpage(): String = "profile_edit"
}

/*
 * Shows a profile form where the user picks an avatar and a nickname, prefilled from the current
 * login response unless the passport reports either one as still default. createView hands the
 * same views to an EditInfoViewHolder presenter and a NicknameEditHelper. Those helpers report
 * back through the EditInfoView and InputCallback overrides here, which update iconUrl and
 * avatarSet and re-check the save button. The button stays disabled until refreshSaveButton sees
 * an avatar and a non-empty nickname. SaveCallback handles the save result: on "success" it
 * updates the stored user and finishes, and any other string becomes a dialog, a nickname tip or a
 * toast.
 */
package lite.editinfo

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import account.dialog.DialogUtils
import account.phone.AvatarHelper
import account.phone.NicknameEditHelper
import app.auth.TipHelper
import app.common.Logger2
import app.login.lite.BaseVerifyFragment
import app.login4.LoginState
import app.login5.PrefetchSession
import app.passport.login.PassportUtils
import app.passport.login.PingbackUtils
import app.passport.util.PBUtil
import app.passport.util.PassportManager
import passport.module.PassportUtil
import com.iqiyi.passportsdk.model.UserInfo
import com.iqiyi.pexui.editinfo.EditInfoUtils
import com.iqiyi.pexui.editinfo.EditInfoView
import com.iqiyi.pexui.editinfo.EditInfoViewHolder
import com.iqiyi.pexui.editinfo.InputCallback
import login.match.AccountViewUtils
import com.iqiyi.psdk.exui.R
import device.ResultCallback
import org.velreren.video.module.api.passport.IPassportExtraApiV2
import org.velreren.video.module.icommunication.Callback
import org.velreren.video.module.v2.ModuleManager
import psdk.view.PDV

/**
 * Serves as the presenter's EditInfoView, the click listener for the qq, wx and jump controls, and
 * the InputCallback for the nickname helper.
 */
class LiteTransparentUserInfoFragment : BaseVerifyFragment(), EditInfoView, View.OnClickListener, InputCallback {

    var rootView: View? = null
    var avatarView: PDV? = null
    /**
     * Gates the save button and is never reset to false. It turns true when an icon URL exists at
     * creation, on any onIconChanged value other than "nickName", and on a valid URL in
     * onValueChanged or onValueInvalid.
     */
    var avatarSet = false
    var nameEdit: EditText? = null
    var nicknameTipView: TextView? = null
    var saveButton: View? = null
    override fun getRpage(): String {

        // The same page name is also passed literally to the nickname-conflict pingbacks and the
        // qq and wx pingbacks.
        return "lggd-zlws"
    }
    /**
     * Several callbacks write this, but it is drawn into avatarView only in createView and
     * onValueChanged.
     */
    var iconUrl: String? = null
    var thirdTitleView: View? = null
    var thirdLayout: View? = null
    var qqIconView: View? = null
    var qqTextView: View? = null
    var wxIconView: View? = null
    var wxTextView : View? = null
    var presenter: EditInfoViewHolder? = null
    /**
     * The presenter and this fragment hold the same avatar and name views, so whatever either side
     * sets shows in the one form.
     */
    public override fun createView(savedInstanceState: Bundle?): View? {
        rootView = View.inflate(activity, R.layout.psdk_half_trans_icon_name, null)
        presenter = EditInfoViewHolder(
            activity,
            this,
            this,
            rootView,
            savedInstanceState
        )
        presenter?.avatarView = rootView?.findViewById(R.id.psdk_trans_modify_ui_avatar)
        presenter?.nicknameEdit = rootView?.findViewById(R.id.psdk_trans_modify_ui_edit_name)
        avatarView = rootView?.findViewById(R.id.psdk_trans_modify_ui_avatar)
        nameEdit = rootView?.findViewById(R.id.psdk_trans_modify_ui_edit_name)
        nicknameTipView = rootView?.findViewById(R.id.psdk_trans_modify_nickname_already_used)
        rootView?.findViewById<TextView?>(R.id.psdk_trans_modify_jump_tv)?.setOnClickListener(this)
        avatarView?.setOnClickListener(PanelClickListener(this))
        saveButton = rootView?.findViewById(R.id.psdk_trans_modify_ui_save)
        saveButton?.setOnClickListener(clickListener)
        // Starts disabled; refreshSaveButton is what turns it on.
        saveButton?.setEnabled(false)
        // setup() is called only after the count, clear, tip and edit views are all assigned, so
        // it runs with them set. The clear button's listener is then set to ClearClickListener.
        nameInputHelper = NicknameEditHelper(activity, this)
        if (nameInputHelper != null) {
            nameInputHelper!!.countText = rootView?.findViewById(R.id.psdk_trans_modify_ui_edit_count)
            nameInputHelper!!.clearButton = rootView?.findViewById(R.id.psdk_trans_modify_ui_edit_delete)
            nameInputHelper!!.tipText = nicknameTipView
            nameInputHelper!!.nicknameEdit = nameEdit
            nameInputHelper!!.setup()
            if (nameInputHelper!!.clearButton != null) {
                nameInputHelper!!.clearButton?.setOnClickListener(ClearClickListener(this))
            }
        }
        // Each field is prefilled only if PassportUtil doesn't mark it as default and the string
        // is valid. A default name leaves the edit empty, so saving stays disabled until the user
        // types one.
        val user: UserInfo.LoginResponse? = PassportManager.getCurrentUser().getLoginResponse()
        if (user != null) {
            if (!PassportUtil.isIconDefault() && !PassportUtils.isInvalidString(user.icon)) {
                iconUrl = user.icon
            }
            if (!PassportUtil.isNameDefault() && !PassportUtils.isInvalidString(user.uname)) {
                nameEdit?.setText(user.uname)
            }
        }
        // With no usable icon, a placeholder upload image is shown and avatarSet stays false, so
        // an avatar must be supplied before saving.
        if (!TextUtils.isEmpty(iconUrl)) {
            avatarSet = true
            avatarView?.setImageURI(Uri.parse(iconUrl))
        } else {
            avatarView?.setImageResource(R.drawable.psdk_half_info_upload_img)
        }
        thirdTitleView = rootView?.findViewById(R.id.psdk_trans_modify_ui_third_title)
        thirdLayout = rootView?.findViewById(R.id.psdk_trans_modify_ui_third_layout)
        qqIconView = rootView?.findViewById(R.id.psdk_trans_modify_ui_qq_icon)
        qqTextView = rootView?.findViewById(R.id.psdk_trans_modify_ui_qq_tv)
        wxIconView = rootView?.findViewById(R.id.psdk_trans_modify_ui_wx_icon)
        wxTextView = rootView?.findViewById(R.id.psdk_trans_modify_ui_wx_tv)
        // The qq and wx controls still get listeners even though their section is hidden below.
        qqIconView?.setOnClickListener(this)
        qqTextView?.setOnClickListener(this)
        wxIconView?.setOnClickListener(this)
        wxTextView?.setOnClickListener(this)
        // The third-party section always stays hidden
        thirdTitleView?.setVisibility(View.GONE)
        thirdLayout?.setVisibility(View.GONE)
        return rootView
    }
    /**
     * A property initializer, so the listener exists from construction and saveButton never
     * receives null in createView.
     */
    val clickListener = ConfirmClickListener(this)

    var nameInputHelper: NicknameEditHelper? = null
    /**
     * The value is stored in iconUrl. The save button is not re-checked here.
     */
    override fun onNameChanged(str: String?) {
        iconUrl = str
    }

    override fun onBirthdayChanged(str: String?) {
        refreshSaveButton()
    }

    /**
     * The trimmed nickname is written into the LoginState singleton's deviceId, and that stored
     * value decides the button. For example, avatarSet true with text "Bob" enables it, while
     * avatarSet false disables it whatever the text. iconUrl is also reloaded from
     * PBUtil.getIcon().
     */
    override fun refreshSaveButton() {
        var accountLength = nameInputHelper?.nicknameEdit?.getText()
		LoginState.SingletonHolder.INSTANCE.deviceId=PassportUtils.trimSafe(accountLength.toString())
        iconUrl = PBUtil.getIcon()
        saveButton?.setEnabled(avatarSet && !TextUtils.isEmpty(LoginState.SingletonHolder.INSTANCE.deviceId))
    }

    /**
     * Left empty, so onBack does nothing in this fragment.
     */
    public override fun onBack() {
    }

    /**
     * Undoes onDismiss2. It re-checks the button instead of forcing it on and hides the loading
     * message. SaveCallback calls it before acting on either outcome.
     */
    override fun onCancel() {
        refreshSaveButton()
        activity.dismissLoading()
    }

    /**
     * Disables saving and shows the saving message while a request is running. onCancel restores
     * both.
     */
    override fun onDismiss2() {
        saveButton?.setEnabled(false)
        activity.showLoadingMessage(getString(R.string.psdk_tips_saving), true)
    }

    /**
     * The string "nickName" acts as a signal to end the flow. Any other value counts as a new
     * avatar, which is recorded here and in PassportUtil, but the button is not re-checked.
     */
    public override fun onIconChanged(str: String?) {
        Logger2.d("LiteTransparentUserInfo", str)
        if ("nickName" == str) {
            finishWithSuccess()
            return
        }
        avatarSet = true
        PassportUtil.markIconSet()
    }

    /**
     * An incoming nickname is put into the edit and the tip is shown. If it equals
     * PrefetchSession's lastErrorCode, the tip says the name was recommended (pingback
     * nkname_repeat_2). Otherwise it says the name is taken (nkname_repeat_1).
     */
    override fun onValueChanged(str: String?) {

        if (!PassportUtils.isInvalidString(iconUrl)) {
            avatarView?.setImageURI(Uri.parse(iconUrl))
            avatarSet = true
        }
        if (!PassportUtils.isInvalidString(str)) {
            nameEdit?.let {
                nameEdit?.setText(str)
                refreshSaveButton()
                nicknameTipView?.setVisibility(View.VISIBLE)
                if (str == (PrefetchSession.InstanceHolder.instance.lastErrorCode)) {
                    nicknameTipView?.setText(R.string.psdk_half_info_name_recommend_by_back)
                    PingbackUtils.sendPingbackSimple("lggd-zlws", "nkname_repeat_2")
                } else {
                    nicknameTipView?.setText(R.string.psdk_half_info_name_already_used)
                    PingbackUtils.sendPingbackSimple("lggd-zlws", "nkname_repeat_1")
                }
                // Cleared after one use, so a later call can't match a stale recommended name.
                PrefetchSession.InstanceHolder.instance.lastErrorCode = ""
            }
        }
    }

    /**
     * Invalid strings are ignored. Any other value becomes the icon URL and marks the avatar as
     * set.
     */
    override fun onValueInvalid(str: String?) {
        if (PassportUtils.isInvalidString(str)) {
            return
        }
        iconUrl = str
        avatarSet = true
    }

    override fun initViews() {
        AccountViewUtils.hideSoftInputFromActivity(activity)
        finishWithSuccess()
    }

    /**
     * Results reach the presenter only when it also implements AvatarHelper.
     */
    override fun onActivityResult(i: Int, i2: Int, intent: Intent?) {
        super.onActivityResult(i, i2, intent)
        if (presenter is AvatarHelper) {
            (presenter as AvatarHelper).onActivityResult(i, i2, intent)
        }
    }

    /**
     * Holds the fragment explicitly because it is a nested class, not an inner one. nickname is
     * the value written into the user copy after a successful save.
     */
    class SaveCallback(
        val fragment: LiteTransparentUserInfoFragment,
        val nickname: String
    ) : ResultCallback<String> {
        override fun onSuccess(str: String) {
            // The callback can arrive after the fragment is detached. In that case activity and
            // the views must not be touched.
            if (!fragment.isAdded) {
                return
            }
            fragment.onCancel()
            // Only the exact string "success" counts as a saved profile.
            if (!PassportUtils.isInvalidString(str) && "success" == str) {
                fragment.nameInputHelper?.modified = true
                // The copy is edited and then passed to updateUser. The !! throws if
                // getCurrentUserCopy returns null.
                val user = PassportManager.getCurrentUserCopy()
                user!!.getLoginResponse().uname = nickname
                PassportManager.updateUser(user)
                val hostActivity = fragment.activity
                TipHelper.showToastRes(R.string.psdk_half_info_save_success, hostActivity)
                fragment.finishWithSuccess()
                return
            }
            // The dialog shows the text after the first '#'. "P00181#Locked" yields "Locked". With
            // no '#', indexOf gives -1, the substring starts at 0, and the whole string is shown.
            if (str.contains("P00181")) {
                DialogUtils.showSignInFailedDialog(
                        fragment.activity,
                        str.substring(str.indexOf("#", 0) + 1),
                        DismissListener(fragment)
                )
            } else if ("P00600" == str) {
                // P00600 first shows the name-taken tip. If lastErrorCode holds a valid name and
                // the edit exists, that name replaces the user's text and the tip switches to the
                // recommended wording.
                fragment.nameInputHelper?.tipText?.setVisibility(View.VISIBLE)
                fragment.nameInputHelper?.tipText?.setText(R.string.psdk_half_info_name_already_used)
                val lastErrorCode = PrefetchSession.InstanceHolder.instance.lastErrorCode
                if (!PassportUtils.isInvalidString(lastErrorCode)) {
                    if (fragment.nameInputHelper?.nicknameEdit != null) {
                        fragment.nameInputHelper?.nicknameEdit?.setText(lastErrorCode)
                        fragment.nameInputHelper?.tipText?.setVisibility(View.VISIBLE)
                        fragment.nameInputHelper?.tipText?.setText(R.string.psdk_half_info_name_recommend_by_back)
                        PingbackUtils.sendPingbackSimple("lggd-zlws", "nkname_repeat_2")
                    } else {
                        PingbackUtils.sendPingbackSimple("lggd-zlws", "nkname_repeat_1")
                    }
                } else {
                    PingbackUtils.sendPingbackSimple("lggd-zlws", "nkname_repeat_1")
                }

                // Cleared so onValueChanged won't treat this suggestion as recommended later.
                PrefetchSession.InstanceHolder.instance.lastErrorCode = ""
            } else if (PassportUtils.isInvalidString(str)) {
                // An invalid result string gets a generic failure toast. Any other unmatched
                // string is shown to the user as is.
                TipHelper.showToastRes(
                        R.string.psdk_half_info_save_failed,
                        fragment.activity
                )
            } else {
                TipHelper.showToast(fragment.activity, str)
            }
        }

        override fun onFailed(obj: Any) {
            // Same detach guard as onSuccess, followed by a network-failure toast.
            if (!fragment.isAdded) {
                return
            }
            fragment.onCancel()
            TipHelper.showToastRes(
                    R.string.psdk_tips_network_fail_and_try,
                    fragment.activity
            )
        }
    }

    override fun onClick(view: View?) {
        val id = view?.id
        if (id == R.id.psdk_trans_modify_ui_qq_icon || id == R.id.psdk_trans_modify_ui_qq_tv) {
            PingbackUtils.sendPassportPingback("ins_icon_from_qq", "lggd-zlws")
            // Both the qq and wx branches act only when the presenter is an AvatarHelper. They
            // show loading on its host and ask the passport_extra module for profile data, passing
            // a ProfileSaveCallback that reports back to the helper's edit view.
            val helper = presenter as? AvatarHelper
            if (helper != null) {
                helper.host.showLoadingMessage("", true)
                ModuleManager.getModule("passport_extra", IPassportExtraApiV2::class.java)
                        .getInfoFromQQ(EditInfoViewHolder.ProfileSaveCallback(helper.host, helper.editInfoView as EditInfoView?) as Callback<String>)
                PingbackUtils.sendPassportPingbackWithBlock(" ins_icon_nick_from_qq", "Passport", "profile_edit", EditInfoViewHolder.getPermissionFlag())
            }
        } else if (id == R.id.psdk_trans_modify_ui_wx_icon || id == R.id.psdk_trans_modify_ui_wx_tv) {
            PingbackUtils.sendPassportPingback("ins_icon_from_whchat", "lggd-zlws")
            val helper = presenter as? AvatarHelper
            if (helper != null) {
                helper.host.showLoadingMessage("", true)
                ModuleManager.getModule("passport_extra", IPassportExtraApiV2::class.java)
                        .getInfoFromWx(EditInfoViewHolder.ProfileSaveCallback(helper.host, helper.editInfoView as EditInfoView?) as Callback<String>)
                PingbackUtils.sendPassportPingbackWithBlock(" ins_icon_nick_from_wechat", "Passport", "profile_edit", EditInfoViewHolder.getPermissionFlag())
            }
        } else if (id == R.id.psdk_trans_modify_jump_tv) {
            // The jump text leaves without saving, like initViews.
            finishWithSuccess()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the "qqImgTemp" picture folder once the fragment is destroyed.
        EditInfoUtils.clearPictureDir(activity, "qqImgTemp")
    }
}

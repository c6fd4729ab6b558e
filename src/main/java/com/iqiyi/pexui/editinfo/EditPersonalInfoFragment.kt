/*
 * Runs the profile edit screen: it loads the signed-in user's data, fills the rows for avatar,
 * nickname, intro, gender, birthday, area and career, and saves single-field edits through
 * updateUserInfo. onViewCreated binds views, reads page data from the activity and calls
 * loadUserInfo, whose callback requests the city list; applyUserInfo then fills the rows from a
 * response, marks the matching area entries and recomputes the completion bar. Each picker saves
 * through updateUserInfo and, on success, patches the cached user with PassportManager.updateUser
 * and redraws its row. On the new layout each field also has a hide bit in loginResponse.hide (1
 * gender, 2 birthday, 4 area, 8 career), and a set bit makes the row show "不展示". onDestroyView
 * reports "change" through LoginState.callbackRef when a save set isPhoneBind.
 */
package com.iqiyi.pexui.editinfo

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.iqiyi.passportsdk.model.PassportExBean
import com.iqiyi.passportsdk.model.UserInfo
import com.iqiyi.psdk.exui.R

import java.util.ArrayList
import java.util.Calendar

import account.dialog.SwitchClickListener
import login.match.AccountViewUtils
import app.auth.JsonUtil
import app.auth.LoginModuleHelper
import app.auth.TipHelper
import app.avatar.TaodouRequest
import app.check.CheckEnvState
import app.check.LoginSession
import app.check.ResultCache
import app.common.Logger2
import app.dialog.ConfirmClickListener
import app.login4.LoginState
import app.login5.PassportLoginManager
import app.passport.login.PackageUtils
import app.passport.login.PassportUtils
import app.passport.login.PingbackUtils
import app.passport.util.PBUtil
import app.passport.util.PassportManager
import app.task.DelayedTask
import app.theme2.ColorSchemeHolder
import device.ResultCallback
import org.velreren.android.video.ui.account.PhoneAccountActivity
import org.velreren.android.video.ui.account.UiId
import org.velreren.video.module.icommunication.Callback
import org.velreren.video.module.icommunication.ModuleManager
import pagestack.PassportFragment
import passport.PassportRequests
import passport.module.PassportActionHandler
import passport.module.PassportModuleV2
import passport.module.PassportUtil
import psdk.view.PDV
import psdk.view.PLL
import psdk.v.PRL
import psdk.v.PTV
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil
import com.velreren.baselib.utils.NumberUtils

class EditPersonalInfoFragment : PassportFragment(), View.OnClickListener, EditInfoView {

    /**
     * Fetched in onViewCreated; hideKeyboard and onDestroyView use it with the root view's window
     * token.
     */
    var inputMethodManager: InputMethodManager? = null
    lateinit var nicknameView: TextView
    lateinit var signView: TextView
    lateinit var genderView: TextView
    lateinit var birthdayView: TextView
    lateinit var cityView: TextView
    lateinit var defaultAvatarView: PDV
    lateinit var careerView: TextView
    /**
     * Created lazily on the first career-row tap and reused after that, so its selection state
     * carries over between openings.
     */
    var careerPopup: CareerPickerWindow? = null
    lateinit var progressBar: ProgressBar
    lateinit var progressDivider: ImageView
    lateinit var progressText: PTV
    /**
     * Nullable because the layout may lack psdk_tv_is_auditing; its visibility follows the
     * "key_icon_auditing" preference.
     */
    var auditingView: TextView? = null
    lateinit var signLayout: View

    lateinit var rootView: View
    /**
     * Read from the page bundle; when true it picks the "set_pwd" track page name, hides the intro
     * row and opens the nickname dialog at once.
     */
    var isBaseLine = false

    /**
     * True only when the host package check passes or the package name equals the demo name; it
     * gates the pendant entrance and refreshPendant.
     */
    var pendantEnabled: Boolean = false
    /**
     * True when the page bundle's "from_page_type" is "safety"; only used to tag the logout
     * pingback sent in onViewCreated.
     */
    var fromSafety = false
    var pendantIcon: PDV? = null

    var avatarView: PDV? = null
    var topProcessLayout: PLL? = null

    /**
     * Picks the page name for pingbacks, so baseline and normal visits are told apart.
     */
    fun getTrackPageName(): String {
        return if (isBaseLine) "set_pwd" else "personaldata_modify"
    }

    /**
     * Built in onViewCreated and used with !! elsewhere, so every method that uses it must run
     * after view creation.
     */
    var avatarController: EditInfoViewHolder? = null
    /**
     * Created as the last step of onViewCreated and stopped in onDestroyView.
     */
    lateinit var tracker: EditInfoUserTracker

    /**
     * Built on the first area-row tap with cityClickListener as its confirm handler;
     * handleKeyEvent also checks it.
     */
    var cityPopup: CityPickerPopup? = null
    /**
     * Built on the first gender-row tap; this fragment is the click listener for both radios and
     * for cancel and confirm.
     */
    var genderPopup: SelectionPopupWindow? = null
    /**
     * Rebuilt by initBirthdayPicker on every birthday-row tap and after each load, so it always
     * opens on the stored birthday.
     */
    var birthdayPicker: DatePickerPopup? = null
    /**
     * Set true in onViewCreated and cleared at the end of each updateProgress, so only the first
     * progress pass can hide the top guide for a full profile.
     */
    var firstLoad: Boolean = false//页面获取数据时控制布局展示

    /**
     * Response given to applyUserInfo; initBirthdayPicker only reads the stored birthday once this
     * is non-null.
     */
    var loginResponse: UserInfo.LoginResponse? = null
    /**
     * Despite its name it holds loginResponse.uname, set in applyUserInfo; onNameChanged compares
     * new text against it.
     */
    var selfIntro: String? = null

    /**
     * Confirm handler for the area popup: it needs a selected province (LoginSession.current) and
     * city (CheckEnvState.instance), and shows a toast and stops when either is missing.
     */
    val cityClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            val province = LoginSession.current
            if (province == null) {
                TipHelper.showToastRes(R.string.psdk_editinfo_select_province, activity)
                return
            }

            val city = CheckEnvState.instance
            if (city == null) {
                TipHelper.showToastRes(R.string.psdk_editinfo_select_city, activity)
                return
            }

            // It only acts while the popup is still showing, so a second confirm after dismiss
            // does nothing.
            if (cityPopup == null || !cityPopup!!.isShowing) {
                return
            }

            cityPopup!!.dismiss()

            // The stored province and city are read so that fields the user left unchanged can be
            // sent as empty strings.
            val user = PassportManager.getCurrentUser()
            val currentCity = user.loginResponse.city
            val currentProvince = user.loginResponse.province

            val selectedProvince = province.key
            val selectedCity = city.name

            // On the old page it saves only when something changed; the new page always saves, so
            // toggling the hide switch alone still reaches the server.
            if (!TextUtils.equals(selectedCity, currentCity) ||
                !TextUtils.equals(selectedProvince, currentProvince) ||
                PassportUtils.isEditInfoNewPage()
            ) {
                // Unchanged values are sent as "": with the city changed and the province the
                // same, only the city goes out and the province is "".
                var saveCity = selectedCity
                if (saveCity == currentCity) saveCity = ""

                var saveProvince = selectedProvince
                if (saveProvince == currentProvince) saveProvince = ""

                // The hide switch only counts on the new page; hideFlagValue(4, ...) then sends 4
                // to set the area bit or 65531 (0xFFFB) to clear it.
                val hideValue = cityPopup?.let { popup ->
                    PassportUtils.isEditInfoNewPage() && popup.careerSwitch.isSelected
                } ?: false

                updateUserInfo(
                    "",
                    "",
                    saveProvince,
                    saveCity,
                    "",
                    hideFlagValue(4, hideValue),
                    object : ResultCallback<String> {
                        override fun onSuccess(data: String?) {
                            // The save may finish after the fragment was removed, so the UI is
                            // left alone in that case.
                            if (!isAdded) return
                            // Marks province and city as filled in the user's own preferences;
                            // updateProgress and applyUserInfo read these keys.
                            ScrollBridgeUtil.putBooleanConfig(
                                "PROVINCE",
                                PassportUtil.getCurrentUserPrefsName(),
                                true
                            )
                            ScrollBridgeUtil.putBooleanConfig(
                                "CITY",
                                PassportUtil.getCurrentUserPrefsName(),
                                true
                            )
                            // Redraws the row from the selected entries before the hide text may
                            // replace it.
                            refreshCityLayout(this@EditPersonalInfoFragment)
                            if (hideValue) {
                                cityView.text = "不展示"
                            }
                            val user = PassportManager.getCurrentUser()
                            // Only non-blank values are written back, so a field sent as "" keeps
                            // its cached value.
                            if (!PassportUtils.isInvalidString(saveProvince)) {
                                user.loginResponse.province = saveProvince
                            }
                            if (!PassportUtils.isInvalidString(saveCity)) {
                                user.loginResponse.city = saveCity
                            }
                            // Mirrors on the cached user the bit that hideFlagValue sent: OR 4 to
                            // hide the area, AND with ~4 to show it.
                            if (PassportUtils.isEditInfoNewPage()) {
                                user.loginResponse.hide =
                                    if (hideValue) (user.loginResponse.hide or 4)
                                    else user.loginResponse.hide and 4.inv()
                            }
                            PassportManager.updateUser(user)
                            // Marks a profile change, so onDestroyView notifies callbackRef.
                            LoginState.SingletonHolder.INSTANCE.isPhoneBind = true
                        }

                        override fun onFailed(data: Any?) {}
                    }
                )
            }
        }
    }

    /**
     * Gets the picked date with a zero-based month, rejects or shifts future dates, formats it and
     * saves it as a timestamp.
     */
    val birthdayListener = DatePickerDialog.OnDateSetListener { _, year, month, day ->
        val calendar = Calendar.getInstance()
        val currentYear = calendar.get(Calendar.YEAR)

        var adjustedYear = year
        // A future year is always rejected, whichever layout is used.
        if (year > currentYear) {
            TipHelper.showToast(activity, activity.getString(R.string.psdk_half_info_year_cant_set_future))
            return@OnDateSetListener
        }

        // Within the current year the new page rejects a later month, or a later day in the
        // current month, with its own toast.
        if (year == calendar.get(Calendar.YEAR)) {
            if (PassportUtils.isEditInfoNewPage()) {
                if (month > calendar.get(Calendar.MONTH)) {
                    TipHelper.showToast(activity, activity.getString(R.string.psdk_half_info_month_cant_set_future))
                    return@OnDateSetListener
                } else if (month == calendar.get(Calendar.MONTH) && day > calendar.get(Calendar.DAY_OF_MONTH)) {
                    TipHelper.showToast(activity, activity.getString(R.string.psdk_half_info_day_cant_set_future))
                    return@OnDateSetListener
                }
            } else if (month > calendar.get(Calendar.MONTH) || (month == calendar.get(Calendar.MONTH) && day > calendar.get(Calendar.DAY_OF_MONTH))) {
                // On the old page a future month-day in the current year is not rejected: it is
                // stored one year earlier, since that layout shows only month and day.
                adjustedYear -= 1
            }
        }

        // month is zero-based, so month 2 becomes "03" and month 9 becomes "10"; day 5 becomes
        // "05" and day 12 stays "12".
        val adjustedMonth = if (month < 9) "0${month + 1}" else "${month + 1}"
        val formattedDay = if (day > 9) day.toString() else "0$day"
        val fullDate = "$adjustedYear-$adjustedMonth-$formattedDay"
        val shortDate = "$adjustedMonth-$formattedDay"

        // fullDate has the form year-month-day and is turned into the timestamp stored in
        // loginResponse.birthday.
        val timestamp = EditInfoUtils.convertDateToTimestamp(fullDate)
        val currentTimestamp = PassportManager.getCurrentUser().loginResponse.birthday
        // The old page skips the request when the timestamp equals the stored one; the new page
        // always saves, so the hide switch can change alone.
        if (timestamp.toString() == currentTimestamp && !PassportUtils.isEditInfoNewPage()) {
            Logger2.info("PhoneEditPersonalInfoUI", "birth is equal, so return")
        } else {
            // Hide bit 2 is read from the picker's switch only on the new page; otherwise
            // hideFlagValue returns 0.
            val hideValue = birthdayPicker?.let {
                PassportUtils.isEditInfoNewPage() && it.careerSwitch.isSelected
            } ?: false

            updateUserInfo(
                "",
                timestamp.toString(),
                "",
                "",
                "",
                hideFlagValue(2, hideValue),
                object : ResultCallback<String> {
                    override fun onSuccess(data: String?) {
                        ScrollBridgeUtil.putBooleanConfig(
                            "BIRTHDAY",
                            PassportUtil.getCurrentUserPrefsName(),
                            true
                        )
                        // The new page shows the full year-month-day; the old page shows only
                        // month-day.
                        birthdayView.text = if (PassportUtils.isEditInfoNewPage()) fullDate else shortDate
                        if (hideValue) {
                            birthdayView.text = "不展示"
                        }
                        applyTextColor(birthdayView)
                        updateProgress(false)
                        LoginState.SingletonHolder.INSTANCE.isPhoneBind = true
                        val user = PassportManager.getCurrentUser()
                        user.loginResponse.birthday = timestamp.toString()
                        // Sets or clears bit 2 on the cached user to match what was sent.
                        if (PassportUtils.isEditInfoNewPage()) {
                            user.loginResponse.hide =
                                if (hideValue) (user.loginResponse.hide or 2)
                                else user.loginResponse.hide and 2.inv()
                        }
                        PassportManager.updateUser(user)
                    }

                    override fun onFailed(data: Any?) {}
                },
            )
        }
    }

    /**
     * Posted to the root view so it runs after the current UI work; it only calls
     * hideSoftInputFromWindow while the input method reports itself active.
     */
    fun hideKeyboard() {
        rootView.post {
            val imm = inputMethodManager
            if (imm != null && imm.isActive) {
                inputMethodManager!!.hideSoftInputFromWindow(rootView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    /**
     * Each block holds "1" when the field is filled and "0" when it is still default;
     * applyUserInfo sets them and they tag the click and exposure pingbacks.
     */
    var avatarTrackBlock: String? = null
    var nicknameBlock: String? = null
    var signBlock: String? = null
    var genderBlock: String? = null
    var birthdayBlock: String? = null
    var areaBlock: String? = null

    /**
     * Sends the area save pingback on confirm, or the back pingback otherwise, tagged with
     * areaBlock.
     */
    fun trackAreaAction(confirm: Boolean) {
        if (confirm) {
            PingbackUtils.sendPassportPingbackWithBlock(
                "click_save",
                "psprt_aera",
                "profile_edit",
                areaBlock
            )
        } else {
            PingbackUtils.sendPassportPingbackWithBlock(
                "back",
                "embed_pos",
                "profile_edit",
                areaBlock
            )
        }
    }

    /**
     * For avatar edit mode 1 it goes straight to startAvatarUpload; otherwise it shows a loading
     * message and refreshes user info first, handing isUpload on to VerifyResultCallback.
     */
    fun onAvatarClick(isUpload: Boolean) {
        if (isBaseLine) {
            PingbackUtils.sendPassportPingback("psprt_icon", getTrackPageName())
        }
        if (!isAdded) return
        if (PassportUtil.getAvatarEditMode() == 1) {
            startAvatarUpload(isUpload)
        } else {
            activity.showLoadingMessage(getString(R.string.psdk_loading_wait), true)
            val callback = VerifyResultCallback(this, isUpload)
            PassportLoginManager.getInstance().fetchUserInfo("", callback)
        }
    }

    /**
     * Same pattern as trackAreaAction, tagged with birthdayBlock.
     */
    fun trackBirthdayAction(confirm: Boolean) {
        if (confirm) {
            PingbackUtils.sendPassportPingbackWithBlock(
                "click_save",
                "psprt_birth",
                "profile_edit",
                birthdayBlock
            )
        } else {
            PingbackUtils.sendPassportPingbackWithBlock(
                "back",
                "embed_birth",
                "profile_edit",
                birthdayBlock
            )
        }
    }

    /**
     * Chooses between the head-icon page, the new avatar dialog, the preference-gated alternate
     * flow and the popup menu.
     */
    fun startAvatarUpload(isAvatarClick: Boolean) {
        // The new page never reaches the taodou flow below. The avatar row opens the head-icon
        // page when PassportUtil.isIconDefault() is false. Every other case opens the new picker.
        if (PassportUtils.isEditInfoNewPage()) {
            if (isAvatarClick && !PassportUtil.isIconDefault()) {
                activity.switchPageWithData(UiId.USER_HEAD_ICON_PAGE.ordinal, 0)
                return
            } else {
                avatarController!!.showAvatarDialog()
                return
            }
        }
        // The old-page paths below all go through the avatar controller, so it must have been
        // built in onViewCreated.
        val controller = avatarController!!
        val controllerActivity = controller.host
        // 开启淘豆头像时走淘豆流程
        if (PackageUtils.isQiyiVideo(controllerActivity) && "1" == ScrollBridgeUtil.getStringConfig(
                "enable_taodou", "0",
                "com.iqiyi.passportsdk.SharedPreferences"
            )
        ) {
            // The preference "enable_taodou" defaults to "0", so this branch runs only when the
            // host package check passes and the value was written as "1".
            PingbackUtils.sendPingbackUrl("edit_headportrait")
            val editView = controller.editInfoView
            val avatar = controller.avatarView
            controllerActivity.showLoadingMessage("", true)
            val presenter = AvatarSelectDialog(controllerActivity, editView as EditInfoView, avatar, controller)
            val checkCallback = AvatarDialogCallback(controllerActivity, presenter)
            // With no login the check callback is failed with "logout" at once; otherwise a
            // TaodouRequest is built with that callback.
            if (!PassportManager.isLoggedIn()) {
                checkCallback.onFail("logout")
            } else {
                val config = (PassportManager.getConfig() as PassportActionHandler).pingbackTracker
                TaodouRequest(checkCallback)
            }
            // The presenter becomes the controller's icon listener in both cases, before the
            // method returns.
            controller.iconListener = presenter
            return
        }
        // Fallback for the old page when the alternate flow is off.
        controller.showAvatarPopupMenu()
    }

    /**
     * Refills nickname and intro from the cached user; it needs a response and an attached
     * fragment, and a default nickname keeps its placeholder text.
     */
    fun refreshUserInfo() {
        val user = PassportManager.getCurrentUser()
        if (user != null && user.loginResponse != null && isAdded) {
            val uname = user.loginResponse.uname
            val intro = user.loginResponse.self_intro
            if (!PassportUtil.isNameDefault()) {
                nicknameView.text = uname
            }
            showSelfIntro(intro)
        }
    }

    /**
     * Counts completed fields into the progress bar. Icon, name, birthday, gender and intro add 1
     * each; area adds 1 only when both CITY and PROVINCE flags are true (missing keys count as
     * true). With isNeedAdd false, the industry adds 1 only on the new page when it is non-blank;
     * with isNeedAdd true, 1 is added whatever the industry.
     */
    fun updateProgress(isNeedAdd: Boolean) {
        if (!isAdded) return
        // Example: icon set and name set, everything else default, area flags false, no industry
        // on the old page gives progress 2 of max 6.
        var progress = if (!PassportUtil.isIconDefault()) 1 else 0
        if (!PassportUtil.isNameDefault()) progress++
        if (!PassportUtil.isBirthDefault()) progress++
        if (ScrollBridgeUtil.getBooleanConfig(
                "CITY",
                PassportUtil.getCurrentUserPrefsName(), true
            )
            && ScrollBridgeUtil.getBooleanConfig(
                "PROVINCE",
                PassportUtil.getCurrentUserPrefsName(), true
            )
        ) progress++
        if (!PassportUtil.isGenderDefault()) progress++
        if (!PassportUtil.isIntroDefault()) {
            // A non-default intro counts only if the stored self_intro is non-blank after
            // trimming.
            val user = PassportManager.getCurrentUser()
            val selfIntro: String? = if (PBUtil.isLoggedIn(user)) user.loginResponse.self_intro else null
            if (selfIntro != null && !PassportUtils.isInvalidString(selfIntro.trim { it <= ' ' })) {
                progress++
            }
        }
        // isNeedAdd true adds one step up front; every call in this class passes false.
        if (!isNeedAdd) {
            var hasIndustry = false
            if (PassportUtils.isEditInfoNewPage()) {
                val user = PassportManager.getCurrentUser()
                var industry = ""
                if (user != null && PBUtil.isLoggedIn(user) && user.loginResponse != null && user.loginResponse.industry != null) {
                    industry = user.loginResponse.industry
                }
                hasIndustry = !PassportUtils.isInvalidString(industry)
            }
            if (hasIndustry) {
                progress++
            }
        } else {
            progress++
        }
        // The new page has a seventh item, the career, so full progress needs 7 there and 6 on the
        // old page.
        val progressMax = if (PassportUtils.isEditInfoNewPage()) 7 else 6
        progressBar.max = progressMax

        // The layout and divider are shown on every pass before the three display states are
        // chosen.
        topProcessLayout!!.visibility = View.VISIBLE
        progressDivider.visibility = View.VISIBLE
        // Zero progress hides the bar and shows the zero-state string built with the max.
        if (progress == 0) {
            progressBar.visibility = View.GONE
            progressText.setTextColor(activity.resources.getColor(R.color.psdk_progress_text_color))
            progressText.setText(activity.getString(R.string.psdk_edit_info_zero, progressMax))
        } else if (progress == progressMax) {
            progressBar.visibility = View.VISIBLE
            progressBar.progressDrawable = ContextCompat.getDrawable(
                activity, if (PassportUtils.isEditInfoNewPage()) R.drawable.psdk_editinfo_progress_bg_new
                else R.drawable.psdk_editinfo_progress_bg_green
            )
            progressBar.progress = progress
            val scheme = ColorSchemeHolder.instance.colorScheme
            progressText.setTextColor(
                PassportUtils.parseColorOrDefault(0, scheme.accentGreenAlt)
            )
            progressText.text = activity.getString(R.string.psdk_editinfo_cur_process, progress, progressMax)
            if (firstLoad) rootView.findViewById<View>(R.id.psdk_ll_top_guide).visibility = View.GONE
        } else {
            // Partial progress: the top guide is hidden when the page flag
            // "remove_user_info_edit_progress" is "1"; otherwise the new page shows it again if it
            // was gone.
            val topGuide = rootView.findViewById<View>(R.id.psdk_ll_top_guide)
            var removeProgress = false
            if (topGuide != null) {
                // A failed cast or lookup is swallowed and leaves removeProgress false, so the
                // guide stays as it was.
                try {
                    removeProgress = "1" == (PassportManager.getConfig() as PassportActionHandler)
                        .pingbackTracker.getPageFlag("remove_user_info_edit_progress")
                } catch (e: Exception) {
                }
            }
            if (topGuide != null && removeProgress) topGuide.visibility = View.GONE
            else if (PassportUtils.isEditInfoNewPage()) if (topGuide != null && topGuide.visibility == View.GONE) topGuide.visibility = View.VISIBLE
            progressBar.visibility = View.VISIBLE
            progressBar.progressDrawable = ContextCompat.getDrawable(
                activity, if (PassportUtils.isEditInfoNewPage()) R.drawable.psdk_editinfo_progress_bg_new else R.drawable
                    .psdk_editinfo_progress_bg
            )
            progressBar.progress = progress
            val scheme = ColorSchemeHolder.instance.colorScheme
            progressText.setTextColor(
                if (PassportUtils.isEditInfoNewPage()) PassportUtils.parseColorOrDefault(0, scheme.textSecondary)
                else activity.resources.getColor(R.color.psdk_progress_text_color)
            )
            progressText.text = activity.getString(R.string.psdk_editinfo_cur_process, progress, progressMax)
        }
        // Cleared on every pass, so only the first call after view creation counts as the first
        // load.
        firstLoad = false
    }

    /**
     * Shows a loading message and asks the passport module for user data; UserInfoLoadCallback
     * either goes on to the city list or shows the empty state.
     */
    fun loadUserInfo() {
        activity.showLoadingMessage(activity.getString(R.string.psdk_phone_loading_data_waiting), true)
        ModuleManager.getInstance().passportModule.sendDataToModule(
            PassportExBean.obtain(204),
            UserInfoLoadCallback(this)
        )
    }

    /**
     * Sends the avatar-cancel pingback on baseline visits only.
     */
    override fun onBack() {
        if (isBaseLine) {
            PingbackUtils.sendPassportPingback("psprt_icon_cncl", getTrackPageName())
        }
    }

    override fun onCancel() {
        activity.dismissLoading()
    }

    /**
     * Shows the upload-in-progress loading message.
     */
    override fun onDismiss2() {
        activity.showLoadingRes(R.string.psdk_tips_upload_avator_going, true)
    }

    /**
     * Stores the new icon on the loaded response, marks the icon as set and raises the auditing
     * preference, then reads it back to set the badge's visibility.
     */
    override fun onIconChanged(icon: String) {
        if (isBaseLine) PingbackUtils.sendPassportPingback(
            "psprt_icon_ok",
            getTrackPageName()
        )
        if (loginResponse != null) {
            loginResponse!!.icon = icon
        }
        PassportUtil.markIconSet()
        ScrollBridgeUtil.putBooleanConfig(
            "key_icon_auditing", "com.iqiyi.passportsdk.SharedPreferences", true
        )
        if (auditingView != null) auditingView!!.visibility =
            if (ScrollBridgeUtil.getBooleanConfig(
                    "key_icon_auditing", "com.iqiyi.passportsdk.SharedPreferences",
                    false
                )
            ) View.VISIBLE else View.GONE
    }

    override fun onBirthdayChanged(text: String) {}

    /**
     * Attaches this fragment's onClick only when the id exists in the inflated layout, so rows
     * missing from one layout are skipped.
     */
    fun bindClickListener(id: Int) {
        if (rootView != null && rootView.findViewById<View?>(id) != null) {
            rootView.findViewById<View>(id).setOnClickListener(this@EditPersonalInfoFragment)
        }
    }

    /**
     * Null or blank (after trimming) text clears the intro view instead of showing whitespace.
     */
    fun showSelfIntro(text: String?) {
        if (text == null || PassportUtils.isInvalidString(
                text.trim { it <= ' ' }
            )
        ) {
            signView.setText("")
            return
        }
        signView.setText(text)
    }

    /**
     * Recomputes the progress with isNeedAdd false.
     */
    override fun refreshSaveButton() {
        updateProgress(false)
    }

    /**
     * Both paths recompute the progress with isNeedAdd false; selfIntro holds the loaded nickname.
     */
    override fun onNameChanged(text: String) {
        val nickname = selfIntro
        if (nickname != null && nickname != text && text.trim { it <= ' ' }.isNotEmpty()) {
            updateProgress(false)
            return
        }
        updateProgress(false)
    }

    /**
     * Builds the birthday picker from the cached user's stored timestamp, and falls back to the
     * first day of 2000 when there is no value or it does not split into three parts.
     */
    fun initBirthdayPicker() {
        var dateTimeString = ""
        // The stored birthday is only used once a response was loaded into loginResponse.
        if (loginResponse != null) {
            val userInfo = PassportManager.getCurrentUser()
            if (userInfo != null && PBUtil.isLoggedIn(userInfo) && userInfo.loginResponse != null && userInfo.loginResponse.birthday != null) {
                dateTimeString = userInfo.loginResponse.birthday
            }
        }
        // 时间戳转为日期字符串
        val dateTimeStr = EditInfoUtils.formatTimestampToDate(dateTimeString)
        if (!PassportUtils.isInvalidString(dateTimeStr)) {
            // 拆分字符串
            val parts = dateTimeStr.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Expects year-month-day; month - 1 gives the zero-based month that birthdayListener
            // turns back with +1.
            if (parts.size == 3) {
                val year = NumberUtils.parseInt(parts[0])
                val month = NumberUtils.parseInt(parts[1])
                val day = NumberUtils.parseInt(parts[2])
                birthdayPicker = DatePickerPopup(
                    activity, this,
                    birthdayListener, year, month - 1, day
                )
            } else {
                // 解析失败默认2000年
                birthdayPicker = DatePickerPopup(
                    activity, this,
                    birthdayListener, 2000, 0, 1
                )
            }
        } else {
            // 默认时间
            birthdayPicker = DatePickerPopup(
                activity, this,
                birthdayListener, 2000, 0, 1
            )
        }
    }

    /**
     * Shows the pendant image only when pendants are enabled and the pendant info has a non-blank
     * "pendantUrl"; otherwise it hides the image.
     */
    fun refreshPendant() {
        if (pendantIcon == null) return

        val pendantUrl = JsonUtil.optStringOr(LoginModuleHelper.getPendantInfo(), "pendantUrl", "")

        if (!pendantEnabled || PassportUtils.isInvalidString(pendantUrl)) {
            pendantIcon!!.visibility = View.GONE
            return
        }
        pendantIcon!!.setImageURI(pendantUrl)
        pendantIcon!!.visibility = View.VISIBLE
    }

    /**
     * Switches between the empty layout, which retries loading when tapped, and the scrolling edit
     * content.
     */
    fun showEmptyState(isShow: Boolean) {
        if (isShow) {
            rootView.findViewById<View>(R.id.phoneEmptyLayout).visibility = View.VISIBLE
            rootView.findViewById<View>(R.id.sv_edit_info).visibility = View.GONE
        } else {
            rootView.findViewById<View>(R.id.phoneEmptyLayout).visibility = View.GONE
            rootView.findViewById<View>(R.id.sv_edit_info).visibility = View.VISIBLE
        }
    }

    /**
     * Does nothing while the activity is finishing; index 0 edits the nickname and 1 the intro, as
     * the callers pass them.
     */
    fun showEditDialog(index: Int, selfIntro: String) {
        if (activity.isFinishing) {
            return
        }
        val popDialog = EditNickSignBottomDialog(
            activity,
            R.style.psdk_Theme_dialog,
            index,
            selfIntro
        )
        // After the dialog closes, nickname, intro and progress are refreshed from the cached
        // user.
        popDialog.setOnDismissListener {
            Logger2.info("PhoneEditPersonalInfoUI", "nick or selfintro dismiss")
            refreshUserInfo()
            updateProgress(false)
        }
        popDialog.show()
    }

    /**
     * Sends a save where "" means leave the field unchanged and hide comes from hideFlagValue;
     * SaveInfoCallback receives the result along with the caller's callback.
     */
    fun updateUserInfo(
        gender: String,
        birthday: String,
        province: String,
        city: String,
        industry: String,
        hide: Int,
        callback: ResultCallback<String>
    ) {
        activity.showLoadingMessage(getString(R.string.psdk_tips_saving), false)
        PassportRequests.updateUserInfo("", gender, birthday, province, city, industry, hide, SaveInfoCallback(this, callback))
    }

    /**
     * For the back key it returns true while the avatar, gender or birthday popup is showing; with
     * a city popup built it returns that popup's showing state; otherwise false.
     */
    override fun handleKeyEvent(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val controller = avatarController
            if (controller != null && controller.avatarPopup != null && controller.avatarPopup.isShowing) {
                return true
            } else if (genderPopup != null && genderPopup!!.isShowing) {
                return true
            } else if (birthdayPicker != null && birthdayPicker!!.isShowing) {
                return true
            } else if (cityPopup != null) {
                val cpw = cityPopup
                return cpw!!.isShowing
            }
        }
        return false
    }

    /**
     * The new-page switch picks the layout, so ids looked up later may be absent in one of them.
     */
    override fun getLayoutId(): Int {
        if (PassportUtils.isEditInfoNewPage()) {
            return R.layout.psdk_edit_personal_info_new
        }
        return R.layout.psdk_edit_personal_info
    }

    /**
     * The top bar is shown only on the old page.
     */
    fun showTopBar(): Boolean {
        return if (PassportUtils.isEditInfoNewPage()) false else true
    }

    /**
     * Stores the context as the activity, which requires the host to be a PhoneAccountActivity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as PhoneAccountActivity
    }

    /**
     * Binds every row, applies page-data options, tints arrows, sends entry pingbacks and starts
     * loading; tracker is created last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Marks the bind flow active; onDestroyView clears it again.
        LoginState.SingletonHolder.INSTANCE.isBindFlow = true
        firstLoad = true
        rootView = view
        inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // Page data is optional; without a Bundle the defaults stay: not baseline, not from
        // safety, no direct dialog.
        val bundle = activity.pageData
        if (bundle is Bundle) {
            isBaseLine = bundle.getBoolean("isBaseLine", false)
            fromSafety = "safety" == bundle.getString("from_page_type")
            val openDialogDirectType = bundle.getString("OpenDialogDirectType")
            // An "OpenDialogDirectType" of 2 posts a DelayedTask with argument 1 half a second
            // after view creation.
            if (NumberUtils.parseInt(openDialogDirectType) == 2) {
                rootView.postDelayed(DelayedTask(this, 1), 500L)
            }
        }

        // The avatar controller must exist before the avatar view is handed to it and before any
        // avatar click.
        avatarController = EditInfoViewHolder(activity, this, this, rootView, savedInstanceState)
        defaultAvatarView = rootView.findViewById(R.id.psdk_avatar_default)
        defaultAvatarView.visibility = if (PassportUtil.isIconDefault()) View.VISIBLE else View.GONE
        avatarView = rootView.findViewById(R.id.iv_avatar)

        val controller = avatarController!!
        controller.avatarView = avatarView
        controller.setYouthMode(false)

        topProcessLayout = rootView.findViewById<PLL>(R.id.psdk_top_process_layout)
        nicknameView = rootView.findViewById(R.id.tv_nickname)
        signView = rootView.findViewById(R.id.et_sign)
        genderView = rootView.findViewById(R.id.tv_sex)
        birthdayView = rootView.findViewById(R.id.tv_birth)
        cityView = rootView.findViewById(R.id.tv_city)
        careerView = rootView.findViewById(R.id.tv_career)
        progressBar = rootView.findViewById(R.id.tv_progress_bar)
        progressDivider = rootView.findViewById(R.id.iv_progress_bar_div)
        progressText = rootView.findViewById(R.id.tv_progress)
        auditingView = rootView.findViewById<TextView?>(R.id.psdk_tv_is_auditing)
        val uidView = rootView.findViewById<TextView>(R.id.tv_uid)
        signLayout = rootView.findViewById(R.id.sign_layout)
        uidView.text = String.format(getString(R.string.psdk_edit_info_uid), PBUtil.getUserId4())
        val fromWxLayout = rootView.findViewById<LinearLayout>(R.id.psdk_info_from_wx_ll)
        // Both import rows get a rounded background and a click handler but start hidden.
        applyRoundedBackground(fromWxLayout)
        fromWxLayout.setOnClickListener(this)
        val wxConfig = (PassportManager.getConfig() as PassportActionHandler).pingbackTracker
        fromWxLayout.visibility = View.GONE
        val fromQQLayout = rootView.findViewById<LinearLayout>(R.id.psdk_half_from_qq_ll)
        applyRoundedBackground(fromQQLayout)
        fromQQLayout.setOnClickListener(this)
        val qqConfig = (PassportManager.getConfig() as PassportActionHandler).pingbackTracker
        fromQQLayout.visibility = View.GONE
        val logoView = (activity as PhoneAccountActivity).titleBar.logoView
        logoView.visibility = View.VISIBLE
        logoView.setOnClickListener(BackClickListener2(this))
        val viewById = rootView.findViewById<View>(R.id.psdk_pendant_entrance)
        viewById.setOnClickListener(ConfirmClickListener(this, 1))
        // The pendant entrance shows only when the host package check passes or the package is the
        // demo one.
        pendantEnabled = PackageUtils.isQiyiVideo(PassportManager.getAppContext()) ||
                "com.velreren.passport.demo" == PassportManager.getAppContext().packageName
        viewById.visibility = if (pendantEnabled) View.VISIBLE else View.GONE
        pendantIcon = rootView.findViewById<PDV>(R.id.psdk_pendant_icon_img)
        refreshPendant()

        if (PassportUtils.isEditInfoNewPage()) {
            val tvAvatarTips = rootView.findViewById<View?>(R.id.tv_avatar_tips)
            tvAvatarTips?.setOnClickListener(this)
        }

        // Same page-flag check as in updateProgress, done once at creation.
        val topGuide = rootView.findViewById<View>(R.id.psdk_ll_top_guide)
        if (topGuide != null) {
            var removeProgress = false
            try {
                removeProgress = "1" == (PassportManager.getConfig() as PassportActionHandler)
                    .pingbackTracker.getPageFlag("remove_user_info_edit_progress")
            } catch (e: Exception) {
            }
            if (removeProgress) {
                topGuide.visibility = View.GONE
            }
        }
        // Rows absent from the current layout are skipped by bindClickListener; the area row is
        // bound later in refreshCityLayout.
        bindClickListener(R.id.psdk_ll_avatar_real)
        bindClickListener(R.id.sex_layout)
        bindClickListener(R.id.birth_layout)
        bindClickListener(R.id.phoneEmptyLayout)
        bindClickListener(R.id.nickname_layout)
        bindClickListener(R.id.sign_layout)
        bindClickListener(R.id.career_layout)

        // Each arrow gets the same right-arrow icon and a half-transparent tint.
        tintArrowIcon(rootView.findViewById(R.id.edit_arrow_1))
        tintArrowIcon(rootView.findViewById(R.id.edit_arrow_2))
        tintArrowIcon(rootView.findViewById(R.id.edit_arrow_3))
        tintArrowIcon(rootView.findViewById(R.id.edit_arrow_4))
        tintArrowIcon(rootView.findViewById(R.id.edit_arrow_5))
        tintArrowIcon(rootView.findViewById(R.id.edit_arrow_6))

        // Baseline visits hide the intro row and open the nickname dialog at once.
        if (isBaseLine) {
            signLayout.visibility = View.GONE
            showEditDialog(0, "")
            PingbackUtils.sendPingbackUrl(getTrackPageName())
        } else {
            PingbackUtils.sendActPingback(
                "https://pingback.example/pop?", getTrackPageName(),
                null, null, "", false
            )
        }
        // Sends the entry pingback; the source field is "safety" only when fromSafety is true.
        PingbackUtils.sendLogoutPingback(
            "22", "profile_edit", "", "", if (fromSafety) "safety" else "", "", ""
        )
        // Shows cached values at once, while loadUserInfo fetches fresh data and later overwrites
        // them.
        refreshUserInfo()
        loadUserInfo()
        // Pan mode keeps focused inputs visible without resizing the layout.
        activity.window
            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        tracker = EditInfoUserTracker(this)
    }

    /**
     * Forwards results to the avatar controller when it exists.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val controller = avatarController
        if (controller != null) {
            controller.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * When the page becomes visible again it rebinds the logo click and redraws avatar, nickname
     * and intro from the cached user.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && isAdded) {
            val logoView = (activity as PhoneAccountActivity).titleBar.logoView
            logoView.visibility = View.VISIBLE
            logoView.setOnClickListener(BackClickListener2(this))
            val loginResponse = PassportManager.getCurrentUser().loginResponse
            avatarController?.updateAvatar(loginResponse.icon, true)
            if (!PassportUtil.isNameDefault()) nicknameView.text = loginResponse.uname
            showSelfIntro(loginResponse.self_intro)
            // A blank intro resets the SELF_INTRO flag to false in the user's preferences.
            if (loginResponse.self_intro == null || PassportUtils.isInvalidString(loginResponse.self_intro.trim { it <= ' ' })) ScrollBridgeUtil.putBooleanConfig(
                "SELF_INTRO", PassportUtil.getCurrentUserPrefsName(), false
            )
            updateProgress(false)
        }
    }

    /**
     * Ends the bind flow, hides the keyboard and stops tracking; if a save set isPhoneBind and the
     * callback is still referenced, it calls onSuccess("change"), then clears both.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val loginState = LoginState.SingletonHolder.INSTANCE
        loginState.isBindFlow = false
        inputMethodManager!!.hideSoftInputFromWindow(rootView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        val controller = avatarController!!
        // onSaveInstanceState sets firstShow false, so once state was saved the temp picture
        // folder is not cleared here.
        if (controller.firstShow) EditInfoUtils.clearPictureDir(controller.host, "EditPersonalTemp")
        tracker.stopTracking()
        if (loginState.isPhoneBind) if (loginState.callbackRef != null && loginState.callbackRef.get() != null) {
            loginState.callbackRef.get()?.onSuccess("change")
        }
        loginState.callbackRef = null
        loginState.isPhoneBind = false
    }

    /**
     * Saves the controller's image path under "mAvatarPath" and clears firstShow.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val controller = avatarController!!
        outState.putString("mAvatarPath", controller.imagePath)
        controller.firstShow = false
    }

    /**
     * Routes every bound row, popup button and import row by view id.
     */
    override fun onClick(v: View) {
        val vId = v.id
        if (vId == R.id.psdk_ll_avatar_real || vId == R.id.tv_avatar_tips) {
            val currentTimeMillis = System.currentTimeMillis()
            // On the new page, a real-avatar tap with PassportUtil.isIconDefault() false skips the time check below.
            // Every other avatar tap must pass the PassportUtil.getEditLimitTime(1) time check or gets the per-day limit
            // toast.
            if (vId == R.id.psdk_ll_avatar_real && PassportUtils.isEditInfoNewPage() && !PassportUtil.isIconDefault()) {
                PingbackUtils.sendPassportPingbackWithBlock("psprt_icon", "psprt_icon", "profile_edit", avatarTrackBlock)
                hideKeyboard()
                onAvatarClick(true)
            } else if (currentTimeMillis > PassportUtil.getEditLimitTime(1)) {
                if (vId == R.id.tv_avatar_tips) {
                    PingbackUtils.sendPassportPingbackWithBlock("icon_change", "psprt_icon", "profile_edit", avatarTrackBlock)
                } else {
                    PingbackUtils.sendPassportPingbackWithBlock("psprt_icon", "psprt_icon", "profile_edit", avatarTrackBlock)
                }
                hideKeyboard()
                onAvatarClick(vId == R.id.psdk_ll_avatar_real)
            } else {
                TipHelper.showToastRes(R.string.psdk_update_already_per_day_limit, activity)
            }
        } else if (vId == R.id.sex_layout) {
            if (isBaseLine) {
                PingbackUtils.sendPassportPingback("register_profile_xzxb", "register_profile")
            }
            PingbackUtils.sendPassportPingbackWithBlock(
                "psprt_gend",
                "psprt_gend",
                "profile_edit",
                genderBlock
            )
            hideKeyboard()
            // The popup fills the screen (-1, -1) and takes focus; touches outside do not dismiss
            // it.
            if (genderPopup == null) {
                val isNewPage = PassportUtils.isEditInfoNewPage()
                val popupView = activity.layoutInflater.inflate(R.layout.psdk_sex_modify_popup_menu, null)
                val popup = SelectionPopupWindow(popupView, -1, -1)
                val contentView = popup.contentView
                popup.layoutView = contentView
                popup.isOutsideTouchable = false
                popup.isFocusable = true
                popup.firstRadio = contentView.findViewById<RadioButton>(R.id.girl)
                AccountViewUtils.setRadioButtonStyle(popup.firstRadio, false)
                popup.secondRadio = contentView.findViewById<RadioButton>(R.id.boy)
                AccountViewUtils.setRadioButtonStyle(popup.secondRadio, true)
                popup.cancelView = contentView.findViewById<TextView>(R.id.tv_cancel)
                popup.confirmView = contentView.findViewById<TextView>(R.id.tv_sexy_ok)
                popup.careerSwitch = contentView.findViewById<PTV>(R.id.career_show_or_not)
                if (isNewPage) {
                    // The new page makes the popup taller and shows the hide switch with a 35×21
                    // dp selector drawable.
                    contentView.findViewById<PRL>(R.id.avatar_popup_menu).layoutParams.height = PassportUtils.dpToPx(238.0f)
                    popup.careerSwitch.visibility = View.VISIBLE
                    val switchDrawable = AppCompatResources.getDrawable(
                        popup.careerSwitch.context,
                        R.drawable.psdk_selector_passport_common_switch
                    )
                    if (switchDrawable != null) {
                        val wrapped = DrawableCompat.wrap(switchDrawable).mutate()
                        wrapped.setBounds(0, 0, PassportUtils.dpToPx(35.0f), PassportUtils.dpToPx(21.0f))
                        popup.careerSwitch.setCompoundDrawables(null, null, wrapped, null)
                        popup.careerSwitch.compoundDrawablePadding = PassportUtils.dpToPx(6.0f)
                    }
                    popup.careerSwitch.setOnClickListener(SwitchClickListener(popup, 1))
                }
                // The root layout has its own listener; this fragment handles the two radios and
                // the cancel and confirm buttons.
                contentView.findViewById<View>(R.id.root_layout).setOnClickListener(GenderPopupClickListener(popup, 0))
                genderPopup = popup
                popup.secondRadio.setOnClickListener(this)
                genderPopup!!.firstRadio.setOnClickListener(this)
                genderPopup!!.cancelView.setOnClickListener(this)
                genderPopup!!.confirmView.setOnClickListener(this)
            }
            // Male is preselected when the row shows the male text or the stored gender is "1";
            // any other case preselects female.
            val genderStr = genderView.text.toString()
            if (getString(R.string.psdk_edit_info_male) == genderStr || "1" == PassportUtil.getGender()) {
                genderPopup!!.secondRadio.isChecked = true  // 男
            } else {
                genderPopup!!.firstRadio.isChecked = true  // 女
            }
            // The switch starts from the stored hide bit 1.
            if (PassportUtils.isEditInfoNewPage()) {
                genderPopup!!.careerSwitch.isSelected = isHideFlagSet(1)
            }
            genderPopup!!.showAtLocation(rootView, Gravity.CENTER, 0, 0)
        } else if (vId == R.id.birth_layout) {
            if (isBaseLine) {
                PingbackUtils.sendPassportPingback("register_profile_xzsr", "register_profile")
            }
            PingbackUtils.sendPassportPingbackWithBlock(
                "psprt_birth",
                "psprt_birth",
                "profile_edit",
                birthdayBlock
            )
            hideKeyboard()
            // The picker is rebuilt before each opening, so it starts on the stored birthday.
            initBirthdayPicker()
            if (PassportUtils.isEditInfoNewPage() && birthdayPicker != null) {
                birthdayPicker!!.careerSwitch.isSelected = isHideFlagSet(2)
            }
            birthdayPicker!!.showAtLocation(rootView, Gravity.CENTER, 0, 0)
        } else if (vId == R.id.city_layout) {
            PingbackUtils.sendPassportPingbackWithBlock(
                "psprt_aera",
                "psprt_aera",
                "profile_edit",
                areaBlock
            )
            hideKeyboard()
            // The area popup is built on first use; its switch is reset from hide bit 4 each time
            // it opens.
            if (cityPopup == null) {
                cityPopup = CityPickerPopup(activity, this, cityClickListener)
            }
            cityPopup!!.careerSwitch.isSelected = isHideFlagSet(4)
            cityPopup!!.showAtLocation(rootView, Gravity.CENTER, 0, 0)
        } else if (vId == R.id.tv_cancel) {
            PingbackUtils.sendPassportPingbackWithBlock("back", "embed_gend", "profile_edit", genderBlock)
            //关闭性别弹窗
            if (genderPopup != null) genderPopup!!.dismiss()
        } else if (vId == R.id.tv_sexy_ok) {
            PingbackUtils.sendPassportPingbackWithBlock("click_save", "psprt_gend", "profile_edit", genderBlock)
            // 0 girl 1 boy
            val selectedId = if (genderPopup!!.firstRadio.isChecked) 0 else 1
            // Reads the hide switch before dismissing the popup.
            var hide = false
            if (genderPopup != null) {
                val careerSwitch = genderPopup!!.careerSwitch
                hide = careerSwitch != null && careerSwitch.isSelected
                genderPopup!!.dismiss()
            }
            val user = PassportManager.getCurrentUser()
            // On the old page an unchanged gender is not sent; the new page always sends, so the
            // hide bit can change alone.
            if (selectedId.toString() != user.loginResponse.gender || PassportUtils.isEditInfoNewPage()) {
                updateUserInfo(
                    selectedId.toString(),
                    "",
                    "",
                    "",
                    "",
                    hideFlagValue(1, hide),
                    GenderSaveCallback(this, selectedId, hide)
                )
            }
        } else if (vId == R.id.phoneEmptyLayout) {
            // The empty layout acts as a retry for loading.
            loadUserInfo()
        } else if (vId == R.id.psdk_info_from_wx_ll) {
            PingbackUtils.sendPassportPingbackWithRseat("ins_from_wechat", "ins_from_ext", "profile_edit")
            activity.showLoadingMessage("", true)
            // Both imports show a loading message and then hand the result to a callback that gets
            // this fragment.
            PassportModuleV2().importInfoFromWx(EditInfoRefreshCallback(this))
        } else if (vId == R.id.psdk_half_from_qq_ll) {
            PingbackUtils.sendPassportPingbackWithRseat("ins_from_qq", "ins_from_ext", "profile_edit")
            activity.showLoadingMessage("", true)
            PassportModuleV2().importInfoFromQQ(EditInfoReloadCallback(this))
        } else if (vId == R.id.sign_layout) {
            PingbackUtils.sendPassportPingbackWithBlock("psprt_sign", "psprt_sign", "profile_edit", signBlock)
            val currentTimeMillis = System.currentTimeMillis()
            // Intro edits are gated by getEditLimitTime(2): the dialog opens only after that time,
            // otherwise the per-day limit toast is shown.
            if (currentTimeMillis > PassportUtil.getEditLimitTime(2)) {
                showEditDialog(1, "")
            } else {
                TipHelper.showToastRes(R.string.psdk_update_already_per_day_limit, activity)
            }
        } else if (vId == R.id.nickname_layout) {
            PingbackUtils.sendPassportPingbackWithBlock("psprt_nkname", "psprt_nkname", "profile_edit", nicknameBlock)
            val currentTimeMillis = System.currentTimeMillis()
            // Same time gate as the intro, using getEditLimitTime(0).
            if (currentTimeMillis > PassportUtil.getEditLimitTime(0))
                showEditDialog(0, "")
            else TipHelper.showToastRes(R.string.psdk_update_already_per_day_limit, activity)
        } else if (vId == R.id.career_layout) {
            // The popup is shown first and then moved to the stored industry and hide flag.
            PingbackUtils.sendPassportPingbackWithBlock("psprt_career", "psprt_career", "profile_edit", nicknameBlock)
            hideKeyboard()
            if (careerPopup == null) {
                careerPopup = CareerPickerWindow(activity, this)
            }
            careerPopup!!.showAtLocation(rootView, Gravity.CENTER, 0, 0)
            // The industry is read only for a logged-in user; a missing one leaves the picker as
            // it was.
            val picker = careerPopup!!
            var industry = ""
            val user = PassportManager.getCurrentUser()
            if (user != null && PBUtil.isLoggedIn(user)) {
                val response = user.loginResponse
                if (response != null && response.industry != null) {
                    industry = response.industry
                }
            }
            // Bit 8 of loginResponse.hide becomes 1 or 0 for the picker.
            val hideFlag = if (isHideFlagSet(8)) 1 else 0
            if (!PassportUtils.isInvalidString(industry)) {
                // 按行业列表顺序定位当前行业
                val careerMap = ResultCache.cache as Map<String, String>
                // The career keys are listed in the map's iteration order, and the picker is
                // positioned by index in that list.
                val careers = ArrayList<String>(careerMap.size)
                for (entry in careerMap.entries) {
                    careers.add(entry.key as String)
                }
                // Only a found index moves the picker and disables OK, so an industry missing from
                // the list leaves both as they were.
                val index = careers.indexOf(industry)
                if (index >= 0) {
                    picker.selectedIndex = index
                    picker.careerPicker.setValue(index)
                    picker.okButton.isEnabled = false
                }
                // The toggle and hideFlag are set only when an industry is stored.
                picker.careerToggle.isSelected = hideFlag != 0
                picker.hideFlag = hideFlag
            }
        }
    }

    /**
     * Callback for loadUserInfo; it holds its fragment so results can be applied to its views.
     */
    class UserInfoLoadCallback : Callback<Any?> {
        var host: EditPersonalInfoFragment

        constructor(host: EditPersonalInfoFragment) : super() {
            this.host = host
        }

        /**
         * Casts the data to a LoginResponse and requests the city list with an AreaDataCallback
         * holding this callback and the response.
         */
        override fun onSuccess(data: Any?) {
            val response = data as UserInfo.LoginResponse
            val async = AreaDataCallback(this, response)
            PassportRequests.loadCityList(async)
        }

        /**
         * On failure, if the fragment is still attached, it stops loading and shows the empty
         * state so the user can retry.
         */
        override fun onFail(data: Any?) {
            if (!host.isAdded) {
                return
            }
            host.activity.dismissLoading()
            host.showEmptyState(true)
        }

        companion object {
            /**
             * Applies a loaded response to the host: it sets the track blocks, fills the rows,
             * syncs icon and nickname into the module's user, marks the area entries and
             * recomputes progress, then sends one exposure pingback per field.
             */
            @JvmStatic
            fun applyUserInfo(
                callback: UserInfoLoadCallback,
                response: UserInfo.LoginResponse?
            ) {
                val host = callback.host
                // The blocks are computed before the null check, so a null response still updates
                // them but changes nothing else.
                host.loginResponse = response
                // Each block is "1" for a filled field and "0" for a default one; the area uses
                // the CITY preference, defaulting to true.
                host.avatarTrackBlock = if (PassportUtil.isIconDefault()) "0" else "1"
                host.nicknameBlock = if (PassportUtil.isNameDefault()) "0" else "1"
                host.signBlock = if (PassportUtil.isIntroDefault()) "0" else "1"
                host.genderBlock = if (PassportUtil.isGenderDefault()) "0" else "1"
                host.birthdayBlock = if (PassportUtil.isBirthDefault()) "0" else "1"
                host.areaBlock = if (ScrollBridgeUtil.getBooleanConfig(
                        "CITY",
                        PassportUtil.getCurrentUserPrefsName(), true
                    )
                ) "1" else "0"
                val loginResponse = host.loginResponse
                if (loginResponse == null)
                    return
                host.showEmptyState(false)
                host.activity.dismissLoading()
                host.avatarController!!.updateAvatar(loginResponse.icon, true)
                if (!PassportUtil.isNameDefault()) host.nicknameView.text = loginResponse.uname
                if (!PassportUtil.isIntroDefault()) host.showSelfIntro(loginResponse.self_intro)
                // Baseline visits skip the gender and birthday rows.
                if (!host.isBaseLine) {
                    val context: Context = host.activity
                    var genderStr = ""
                    val gender = loginResponse.gender
                    if (!TextUtils.isEmpty(gender)) {
                        if ("0" == gender) {
                            genderStr = context.getString(R.string.psdk_edit_info_female)
                        } else if ("1" == gender) {
                            genderStr = context.getString(R.string.psdk_edit_info_male)
                        }
                    }
                    if (!PassportUtils.isInvalidString(genderStr)) {
                        var showGenderTxt = genderStr
                        // A set hide bit replaces the known gender text with "不展示"; an unknown
                        // gender code leaves the row unchanged.
                        if (PassportUtils.isEditInfoNewPage() && isHideFlagSet(1)) {
                            //不展示
                            showGenderTxt = "不展示"
                        }
                        host.genderView.text = showGenderTxt
                        applyTextColor(host.genderView)
                    }
                    // On the old page only the part after the first dash is shown, so
                    // year-month-day appears as month-day.
                    val timeStr = EditInfoUtils.formatTimestampToDate(loginResponse.birthday)
                    if (!PassportUtils.isInvalidString(timeStr)) {
                        val tmpTime = timeStr.substring(timeStr.indexOf("-") + 1)
                        host.birthdayView.text = if (PassportUtils.isEditInfoNewPage()) timeStr else tmpTime
                        if (PassportUtils.isEditInfoNewPage() && isHideFlagSet(2)) {
                            host.birthdayView.text = "不展示"
                        }
                        applyTextColor(host.birthdayView)
                    }
                }
                // Stores the nickname in selfIntro for onNameChanged.
                host.selfIntro = loginResponse.uname

                // 同步头像和昵称到模块中的用户信息
                val passportModule = ModuleManager.getInstance().passportModule
                // Fetches the module's user with request code 302 and copies the loaded icon and
                // nickname into it before updateUser.
                val userInfoBean = PassportExBean.obtain(302)
                val user = passportModule.getDataFromModule<UserInfo?>(userInfoBean) as UserInfo?

                if (user != null && user.loginResponse != null) {
                    user.loginResponse.icon = loginResponse.icon
                    user.loginResponse.uname = loginResponse.uname

                    val userResponse = user.loginResponse
                    userResponse.uname = loginResponse.uname
                    userResponse.icon = loginResponse.icon
                    user.loginResponse = userResponse
                    PassportManager.updateUser(user)
                    // The birthday picker is rebuilt only when the module returned a user with a
                    // response.
                    host.initBirthdayPicker()

                    if (PassportUtils.isEditInfoNewPage()) {
                        if (host.birthdayPicker != null) {
                            host.birthdayPicker!!.careerSwitch.isSelected =
                                isHideFlagSet(2)
                        }
                    }
                }

                if (host.auditingView != null) {
                    host.auditingView!!.visibility =
                        if (ScrollBridgeUtil.getBooleanConfig(
                                "key_icon_auditing",
                                "com.iqiyi.passportsdk.SharedPreferences", false
                            )
                        ) View.VISIBLE else View.GONE
                }
                // Marks one province entry valid: the first when no province is stored, otherwise
                // the one whose key equals the stored province; activate is called on every entry.
                val lh = LoginSession.history as ArrayList<LoginSession>
                val curUser = PassportManager.getCurrentUser()
                if (curUser.loginResponse == null || PassportUtils.isInvalidString(curUser.loginResponse.province)) {
                    for (i in lh.indices) {
                        val p = lh[i]
                        p.valid = (i == 0)
                        LoginSession.activate(p)
                    }
                } else {
                    for (i in lh.indices) {
                        val p = lh[i]
                        p.valid = (curUser.loginResponse.province == p.key)
                        LoginSession.activate(p)
                    }
                }

                //遍历并选中地址
                val all = CheckEnvState.resultCache as Map<*, *>
                val curUserInner = PassportManager.getCurrentUser()
                if (curUserInner.loginResponse == null || PassportUtils.isInvalidString(
                        curUserInner.loginResponse.province
                    ) || PassportUtils.isInvalidString(
                        curUserInner.loginResponse.city
                    )
                ) {
                    for (set in all.entries) {
                        val checks = set.value as MutableList<CheckEnvState>
                        for (check in checks) {
                            check.valid = false
                        }
                    }
                    CheckEnvState.instance = null
                } else {
                    for (set in all.entries) {
                        val checks = set.value as MutableList<CheckEnvState>
                        for (s in checks) {
                            // A city entry is valid only when its name matches the stored city and
                            // its code matches the stored province.
                            s.valid =
                                (curUserInner.loginResponse.city == s.name && curUserInner.loginResponse.province == s.code)
                            //仅旧页面
                            if (!PassportUtils.isEditInfoNewPage() && curUserInner.loginResponse.province == s.code && CheckEnvState.isSpecialCode(s.code) && !s.valid) {
                                // On the old page, for a special code with no match, the entry
                                // whose name is "0" under the stored province is also accepted.
                                if ("0" == s.name) s.valid = true
                            }
                            // When several entries match, the last one iterated becomes the
                            // selected city.
                            if (s.valid) CheckEnvState.instance = s
                        }
                    }
                }

                //重新加载城市选择框
                refreshCityLayout(host)
                // Applied after refreshCityLayout, which would otherwise overwrite the hidden
                // text.
                if (PassportUtils.isEditInfoNewPage() && isHideFlagSet(4)) {
                    host.cityView.text = "不展示"
                }

                // The industry is shown on the new page only when ResultCache maps it to a
                // non-blank display name.
                val industryData = host.loginResponse!!.industry
                if (PassportUtils.isEditInfoNewPage() && !PassportUtils.isInvalidString(industryData)) {
                    val showIndustryName = ResultCache.cache[industryData] as String?
                    if (!PassportUtils.isInvalidString(showIndustryName)) {
                        host.careerView.text = if (isHideFlagSet(8)) "不展示" else showIndustryName
                        applyTextColor(host.careerView)
                    }
                }
                // Progress is recomputed once all rows and selections are in place.
                host.updateProgress(false)
                PingbackUtils.sendPingbackWithFlag("profile_edit", "psprt_icon", host.avatarTrackBlock, false)
                PingbackUtils.sendPingbackWithFlag("profile_edit", "psprt_nkname", host.nicknameBlock, false)
                PingbackUtils.sendPingbackWithFlag("profile_edit", "psprt_sign", host.signBlock, false)
                PingbackUtils.sendPingbackWithFlag("profile_edit", "psprt_gend", host.genderBlock, false)
                PingbackUtils.sendPingbackWithFlag("profile_edit", "psprt_birth", host.birthdayBlock, false)
                PingbackUtils.sendPingbackWithFlag("profile_edit", "psprt_pos", host.areaBlock, false)
            }
        }
    }

    companion object {
        /**
         * 设置颜色
         */
        @JvmStatic
        fun applyTextColor(textView: TextView?) {
            // Applies the scheme's tertiary text colour to a filled row; a null view is ignored.
            val group = ColorSchemeHolder.instance.colorScheme
            textView?.setTextColor(PassportUtils.parseColorOrDefault(0, group.textTertiary))
        }

        /**
         * 清空还是不展示 0x1-性别， 0x2-生日， 0x4-地区， 0x8-行业
         */
        @JvmStatic
        fun hideFlagValue(type: Int, isSelect: Boolean): Int {
            // Only the new page sends hide values: a set switch sends the flag itself, and an
            // unset one sends its 16-bit complement, e.g. type 2 gives 2 or 65533 (0xFFFD). An
            // unknown type, or the old page, gives 0.
            if (PassportUtils.isEditInfoNewPage()) {
                if (type == 1) { //0x1-性别
                    return if (isSelect) 1
                    else 65534
                } else if (type == 2) { //0x2-生日
                    return if (isSelect) 2
                    else 65533
                } else if (type == 4) { //0x4-地区
                    return if (isSelect) 4
                    else 65531
                } else if (type == 8) { // 0x8-行业
                    return if (isSelect) 8
                    else 65527
                }
            }
            return 0
        }

        /**
         * Tests a bit of the cached user's hide mask; a logged-out user or a missing response
         * counts as mask 0, so every bit reads as clear.
         */
        @JvmStatic
        fun isHideFlagSet(flagValue: Int): Boolean {
            var hide = 0
            val user = PassportManager.getCurrentUser()
            if (user != null && PBUtil.isLoggedIn(user)) {
                if (user.loginResponse != null) {
                    hide = user.loginResponse.hide
                }
            }
            return (hide and flagValue) != 0
        }

        /**
         * 箭头着色
         */
        @JvmStatic
        fun tintArrowIcon(imageView: ImageView?) {
            // A null view is skipped; otherwise the arrow is tinted half-transparent white for the
            // mock client and half-transparent black otherwise.
            if (imageView == null) return
            imageView.setImageResource(org.velreren.android.video.ui.account.R.drawable.vector_base_arrow_right)
            val color: Int = if (PassportUtils.isMockClient()) 0x80FFFFFF.toInt() else 0x80000000.toInt()
            imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }

        /**
         * 设置圆角背景
         */
        @JvmStatic
        fun applyRoundedBackground(layout: LinearLayout) {
            // Scheme background colour with 8 dp corners, as a new drawable for each layout.
            val scheme = ColorSchemeHolder.instance.colorScheme
            val drawable = GradientDrawable()
            drawable.setColor(PassportUtils.parseColorOrDefault(0, scheme.backgroundWhite))
            drawable.cornerRadius = PassportUtils.dpToPx(8.0f).toFloat()
            layout.background = drawable
        }

        /**
         * 更新apply数据成功
         */
        @JvmStatic
        fun onSaveSuccess(fragment: EditPersonalInfoFragment) {
            // Shows the success state, then redraws avatar, nickname and progress from the cached
            // user.
            val activity = fragment.activity
            activity.updateDialogAction(true, activity.getString(R.string.psdk_half_info_save_success), null)
            val user = PassportManager.getCurrentUser()
            val icon = user.loginResponse.icon
            val uname = user.loginResponse.uname
            fragment.avatarView!!.setImageURI(Uri.parse(icon))
            AccountViewUtils.setAvatarOverlay(fragment.avatarView, false)
            if (!PassportUtil.isNameDefault()) fragment.nicknameView.text = uname
            fragment.updateProgress(false)
        }

        /**
         * 更新apply数据失败
         */
        @JvmStatic
        fun onSaveFailure(fragment: EditPersonalInfoFragment, data: Any?) {
            // A non-blank String in data replaces the default failure message; the dialog action
            // also gets a DailyLimitLoadCallback.
            var msg = fragment.activity.getString(R.string.psdk_half_info_save_failed)
            if (data is String) {
                val it = data
                if (!PassportUtils.isInvalidString(it)) {
                    msg = it
                }
            }
            fragment.activity.updateDialogAction(false, msg, DailyLimitLoadCallback(fragment))
        }

        /**
         * 刷新地区UI
         */
        @JvmStatic
        fun refreshCityLayout(fragment: EditPersonalInfoFragment) {
            // Hides the area row and its divider when either the province history or the city
            // cache is empty; otherwise it shows them and binds the row click.
            val layout = fragment.rootView.findViewById<View>(R.id.city_layout)
            val line = fragment.rootView.findViewById<View>(R.id.line_city)
            if (LoginSession.history.isEmpty() || CheckEnvState.resultCache.isEmpty()) {
                layout.visibility = View.GONE
                line.visibility = View.GONE
            } else {
                layout.visibility = View.VISIBLE
                layout.setOnClickListener(fragment)
                line.visibility = View.VISIBLE
                // Missing province or city clears the text; equal tokens show just one, and
                // different ones show "province city" joined by a space.
                if (LoginSession.current == null || CheckEnvState.instance == null) {
                    fragment.cityView.text = null
                } else if (TextUtils.equals(LoginSession.current.token, CheckEnvState.instance.token)) {
                    fragment.cityView.text = CheckEnvState.instance.token
                } else {
                    fragment.cityView.text = LoginSession.current.token + " " + CheckEnvState.instance.token
                }
            }
            // Every area refresh ends with a progress recompute.
            fragment.updateProgress(false)
        }
    }
}

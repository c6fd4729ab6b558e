/*
 * Runs a text-input panel whose text is sent as an AI story-rewrite request. onPreInit reads the
 * arguments; onPostInit keeps the panel hidden and either sends a publish-limit request first or
 * calls setupInputViews directly. Keyboard callbacks keep keyboardHeight, less navBarHeight from
 * NavBarInsetsListener, and size bottomLayout to it; after layout they report the panel's reach
 * through StoryPublishCallback.onStateChanged. When the keyboard hides, or the close icon or
 * background is tapped, the fragment either shows a leave confirmation or hides the keyboard, or
 * else passes the input height to onInputHeightChanged. Publishing sends the text, the hint and
 * the player params.
 */
package app.publish.story

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.window.embedding.p0
import app.zaldaza.SharedPrefsHelper
import app.display.DensityUtils
import app.effects.SimpleAlertDialog
import app.graphics.ColorUtils2
import app.loadingdialog.LoadingDialog
import app.publish.ui.BasePublishFragment
import app.publish.ui.CallbackHolder
import statusbar.StatusBarUtils
import com.iqiyi.evvolio.publish.R
import com.iqiyi.evvolio.publish.face.RequestLambda
import com.iqiyi.evvolio.publish.http.entity.request.TriggerAIRequestEntity
import com.iqiyi.evvolio.publish.status.PublishStatusEffectBlock
import com.iqiyi.evvolio.publish.util.PublishButtonStyle
import com.iqiyi.evvolio.publish.util.PublishLimitConfigUtil
import com.iqiyi.evvolio.publish.util.ToastUtil
import com.velreren.baselib.utils.device.KeyboardUtils
import org.json.JSONObject
import publish.api.PublishLimitRequest
import publish.api.TriggerAIResponseData
import publish.api.TriggerAIRequest
import text.BundleJson
import kotlin.text.take

/**
 * The fragment is its own TextWatcher, click handler and keyboard listener, so all input, click
 * and keyboard events arrive here.
 */
class StoryPublishFragment(
    val callback: StoryPublishCallback,
) : BasePublishFragment(), TextWatcher, KeyboardUtils.KeyboardChangeListener {
    var editText: EditText? = null
    var publishButton: TextView? = null
    var titleBar: View? = null
    var bottomLayout: View? = null
    var closeIcon: View? = null

    // Keyboard state
    var keyboardWatcher: KeyboardUtils.KeyboardStatusListener? = null
    /**
     * Seeded from KeyboardUtils in setupInputViews, then replaced by the reported height minus
     * navBarHeight; used as bottomLayout's height.
     */
    var keyboardHeight = 0
    /**
     * Zero until NavBarInsetsListener first runs, so a keyboard height reported before then is not
     * reduced.
     */
    var navBarHeight = 0
    var keyboardVisible = false

    // Loading/Dialog references
    var loadingDialog: LoadingDialog? = null
    /**
     * The last leave dialog. While it shows, bottomLayout stays keyboard-high and
     * onKeyboardShowing does not report a height.
     */
    var leaveDialog: Dialog? = null

    // Publish parameters
    var parentQipuId: String? = ""
    var albumId: String? = ""
    var placeholderHint: String? = ""
    /**
     * While the input equals this non-empty prefill, the publish button stays disabled.
     */
    var initialText: String? = ""
    /**
     * afterTextChanged cuts longer text back to this many characters.
     */
    val maxTextLength: Int = 1000

    /**
     * In the code shown, onStateChanged receives the panel's reach in px, and onInputHeightChanged
     * receives the input's height, or null when the limit is used up.
     */
    interface StoryPublishCallback {
        fun onStateChanged(flags: Int)
        fun onPanelStateChanged(action: Int)
        fun onInputHeightChanged(height: Int?)
    }

    override fun getLayoutId(): Int = R.layout.`fragment_nd_publish_story`

    /**
     * Missing keys, or missing arguments, leave these fields null.
     */
    override fun onPreInit() {
        parentQipuId = arguments?.getString("parentQipuId")
        albumId = arguments?.getString("albumId")
        placeholderHint = arguments?.getString("publish_data_hint")
        initialText = arguments?.getString("publish_data")
    }

    /**
     * When switchOn is 1, setting up the views is left to the limit request's response; otherwise
     * the views are built at once.
     */
    override fun onPostInit() {
        rootView?.visibility = View.GONE

        val config = PublishLimitConfigUtil.getPublishLimitConfig()
        if (config.switchOn == 1) {
            val request = PublishLimitRequest(0)
            request.requestGet(RequestLambda(this, 2))
        } else {
            setupInputViews()
        }
    }

    /**
     * Requires bindViews to have run, because bottomLayout is dereferenced with !!.
     */
    fun setupInputViews() {
        rootView?.visibility = View.VISIBLE
        loadingDialog = LoadingDialog(requireContext())

        // Record keyboard info
        keyboardHeight = KeyboardUtils.getKeyboardHeight(getContext())
        ViewCompat.setOnApplyWindowInsetsListener(
            bottomLayout!!,
            NavBarInsetsListener(this),
        )

        // Set up text input
        editText?.addTextChangedListener(this)
        // Focus alone does not open the soft keyboard; taps on the input go to PanelClickListener.
        editText?.showSoftInputOnFocus = false
        if (!placeholderHint.isNullOrEmpty()) {
            editText?.hint = placeholderHint
        }
        if (!initialText.isNullOrEmpty()) {
            // The watcher is already attached, so this prefill runs afterTextChanged, which
            // updates the button and applies the 1000-character cap.
            editText?.setText(initialText)
        }
        editText?.setOnClickListener(PanelClickListener(this))

        // Set status bar margin for title bar
        val params = titleBar?.layoutParams as? ViewGroup.MarginLayoutParams
        if (params != null) {
            // Moves the title bar below the status bar; with no attached activity the margin is 0.
            params.topMargin = if (activity != null) {
                StatusBarUtils.getStatusBarHeight(activity)
            } else {
                0
            }
            titleBar?.layoutParams = params
        }

        // Show the publish limit dialog once
        val dialogCallback = p0(this, 2)
        // The flag is written before the dialog is posted, so the dialog appears at most once even
        // if the panel closes before the post runs.
        val hasShown = SharedPrefsHelper.getBoolean(getContext(), "nd_publish_limit_dialog", false)
        val limitConfig = PublishLimitConfigUtil.getPublishLimitConfig()

        if (!hasShown && limitConfig.switchOn == 1) {
            SharedPrefsHelper.putBooleanAsString(getContext(), "nd_publish_limit_dialog", true, false)
            // Posted 100 ms later on this thread's looper.
            Handler().postDelayed(LimitDialogRunnable(this, limitConfig, dialogCallback), 100L)
            // Expand bottom layout to keyboard height while dialog is shown
            bottomLayout?.layoutParams?.height = keyboardHeight
            bottomLayout?.requestLayout()
            // Posted so the panel is measured after the new bottomLayout height is laid out.
            editText?.post { reportPanelHeight() }
        } else {
            focusInput(0)
        }

        // Update publish button state
        updateSubmitButton()
    }

    /**
     * Publishing is allowed only for non-empty text that differs from a non-empty initialText. For
     * example, an unchanged prefill "abc" leaves the button disabled, "abcd" enables it, and with
     * no prefill any text enables it. The style is then applied from the final enabled state.
     */
    fun updateSubmitButton() {
        val text = editText?.text
        val original = initialText
        if (text == null || text.length == 0 || (!original.isNullOrEmpty() && editText?.getText().toString() == original)) {
            publishButton?.isEnabled = false
        } else {
            publishButton?.isEnabled = true
        }
        PublishButtonStyle.applyButtonStyle(publishButton, publishButton?.isEnabled == true)
    }

    /**
     * State 2 is sent before the dialog is built. The confirm action reports the input height and
     * dismisses the dialog; the cancel action only dismisses it.
     */
    fun showLeaveConfirmDialog() {
        callback.onPanelStateChanged(2)
        val activity = requireActivity()
        val onConfirm = DismissHeightAction(this)
        val titleColor = ColorUtils2.parseColorOrDefault(0, "#9FFFFFFF")
        val onCancel = DialogDismissAction()
        val backgroundColor = ColorUtils2.parseColorOrDefault(0, "#FFFFFF")
        // Every dismissal resumes the playback that the dialog paused.
        val confirmAction = { callback.onPanelStateChanged(1) }

        val dialog = SimpleAlertDialog(
            activity,
            "确认离开吗?",
            "离开后已输入内容将不会被保存",
            "确认离开",
            "继续编辑",
            titleColor,
            backgroundColor,
            onConfirm,
            onCancel,
            confirmAction,
            true,
            null,
        ).dialog
        if (!dialog.isShowing) {
            dialog.show()
        }
        // Kept so the keyboard callbacks can check whether the dialog is showing.
        leaveDialog = dialog
    }

    /**
     * Reports how far the panel reaches up from the bottom of the window: from the top of the
     * input to the window's bottom, once the new bottom-layout height is laid out.
     */
    fun reportPanelHeight() {
        val edit = editText ?: return
        val location = IntArray(2)
        edit.getLocationOnScreen(location)
        // For example, a 2400 px root view with the input's top at y = 1500 gives 900.
        callback.onStateChanged(edit.rootView.height - location[1])
    }

    /**
     * ReleaseTask runs after delay ms on the input's message queue.
     */
    fun focusInput(delay: Int) {
        editText?.requestFocus()
        editText?.postDelayed(ReleaseTask(this), delay.toLong())
    }

    /**
     * The bottom spacer stays keyboard-high while the keyboard or the leave dialog is up;
     * otherwise it collapses to 1 px rather than 0.
     */
    fun updateBottomLayoutHeight(isKeyboardVisible: Boolean) {
        if (isKeyboardVisible || leaveDialog?.isShowing() == true) {
            bottomLayout?.layoutParams?.height = keyboardHeight
            bottomLayout?.requestLayout()
        } else {
            bottomLayout?.layoutParams?.height = 1
            bottomLayout?.requestLayout()
        }
    }

    /**
     * Gives the input a translucent fill with 8 dp rounded corners and a 0.5 dp stroke.
     */
    override fun onViewInitialized() {
        editText?.let { edit ->
            val drawable = GradientDrawable()
            drawable.setColor(ColorStateList.valueOf(ColorUtils2.parseColorOrDefault(0, "#1AFFFFFF")))
            drawable.setCornerRadius(DensityUtils.dpToPxFloat(context, 8f))
            drawable.setStroke(
                DensityUtils.dpToPxWithContext(context, 0.5f),
                ColorUtils2.parseColorOrDefault(0, "#33FFFFFF"),
            )
            edit.setBackground(drawable)
        }
    }

    /**
     * Must run before setupInputViews. The fragment handles clicks on the publish button, the
     * close icon and the background.
     */
    override fun bindViews() {
        super.bindViews()
        editText = rootView?.findViewById(R.id.edit_text)
        publishButton = rootView?.findViewById(R.id.publish_btn)
        titleBar = rootView?.findViewById(R.id.title_bar)
        bottomLayout = rootView?.findViewById(R.id.layout_bottom)
        closeIcon = rootView?.findViewById(R.id.close_icon)

        publishButton?.setOnClickListener(this)
        closeIcon?.setOnClickListener(this)
        rootView?.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // While publishButton is clickable, a tap on the close icon or the background only hides
        // the keyboard. Otherwise the input height is reported straight away.
        if (view == closeIcon || view == rootView) {
            if (publishButton?.isClickable == true) {
                KeyboardUtils.hideKeyboard(editText)
                return
            }
            callback.onInputHeightChanged(editText?.height)
            return
        }

        if (view == publishButton) {
            // The loading dialog's showing state keeps onKeyboardShowing from opening the leave
            // dialog while publishing.
            loadingDialog?.showMessage("创作中")

            val jsonObj = JSONObject()
            // playerParams falls back to an empty Bundle, so the JSON always has that key.
            var bundle = getArguments()?.getBundle("playerParams")
            if (bundle == null) {
                bundle = Bundle()
            }
            jsonObj.put("playerParams", BundleJson.toJson2(bundle))
            val pubData = JSONObject()
            pubData.put("placeholder", placeholderHint)
            pubData.put("text", editText?.getText().toString())
            jsonObj.put("pubData", pubData)

            // The raw text is sent both directly and inside the JSON's pubData, alongside albumId
            // and parentQipuId.
            val entity = TriggerAIRequestEntity(
                5,
                storyRewrite = TriggerAIRequestEntity.StoryRewrite(
                    albumId,
                    parentQipuId,
                    editText?.getText().toString(),
                    jsonObj.toString(),
                ),
            )

            TriggerAIRequest(entity).requestData(PublishStatusEffectBlock(this, 3) as CallbackHolder<TriggerAIResponseData>.() -> Unit)
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
    }

    /**
     * The button is updated before the length check. setText with the truncated text re-enters
     * this method, which passes the check on the second pass. For example, 1003 characters trigger
     * a toast, are cut to 1000, and leave the caret at 1000. The method throws if editable is
     * null.
     */
    override fun afterTextChanged(editable: Editable?) {
        updateSubmitButton()
        if (editable!!.length > maxTextLength) {
            ToastUtil.showToast(getContext(), "最多可输入" + maxTextLength + "字", false, 17, 0)
            val truncated = editable.take(maxTextLength)
            editText?.setText(truncated)
            editText?.setSelection(truncated.length)
        }
    }

    /**
     * The returned watcher is kept because onDestroy needs it to unregister.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        keyboardWatcher = KeyboardUtils.registerListener(activity, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissed so the loading dialog does not outlive the fragment.
        loadingDialog?.dismiss()
        KeyboardUtils.unregisterListener(activity, keyboardWatcher)
    }

    override fun onKeyboardHeightChanged(height: Int) {
        // For example, a reported height of 900 with a 120 nav bar stores 780.
        keyboardHeight = height - navBarHeight
        // Sizes bottomLayout as if the keyboard were visible, whatever its shown state.
        updateBottomLayoutHeight(true)
        editText?.post { reportPanelHeight() }
    }

    /**
     * On hide, the leave dialog opens if publishButton is clickable and nothing is loading.
     * Otherwise the input height is reported, but only when neither dialog is showing. On show,
     * bottomLayout is resized and the panel's reach is reported after layout.
     */
    override fun onKeyboardShowing(isShowing: Boolean) {
        keyboardVisible = isShowing
        if (!isShowing) {
            if (publishButton?.isClickable == true && loadingDialog?.isShowing() != true) {
                showLeaveConfirmDialog()
                return
            }
            if (loadingDialog?.isShowing() != true && leaveDialog?.isShowing() != true) {
                callback.onInputHeightChanged(editText?.height)
            }
        } else {
            updateBottomLayoutHeight(isShowing)
            editText?.post { reportPanelHeight() }
        }
    }
}

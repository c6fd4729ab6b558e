/*
 * Comment/reply input panel on top of PublisherBaseView that sends text through a ChatPublisher.
 * It keeps a bottom spacer sized to the soft keyboard. initViews creates the presenter and
 * installs InsetsListener, which stores the navigation-bar inset in lastWidth. The keyboard
 * callbacks then resize bottomLayout through adjustBottomSpace. onAttachedToWindow saves the
 * window's soft-input mode and onDetachedFromWindow restores it, so the two calls come in pairs.
 * onSend checks the network and blank text, then shows loading. The outcome arrives through
 * onPublishData or reportEvent, which set toastShowing; onDismissed later posts that flag on the
 * event bus.
 */
package app.publisher.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Spanned
import android.util.AttributeSet
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.zaldaza.ExceptionUtils2
import app.events2.EventBusHelper
import app.login.lite.CheckOrLikeClick
import app.publish.ChatPublisher
import app.theme4.ThemedResources
import comment.topic.TopicPresenter
import comment.topic.TopicPresenterImpl
import com.iqiyi.sns.publisher.exlib.PublishData
import com.iqiyi.sns.publisher.exlib.VoteData
import com.iqiyi.sns.publisher.fakewrite.cons.FakeWritePublisherEntranceType
import com.iqiyi.sns.publisher.fakewrite.cons.FakeWritePublisherType
import com.iqiyi.sns.publisher.impl.R
import com.iqiyi.sns.publisher.impl.page.FeedPublisherActivity
import com.velreren.baselib.utils.device.KeyboardUtils
import beltera.DeviceIdProvider
import network2.NetworkTypeUtils
import org.velreren.basecore.widget.ToastUtils
import org.velreren.video.router.registry.RegistryJsonUtil
import publisher.model.FlaggedText
import app.display.DensityUtils

/**
 * 评论输入框
 */
class CommentInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    PublisherBaseView(context, attrs, defStyleAttr) {
    var inputLayout: View? = null
    var lengthCounter: TextView? = null
    var backgroundLayout: View? = null
    var bottomLayout: View? = null
    @JvmField
    var presenter: ChatPublisher? = null
    /**
     * This is the host window's soft-input mode captured on attach, restored on detach.
     */
    var savedSoftInputMode = 0
    /**
     * Posted 200 ms after the edit text takes focus in onAttachedToWindow.
     */
    val showKeyboardTask = KeyboardHideTask(this)

    override fun getVoteData(): VoteData? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_pm_publish
    }

    override fun getPresenter(): ChatPublisher? {
        return presenter
    }

    override fun getEntranceType(data: PublishData): FakeWritePublisherEntranceType? {
        return null
    }

    fun onComplete() {

    }

    override fun onSetup() {
        // The background layer is shown only when the "show_bg" parameter is exactly "1".
        if ("1" == getBundleOrPresenterParam("show_bg")) {
            backgroundLayout?.visibility = View.VISIBLE
        } else {
            backgroundLayout?.visibility = View.GONE
        }
        // The counter starts at the full limit and counts down in onTextChanged.
        lengthCounter?.text = maxCharNumber.toString()
        val hint = getBundleOrPresenterParam("reply_hint")
        // A null or empty "reply_hint" falls back to the fixed default hint.
        if (hint == null || hint.isEmpty()) {
            editText.hint = "私信感谢"
        } else {
            editText.hint = hint
        }
        val presetContent = getBundleOrPresenterParam("presetContent")
        if (presetContent != null && presetContent.isNotEmpty()) {
            editText.setText(presetContent)
        }
    }




    override fun getFeedRefId(data: PublishData?): String {
        return ""
    }

    override fun getTopicHelper(): TopicPresenter {
        return TopicPresenterImpl(activity, editText, Bundle())
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        savedSoftInputMode = activity.window.attributes.softInputMode
        // Keeps the keyboard hidden on entry and resizes the window for it. The mode saved just
        // above is put back on detach.
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        val editText = editText
        if (editText != null) {
            // Any pending task is removed first, so repeated attaches never queue it twice.
            editText.removeCallbacks(showKeyboardTask)
            editText.requestFocus()
            editText.postDelayed(showKeyboardTask, 200)
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            // A tap on the background layer retries; the publish button sends.
            backgroundLayout -> {
                onRetry()
            }
            publishButton -> {
                onSend()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroying the view also closes a FeedPublisherActivity host.
        if (activity is FeedPublisherActivity) {
            (activity as FeedPublisherActivity).finish()
        }
    }


    override fun onDetachedFromWindow() {
        activity.window.setSoftInputMode(savedSoftInputMode)
        super.onDetachedFromWindow()
    }

    override fun onDismissed() {
        val flaggedText = FlaggedText()
        // true after a successful publish and false after an error report, because onPublishData
        // and reportEvent set toastShowing.
        flaggedText.enabled = toastShowing
        flaggedText.text = getBundleOrPresenterParam("message_id")
        val publishData = PublishData()
        publishData.text = inputText
        publishData.s2 = getBundleOrPresenterParam("s2")
        EventBusHelper.getInstance().post2(flaggedText)
    }

    override fun initViews(context: Context?) {
        super.initViews(context)
        inputLayout = findViewById(R.id.input_layout)
        lengthCounter = findViewById(R.id.txt_length)
        backgroundLayout = findViewById(R.id.layout_bg)
        bottomLayout = findViewById(R.id.layout_bottom)
        backgroundLayout?.setOnClickListener(this)
        // The presenter is created only after super.initViews, and the view registers itself as
        // its page view.
        presenter = ChatPublisher(activity, this, qosRecorder)
        presenter?.pageView = this
        // bottomLayout must exist in layout_pm_publish for this non-null assertion.
        ViewCompat.setOnApplyWindowInsetsListener(bottomLayout!!, InsetsListener(this))
        // The stored keyboard height seeds the spacer, so adjustBottomSpace(true) can size it
        // before any keyboard callback arrives.
        lastHeight = KeyboardUtils.getKeyboardHeight(activity)

        adjustBottomSpace(true)
        editText.patterns.remove("@")
        // Focus alone does not raise the keyboard; opening it is left to the click listener and
        // the delayed task.
        editText.showSoftInputOnFocus = false
        editText.setOnClickListener(CheckOrLikeClick(1, this))
    }


    override fun getPublisherType(data: PublishData?): FakeWritePublisherType {
        return FakeWritePublisherType.COMMENT
    }

    override fun isVideoMode(): Boolean {
        return false
    }

    override fun reportEvent(eventName: String?, message: String?, code: String?) {
        toastShowing = false
        showErrorTip(message)
    }

    override fun onPublishData(data: PublishData?) {
        toastShowing = true
        showSuccessTip(activity.getString(R.string.publish_success))
    }

    override fun onRegKey(regKey: String?) {
        // A null parse result leaves the presenter untouched. Otherwise four maps are applied in
        // order, and bizStatistics is also passed as extras.
        val bean = RegistryJsonUtil.parse(regKey)
        if (bean != null) {
            if (presenter != null) {
                presenter!!.applyMap(bean.bizParamsMap)
            }
            if (presenter != null) {
                presenter!!.applyMap(bean.bizExtendParams)
            }
            if (presenter != null) {
                presenter!!.applyMap(bean.bizDynamicParams)
            }
            if (presenter != null) {
                presenter!!.applyMap(bean.bizStatistics)
            }
            if (presenter != null) {
                presenter!!.applyExtras(bean.bizStatistics)
            }
        }
    }

    override fun onSend() {
        //是否有网络
        if (!NetworkTypeUtils.isNetworkConnected(activity)) {
            ToastUtils.defaultToast(activity, R.string.network_fail_tip)
            return
        }
        val editable = editText.text
        val orgInText = editable?.toString()

        //是否发布的是空评论
        if (orgInText == null || orgInText.trim().isEmpty()) {
            ToastUtils.defaultToast(activity, R.string.empty_tips)
            return
        }
        showLoading("loading_normal", activity.getString(R.string.publishing))

        presenter?.sendTextMessage(orgInText, false)
    }

    override fun onTextChanged(editable: Editable) {
        try {
            // Length is measured with getVisibleTextLength, not raw char count, so the counter
            // shows the visible characters left.
            val len = DeviceIdProvider.getVisibleTextLength(editable)
            lengthCounter?.text = (maxCharNumber - len).toString()
            if (len > maxCharNumber) {
                // When over the limit, prefixes are tried from the full length downward, and only
                // prefixes of at least maxCharNumber chars are considered. The first one whose
                // visible length fits replaces the text, with the cursor at its end. For example,
                // with a limit of 100 and 105 chars measuring 102, lengths 105, 104, … are tried
                // until one measures 100 or less.
                for (index in editable.length downTo 1) {
                    if (index >= maxCharNumber) {
                        val text = editable.subSequence(0, index) as Spanned
                        if (DeviceIdProvider.getVisibleTextLength(text) > maxCharNumber) {
                            continue
                        }
                        editText?.setText(text)
                        editText?.setSelection(text.length)
                        break
                    }
                }
                lengthCounter?.text = "0"
            }
            // At or past the limit, the counter turns to the limit colour; below it, it uses the
            // normal level-3 colour.
            if (len >= maxCharNumber) {
                lengthCounter?.apply {
                    setTextColor(
                        ThemedResources.getThemedColor(
                            R.color.txt_length_limit,
                            activity,
                            theme
                        )
                    )
                }
            } else {
                lengthCounter?.apply {
                    setTextColor(
                        ThemedResources.getThemedColor(
                            org.velreren.context.R.color.base_level3_CLR,
                            activity,
                            theme
                        )
                    )
                }
            }
        } catch (e: Exception) {
            ExceptionUtils2.reportException(e)
        }
    }

    /**
     * 调整下方隐藏区控件高度
     * @param isShow 是否键盘为显示状态
     */
    fun adjustBottomSpace(isShow: Boolean) {
        // Showing uses the last keyboard height; hiding shrinks the spacer to 1 px. requestLayout
        // is needed because the layout params are changed in place.
        if (isShow) {
            bottomLayout?.apply {
                layoutParams?.height = lastHeight
            }
            bottomLayout?.apply {
                requestLayout()
            }
        } else {
            bottomLayout?.apply {
                layoutParams?.height = 1
            }
            bottomLayout?.apply {
                requestLayout()
            }
        }
    }

    override fun onKeyboardHeightChanged(height: Int) {
        super.onKeyboardHeightChanged(height)
        // From API 35 on, the navigation-bar inset recorded by InsetsListener is subtracted. For
        // example, a height of 900 with an inset of 48 gives 852.
        lastHeight = if (Build.VERSION.SDK_INT < 35) {
            height
        } else {
            height - lastWidth
        }
        adjustBottomSpace(true)
    }


    override fun onKeyboardShowing(showing: Boolean) {
        keyboardVisible = showing
        adjustBottomSpace(showing)
    }

    override fun onPrepared() {
        // The input box gets a 6 dp rounded, themed background with a 0.5 dp themed border.
        inputLayout?.apply {
            val drawable = GradientDrawable()
            drawable.setColor(
                ColorStateList.valueOf(
                    ThemedResources.getThemedColor(
                        org.velreren.context.R.color.base_bg1_1_CLR,
                        this@CommentInputView.context,
                        theme
                    )
                )
            )

            drawable.cornerRadius = DensityUtils.dpToPxFloat(activity, 6f)
            drawable.setStroke(
                DensityUtils.dpToPxWithContext(activity, 0.5f),
                ThemedResources.getThemedColor(org.velreren.context.R.color.base_line_CLR, this@CommentInputView.context, theme)
            )
            background = drawable
        }
        publishButton.background = ThemedResources.getThemedDrawable(
            R.drawable.button_gradient_bg,
            activity,
            theme
        )
    }
}

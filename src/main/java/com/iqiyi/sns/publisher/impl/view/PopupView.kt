/*
 * Shows a bottom overlay inside a CommentPublisherView: a dimming bg that fades and a content
 * panel that slides up from below. Construction inflates the layout a subclass names through
 * getLayoutResId and copies pingback params, control and theme from the publisher view. show
 * registers with the event bus, puts the panel contentHeight below its place, re-adds this view to
 * the publisher view and runs the slide and the fade, calling onShown when the fade ends. dismiss
 * unregisters and plays both in reverse, and detaches the view once the slide ends; clicks on
 * close or bg lead there.
 */
package com.iqiyi.sns.publisher.impl.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.RelativeLayout
import app.display.ScreenUtils2
import app.events2.EventBusHelper
import app.publisher.ui.CommentPublisherView
import com.iqiyi.sns.publisher.exlib.PublisherControl
import com.iqiyi.sns.publisher.impl.R
import statusbar.StatusBarUtils
import org.velreren.basecore.widget.LottieIcon

open class PopupView(publisherView: CommentPublisherView) : FrameLayout(publisherView.context), View.OnClickListener {
    var mRootView: View? = null
    var bg: View? = null
    var close: LottieIcon? = null
    var content: View? = null

    var contentHeight = 0
    var pingbackParams: HashMap<String, String?>? = null
    var publisherControl: PublisherControl? = PublisherControl()
    var theme: String? = null
    var publishView: CommentPublisherView? = publisherView

    /**
     * initViews and initListeners run from this superclass constructor, so subclass overrides
     * execute before the subclass's own property initializers have run.
     */
    init {
        initViews()
        initListeners()
    }

    open fun getLayoutResId(): Int {
        return -1
    }

    open fun initViews() {
        pingbackParams = publishView?.getPingbackParams()
        publisherControl = publishView?.publisherControl
        theme = publishView?.theme

        // -1 is not a resource id, so inflation needs an override of getLayoutResId. With this as
        // root the layout is attached here, and the returned view is this PopupView.
        val view = LayoutInflater.from(context).inflate(getLayoutResId(), this)
        mRootView = view

        bg = view?.findViewById(R.id.bg)
        close = mRootView?.findViewById(R.id.close)
        content = mRootView?.findViewById(R.id.content)

        // Example: a 1080x2340 screen with an 80 px status bar gives 1080/16 = 67 (integer
        // division), 67*9 = 603, (603+80)*0.5 = 341.5 and 2340-341.5 = 1998.5, truncated to 1998.
        // The cast requires the context to be an Activity.
        contentHeight = (ScreenUtils2.getScreenHeight(context) - (ScreenUtils2.getScreenWidth(context) / 16 * 9 + StatusBarUtils.getStatusBarHeight(context as Activity)) * 0.5).toInt()

        close?.setOnClickListener(this)
        bg?.setOnClickListener(this)
    }

    open fun initListeners() {

    }

    open fun show() {
        EventBusHelper.getInstance().register2(this)

        content?.let {
            it.visibility = View.INVISIBLE
            it.translationY = contentHeight.toFloat()

            val lp: ViewGroup.LayoutParams = it.layoutParams
            lp.height = contentHeight
            it.layoutParams = lp
        }
        bg?.let { it.alpha = 0f }

        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        // Removing first lets a repeated show re-add the view, instead of adding a child that
        // already has this parent.
        publishView?.removeView(this)
        publishView?.addView(this, params)

        val anim: ObjectAnimator = ObjectAnimator.ofFloat(content, "translationY", contentHeight.toFloat(), 0f).setDuration(400)
        anim.interpolator = DecelerateInterpolator()
        anim.start()

        val anim2: ValueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(300)
        anim2.interpolator = DecelerateInterpolator()
        anim2.addUpdateListener(FadeInListener(this))
        anim2.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onShown()
            }
        })
        anim2.start()

        // The panel becomes visible only after the slide animator has started from contentHeight.
        content?.visibility = View.VISIBLE
    }

    open fun onShown() {}

    open fun dismiss(): Boolean {
        // Unregistering comes before the attachment check, so it also happens when false is
        // returned; with publishView null the check is false, and the animations still run.
        EventBusHelper.getInstance().unregister2(this)

        // Not attached to the publisher view, nothing to dismiss
        if (publishView?.indexOfChild(this) == -1) {
            return false
        }
        val anim: ObjectAnimator = ObjectAnimator.ofFloat(content, "translationY", 0f, contentHeight.toFloat()).setDuration(300)
        anim.interpolator = DecelerateInterpolator()
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                publishView?.removeView(this@PopupView)
            }
        })
        anim.start()

        val anim2: ValueAnimator = ValueAnimator.ofFloat(1.0f, 0.0f).setDuration(300)
        anim2.interpolator = DecelerateInterpolator()
        anim2.addUpdateListener(FadeOutListener(this))
        anim2.start()
        return true
    }

    override fun onClick(v: View?) {
        if (v == close || v == bg) {
            dismiss()
        }
    }
}

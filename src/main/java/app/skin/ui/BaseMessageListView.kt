/*
 * Base for message list views: it inflates a subclass layout, looks up shared child views by id,
 * shows the loading spinner, lets the subclass wire its views, then applies a theme. The theme
 * string mTheme drives isDarkTheme. That choice sets the empty-state animations and colours and,
 * through applyThemeBackground, the content background. setEmptyView stores in the empty view's
 * tag which state it shows, and setTheme reads that tag back.
 */
package app.skin.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import app.theme4.ThemedResources
import com.iqiyi.hcim.core.im.RestartRunnable
import com.iqiyi.evvolio.message.R
import com.iqiyi.evvolio.message.atandreply.AtAndReplyView
import com.iqiyi.evvolio.message.follow.FollowView
import com.iqiyi.evvolio.message.like.LikeView

import org.velreren.basecore.widget.EmptyView
import org.velreren.basecore.widget.SpinLoadingView
import org.velreren.basecore.widget.ptr.widget.PtrSimpleRecyclerView
import org.velreren.context.theme.ThemeUtils
import org.velreren.im.api.IIMApi
import org.velreren.video.module.v2.ModuleManager
import org.velreren.video.router.intent.QYIntent
import org.velreren.video.router.router.ActivityRouter
import ui.style.CardTheme
import ui.style.DefaultTheme

abstract class BaseMessageListView : FrameLayout, View.OnClickListener {
    var mRootView: View? = null
    var mContentView: View? = null
    var mRv: PtrSimpleRecyclerView? = null
    var mEmptyView: EmptyView? = null
    var mLoadingView: SpinLoadingView? = null

    var mTitleLayout: View? = null
    var mTitleBack: View? = null
    var mTitleText: TextView? = null
    var mTitleClose: View? = null

    var mTheme: String? = null
    var mMsgHandler = Handler(Looper.getMainLooper())
    var s2: String? = ""

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // With this as root, the layout is attached to the view. Any id missing from a subclass
        // layout leaves its field null.
        mRootView = LayoutInflater.from(context).inflate(getLayoutId(), this)
        mContentView = mRootView?.findViewById(R.id.content)
        mRv = mRootView?.findViewById(R.id.recyclerview)
        mEmptyView = mRootView?.findViewById(R.id.empty_view)
        mLoadingView = mRootView?.findViewById(R.id.loading_view)

        mTitleLayout = mRootView?.findViewById(R.id.title_layout)
        mTitleBack = mRootView?.findViewById(R.id.title_back_icon)
        mTitleText = mRootView?.findViewById(R.id.title_text)
        mTitleClose = mRootView?.findViewById(R.id.title_close_icon)

        mLoadingView?.visibility = VISIBLE
        // Runs from the base constructor, before subclass property initializers, so overrides must
        // not rely on subclass fields being set.
        setupViews()
        // mTheme is still null here, so this first theme pass follows app night mode.
        setTheme(mTheme)
    }

    abstract fun getLayoutId(): Int
    abstract fun setupViews()
    open fun getEmptyMsg(): String {
        return "还没有消息"
    }

    final override fun onClick(v: View?) {}

    open fun setEmptyView(isError: Boolean) {
        mEmptyView?.let {
            it.visibility = VISIBLE
            if (isError) {
                // true marks the error state and false below marks no-content; setTheme uses this
                // tag to pick the matching animation.
                it.tag = true
                it.showErrorWithAnimation(true)
            } else {
                it.tag = false
                it.showNoContentError(getEmptyMsg())
            }
            it.setTipsClickListener {
                ActivityRouter.getInstance()
                    .start(it.context, QYIntent("iqiyi://router/net_gardanex_tips"))
            }
        }
    }

    open fun setTheme(style: String?) {
        mTheme = style
        // A null tag, meaning setEmptyView has not been called yet, changes no animation, only the
        // colours below.
        if (mEmptyView?.tag == true) {
            mEmptyView?.getLottieView()
                ?.setAnimation(if (isDarkTheme()) "net_gardanex_dark.pag" else "net_gardanex.pag")
        } else if (mEmptyView?.tag == false) {
            mEmptyView?.getLottieView()
                ?.setAnimation(if (isDarkTheme()) "no_page_content_dark.pag" else "no_page_content.pag")
        }
        mEmptyView?.getButton()?.run {
            val palette: CardTheme = DefaultTheme.INSTANCE
            setBackgroundColor(palette.aliColorOpaqueFillWeak.resolveColorByTheme(isDarkTheme()))
            setTextColor(palette.aliColorTextSecondary.resolveColorByTheme(isDarkTheme()))
        }
        mEmptyView?.getTextView()?.run {
            setTextColor(DefaultTheme.INSTANCE.aliColorTextSecondary.resolveColorByTheme(isDarkTheme()))
        }
        // Posts a RestartRunnable for this view on the main looper 100 ms after each theme change.
        mMsgHandler.postDelayed(RestartRunnable(this, 1), 100)
    }

    fun cleanUnreadCount() {
        val module: IIMApi = ModuleManager.getModule("qyim", IIMApi::class.java)
        // Each listed subclass maps to its own code. Any other subclass gets 0, and the clear
        // below is skipped.
        val codeKey: Long = when (this) {
            is AtAndReplyView -> 1066000002
            is LikeView -> 1066000003
            is FollowView -> 1066000024
            else -> 0
        }
        if (codeKey > 0L) {
            module.cleanInteractNativeUnReadCount(codeKey)
        }
    }

    fun isDarkTheme(): Boolean {
        // && binds tighter than ||. So "dark" is always dark, null or empty follows app night
        // mode, and any other value such as "light" stays light even at night.
        return mTheme == "dark" || mTheme.isNullOrEmpty() && ThemeUtils.isAppNightMode(context)
    }

    companion object {
        @JvmStatic
        fun applyThemeBackground(view: BaseMessageListView) {
            val content = view.mContentView
            // Nothing is coloured when the layout has no content view.
            if (content != null) {
                content.setBackgroundColor(
                    ThemedResources.getThemedColor(R.color.nd_message_common_bg, view.context, view.mTheme)
                )
            }
        }
    }
}

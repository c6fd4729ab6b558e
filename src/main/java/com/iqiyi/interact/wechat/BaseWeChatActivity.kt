/*
 * Base activity for the chat screens. onCreate inflates the subclass layout and reads the theme
 * and statistics values from the routed registry JSON, falling back to plain intent extras. It
 * then binds the shared views and shows the spinner, calls onLoadStateChange(true) so the subclass
 * starts loading, and colors the views through applyTheme. themeStyle is set once in
 * parseRegistryParams and read by setupViews and by every applyTheme run, so it must be parsed
 * before any styling. The activity registers with the theme listener, ChatActivityTracker and
 * ChatEventManager on create and removes itself from all three on destroy. Chat events that match
 * the group from getGroupId2 either show a dialog or finish the tracked activities.
 */
package com.iqiyi.interact.wechat

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import chat2.ChatEventManager
import app.imagecompress.ChatActivityTracker
import app.imagecompress.GroupExitDialog
import com.velreren.mixui.utils.MixUIUtils
import intents.IntentUtils
import java.lang.ref.WeakReference
import org.velreren.base.ScreenAwareFragmentActivity
import org.velreren.basecore.widget.EmptyView
import org.velreren.basecore.widget.LottieIcon
import org.velreren.basecore.widget.SpinLoadingView
import org.velreren.basecore.widget.ToastUtils
import org.velreren.context.QyContext
import org.velreren.context.theme.IThemeChangeListener
import org.velreren.context.theme.ThemeUtils
import org.velreren.video.module.api.wechat.ChatEventType
import org.velreren.video.module.api.wechat.IChatEventObserver
import org.velreren.video.qyskin.view.SkinStatusBar
import org.velreren.video.router.registry.RegistryBean
import org.velreren.video.router.registry.RegistryJsonUtil
import ui.style.DefaultTheme
import app.common2.PassportUtils
import statusbar.StatusBarUtils
import app.wechat.utils.DrawableStyles
import app.theme4.ThemedResources

/**
 * Subclasses supply getLayoutId() and getGroupId2(). onCreate wires views, theme and chat events; onDestroy,
 * onResume and onThemeChange are final.
 */
abstract class BaseWeChatActivity : ScreenAwareFragmentActivity(), View.OnClickListener, IThemeChangeListener, IChatEventObserver {
    /**
     * These stay null until initViews runs, and stay null if the layout lacks a matching id, so
     * every later use goes through a safe call.
     */
    var rootView: View? = null
    var statusBarMask: SkinStatusBar? = null
    var backIcon: LottieIcon? = null
    var titleView: TextView? = null
    var emptyView: EmptyView? = null
    var loadingView: SpinLoadingView? = null

    protected var registryBean: RegistryBean? = null
    var statisticsS2: String? = null
    protected var statisticsS3: String? = null
    protected var statisticsS4: String? = null
    /**
     * Comes from the registry's "theme" dynamic param; in setupViews "dark" and "light" force a
     * style, and any other value, null included, follows the app night mode.
     */
    var themeStyle: String? = null

    abstract fun getLayoutId(): Int
    abstract fun getGroupId2(): String
    /**
     * Hint shown by showErrorState when loading succeeds but there is no content; subclasses may
     * override it.
     */
    open fun getEmptyHint(): String = "还没有内容"

    open fun initViews() {
        rootView =  findViewById(R.id.root_view)
        statusBarMask = findViewById(R.id.status_bar_mask)
        backIcon = findViewById(R.id.back_icon)
        titleView = findViewById(R.id.title)
        emptyView = findViewById(R.id.empty_view)
        loadingView = findViewById(R.id.loading_view)
    }

    open fun parseRegistryParams() {
        // A null parse result leaves themeStyle and all three statistics null, because every read
        // below uses safe calls.
        registryBean = RegistryJsonUtil.parse(IntentUtils.getStringExtra(intent, "reg_key"))
        themeStyle = registryBean?.bizDynamicParams?.get("theme")
        statisticsS2 = registryBean?.bizStatistics?.get("s2")
        statisticsS3 = registryBean?.bizStatistics?.get("s3")
        statisticsS4 = registryBean?.bizStatistics?.get("s4")
        // Registry values win; each of s2, s3 and s4 falls back to the intent extra of the same
        // name only when the registry value is null or empty. For example, a registry without s2
        // and an extra s2 of "x" yields "x".
        if (statisticsS2.isNullOrEmpty()) {
            statisticsS2 = intent.getStringExtra("s2")
        }
        if (statisticsS3.isNullOrEmpty()) {
            statisticsS3 = intent.getStringExtra("s3")
        }
        if (statisticsS4.isNullOrEmpty()) {
            statisticsS4 = intent.getStringExtra("s4")
        }
    }

    open fun setupViews() {
        addNavigationBar(rootView)
        StatusBarUtils.with(this).statusBarView(R.id.status_bar_mask).apply()
        // The font is dark when the effective style is not dark: "dark" gives a light font,
        // "light" a dark font, and anything else the inverse of app night mode.
        StatusBarUtils.with(this).statusBarDarkFont(!when (themeStyle) {
            "dark" -> true
            "light" -> false
            else -> ThemeUtils.isAppNightMode(QyContext.getAppContext())
        })

        backIcon?.setOnClickListener(this)
        // Starts in the loading state; showErrorState later hides the spinner and reveals
        // emptyView.
        loadingView?.visibility = View.VISIBLE
        emptyView?.visibility = View.GONE
    }

    /**
     * Hook called with true from onCreate once setup is done, and with false when the empty view's
     * button is clicked; the base does nothing.
     */
    open fun onLoadStateChange(start : Boolean) {
        // override this method
    }

    /**
     * Runs from onCreate, from every onResume and 300 ms after each theme change, so it is
     * repeated often and only sets colors and compositions.
     */
    open fun applyTheme() {
        statusBarMask?.setBackgroundColor(Color.TRANSPARENT)
        titleView?.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level1_CLR, this, themeStyle))

        DrawableStyles.applyIconColor(backIcon, ThemedResources.getThemedColor(org.velreren.context.R.color.base_level1_CLR, this, themeStyle))

        // The tag set by showErrorState picks the animation: true means the page load failed and
        // false means empty content. With no tag, because no error was shown, the composition is
        // left alone.
        if (emptyView?.getTag() == true) {
            // load pag error
            emptyView?.setComposition(if (DrawableStyles.isDarkMode(themeStyle)) "net_gardanex_dark.pag" else "net_gardanex.pag")
        } else if (emptyView?.getTag() == false) {
            // empty page
            emptyView?.setComposition(if (DrawableStyles.isDarkMode(themeStyle)) "no_page_content_dark.pag" else "no_page_content.pag")
        }
        emptyView?.getButton()?.let {
            val theme = DefaultTheme.INSTANCE
            it.setBackgroundColor(theme.aliColorOpaqueFillWeak.resolveColorByTheme(DrawableStyles.isDarkMode(themeStyle)))
            it.setTextColor(theme.aliColorTextPrimary.resolveColorByTheme(DrawableStyles.isDarkMode(themeStyle)))
        }

        emptyView?.getTextView()?.setTextColor(DefaultTheme.INSTANCE.aliColorTextPrimary.resolveColorByTheme(DrawableStyles.isDarkMode(themeStyle)))
    }

    /**
     * Stores which error is shown in emptyView's tag, which applyTheme reads on its next run to
     * pick the matching animation; this method does not call applyTheme itself.
     */
    open fun showErrorState(isLoadPageFailed: Boolean) {
        loadingView?.visibility = View.GONE
        emptyView?.run {
            visibility = View.VISIBLE
            if (isLoadPageFailed) {
                setTag(true)
                showErrorWithAnimation(true)
            } else {
                setTag(false)
                showNoContentError(getEmptyHint())
            }
            // 点击提示文案与点击按钮效果一致
            setTipsClickListener { button?.performClick() }
            // Clicking the button, and through the line above the tips as well, calls
            // onLoadStateChange(false) in the subclass.
            setOnButtonClickListener { onLoadStateChange(false) }
        }
    }

    override fun onClick(v: View?) {
        // Only the back icon is handled here; clicks on other views routed to this listener do
        // nothing.
        if (v == backIcon) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())

        // On a tablet a toast is shown and finish() is requested, but onCreate still runs the rest
        // of setup and registration. Because the finish takes effect later, onDestroy still undoes
        // the registrations.
        if (MixUIUtils.isTabletDevice(this)) {
            ToastUtils.defaultToast(this, "请前往手机端使用该功能")
            finish()
        }

        // Order matters: this must come before setupViews and applyTheme, which read themeStyle,
        // and initViews must come before setupViews, which touches the bound views.
        parseRegistryParams()

        initViews()

        setupViews()

        onLoadStateChange(true)

        applyTheme()

        ThemeUtils.registerListener(this)

        // The weak reference lets the tracker list open chat screens without keeping destroyed
        // ones reachable.
        ChatActivityTracker.activityRefs.add(WeakReference(this))
        ChatEventManager.registerObserver(this)
    }

    final override fun onDestroy() {
        super.onDestroy()
        ThemeUtils.ungisterListener(this)
        // Matches entries by the identity of their referent; a reference that is already cleared
        // returns null and is not removed here.
        ChatActivityTracker.activityRefs.removeAll { it.get() == this }
        ChatEventManager.unregisterObserver(this)
    }

    /**
     * Reacts to four local event types using the bundle keys "chat_event_type", "group_id", "uid"
     * and "text". GROUP_DISSOLVED from the single source shows the dialog only when group_id
     * equals getGroupId2(), for example both "g1". From the local source it finishes the tracked
     * activities for group_id without comparing it to this screen's group.
     */
    override fun onEventReceive(type: ChatEventType, bundle: Bundle?) {
        if (type == ChatEventType.Local.GROUP_DISSOLVED) {
            val source = bundle?.getString("chat_event_type")
            val groupId = bundle?.getString("group_id")
            if (source == "chat_event_from_single") {
                // 群已解散
                if (!groupId.isNullOrEmpty() && getGroupId2() == groupId) {
                    GroupExitDialog.showKickedDialog(
                            groupId,
                            type,
                            bundle?.getString("text")
                    )
                    return
                }
            } else if (source == "chat_event_from_local") {
                // 群已解散
                ChatActivityTracker.finishChatActivities(groupId)
                return
            }
        } else if (type == ChatEventType.Local.MEMBER_REMOVED) {
            // The dialog appears only when the removed uid equals the signed-in user from
            // PassportUtils.getUserId2 and the group matches; removing other members is ignored
            // here.
            val source = bundle?.getString("chat_event_type")
            // 踢人
            if (source == "chat_event_from_single") {
                val groupId = bundle?.getString("group_id")
                val targetUserId = bundle?.getString("uid")
                if (!groupId.isNullOrEmpty() && getGroupId2() == groupId &&
                        !targetUserId.isNullOrEmpty() &&
                        PassportUtils.getUserId2() == targetUserId) {
                    GroupExitDialog.showKickedDialog(
                            groupId,
                            type,
                            bundle?.getString("text")
                    )
                    return
                }
            }
        } else if (type == ChatEventType.Local.GROUP_BANNED) {
            // 群封禁
            val groupId = bundle?.getString("group_id")
            if (!groupId.isNullOrEmpty() && getGroupId2() == groupId) {
                // 群封禁
                GroupExitDialog.showKickedDialog(
                        groupId,
                        type,
                        bundle?.getString("text")
                )
                return
            }
        } else if (type == ChatEventType.Local.LEAVE_GROUP) {
            // 主动退群
            val groupId = bundle?.getString("group_id")
            val leaveMemberUserId = bundle?.getString("uid")
            // When the current user leaves this screen's group, the tracked activities are
            // finished directly and no dialog is shown.
            if (!groupId.isNullOrEmpty() && getGroupId2() == groupId &&
                    !leaveMemberUserId.isNullOrEmpty() &&
                    PassportUtils.getUserId2() == leaveMemberUserId) {
                ChatActivityTracker.finishChatActivities(groupId)
            }
        }
    }

    final override fun onResume() {
        super.onResume()

        applyTheme()
    }

    final override fun onThemeChange(isDarkMode: Boolean) {
        // 延迟刷新主题
        Handler(Looper.getMainLooper()).postDelayed({
            applyTheme()
        }, 300)
    }
}

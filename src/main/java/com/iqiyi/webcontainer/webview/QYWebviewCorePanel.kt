/*
 * Hosts a WebView together with a head text line, a pull-to-refresh animation, an error page, a
 * progress bar and an ad-download bottom bar, and passes page, permission and lifecycle events
 * between them. Construction builds these views first. realInitWebView then assembles a BridgeImpl
 * from built-in plugins, request interceptors, listeners and a per-call authorization check, and
 * installs download, key-down and long-press handlers on the core. loadUrl and its variants send a
 * load QoS step, may upgrade http to https, load through CommonLifecycles and record the URL with
 * setURL, which also updates the bridge, the JS SDK interceptor and pull-to-refresh. The page
 * start and end callbacks clean up native widgets, inject scripts, clear history and report QoS
 * success, while two URL sets let back navigation skip failed https entries and the template page.
 * destroy runs once: it unregisters download callbacks, shuts down the bridge and widgets, and
 * sends an exit QoS step.
 */
package com.iqiyi.webcontainer.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.webkit.DownloadListener
import android.webkit.ServiceWorkerController
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.AbsoluteLayout
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.ViewPager

import app.webcontainer.BridgerRegistry
import app.webcontainer.CustomWebViewClient
import app.webcontainer.FileChooserChromeClient
import dorvodex.DorvoDexImpl

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.iqiyi.qywebcontainer.R
import com.iqiyi.webcontainer.commonwebview.CommonWebView
import com.iqiyi.webcontainer.conf.CommonWebViewConfiguration
import com.iqiyi.webcontainer.dependent.CommonLifecycles
import com.iqiyi.webcontainer.dependent.DelegateUtil
import com.iqiyi.webcontainer.dependent.SaveBitmap2Album
import com.iqiyi.webcontainer.dependent.ShareWindow
import com.iqiyi.webcontainer.dependent.UIDelegate
import com.iqiyi.webcontainer.dependent.impl.CommonUIDelegateImpl
import com.iqiyi.webcontainer.interactive.QYWebContainer
import com.iqiyi.webcontainer.interactive.QYWebContainerConf
import com.iqiyi.webcontainer.nativewidget.NativeWidget
import com.iqiyi.webcontainer.nativewidget.NativeWidgetManager
import com.iqiyi.webcontainer.nativewidget.WidgetParams
import com.iqiyi.webview.Plugin
import com.iqiyi.webview.PluginCall
import com.iqiyi.webview.core.IScrollChangeListener
import com.iqiyi.webview.container.WebContainerView
import com.iqiyi.webview.core.ScrollWebView
import com.iqiyi.webview.core.WebViewCore
import com.iqiyi.webview.jsbridge.LegacyJsBridgeCompatPlugin
import com.iqiyi.webview.legacy.ConvertWebPlayerPageToNativePlugin
import com.iqiyi.webview.plugins.AdPlugin
import com.iqiyi.webview.plugins.BaseLinePlugin
import com.iqiyi.webview.plugins.CoverImagePlugin
import com.iqiyi.webview.plugins.CoverViewPlugin
import com.iqiyi.webview.plugins.DownloadPlugin
import com.iqiyi.webview.plugins.PassportPlugin
import com.iqiyi.webview.plugins.QYVideoPlugin
import com.iqiyi.webview.plugins.SharePlugin
import com.iqiyi.webview.plugins.UIPlugin
import com.iqiyi.webview.qos.PageTypeEnum
import com.iqiyi.webview.qos.PhaseEnum
import com.iqiyi.webview.webcore.AuthorizationController
import com.iqiyi.webview.webcore.BridgeImpl
import com.iqiyi.webview.webcore.BridgeServiceWorkerClient
import com.iqiyi.webview.webcore.PluginCallSite
import com.iqiyi.webview.webcore.PluginConstraintHelper
import com.iqiyi.webview.webcore.deletate.QYWebCoreDelegateUtil
import com.iqiyi.webview.webcore.utils.WebColorUtil
import com.iqiyi.webview.widget.IWebWidget
import com.iqiyi.webview.widget.WebEmptyView
import com.iqiyi.webview.widget.WebErrorView
import com.iqiyi.webview.widget.WebLoadingView
import com.iqiyi.webview.widget.WebNavigationListener
import com.iqiyi.webview.widget.WebProgressBarListener
import com.iqiyi.webview.widget.WebSafeLottieView
import com.velreren.baselib.utils.JsonUtils
import com.velreren.baselib.utils.StringUtils
import com.velreren.xlog.QyXlog

import ad.delivery.WebFusionSwitch

import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Collections
import java.util.Date
import java.util.Locale

import app.webview.helper.ClickCallbackHelper
import app.webview.helper.WebviewBusinessUtil
import webview.bridge2.JsHandler
import webview.bridge2.JsonHolder

import org.teldetix.video.utils.ScreenUtils
import org.json.JSONException
import org.json.JSONObject
import org.velreren.android.pingback.biz.PingbackMaker
import org.velreren.basecore.widget.ToastUtils
import org.velreren.basecore.widget.dialog.AlertDialog2
import org.velreren.context.QyContext
import org.velreren.context.theme.ThemeUtils
import org.velreren.video.module.adappdownload.exbean.AdAppDownloadBean
import org.velreren.video.module.icommunication.Callback as ModuleCallback
import org.velreren.video.module.api.adappdownload.IAdAppDownload
import org.velreren.video.module.api.search.IQYSearchApi
import org.velreren.video.module.v2.ModuleManager
import org.velreren.video.router.intent.QYIntent
import org.velreren.video.router.router.ActivityRouter

import app.velmetro.AdExtraEntity
import app.velmetro.AdExtrasParser
import app.velmetro.PermissionPopup
import app.velmetro.BottomClickListener
import app.velmetro.DelayedAppInfoTask
import app.velmetro.DismissOrShowKeyboardTask
import app.velmetro.PopupHolder
import app.velmetro.PopupImageRunnable

import app.adjump.AdJumpClickListener

import app.webdownload.AdAppDownloadHelper
import app.webdownload.AdDownloadInfo
import app.webdownload.ApkInstallChecker
import app.webdownload.BottomDownloadController
import app.webdownload.DismissClickListener
import app.webdownload.DownloadStartListener

import app.webview.intercept.ImageCapListInterceptor
import app.webview.intercept.LocalJsSdkInterceptor
import app.webview.intercept.LocalResourceCacheInterceptor
import app.webview.intercept.MemoryResourceCacheInterceptor
import app.webview.intercept.PanelWebViewListener
import app.webview.intercept.PreloadResourceInterceptor
import app.webview.intercept.WebViewBridgeHolder
import app.webview.intercept.WebViewPageMonitor

import app.webview.event.LaunchAppResolvedListener
import app.webview.event.LaunchAppResultListener
import app.webview.event.PageLoadFinishedListener
import app.webview.event.ViewClickListener
import request.config.DecodeConfig
import request.config.WebViewLifecycleBinder
import app.webview.WebViewOnDemandInitializer

import app.zenravia.ZenraViaHelper
import app.webcache.WebCacheManager
import app.webcache2.PageCache
import app.webtools.CommonWebViewHelper2
import app.webtools.ToastUtils2
import permission.FilePermissionRequest
import app.webbridge.PendingCallbackTask
import app.webbridge.VoiceAsrCallbackImp
import app.webbridge.WebBridgeHelper
import app.zaldaza.ExceptionUtils2
import app.zaldaza.SharedPrefsHelper
import app.display.DensityUtils
import app.graphics.ColorUtils2
import app.im.LogoutOrDismissTask
import app.jsbridge.JsBridgeActions
import qos.pingback.QosReporter
import qos.pingback.QosSession
import app.storage2.MmkvFactory
import web.timing.ShareCallback
import web.timing.ShareItem
import app.share.psdk.PosterShareCallback
import app.autoheight.DispatchRunnable
import logging.ErrorReporter
import debug.DebugLog
import app.ui.widget.DownloadButtonView2
import app.ui.widget.DownloadButtonView3
import app.ui.widget.MetaInfoStateListener
import app.ui.widget.MetaInfoView
import player.bridge.WebVideoView
import web.widget.CoverImageWidget
import coverview.NativeCoverView

/**
 * 绑定WebView、LoadingView等；处理下载等业务逻辑
 */
open class QYWebviewCorePanel : WebContainerView
{
	companion object
	{
		// Installs the core delegate from the companion's initializer, which runs once when the
		// class is first loaded, so the delegate is in place before any panel constructor body
		// runs.
		init
		{
			QYWebCoreDelegateUtil.getInstance().setQYWebCoreDelegate(DorvoDexImpl())
		}

		// Name of the key-value store where setUserAgent saves the rebuilt user agent under the
		// key "ua".
		const val WEBVIEW_INFO = "webview_info"
		// Marker value for setUserAgent: passing it appends it, after a space, to the current user
		// agent instead of replacing the agent.
		const val VIRTUALAPP = "virtualApp"
		private const val TAG = "QYWebviewCorePanel"
		private const val HTML = ".html"
		// A preloaded core (QYWebviewCoreCache) keeps this template page first in its history.
		private const val PRELOAD_TEMPLATE_URL = "https://pages.iqiyi.com/lehuo/offine/lehuoNoRuntimeTemplate.html"
	}

	// ======================== 基础配置 ========================
	private var originUA = "" // 原始 UA
	// Stays null until setWebViewConfiguration receives a non-null value. Readers that go through
	// getWebViewConfiguration get a freshly built default while it is null, so writes to that
	// default are not kept.
	@JvmField
	protected var webViewConfiguration: CommonWebViewConfiguration? = null

	// ======================== 核心组件 ========================
	@JvmField
	var mHostActivity: Activity? = null
	// Handed to WebViewLifecycleBinder.bind in realInitWebView and setHostActivity; the copying
	// constructor passes it on to the new panel.
	private var mLifecycleOwner: LifecycleOwner? = null
	// The WebView core obtained in customWebCore. destroy sets it to null, after which methods
	// that guard on it or on getWebview do nothing.
	private var mWebCore: QYWebviewCore? = null
	// Thin bar built in customProgressBar and fed by the WebProgressBarListener added to the
	// bridge; conf and setWebViewConfiguration recolor or hide it.
	private var mProgress: QYWebviewCoreProgress? = null
	private var mEmptyPageLayout: View? = null
	// Text line above the page that shows the page host, set by setOriginView on each page start;
	// it starts hidden and is hidden again for transparent themes.
	private var mHeadView: TextView? = null
	// Pull-to-refresh animation handed to the core together with the head view; it starts hidden.
	private var mRefreshHeadLoading: WebSafeLottieView? = null
	// Supplies the error page. getCustomErrorView creates a CommonUIDelegateImpl when none is set,
	// and setUiDelegate can swap it later without rebuilding the page view.
	private var mUiDelegate: UIDelegate? = null

	// ======================== Loading & 错误视图 ========================
	private var mEmptyPageText: TextView? = null
	// Created by showLoadingView only when null and cleared by hideLoadingView, so at most one
	// loading view is attached at a time.
	private var mWebLoadingView: WebLoadingView? = null
	// Back button shown with the loading view; its click finishes the host activity, and
	// hideLoadingView removes it together with the loading view.
	private var mLoadingBackBtn: ImageView? = null
	// Persistent back button created by updateBackBtn when the configuration asks for one; its
	// visibility follows isCanGoBack on each progress change.
	private var backBtn: ImageView? = null
	// Mirrors whether the error page is shown, so setEmptyLayout can skip repeated show or hide
	// requests.
	private var mIsEmptyLayout = false
	// Extra schemes collected by addScheme; duplicates are kept and nothing here removes entries.
	private var mSchemeList: MutableList<String> = ArrayList()
	@JvmField
	var mSharePopWindow: ShareCallback? = null
	// Dialog stored through setStoreAlertDialog; dissmissDialog dismisses it when one is set.
	private var mPopDialog: Dialog? = null

	// ======================== 页面状态 ========================
	private var mIsShouldAddJs = false
	private var mProgressForceFinish = false
	private var lockProgressBarHide = false
	// Initial URL handed to the core cache in customWebCore, so it must be set before
	// buildContentView runs.
	private var mInitUrl: String? = ""
	// Last non-empty, non-javascript: URL passed to setURL. getURL returns it, and
	// tryUpdateInitBottom needs it to be non-empty.
	private var mLoadUrl: String? = ""
	// URL of the page most recently started, written by setOriginView. The host whitelist checks
	// for JS bridge access read it first.
	@JvmField
	var mCurrentPagerUrl: String? = null
	// Copy of the current page URL, taken just before goBack navigates.
	@JvmField
	var lastPagerUrl: String? = null
	// Extra gate on back navigation: when false, isCanGoBack reports false whatever the history
	// holds.
	private var canGoBack = true
	// Set at the end of destroy, so a second call does nothing.
	private var destroyed = false
	private var mFilterToNativePlayer = true
	// Bridge built once by getOrCreateBridge from mBridgeBuilder. Pause, resume, visibility,
	// permission and activity results are forwarded to it.
	private var webEngine: BridgeImpl? = null
	// Wall-clock times taken around the constructor work. getOrCreateBridge copies their current
	// values into the bridge's "App" parameters as initStart and initEnd.
	private var initStartTime = 0L
	private var initEndTime = 0L

	// ======================== Bridge & 插件 ========================
	private var mBridgeBuilder: BridgeImpl.Builder? = null
	// Bundle chosen by conf; the same object is also handed to the core through setBridgerBundle.
	@JvmField
	var mQYWebviewCoreBridgerBundle: QYWebviewCoreBridgerBundle? = null
	// Holds two listener slots: primaryConfig takes the view-click listener used on key-down, and
	// secondaryConfig takes the page-load-finished listener used in onPageEnd.
	private val webViewEventDispatcher = DecodeConfig() // 内部事件派发
	// Present only when the helper config enables JS SDK interception; setURL keeps its pageUrl in
	// step with each load.
	private var mLocalJsSdkInterceptor: LocalJsSdkInterceptor? = null

	// ======================== WebChrome / WebClient ========================
	@JvmField
	protected var commonWebChromeClient: FileChooserChromeClient? = null
	// Created in realInitWebView alongside the chrome client and exposed through getWebViewClient.
	@JvmField
	protected var commonWebViewClient: CustomWebViewClient? = null
	// Performs the actual loads, the template loads, and the pause, resume and destroy work for
	// this panel.
	private var commonLifecycles: CommonLifecycles? = null

	// 底部下载按钮控制
	@JvmField
	var webDependent: BottomDownloadController? = null

	/** Legacy JS 桥接回调 */
	private var mQYWebviewCoreCallback: QYWebviewCoreCallback? = null

	/** JS Bridge 回调 handler */
	private var mJSCallBack: JsHandler? = null

	private var mPlaysource: String? = ""
	// Host callback notified of page start and finish, progress changes and title changes.
	@JvmField
	var mCallback: Callback? = null

	// ======================== 下载 / 跳转控制 ========================
	private var oldDownloadUrl: String? = ""
	// Only read and written through getHasRetry and setHasReTry.
	private var mHasReTry = false
	// Set when a download event arrives after a recorded key-down click.
	private var mJustDownloadClick = false
	// Set when a download event arrives with no key-down click recorded and the manufacturer check
	// does not apply.
	private var mAutoDownloadClick = false

	// ======================== 长按 & 图片预览 ========================
	private var mImgUrl: String? = null
	// Options for long presses on images. INTERCEPT_LONG_PRESSED enables interception, and
	// isHideShare plus isHideSave both set to 1 send the URL to the legacy callback instead of
	// opening the save dialog.
	private var mLongPressedEventArguments: JSONObject? = null
	// QoS session for hosts that are not CommonWebView; it is created on the first load and reused
	// for the panel's lifetime.
	private var mViewPingbackModel: QosSession? = null
	// Becomes true on a key-down in the core and is reset to false only in realInitWebView. The
	// download listener treats true as a user-initiated download.
	private var isValidClick = false
	private var mH5FeedbackInfo: String? = ""

	private var catchJSError = true

	// Native widgets created for the current page; removeNativeView destroys and clears them on
	// each page start.
	private var mNativeWidgetList: MutableList<NativeWidget> = ArrayList()
	private var mFullScreenVideoLayout: FrameLayout? = null
	// Single scroll listener shared by all native widgets. It is registered the first time a
	// widget is created or updated, and removed when the widgets are cleared.
	private var mNativeWidgetScrollChangeListener: IScrollChangeListener? = null

	/** 是否禁用手势 */
	private var disableGesture = false
	// When non-empty, replaces the URL reported by each WebView download event.
	private var downloadOverrideUrl: String? = null
	// Parser created by the latest setWebViewConfiguration call.
	private var adExt: AdExtrasParser? = null

	// ======================== 其他标志 ========================
	/** 页面对应的 CommonJS 收集器 */
	private var mCommonJSCollector: CommonJSCollectorNew? = null

	// Holds the tips popup created by showTipsPopwindow, so dismissTips can close it.
	private val popUpWindowControl = PopupHolder(this)

	@JvmField
	var mWebViewShareItem: ShareItem? = null

	// Normalized http URLs already chosen for an https upgrade. Once a URL is here,
	// needReplaceHttpSchemeUrl returns false for it, so it reports true only the first time for a
	// given URL.
	private val mReplaceHttpSchemeUrls = HashSet<String>()
	// Normalized https URLs whose http form is in mReplaceHttpSchemeUrls, recorded by
	// existReplaceHttpSchemeUrl. isCanGoBack and goBack skip these history entries.
	private val mErrorHttpsUrls = HashSet<String>()

	// Set passed by reference to PreloadResourceInterceptor. customWebCore adds the initial URL
	// when the core is a preloaded template, so the interceptor sees entries added later.
	private val preTemplateUrls = HashSet<String>()

	// Ad download bar built by initBottomBtn and laid out below the core.
	@JvmField
	var bottomLayout: MetaInfoView? = null

	// Bare view with no host, bridge, child views or bottom bar; it can only be called from inside
	// the class.
	private constructor(context: Context?) : super(context)

	@Deprecated("")
	constructor(activity: Activity?) : this(activity, null as LifecycleOwner?)

	// Builds a new panel on the same host activity and lifecycle owner; no other state,
	// configuration or page is copied.
	constructor(panel: QYWebviewCorePanel) : this(panel.mHostActivity, panel.mLifecycleOwner)

	constructor(
		activity: Activity?,
		lifecycleOwner: LifecycleOwner?
	) : this(
		activity,
		lifecycleOwner,
		null
	)

	constructor(
		activity: Activity?,
		lifecycleOwner: LifecycleOwner?,
		builder: BridgeImpl.Builder?
	) : this(
		activity, lifecycleOwner, builder, ""
	)

	/**
	 * 初始化 Panel
	 *
	 * @param activity       宿主 Activity
	 * @param lifecycleOwner 绑定的 [LifecycleOwner]，可为 null
	 * @param builder        外部提供的 [BridgeImpl.Builder] 用于构建 JS Bridge，可为 null
	 * @param initUrl        首页默认加载 URL，可为空字符串
	 */
	constructor(
		activity: Activity?,
		lifecycleOwner: LifecycleOwner?,
		builder: BridgeImpl.Builder?,
		initUrl: String?
	) : super(activity as FragmentActivity?)
	{
		// Set first, because buildContentView calls customWebCore, which passes this URL to the
		// core cache and may register it as a template URL.
		mInitUrl = initUrl
		initStartTime = System.currentTimeMillis()
		// Runs before buildContentView creates or obtains any WebView.
		WebViewOnDemandInitializer.runInitializer()
		initDataDirectorySuffix(activity)
		// The cast throws ClassCastException when the activity is not a FragmentActivity;
		// realInitWebView relies on this type to create the bridge builder.
		mHostActivity = activity as FragmentActivity?
		mBridgeBuilder = builder
		mLifecycleOwner = lifecycleOwner

		// Both must exist before realInitWebView: loads go through commonLifecycles, and the
		// download listener reads webDependent.
		commonLifecycles = CommonLifecycles()
		webDependent = BottomDownloadController(this)
		// The views must exist before realInitWebView, which needs the core for plugins and
		// listeners and the progress bar for WebProgressBarListener.
		buildContentView()

		disableHardwareAccelerationInSamsung()
		realInitWebView()
		// Runs after the core is added, because it lays the core out again above the new bottom
		// bar.
		initBottomBtn()   // 初始化底部按钮控件，并添加到布局中

		resetJsItemParams()

		initEndTime = System.currentTimeMillis()
	}

	// Builds neither child views nor the bridge; initWebView must be called afterwards for the
	// panel to show anything.
	@Deprecated("")
	constructor(
		activity: Activity?,
		isAbTest: Boolean
	) : super(activity)
	{
		initStartTime = System.currentTimeMillis()
		WebViewOnDemandInitializer.runInitializer()
		initDataDirectorySuffix(activity)
		mHostActivity = activity as FragmentActivity?
		if (isAbTest)
		{
			ErrorReporter.debug("", TAG, "AB test")
		}

		commonLifecycles = CommonLifecycles()
		webDependent = BottomDownloadController(this)

		resetJsItemParams()

		initEndTime = System.currentTimeMillis()
	}

	@Deprecated("")
	constructor(
		activity: Activity?,
		isAbTest: Boolean,
		lifecycleOwner: LifecycleOwner?
	) : super(activity)
	{
		initStartTime = System.currentTimeMillis()
		WebViewOnDemandInitializer.runInitializer()
		initDataDirectorySuffix(activity)
		mHostActivity = activity as FragmentActivity?
		mLifecycleOwner = lifecycleOwner
		if (isAbTest)
		{
			ErrorReporter.debug("", TAG, "AB test")
		}

		commonLifecycles = CommonLifecycles()
		webDependent = BottomDownloadController(this)

		resetJsItemParams()

		initEndTime = System.currentTimeMillis()
	}

	private fun disableHardwareAccelerationInSamsung()
	{
		Build.MANUFACTURER.lowercase().contains("samsung")
	}

	fun setCurrentPagerUrl(currentPagerUrl: String?)
	{
		mCurrentPagerUrl = currentPagerUrl
	}

	fun getCurrentPagerUrl(): String?
	{
		return mCurrentPagerUrl
	}

	fun setIsValidClick(isValidClick: Boolean)
	{
		this.isValidClick = isValidClick
	}

	fun setJSCallBack(jsCallBack: JsHandler?)
	{
		mJSCallBack = jsCallBack
	}

	fun getJSCallBack(): JsHandler?
	{
		return mJSCallBack
	}

	fun setAutoDownloadClick(paramBoolean: Boolean)
	{
		mAutoDownloadClick = paramBoolean
	}

	fun getAutoDownloadClick(): Boolean
	{
		return mAutoDownloadClick
	}

	fun setJustDownloadClick(paramBoolean: Boolean)
	{
		mJustDownloadClick = paramBoolean
	}

	fun getJustDownloadClick(): Boolean
	{
		return mJustDownloadClick
	}

	fun setStoreAlertDialog(p: Dialog?)
	{
		this.mPopDialog = p
	}

	fun getStoreAlertDialog(): Dialog?
	{
		return mPopDialog
	}

	// Besides storing the share callback, sets hideNavigation2 on a QYWebContainer host; the flag
	// is set even when the argument is null.
	fun setSharePopWindow(p: ShareCallback?)
	{
		this.mSharePopWindow = p
		val activity = mHostActivity
		if (activity is QYWebContainer)
		{
			activity.hideNavigation2 = true
		}
	}

	fun getSharePopWindow(): ShareCallback?
	{
		return mSharePopWindow
	}

	/** handle touch disable webview content */
	override fun onTouchEvent(ev: MotionEvent): Boolean
	{
		// Consumes every touch without passing it on while gestures are disabled.
		if (disableGesture)
		{
			return true
		}

		return super.onTouchEvent(ev)
	}

	/** handle touch disable webview content */
	override fun onInterceptTouchEvent(ev: MotionEvent): Boolean
	{
		if (disableGesture)
		{
			// Stops the nearest parent from intercepting the gesture, while this panel still runs
			// its own interception logic.
			val parent = findViewParentIfNeeds(this)
			parent?.requestDisallowInterceptTouchEvent(true)
		}

		return super.onInterceptTouchEvent(ev)
	}

	/** remember parent side-scroll view*/
	private fun findViewParentIfNeeds(view: View): ViewParent?
	{
		// Returns the direct parent, or null when the view is detached.
		val viewParent = view.parent ?: return null

		if (viewParent !is ViewPager && viewParent !is AbsListView && viewParent !is ScrollView && viewParent !is HorizontalScrollView && viewParent is View)
		{
			findViewParentIfNeeds(viewParent)
		}

		return viewParent
	}

	override fun addWidget(widget: IWebWidget?)
	{
		super.addWidget(widget)
	}

	override fun buildContentView()
	{
		// Children are added in this z-order: head, refresh animation, core, error page, progress
		// bar. Views added later draw above earlier ones.
		mWebCore = customWebCore()
		mHeadView = customHeadView(context)
		addView(mHeadView)
		mRefreshHeadLoading = customRefreshHeadLoading(context)
		addView(mRefreshHeadLoading)
		// The cache may return null; then no core is added and the head views are not linked to
		// one.
		if (null != mWebCore)
		{
			mWebCore!!.setHeadView(mHeadView)
			mWebCore!!.setRefreshHeadLoading(mRefreshHeadLoading)
			addView(mWebCore)
		}

		// When visible, the error page covers the core because it is added after it.
		mEmptyPageLayout = getCustomErrorView()
		addView(mEmptyPageLayout)

		mProgress = customProgressBar(context)
		addView(mProgress)
	}

	open fun realInitWebView()
	{
		// Binding ties the panel to WebViewLifecycleBinder; onPause and onResume skip panels
		// listed in its boundPanels.
		WebViewLifecycleBinder.bind(this, mLifecycleOwner)

		isValidClick = false
		// A preloaded template core keeps its existing user agent. Every other core gets the
		// delegate suffix, which setUserAgent appends when given an empty argument.
		if (null != mWebCore && !mWebCore!!.isPreloadTemplate)
		{
			setUserAgent("")
		}
		// 初始化分享面板
		setSharePopWindow(ShareWindow.createSharePopWindow(this))

		// The clients are created before the builder chain because the chrome client is passed to
		// it below.
		commonWebViewClient = CustomWebViewClient(this)
		commonWebChromeClient = FileChooserChromeClient(this)

		// 配置插件
		if (null != getWebview())
		{
			// The builder needs a FragmentActivity host, so a null or other host fails at this
			// cast.
			if (mBridgeBuilder == null)
			{
				mBridgeBuilder = BridgeImpl.Builder(mHostActivity as FragmentActivity)
			}

			val panelListener = PanelWebViewListener(this)
			// Registers the built-in plugins, any plugin classes from the diagnostics helper, the
			// web view and three listeners: the page monitor, the panel listener and the progress
			// bar listener.
			val builder = mBridgeBuilder!!.addInnerPlugin(LegacyJsBridgeCompatPlugin::class.java)
				.addInnerPluginInstance(AdPlugin(this))
				.addInnerPluginInstance(BaseLinePlugin(this))
				.addInnerPluginInstance(DownloadPlugin(this))
				.addInnerPluginInstance(SharePlugin(this))
				.addInnerPluginInstance(UIPlugin(this))
				.addInnerPluginInstance(QYVideoPlugin(this))
				.addInnerPluginInstance(CoverImagePlugin(this))
				.addInnerPluginInstance(CoverViewPlugin(this))
				.addInnerPluginInstance(ConvertWebPlayerPageToNativePlugin())
				.addInnerPlugins((app.diagnostics.WebBridgeHelper.getPluginClasses() as List<Class<out Plugin>>))
				.setWebView(getWebview())
				.addWebViewListener(WebViewPageMonitor())
				.addWebViewListener(panelListener)
				.addWebViewListener(WebProgressBarListener(mProgress))
			// SSL errors are reported to a holder that points back at this panel.
			val sslErrorListener = WebViewBridgeHolder()
			sslErrorListener.panel = this
			builder.setSslErrorListener(sslErrorListener)
				.setAuthorizationController(object : AuthorizationController
				{
					// Decides each JS bridge call: true allows it, false denies it. Legacy calls
					// are matched by function name, newer ones by plugin id and method name, and
					// the block list checked by isApiInvokeBlocked can veto any call that would
					// otherwise be allowed.
					override fun authorizePluginCall(call: PluginCall, site: PluginCallSite): Boolean
					{
						// Calls without a site URL are judged against the panel's last loaded URL.
						var url = site.url
						if (StringUtils.isEmpty(url))
						{
							url = getURL()
						}
						if ("legacyCompat" == call.pluginId)
						{ // 旧版 JS Bridge 鉴权
							val data = call.data
							var fun_name = ""
							if (null != data)
							{
								// Legacy calls carry their function name in the "func" field; a
								// call with no data is judged with an empty name.
								fun_name = call.data.getString("func", "")
							}
							val counter = WebviewBusinessUtil.counter
							val switchValue = WebFusionSwitch.getSwitchValue("web_all_authorize")

							// When the web_all_authorize switch is a non-empty value other than
							// "1", a host that is not a QYWebContainer passes the host test. When
							// the switch is empty or "1", the URL must be on the host whitelist
							// instead. In both cases the JS flags, the legacy action names or the
							// special API whitelist also pass, and the block list decides last.
							if (if (!TextUtils.isEmpty(switchValue) && ("1" != switchValue))
									((mHostActivity !is QYWebContainer || isIsShouldAddJs() || getWebViewConfiguration().mIsShouldAddJs || JsBridgeActions.actionNames
										.contains(fun_name) || isWhileHostSpecialApi(
										fun_name
									))
										&& !WebviewBusinessUtil.isApiInvokeBlocked(url, fun_name))
								else
									((WebviewBusinessUtil.isWhitelistedHost(url) || isIsShouldAddJs() || getWebViewConfiguration().mIsShouldAddJs || JsBridgeActions.actionNames
										.contains(fun_name) || isWhileHostSpecialApi(
										fun_name
									))
										&& !WebviewBusinessUtil.isApiInvokeBlocked(url, fun_name))
							)
							{
								return true
							}
						} else
						{
							// Newer calls are keyed as pluginId.methodName; for example, id
							// "Share" with method "show" becomes "Share.show" for the special
							// whitelist and the block list.
							val combined_name = call.pluginId + "." + call.methodName
							// Newer calls need a whitelisted host, a delegate whitelist hit, or
							// one of the JS flags; a missing delegate counts as no hit.
							if ((WebviewBusinessUtil.isWhitelistedHost(url)
									|| (if (DelegateUtil.getInstance().delegate != null) DelegateUtil.getInstance().delegate.isInAPIInvokeWhiteList(url) else false)
									|| (if (DelegateUtil.getInstance().delegate != null) DelegateUtil.getInstance().delegate.isInSpecialAPIInvokeHostWhiteList(
										url,
										combined_name
									) else false)
									|| isIsShouldAddJs()
									|| getWebViewConfiguration().mIsShouldAddJs)
								&& !WebviewBusinessUtil.isApiInvokeBlocked(url, combined_name)
							)
							{
								return true
							}
						}
						// Any call not allowed above is denied.
						return false
					}
				})
				.setWebChromeClient(commonWebChromeClient)

			val hostActivity = mHostActivity
			// Only a QYWebContainer host has a navigation bar to keep in step with page
			// navigation.
			if (hostActivity is QYWebContainer)
			{
				mBridgeBuilder!!.addWebViewListener(WebNavigationListener(hostActivity.navigationBar))
			}

			val webViewHelper = CommonWebViewHelper2.Holder.INSTANCE
			val isInterceptJs: Boolean
			if (!TextUtils.isEmpty("interceptJSSDK"))
			{
				// Loads the helper's config; its interceptJsSdk flag decides whether a
				// LocalJsSdkInterceptor is added to the builder.
				webViewHelper.loadConfig()
				DebugLog.debugFormat("CommonWebViewHelper", webViewHelper.interceptJsSdk)
				isInterceptJs = webViewHelper.interceptJsSdk
			} else
			{
				isInterceptJs = false
			}
			if (isInterceptJs)
			{
				val localJsSdkInterceptor = LocalJsSdkInterceptor()
				mLocalJsSdkInterceptor = localJsSdkInterceptor
				mBridgeBuilder!!.addRequestInterceptor(localJsSdkInterceptor)
			}

			// The interceptor shares preTemplateUrls by reference, so URLs added later are visible
			// to it.
			if (WebFusionSwitch.isWebPreloadTemplateEnabled())
			{
				mBridgeBuilder!!.addRequestInterceptor(PreloadResourceInterceptor(preTemplateUrls))
			}

			// The delegate's optimization flag must equal 1 for the local resource cache
			// interceptor; any other value, or a missing delegate, skips it.
			if (DelegateUtil.getInstance().delegate != null && DelegateUtil.getInstance().delegate
					.getWebviewOptimizel(QyContext.getAppContext()) == 1
			)
			{
				mBridgeBuilder!!.addRequestInterceptor(LocalResourceCacheInterceptor())
			}

			// The memory cache interceptor is added unless the switch is exactly "0"; an empty
			// value still enables it.
			if ("0" != ZenraViaHelper.getSwitchValue("web_memory_pre_cache"))
			{
				mBridgeBuilder!!.addRequestInterceptor(MemoryResourceCacheInterceptor())
			}

			val buildVersionInt = Build.VERSION.SDK_INT
			// Any non-zero image suffix flag from the delegate adds the image interceptor.
			if (DelegateUtil.getInstance().delegate != null && DelegateUtil.getInstance().delegate
					.getAddImgSuffixFlag(mHostActivity) != 0
			)
			{
				mBridgeBuilder!!.addRequestInterceptor(ImageCapListInterceptor())
			}

			// The bridge is created only after every listener and interceptor above has been added
			// to the builder.
			if (null == this.webEngine)
			{
				// 创建bridge，并绑定webview
				getOrCreateBridge()
			}

			// On API 24 and above, unless the web_sw_intercept switch is "0", service worker
			// settings get content access and service worker requests go to a client built from
			// the bridge's WebViewClient.
			if (buildVersionInt >= 24 && "0" != WebFusionSwitch.getWebviewSwitchValue("web_sw_intercept"))
			{
				val serviceWorker = ServiceWorkerController.getInstance()
				if (serviceWorker != null)
				{
					if (null != serviceWorker.serviceWorkerWebSettings)
					{
						WebSettingsHelper.enableContentAccess(serviceWorker.serviceWorkerWebSettings)
					}
					val engine = webEngine
					if (engine != null && engine.webViewClient != null && null != getWebview())
					{
						serviceWorker.setServiceWorkerClient(
							BridgeServiceWorkerClient(
								webEngine!!.webViewClient, getWebview()
							)
						)
					}
				}
			}

			// Handles downloads started by the page. An outside delegate may take the event over.
			// Otherwise blacklisted channels drop it, and user-clicked downloads go to install,
			// launch, a confirm dialog or a direct download, depending on the bottom button state
			// and the ad extras.
			getWebview()!!.setDownloadListener(DownloadListener { url, userAgent, contentDisposition, mimeType, length ->
				ErrorReporter.verbose("", TAG, "receive onclick event")
				var access_url: String? = url
				// The override URL wins over the WebView's URL in every step below, including the
				// delegate call.
				if (StringUtils.isNotEmpty(downloadOverrideUrl))
				{
					access_url = downloadOverrideUrl
				}

				// A registered delegate receives the event and nothing else here runs, so
				// oldDownloadUrl is not updated.
				if (DelegateUtil.getInstance().downloadListenerDelegate != null)
				{
					DelegateUtil.getInstance().downloadListenerDelegate.interceptDownloadListener(
						access_url, userAgent, contentDisposition, mimeType, length
					)
					return@DownloadListener
				}
				// Records that this download followed a real click.
				if (isValidClick)
				{
					setJustDownloadClick(true)
				}
				val counter = WebviewBusinessUtil.counter
				// The switch holds a comma-separated channel list; with "a,b" and app channel "b"
				// the event is dropped. An empty switch or an empty app channel skips the check.
				val channel_blacklist = WebFusionSwitch.getSwitchValue("channel_black_list")
				val channel_blacklist_array = if (StringUtils.isEmpty(channel_blacklist))
				{
					arrayOf()
				} else
				{
					channel_blacklist.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
				}
				if (channel_blacklist_array.isNotEmpty() && !StringUtils.isEmpty(QyContext.getAppChannelKey()))
				{
					for (channel in channel_blacklist_array)
					{
						if (!StringUtils.isEmpty(channel) && QyContext.getAppChannelKey() == channel)
						{
							return@DownloadListener
						}
					}
				}

				// A configuration that forbids download or jump drops the event silently; without
				// any configuration, downloads proceed.
				if (webViewConfiguration == null || !webViewConfiguration!!.mForbidDownLoadOrJump)
				{
					// Only downloads preceded by a key-down click are acted on, except that
					// devices passing the manufacturer check skip that requirement.
					if (isValidClick || Build.MANUFACTURER.lowercase().contains("samsung"))
					{
						val dependent = webDependent!!
						val currentUrl = getCurrentUrl()
						val lastDownloadUrl = oldDownloadUrl
						val boundPanel = dependent.webPanel
						// The labelled run lets each branch return early while still reaching the
						// oldDownloadUrl update after it.
						run handleClick@{
							if (boundPanel == null)
							{
								ErrorReporter.debug("", "QYWebDependent", "webviewCorePanel == null")
								return@handleClick
							}
							// jsItemKey holds the download URL that the controller's later steps
							// use.
							dependent.jsItemKey = access_url
							dependent.showAnimationDialog(boundPanel)
							val downloadInfo = dependent.downloadInfo
							// When the remind check is false, the button state picks install,
							// launch or download. When it is true, a risk-notice dialog is shown
							// and the time is stored.
							if (!BottomDownloadController.shouldRemindDownload(dependent.webPanel!!.mHostActivity))
							{
								dependent.prepareDownloadBean(dependent.jsItemKey)
								// Button state 2, a shown bar and a URL different from the last
								// one lead to installApp on the download module instead of a new
								// download, with ",install" appended to the page's action trace.
								if (dependent.webPanel!!.getBottomLayout()!!.downloadButton.getState() == 2
									&& BottomDownloadController.shouldShowBottomBtn(dependent.webPanel!!.getWebViewConfiguration())
									&& BottomDownloadController.isDownloadUrlDifferent(lastDownloadUrl, access_url)
								)
								{
									if (DelegateUtil.getInstance().getJsItemFromMap(currentUrl) != null)
									{
										val jsItem = DelegateUtil.getInstance().getJsItemFromMap(currentUrl)
										jsItem.actionTrace = jsItem.actionTrace + ",install"
									}
									ModuleManager.getModule("adappdownload", IAdAppDownload::class.java)
										.installApp(dependent.downloadInfo)
								} else
								{
									// Button state 6 under the same conditions opens the app
									// instead of downloading: by deeplink when the ad entity has
									// one, otherwise by the package's launch intent.
									if (dependent.webPanel!!.getBottomLayout()!!.downloadButton.getState() == 6
										&& BottomDownloadController.shouldShowBottomBtn(dependent.webPanel!!.getWebViewConfiguration())
										&& BottomDownloadController.isDownloadUrlDifferent(lastDownloadUrl, access_url)
									)
									{
										if (DelegateUtil.getInstance().getJsItemFromMap(currentUrl) != null)
										{
											val jsItem = DelegateUtil.getInstance().getJsItemFromMap(currentUrl)
											jsItem.actionTrace = jsItem.actionTrace + ",complete"
										}
										val hostContext: Context? = dependent.webPanel!!.mHostActivity
										if (hostContext != null)
										{
											val packageManager = hostContext.packageManager
											// The configured package name wins; otherwise the name
											// comes from the download bean matching downloadInfo.
											var packageName = dependent.webPanel!!.getWebViewConfiguration().mPackageName
											if (StringUtils.isEmpty(packageName))
											{
												packageName = AdAppDownloadHelper.queryDownloadBean(dependent.downloadInfo).packageName
											}
											val holder = dependent.packageInfoHolder
											// A deeplink is tried only with a package name, so the
											// VIEW intent is limited to that package. A failed
											// start is logged, and no launch-intent fallback is
											// tried.
											if (holder != null && holder.target as AdExtraEntity? != null
												&& !TextUtils.isEmpty(packageName)
												&& !TextUtils.isEmpty((dependent.packageInfoHolder.target as AdExtraEntity).deeplink)
											)
											{
												// 优先使用 deeplink 拉起
												try
												{
													val uri = Uri.parse((dependent.packageInfoHolder.target as AdExtraEntity).deeplink)
													val intent = Intent("android.intent.action.VIEW", uri)
													intent.setPackage(packageName)
													intent.flags = 268435456
													dependent.webPanel!!.mHostActivity!!.startActivity(intent)
												} catch (e: Exception)
												{
													ErrorReporter.debug("", "QYWebDependent", e.toString())
												}
												return@handleClick
											}
											// With no package name or no launchable activity,
											// nothing is started.
											val launchIntentForPackage = if (!StringUtils.isEmpty(packageName))
											{
												packageManager.getLaunchIntentForPackage(packageName)
											} else
											{
												null
											}
											if (launchIntentForPackage != null)
											{
												dependent.webPanel!!.mHostActivity!!.startActivity(launchIntentForPackage)
											}
											return@handleClick
										}
									}
									// Reached for any other button state, or when state 6 had no
									// host context.
									val downloadUrl = dependent.jsItemKey
									val downloadPanel = dependent.webPanel
									val downloadActivity = downloadPanel?.mHostActivity
									// A missing or finishing host stops the download, leaving only
									// a log entry.
									if (downloadPanel != null && downloadActivity != null && !downloadActivity.isFinishing)
									{
										dependent.checkCallbackAndListener(downloadInfo, downloadUrl)
										// Name shown in the dialog; an empty result falls back to
										// the generic "本应用".
										var appName = BottomDownloadController.getDisplayName(
											currentUrl,
											dependent.webPanel!!.getWebViewConfiguration().mADAppName
										)
										if (StringUtils.isEmpty(appName))
										{
											appName = "本应用"
										}
										// The download goes ahead when there are no ad extras or
										// the entity allows APK downloads; otherwise the click
										// ends here silently.
										val holder = dependent.packageInfoHolder
										val entity = holder?.target as AdExtraEntity?
										if (holder == null || entity == null || entity.canDownloadApk)
										{
											val dialogActivity = dependent.webPanel!!.mHostActivity
											if (dialogActivity != null && !dialogActivity.isFinishing)
											{
												// A needDialog of 0 skips confirmation. Without an
												// entity it counts as 1, so the dialog shows unless
												// mSkipDownloadDialog is 1.
												val confirmHolder = dependent.packageInfoHolder
												val confirmEntity = confirmHolder?.target as AdExtraEntity?
												val confirmType = if (confirmHolder != null && confirmEntity != null)
												{
													confirmEntity.needDialog
												} else
												{
													1
												}
												if (confirmType != 0
													&& dependent.webPanel!!.getWebViewConfiguration().mSkipDownloadDialog != 1
												)
												{
													// The default prompt embeds the app name; a
													// non-empty downloadDialogTitle from the entity
													// replaces it entirely.
													var message = "确定要下载" + appName + "吗？"
													val messageHolder = dependent.packageInfoHolder
													if (messageHolder != null)
													{
														val messageEntity = messageHolder.target as AdExtraEntity?
														if (messageEntity != null && StringUtils.isNotEmpty(messageEntity.downloadDialogTitle))
														{
															message = (dependent.packageInfoHolder.target as AdExtraEntity).downloadDialogTitle
														}
													}
													// The positive button starts the download through
													// DownloadStartListener with the same URLs; the
													// negative button uses DismissClickListener.
													AlertDialog2.Builder(dependent.webPanel!!.mHostActivity)
														.setTitle("下载提示")
														.setMessage(message)
														.setPositiveButton(
															"确定",
															DownloadStartListener(dependent, downloadInfo, lastDownloadUrl, downloadUrl)
														)
														.setNegativeButton(
															org.velreren.webview.R.string.cancel_dialog,
															DismissClickListener()
														)
														.show()
												} else
												{
													// No confirmation is needed, so the download starts
													// at once.
													dependent.handleDownloadClick(downloadInfo, lastDownloadUrl, downloadUrl)
												}
											}
										}
									} else
									{
										ErrorReporter.debug("", "QYWebDependent",
											"webviewCorePanel == null || webviewCorePanel.mHostActivity == null|| webviewCorePanel.mHostActivity.isFinishing()"
										)
									}
								}
							} else
							{
								// Reminder path: shows a risk notice naming the app and records
								// the current time under CURRENT_TIME in the webview_sp store.
								var appName = BottomDownloadController.getDisplayName(
									currentUrl,
									dependent.webPanel!!.getWebViewConfiguration().mADAppName
								)
								if (StringUtils.isEmpty(appName))
								{
									appName = "本应用"
								}
								val riskActivity = dependent.webPanel!!.mHostActivity
								if (riskActivity != null && !riskActivity.isFinishing)
								{
									AlertDialog2.Builder(dependent.webPanel!!.mHostActivity)
										.setTitle("下载安装提示")
										.setMessage("确定要下载" + appName + "吗？\n可忽略后续风险提示，放心安装。")
										.setPositiveButton(
											"确定",
											DownloadStartListener(dependent, downloadInfo, lastDownloadUrl, access_url)
										)
										.setNegativeButton(
											org.velreren.webview.R.string.cancel_dialog,
											DismissClickListener()
										)
										.create()
										.show()
									SharedPrefsHelper.putLong(
										dependent.webPanel!!.mHostActivity,
										"CURRENT_TIME",
										System.currentTimeMillis(),
										"webview_sp",
										false
									)
								}
							}
						}
						// Updated after every event that passed the click check, including the
						// early exits, so the next event compares against this URL.
						oldDownloadUrl = access_url
						ErrorReporter.verbose("", TAG, "us:", userAgent, "content:", contentDisposition, "mime:", mimeType, "length:", length)
					} else
					{
						// With no preceding click, only the flag is set and nothing is downloaded.
						setAutoDownloadClick(true)
						ErrorReporter.debug("", TAG, "user click,but not deal with")
					}
				}
			})

			// Each key-down in the core marks later downloads as user-initiated and may redirect
			// the page to an ad deeplink.
			getWebview()!!.setOnkeyDownListener(object : QYWebviewCore.OnWebViewkeyDownListener
			{
				override fun onKeyDown(): Boolean
				{
					ErrorReporter.info("", TAG, "receive click event ")
					isValidClick = true
					val configuration = webViewConfiguration
					if (null != configuration)
					{
						val jumpType = configuration.mJumpType
						// Only jump types 0 and 11 notify ClickCallbackHelper observers; the
						// listener dispatch below runs for every jump type.
						if (jumpType == 0 || jumpType == 11)
						{
							ClickCallbackHelper.instance.dispatchClick()
							ErrorReporter.info("", TAG, "nodifyObservers")
						}
					}
					val dispatcher = webViewEventDispatcher
					ErrorReporter.debug("", "WebViewEventDispatcher", "dispatchViewClickEvent")
					// The view-click slot must hold an AdJumpClickListener. Any other type throws
					// on the cast, is logged, and the method returns false.
					val clickListener = dispatcher.primaryConfig
					if (clickListener != null)
					{
						try
						{
							val jumpListener = clickListener as AdJumpClickListener
							val webview = (jumpListener.panel as QYWebviewCorePanel).getWebview()
							if (webview != null)
							{
								// JSONObject.quote turns the deeplink into a JS string literal
								// before it is assigned to window.location.href. With no core the
								// redirect is skipped, but true is still returned.
								webview.callJs("window.location.href=" + JSONObject.quote((jumpListener.adEntity as AdExtraEntity).deeplink))
							}
							return true
						} catch (e: Exception)
						{
							ErrorReporter.warn("", "WebViewEventDispatcher", "dispatchViewClickEvent error: ", e)
							return false
						}
					}
					ErrorReporter.debug("", "WebViewEventDispatcher", "dispatchViewClickEvent listener is null")
					return false
				}
			})

			// 长按
			getWebview()!!.setOnLongClickListener { v ->
				val result = (v as WebView).hitTestResult
				// Only image hit types yield a URL, so the check below fails for text or plain
				// links.
				setImgUrl(getWebViewImgUrl(result))

				// Interception needs a non-zero INTERCEPT_LONG_PRESSED and an image URL; otherwise
				// the default long-press behaviour runs.
				if (null != getLongPressedEventArguments() && getLongPressedEventArguments()!!.optInt(
						"INTERCEPT_LONG_PRESSED"
					) != 0 && !TextUtils.isEmpty(getImgUrl())
				)
				{

					// With both share and save hidden, the image URL goes to the legacy callback;
					// with no callback set, the press is still consumed.
					if (getLongPressedEventArguments()!!.optInt("isHideShare") == 1 && getLongPressedEventArguments()!!.optInt(
							"isHideSave"
						) == 1
					)
					{
						if (null != getQYWebviewCoreCallback())
						{
							val jsonString = JSONObject()
							try
							{
								jsonString.put("url", getImgUrl())
								// Sent as data holding the url with result 1. If building the JSON
								// fails, result 0 is sent with whatever was filled in.
								getQYWebviewCoreCallback()!!.invoke(createJsNeedJsonObject(jsonString, 1), true)
							} catch (e: JSONException)
							{
								ErrorReporter.info("", TAG, e)
								getQYWebviewCoreCallback()!!.invoke(createJsNeedJsonObject(jsonString, 0), true)
							}
						}
					} else
					{
						// Otherwise the save-to-album dialog handles the image.
						SaveBitmap2Album.saveBitmap2AlbumDialog(this@QYWebviewCorePanel, getImgUrl())
					}
					return@setOnLongClickListener true
				}
				false
			}
		}

		// When debug logging is on, remote debugging of web content is enabled for the whole
		// process; a failure is only logged.
		if (DebugLog.enabled)
		{
			try
			{
				WebView.setWebContentsDebuggingEnabled(true)
			} catch (e: Exception)
			{
				ErrorReporter.warn("", TAG, "fail to setWebContentsDebuggingEnabled")
			}
		}

		// The collector is created even without a core, but pages see it as qyJsCollector only
		// when a core exists.
		mCommonJSCollector = CommonJSCollectorNew(mHostActivity)
		mCommonJSCollector!!.setParamBuilder(QYJSCollectorParamsBuilder())
		addJavascriptInterface(mCommonJSCollector, "qyJsCollector")
	}

	/** 创建或获取 Bridge */
	@Deprecated("")
	fun getOrCreateBridge(): BridgeImpl?
	{
		// Creates the bridge at most once, and only when both a builder and a core exist; later
		// calls only rewrite the timing fields.
		if (mBridgeBuilder != null && null == webEngine && null != getWebview())
		{
			webEngine = mBridgeBuilder!!.setWebView(getWebview()).create()
		}

		try
		{
			val defBridge = webEngine
			if (null != defBridge)
			{
				// Reuses an existing "App" holder so its other keys survive; a missing holder
				// starts from an empty object.
				var appHolder = defBridge.config.params.get("App") as JsonHolder?
				if (null == appHolder)
				{
					appHolder = JsonHolder(JSONObject())
				}
				val startTime = initStartTime
				val startJson = appHolder.json
				if (startJson != null)
				{
					try
					{
						startJson.put("initStart", startTime)
					} catch (e: JSONException)
					{
						ExceptionUtils2.handleException(e)
					}
				}
				val endTime = initEndTime
				val endJson = appHolder.json
				if (endJson != null)
				{
					try
					{
						endJson.put("initEnd", endTime)
					} catch (e: JSONException)
					{
						ExceptionUtils2.handleException(e)
					}
				}
				val params = webEngine!!.config.params
				if (null != params)
				{
					// Written back so that a newly created holder reaches the bridge config. Any
					// failure is reported, and the bridge, which may be null, is returned.
					params.put("App", appHolder)
				}
			}
		} catch (e: Exception)
		{
			ExceptionUtils2.handleException(e)
		}

		return webEngine
	}

	open fun destroy()
	{
		// The body runs once; later calls return immediately.
		if (!destroyed)
		{
			// Lifecycle teardown runs first, while the core is still attached.
			commonLifecycles?.destroy(this, getWebview())
			// 释放下载相关的回调和引用
			val dependent = webDependent
			if (null != dependent)
			{
				val inner_webview: WebView? = getWebview()
				// Callbacks are unregistered from the download module using downloadInfo while it
				// is still set, and only then are the fields nulled; clearing first would leave
				// nothing to unregister with.
				val callback = dependent.moduleCallback
				if (null != callback)
				{
					val download_info = dependent.downloadInfo
					if (null != download_info)
					{
						ModuleManager.getModule("adappdownload", IAdAppDownload::class.java)
							.unRegisterCallback(download_info, callback)
					}
				}
				if (null != dependent.stubCallback && null != dependent.downloadInfo)
				{
					ErrorReporter.debug("", "QYWebDependent",
						"destroy: callback : " + dependent.stubCallback.hashCode() + ": url: " + dependent.downloadInfo.downloadUrl
					)
					val download_info = dependent.downloadInfo
					val stub_callback = dependent.stubCallback
					ModuleManager.getModule("adappdownload", IAdAppDownload::class.java)
						.unRegisterCallbackNew(download_info, stub_callback)
				}
				if (null != dependent.moduleCallback)
				{
					dependent.moduleCallback = null
				}
				if (null != dependent.stubCallback)
				{
					dependent.stubCallback = null
				}
				if (null != dependent.downloadInfo)
				{
					dependent.downloadInfo = null
				}
				dismissTips()
				// The helper state holds a second set of callbacks and a download task, which are
				// released the same way.
				val helper_state = webDependent!!.helperState
				if (null != helper_state)
				{
					if (null != helper_state.callbackListener && null != helper_state.downloadTask)
					{
						ErrorReporter.debug("", "QYWebDownloadBussinessUtil",
							"destroy: callback : " + helper_state.callbackListener.hashCode() + ": url: " + helper_state.downloadTask.downloadUrl
						)
						val download_task = helper_state.downloadTask
						@Suppress("UNCHECKED_CAST")
						val callback_listener = helper_state.callbackListener as ModuleCallback<AdAppDownloadBean>
						ModuleManager.getModule("adappdownload", IAdAppDownload::class.java)
							.unRegisterCallback(download_task, callback_listener)
					}
					if (null != helper_state.stubCallback && null != helper_state.downloadTask)
					{
						ErrorReporter.debug("", "QYWebDownloadBussinessUtil",
							"destroy: callback : " + helper_state.stubCallback.hashCode() + ": url: " + helper_state.downloadTask.downloadUrl
						)
						val download_task = helper_state.downloadTask
						val helper_callback = helper_state.stubCallback
						ModuleManager.getModule("adappdownload", IAdAppDownload::class.java)
							.unRegisterCallbackNew(download_task, helper_callback)
					}

					if (null != helper_state.callbackListener)
					{
						helper_state.callbackListener = null
					}
					if (null != helper_state.stubCallback)
					{
						helper_state.stubCallback = null
					}
					if (null != helper_state.downloadTask)
					{
						helper_state.downloadTask = null
					}
					if (null != helper_state.activity)
					{
						helper_state.activity = null
					}
				}
				if (null != dependent.clickListener)
				{
					dependent.clickListener = null
				}
				// Detaches the download listener, so the core no longer calls into this panel for
				// downloads.
				if (null != inner_webview)
				{
					try
					{
						inner_webview.setDownloadListener(null)
					} catch (e: Throwable)
					{
						ExceptionUtils2.reportThrowable(e)
						ErrorReporter.info("", "QYWebDependent", "onDestroy e = ", e.toString())
					}
				}
				if (null != dependent.webPanel)
				{
					dependent.webPanel = null
				}
				// These calls reset the shared DelegateUtil instance, not just this panel's state.
				DelegateUtil.getInstance().setDownloadListenerDelegate(null)
				DelegateUtil.getInstance().hideBottomBtn(false)
				ErrorReporter.info("", "QYWebDependent", "onDestroy ")
			}
			// The bridge and the native widgets are shut down after the download cleanup.
			if (webEngine != null)
			{
				webEngine!!.onDestroy()
			}
			if (!mNativeWidgetList.isEmpty())
			{
				for (nativeWidget in mNativeWidgetList)
				{
					nativeWidget.onDestroy()
				}
			}
			val modelWrapper = getCurrentPingbackModelWrapper()
			if (modelWrapper != null)
			{
				try
				{
					val phase = modelWrapper.phase
					// A session that has not finished reports an exit step: START, LOAD and
					// REQUEST become EXIT_FROM_START, EXIT_FROM_LOAD and EXIT_FROM_REQUEST, and
					// any other unfinished phase is sent unchanged. Disabled QoS skips the report.
					if (phase != PhaseEnum.SUCCESS && phase != PhaseEnum.FAILED && !phase.isExit && !WebFusionSwitch.isWebPingbackQosDisabled())
					{
						if (modelWrapper.phase == PhaseEnum.START)
						{
							modelWrapper.phase = PhaseEnum.EXIT_FROM_START
						} else if (modelWrapper.phase == PhaseEnum.LOAD)
						{
							modelWrapper.phase = PhaseEnum.EXIT_FROM_LOAD
						} else if (modelWrapper.phase == PhaseEnum.REQUEST)
						{
							modelWrapper.phase = PhaseEnum.EXIT_FROM_REQUEST
						}
						modelWrapper.markStep(System.currentTimeMillis())
						PingbackMaker.qos2("webview_qos", modelWrapper.toPingbackParams().toMap(), 0L).setGuaranteed(true)
							.send()
						ErrorReporter.debug("", "PingbackQosHelper",
							modelWrapper.pageUrl + " " + modelWrapper.pageType + " " + modelWrapper.phase.step + " " + modelWrapper.totalTime
						)
					}
				} catch (e: Exception)
				{
					ExceptionUtils2.handleException(e)
				}
			}
			// Only the core reference is dropped; webEngine stays set.
			mWebCore = null
			destroyed = true
		}
	}

	fun onPause()
	{
		// Panels registered in WebViewLifecycleBinder.boundPanels are skipped; only unbound panels
		// pause through this call.
		if (!WebViewLifecycleBinder.boundPanels.containsKey(this))
		{
			handlePause()
		}
	}

	fun handlePause()
	{
		// Pauses the lifecycles, then the bridge, then each native widget.
		commonLifecycles?.pause(this)
		if (null != webEngine)
		{
			webEngine!!.onPause()
		}
		if (!mNativeWidgetList.isEmpty())
		{
			for (nativeWidget in mNativeWidgetList)
			{
				nativeWidget.onPause()
			}
		}
	}

	fun onResume()
	{
		if (!WebViewLifecycleBinder.boundPanels.containsKey(this))
		{
			handleResume()
		}
	}

	fun handleResume()
	{
		commonLifecycles?.resume(this)
		val dependent = webDependent
		if (null != dependent && null != getWebview())
		{
			val delegate = dependent.webPanel
			// 已安装时更新下载按钮状态
			if (null != delegate && null != delegate.mHostActivity
				&& !StringUtils.isEmpty(delegate.getWebViewConfiguration().mPackageName)
				&& null != dependent.webPanel!!.getBottomLayout() && null != dependent.webPanel!!.getBottomLayout()!!.downloadButton
			)
			{
				// With a package name configured and the button present, an installed package
				// moves the download button to state 6, the state the download listener turns into
				// an app launch.
				val installedPanel = dependent.webPanel!!
				if (ApkInstallChecker.isPackageInstalled(
						installedPanel.mHostActivity,
						installedPanel.getWebViewConfiguration().mPackageName
					)
				)
				{
					dependent.webPanel!!.getBottomLayout()!!.downloadButton.setState(6)
				}
			}
			ErrorReporter.info("", "QYWebDependent", "onResume")
		}
		// The bridge and widgets resume after the button check.
		if (webEngine != null)
		{
			webEngine!!.onResume()
		}
		if (!mNativeWidgetList.isEmpty())
		{
			for (nativeWidget in mNativeWidgetList)
			{
				nativeWidget.onResume()
			}
		}
	}

	/** 更新进度条 */
	fun onProgressChange(newProgress: Int)
	{
		ErrorReporter.verbose("", TAG, "progress = $newProgress")
		// The bar is hidden again on every progress update while the configuration asks for it.
		if (null != webViewConfiguration && null != mProgress)
		{
			if (webViewConfiguration!!.mHidePregessBar)
			{
				mProgress!!.visibility = View.INVISIBLE
			}
		}
		if (null != mCallback)
		{
			mCallback!!.onProgressChange(this, newProgress)
		}

		// Back button visibility is recomputed on each progress update, which keeps it in step
		// with the history.
		updateBackBtn()
	}

	/** 更新 TitleBar */
	fun onTitleChange(title: String?)
	{
		if (null != mCallback)
		{
			mCallback!!.onTitleChange(this, title)
		}
	}

	fun onPageStart(page: WebView?, url: String?, favicon: Bitmap?)
	{
		// The host callback hears about the start before the panel updates its own state.
		mCallback?.pageStarted(this, page, url, favicon)

		mCommonJSCollector?.setCurrentPageUrl(url)

		// Records the current page URL and shows its host in the head view.
		setOriginView(url)
		// Widgets from the previous page are destroyed before the new page can create its own.
		removeNativeView()
		QosReporter.sendRequestQos(getCurrentPingbackModelWrapper())
		// The loading view stays only when the configuration has mShowLoading set.
		if (!isShowLoadingUrl())
		{
			hideLoadingView()
		}
	}

	fun onPageEnd(view: WebView, url: String?)
	{
		// 预加载模板页面
		if (null != getWebview() && getWebview()!!.isPreloadTemplate && !getWebview()!!.isPreloadTemplateLoaded)
		{
			// For a preloaded template core that has not loaded its template yet, a URL that
			// PageCache accepts sets the origin host and loads the template through
			// CommonLifecycles.
			val is_pre_url = PageCache.getInstance().isEligible(url)
			if (is_pre_url)
			{
				getWebview()!!.setOriginHost(StringUtils.getHost(url))
				if (commonLifecycles != null)
				{
					commonLifecycles!!.loadForPreloadTemplate(this, getWebview(), url)
				}
			}
		}

		// On API levels above 21, a configured script URL is injected into the finished page as a
		// new script element; quote keeps the URL a valid JS string.
		if (null != webViewConfiguration && !TextUtils.isEmpty(webViewConfiguration!!.mInjectJSUrl) && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
		{
			// 加载js文件逻辑
			val js = "var newscript = document.createElement(\"script\");newscript.src=" + JSONObject.quote(webViewConfiguration!!.mInjectJSUrl) + ";document.body.appendChild(newscript);"
			view.evaluateJavascript(js, null)
		}

		// 按需清除历史记录
		if (view is WebViewCore)
		{
			// A core that asks for a history clear gets one after this load, and the flag is reset
			// so the clear happens only once per request.
			if (view.isNeedClearHistory)
			{
				view.isNeedClearHistory = false
				view.clearHistory()
			}
		}

		ErrorReporter.debug("", "WebViewEventDispatcher", "dispatchPageLoadFinishedEvent")
		// The load-finished slot must hold a PosterShareCallback. Its DispatchRunnable runs 5 ms
		// later on the current thread's looper, and other listener types are only logged.
		val finishedListener = webViewEventDispatcher.secondaryConfig
		if (finishedListener != null)
		{
			try
			{
				val posterCallback = finishedListener as PosterShareCallback
				Handler().postDelayed(DispatchRunnable(posterCallback, 1), 5L)
			} catch (e: Exception)
			{
				ErrorReporter.warn("", "WebViewEventDispatcher", "dispatchPageLoadFinishedEvent error: ", e)
			}
		} else
		{
			ErrorReporter.debug("", "WebViewEventDispatcher", "dispatchPageLoadFinishedEvent listener is null")
		}
		if (null != mCallback)
		{
			mCallback!!.pageFinished(this, view, url)
		}
		val modelWrapper = getCurrentPingbackModelWrapper()
		if (modelWrapper != null)
		{
			try
			{
				// Only a session in the REQUEST phase is moved to SUCCESS and reported here.
				if (modelWrapper.phase == PhaseEnum.REQUEST && !WebFusionSwitch.isWebPingbackQosDisabled())
				{
					modelWrapper.phase = PhaseEnum.SUCCESS
					modelWrapper.markStep(System.currentTimeMillis())
					PingbackMaker.qos2("webview_qos", modelWrapper.toPingbackParams().toMap(), 0L).setGuaranteed(true)
						.send()
					ErrorReporter.debug("", "PingbackQosHelper",
						modelWrapper.pageUrl + " " + modelWrapper.pageType + " " + modelWrapper.phase.step + " " + modelWrapper.totalTime
					)
				}
			} catch (e: Exception)
			{
				ExceptionUtils2.handleException(e)
			}
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
	{
		// Requires the bridge and the chrome client created by realInitWebView; the bridge hears
		// the result first.
		webEngine!!.onActivityResult(requestCode, resultCode, data)

		getWebChromeClient()!!.onActivityResult(requestCode, resultCode, data)
	}

	fun onVisible(ui_visible: Boolean)
	{
		webEngine?.onVisible(ui_visible)
	}

	fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)
	{
		// 权限申请回调
		webEngine!!.onRequestPermissionsResult(requestCode, permissions, grantResults)

		// The chrome client gets the result after the bridge.
		getWebChromeClient()!!.onRequestPermissionsResult(
			requestCode,
			permissions,
			grantResults
		)

		val helper = WebBridgeHelper.Holder.INSTANCE
		// Request code 106 goes to the file share handler. Every other code is dispatched through
		// WebBridgeHelper, and only when the results are non-empty and the helper holds an
		// activity.
		if (requestCode != 106)
		{
			if (grantResults.isNotEmpty())
			{
				val activity = helper.activity
				if (activity != null)
				{
					when (requestCode)
					{
						4 ->
						{
							// Code 4 posts LogoutOrDismissTask(1) to the main thread whatever the
							// result; a granted result with a pending callback starts voice
							// recognition through the search module.
							Handler(Looper.getMainLooper()).post(LogoutOrDismissTask(1))
							if (grantResults[0] == 0)
							{
								val callback = helper.pendingCallback
								if (callback != null)
								{
									ModuleManager.getModule(
										"search",
										IQYSearchApi::class.java
									)
										.voiceRecognition(
											helper.activity, VoiceAsrCallbackImp(helper, callback), true
										)
								}
							} else
							{
								ToastUtils.defaultToast(
									helper.activity,
									"因录音权限未开启，该功能尚无法使用，去设置中开启。",
									1
								)
							}
						}

						// Codes 128 and 103 open the page or take a photo when granted. On denial,
						// only when the platform reports that no rationale should be shown does
						// the user get a toast and the pending callback a result of 0; otherwise
						// nothing is answered.
						128 -> if (grantResults[0] == 0)
						{
							helper.openPage(activity)
						} else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.CAMERA"))
						{
							ToastUtils.defaultToast(
								helper.activity,
								"因相机权限未开启，该功能尚无法使用，去设置中开启。",
								1
							)
							val callback = helper.pendingCallback
							if (callback != null)
							{
								callback.invoke(WebBridgeHelper.buildResult(JSONObject(), 0), true)
							}
						}

						// Code 132 needs a session id and a pending callback. Denial answers with
						// result 0; approval saves the file on a new thread named saveGif.
						132 -> if (!StringUtils.isEmpty(helper.sessionId) && helper.pendingCallback != null)
						{
							if (grantResults[0] != 0)
							{
								val json = JSONObject()
								helper.pendingCallback.invoke(WebBridgeHelper.buildResult(json, 0), true)
							} else
							{
								// 在子线程保存文件
								Thread(PendingCallbackTask(helper), "saveGif").start()
							}
						}

						103 -> if (grantResults[0] == 0)
						{
							helper.takePhoto(activity)
						} else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.CAMERA"))
						{
							ToastUtils.defaultToast(
								helper.activity,
								"因相机权限未开启，该功能尚无法使用，去设置中开启。",
								1
							)
							val callback = helper.pendingCallback
							if (callback != null)
							{
								callback.invoke(WebBridgeHelper.buildResult(JSONObject(), 0), true)
							}
						}

						// Code 104 first dismisses the helper's popup, then either opens the
						// gallery with a fresh image path or, on denial without rationale, answers
						// with 0.
						104 ->
						{
							if (helper.popup != null)
							{
								activity.runOnUiThread(LogoutOrDismissTask(LogoutOrDismissTask.ACTION_DISMISS_POPUP))
							}
							if (grantResults[0] == 0)
							{
								helper.imagePath = WebBridgeHelper.createImageFilePath(helper.activity)
								WebBridgeHelper.openGallery(helper.activity, helper.pendingCallback)
							} else if (!ActivityCompat.shouldShowRequestPermissionRationale(
									helper.activity,
									"android.permission.READ_EXTERNAL_STORAGE"
								)
							)
							{
								ToastUtils.defaultToast(
									helper.activity,
									"因查看存储空间权限未开启，无法扫描您的存储空间来获取信息，去设置中开启。",
									1
								)
								val callback = helper.pendingCallback
								if (callback != null)
								{
									callback.invoke(WebBridgeHelper.buildResult(JSONObject(), 0), true)
								}
							}
						}

						else ->
						{
						}
					}
				}
			}
		} else
		{
			// Code 106: a grant saves the pending file, and a denial answers with state 4 and a
			// no-access message. Either way the request's callback, path and activity are cleared,
			// so a later result cannot reuse them.
			val request = helper.shareHandler
			if (request.callback != null && !StringUtils.isEmpty(request.filePath))
			{
				val requestActivity = request.activity
				if (requestActivity != null)
				{
					if (grantResults.isNotEmpty() && grantResults[0] == 0)
					{
						request.saveFile(request.filePath, request.callback, requestActivity)
					} else
					{
						request.callback.invoke(
							FilePermissionRequest.buildResult(
								JsonUtils.buildJson(
									Collections.singletonList("state"),
									Collections.singletonList<Any?>(4)
								),
								"无文件访问权限", 0
							), true
						)
					}
					request.callback = null
					request.filePath = null
					request.activity = null
				}
			}
		}

		// Code 105 is handled here, after the block above, which has no branch for it; the popup
		// is hidden before the result is read.
		if (requestCode == 105)
		{ // 保存图片到相册
			SaveBitmap2Album.hidePermissionPopupWindow()
			if (grantResults.isNotEmpty() && grantResults[0] == 0)
			{
				// A grant saves the last long-pressed image and returns; a denial falls through to
				// the toast.
				SaveBitmap2Album.checkPermissionAndSaveBitmap(false, this, getImgUrl())
				return
			}
			ToastUtils2.showToast(
				mHostActivity!!.applicationContext,
				mHostActivity!!.applicationContext
					.getString(org.velreren.webview.R.string.permission_not_grannted_storage)
			)
		}
	}

	public override fun onConfigurationChanged(newConfig: Configuration)
	{
		super.onConfigurationChanged(newConfig)
		// Each native widget gets the new configuration after the view itself.
		if (!mNativeWidgetList.isEmpty())
		{
			for (nativeWidget in mNativeWidgetList)
			{
				nativeWidget.onConfigurationChanged(newConfig)
			}
		}
	}

	open fun loadUrl(url: String?)
	{
		// The QoS session is created with the URL as passed, before any MC or scheme change.
		initAndSendLoadPingback(url)
		// url must not be null, because appendMC dereferences it.
		var access_url = appendMC(url)
		if (needReplaceHttpSchemeUrl(access_url))
		{
			access_url = access_url!!.replaceFirst("http", "https")
			DelegateUtil.getInstance().getJsItemFromMap(access_url)?.let { it.schemeUpgraded = "1" }
		}
		// CommonLifecycles performs the load with the possibly rewritten URL.
		commonLifecycles!!.loadUrl(this, getWebview(), access_url)
		// setURL then records that same URL, so getURL and the bridge start URI match what was
		// loaded.
		setURL(access_url)
		// The bottom download bar is refreshed after each load.
		tryUpdateInitBottom()

		DelegateUtil.getInstance().getJsItemFromMap(access_url)?.let {
			// The JS item records the load time as yyyy-MM-dd HH:mm:ss in the device's default
			// time zone.
			it.loadTime = SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss",
				Locale.CHINA
			).format(System.currentTimeMillis())
		}
	}

	open fun loadUrlWithOutFilter(url: String?)
	{
		initAndSendLoadPingback(url)
		// Skips the MC parameter and the https upgrade; the URL is loaded and recorded as given.
		commonLifecycles!!.loadUrlWithOutFilter(this, url)
		setURL(url)
		tryUpdateInitBottom()
	}

	fun loadUrl(url: String?, additionalHttpHeaders: Map<String, String>?)
	{
		initAndSendLoadPingback(url)
		// The header variant, like loadUrlWithOutFilter, skips MC and scheme rewriting.
		commonLifecycles!!.loadUrl(this, url, additionalHttpHeaders)
		setURL(url)
		tryUpdateInitBottom()
	}

	fun setURL(url: String?)
	{
		// Empty and javascript: URLs are ignored, so mLoadUrl, the bridge start URI and
		// pull-to-refresh keep the last real page.
		if (StringUtils.isNotEmpty(url))
		{
			if (!(url!!.startsWith("javascript:")))
			{
				mLoadUrl = url
				// 设置WebEngine地址更新
				if (null != webEngine)
				{
					webEngine!!.setStartUri(Uri.parse(url))
				}
				if (mLocalJsSdkInterceptor != null)
				{
					mLocalJsSdkInterceptor!!.pageUrl = url
				}
				// The JS item for the URL gets the URL, the panel init time and the entrance
				// fields from the configuration, joined as first||second.
				val jsItem = DelegateUtil.getInstance().getJsItemFromMap(url)
				if (jsItem != null)
				{
					jsItem.url = url
					jsItem.webviewInitTime = getInitStartTime().toString() // 启动时间
					if (null != webViewConfiguration)
					{
						// 一级入口
						jsItem.entranceClass = webViewConfiguration!!.mEntrancesClass
						// 二级入口
						jsItem.entry = webViewConfiguration!!.mFirstEntrance + "||" + webViewConfiguration!!.mSecondEntrance
					}
				}
				// 下拉刷新
				if (mWebCore != null)
				{

					// Refresh turns on when the configuration supports it or the cloud list
					// matches; the condition groups as (configuration present && mSupportRefresh)
					// || cloudSupportRefresh.
					if (null != webViewConfiguration && webViewConfiguration!!.mSupportRefresh || cloudSupportRefresh(
							url
						)
					)
					{
						mWebCore!!.setSupportRefresh(true)
						// The pull callback reloads the page, which also refreshes the user agent.
						mWebCore!!.setPushCallback(object : ScrollWebView.PushCallback
						{
							override fun callback()
							{
								ErrorReporter.debug("", TAG,
									"PushCallback  relaod"
								)
								reload()
							}
						})
					}
				}
			}
		}
	}

	fun canGoForward(): Boolean
	{
		return mWebCore?.canGoForward() ?: false
	}

	fun goForward()
	{
		mWebCore?.goForward()
	}

	fun setCanGoBack(paramBoolean: Boolean)
	{
		canGoBack = paramBoolean
	}

	fun getCanGoBack(): Boolean
	{
		return canGoBack
	}

	fun isCanGoBack(): Boolean
	{
		var result = false
		// Returns false when the core is gone or setCanGoBack(false) was called.
		if (mWebCore != null && getCanGoBack())
		{
			try
			{
				// When error https URLs are recorded, entries for them and for the preload
				// template before the current index are not counted. For example, history
				// [template, A, error, B] at index 3 counts 2 skipped entries, and 3 - 2 = 1 > 0
				// gives true; [template, A] at index 1 gives 1 - 1 = 0, so false.
				if (!mErrorHttpsUrls.isEmpty())
				{
					val webBackForwardList = mWebCore!!.copyBackForwardList()
					val currentIndex = webBackForwardList.currentIndex
					var errorHttpsCount = 0
					for (i in 0 until currentIndex)
					{
						val single2 = WebviewBusinessUtil.getSingleUrl2(webBackForwardList.getItemAtIndex(i).url)
						if (mErrorHttpsUrls.contains(single2) || single2 == WebviewBusinessUtil.getSingleUrl2(PRELOAD_TEMPLATE_URL))
						{
							errorHttpsCount += 1
						}
					}
					return currentIndex - errorHttpsCount > 0
				}
			} catch (e: Exception)
			{
				ExceptionUtils2.handleException(e)
			}
			// With no recorded error URLs, or after an exception, the WebView's own answer is
			// used, and the template entry then counts.
			result = mWebCore!!.canGoBack()
		}

		return result
	}

	fun goBack()
	{
		if (null != mWebCore)
		{
			// Marks the next navigation as a possible redirect before going back.
			getWebview()!!.setMayBeRedirect(true)
			setLastPagerUrl(getCurrentPagerUrl())
			try
			{
				if (!mErrorHttpsUrls.isEmpty())
				{
					val webBackForwardList = mWebCore!!.copyBackForwardList()
					var backIndex = webBackForwardList.currentIndex - 1
					// Each skipped entry directly behind the current one costs one extra goBack
					// before the final one. For example, at index 3 with entry 2 an error URL and
					// entry 1 normal, goBack runs twice, aiming at entry 1.
					while (backIndex >= 0)
					{
						val single2 = WebviewBusinessUtil.getSingleUrl2(webBackForwardList.getItemAtIndex(backIndex).url)
						if (!mErrorHttpsUrls.contains(single2) && single2 != WebviewBusinessUtil.getSingleUrl2(PRELOAD_TEMPLATE_URL))
						{
							break
						}
						mWebCore!!.goBack()
						backIndex--
					}
				}
				mWebCore!!.goBack()
			} catch (e: Exception)
			{
				ExceptionUtils2.handleException(e)
				ErrorReporter.verbose("", TAG, "GoBack: ", e.message)
			}
		}
	}

	open fun setWebViewConfiguration(webViewConfiguration_: CommonWebViewConfiguration?)
	{
		val webViewConfiguration = webViewConfiguration_
		// A null configuration is ignored, and the previous one is kept.
		if (null != webViewConfiguration)
		{
			ErrorReporter.debug("", TAG, webViewConfiguration.toString())
			this.webViewConfiguration = webViewConfiguration

			setFilterToNativePlayer(webViewConfiguration.mFilterToNativePlayer)
			setPlaysource(webViewConfiguration.mPlaySource)
			setCatchJSError(webViewConfiguration.mIsCatchJSError)
			// A transparent theme clears both backgrounds, hides the head view and turns off
			// scrolling in the core.
			if (webViewConfiguration.mThemeTransparent)
			{
				setBackgroundColor(Color.TRANSPARENT)
				// 背景设为全透明
				if (null != mWebCore)
				{
					mWebCore!!.setBackgroundColor(Color.TRANSPARENT)
				}
				// 透明时隐藏 head
				if (mHeadView != null)
				{
					mHeadView!!.visibility = View.GONE
				}
				// 透明时不能滚动
				if (null != getWebview())
				{
					getWebview()!!.setScrollEnable(false)
				}
			}

			//自定义进度条
			if (this.webViewConfiguration!!.mShowProgressBar)
			{
				// The colors come from a new QYWebContainerConf instance, not from any conf passed
				// to conf().
				val containerConf = QYWebContainerConf()
				if (mProgress != null)
				{
					mProgress!!.setStartColor(containerConf.mProgressBarStartColor)
					mProgress!!.setEndColor(containerConf.mProgressBarEndColor)
				}
			}

			if (this.webViewConfiguration != null)
			{
				val adExtension: AdExtrasParser?
				if (getWebViewConfiguration() == null)
				{
					ErrorReporter.warn("", "AdBusinessExtension",
						"QYWebviewCorePanel or CommonWebViewConfiguration is null, skip enabling AdBusinessExtension."
					)
					adExtension = null
				} else
				{
					// Ad extras are parsed from the new configuration, and the controller gets the
					// parser's holder so later download clicks can read the ad entity.
					adExtension = AdExtrasParser(this)
					val adExtras = adExtension.adExtras
					webDependent!!.packageInfoHolder = adExtension.configHolder
					// 底部按钮
					val commonWebViewConfiguration = getWebViewConfiguration()
					val bottomView = getBottomLayout()
					if (null != bottomView)
					{
						// With no download URL and no experience URL, only the title row is
						// hidden; the bar's own visibility is left as it is.
						if (StringUtils.isEmpty(commonWebViewConfiguration.mDownloadUrl) && StringUtils.isEmpty(
								commonWebViewConfiguration.mExperienceUrl
							)
						)
						{
							bottomView.titleRow.visibility = View.GONE
						} else
						{
							bottomView.visibility = View.VISIBLE
							if (!StringUtils.isEmpty(commonWebViewConfiguration.mDownloadUrl))
							{
								bottomView.downloadButton.visibility = View.VISIBLE
							} else
							{
								bottomView.downloadButton.visibility = View.GONE
							}

							// 自定义按钮背景色
							val downloadBtnColor = commonWebViewConfiguration.mDownloadBtnColor
							// A value of -1 leaves the default cover color; the same value means
							// unset for the text color below.
							if (downloadBtnColor != -1)
							{
								bottomView.downloadButton.setBackgroundCoverColor(downloadBtnColor)
							}
							// 自适应不同的文字颜色
							if (commonWebViewConfiguration.mPermissionTvColor != -1)
							{
								// The badge and the tagline get the color over their full length.
								val badge = bottomView.badge
								if (null != badge)
								{
									val titleText = badge.toString()
									bottomView.badge.setSpan(
										ForegroundColorSpan(commonWebViewConfiguration.mPermissionTvColor),
										0,
										titleText.length,
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
									)
								}
								val tagline = bottomView.tagline
								if (null != tagline)
								{
									val tviText = tagline.toString()
									bottomView.tagline.setSpan(
										ForegroundColorSpan(commonWebViewConfiguration.mPermissionTvColor),
										0,
										tviText.length,
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
									)
								}
							}
							// The experience button shows with the configured title or the default
							// "在线试玩"; the block below repeats this and adds the click listener.
							val noExperience = StringUtils.isEmpty(commonWebViewConfiguration.mExperienceUrl)
							val defaultExperienceTitle = "在线试玩"
							if (!noExperience)
							{
								bottomView.contentHolder.visibility = View.VISIBLE
								bottomView.contentHolder.setmCurrentText(
									if (StringUtils.isEmpty(
											commonWebViewConfiguration.mExperienceTitle
										)
									) "在线试玩" else commonWebViewConfiguration.mExperienceTitle
								)
							} else
							{
								bottomView.contentHolder.visibility = View.GONE
							}

							// 体验文案
							if (!StringUtils.isEmpty(commonWebViewConfiguration.mExperienceUrl) && null != bottomView.contentHolder)
							{
								bottomView.visibility = View.VISIBLE
								bottomView.contentHolder.visibility = View.VISIBLE
								bottomView.contentHolder.setmCurrentText(
									if (!StringUtils.isEmpty(commonWebViewConfiguration.mExperienceTitle)) commonWebViewConfiguration.mExperienceTitle else defaultExperienceTitle
								)
								// Clicks on the experience button go to BottomClickListener with
								// this configuration.
								bottomView.contentHolder.setOnClickListener(BottomClickListener(this, commonWebViewConfiguration))
							}
						}
					}

					// With ad extras present, the permission popup is attached, app info is loaded
					// 5 ms later, and a PosterShareCallback takes the page-load-finished slot,
					// replacing any earlier listener.
					if (null != adExtras)
					{
						adExtension.controller = PermissionPopup(this, adExtras)
						Handler().postDelayed(DelayedAppInfoTask(adExtension), 5L)
						setPageLoadFinishedEventListener(PosterShareCallback(adExtension))
					} else
					{
						val args = arrayOf<Any?>("AdExtraEntity is null.")
						val tag = "AdBusinessExtension"
						DebugLog.warnFormat(tag, *args)
					}
				}
				adExt = adExtension
			}

			if (null != getWebview())
			{
				// Side-scroll fitting is only switched on here, never off.
				if (null != this.webViewConfiguration && this.webViewConfiguration!!.mFitSideScroll)
				{
					getWebview()!!.setFitSideScrollEnable(this.webViewConfiguration!!.mFitSideScroll)
				}
			}

			// Custom plugins are added on every configuration change, but they register only when
			// the bridge already exists.
			if (this.webViewConfiguration != null)
			{
				// 自定义插件
				addCustomPlugin()
			}

			// 接入方动态配置权限提示语
			if (null != commonWebChromeClient && (null != this.webViewConfiguration
					&& StringUtils.isNotEmpty(
					this.webViewConfiguration!!.mLocationPermissionNotification
				))
			)
			{
				// A configured location notification text is handed to the chrome client.
				commonWebChromeClient!!.setLocationPermissionNotification(this.webViewConfiguration!!.mLocationPermissionNotification)
			}
		}
	}

	/** 外部注入插件 */
	private fun addCustomPlugin()
	{
		// 自定义插件
		if (null != webEngine && null != webViewConfiguration)
		{
			// 支持App内setup_plugin
			if (StringUtils.isNotEmpty(webViewConfiguration!!.mPluginClassList))
			{
				// mPluginClassList is comma-separated, and each entry is a class name with an
				// optional ";1" suffix, for example "a.P;1,b.Q".
				for (pluginDesc in webViewConfiguration!!.mPluginClassList.split(",".toRegex())
					.dropLastWhile { it.isEmpty() }
					.toTypedArray())
				{
					try
					{
						// An entry that splits into other than two parts uses only the first part,
						// so "a.P;1;x" registers a.P without the top-page flag.
						val detail =
							pluginDesc.split(";".toRegex()).dropLastWhile { it.isEmpty() }
								.toTypedArray()
						val className: String
						val isSupportTopPage: Boolean
						if (detail.size == 2)
						{
							className = detail[0]
							isSupportTopPage = TextUtils.equals(detail[1], "1")
						} else
						{
							className = detail[0]
							isSupportTopPage = false
						}
						val pluginClass = Class.forName(className)
						// Classes that are not Plugin subclasses are skipped without a log; a
						// missing class throws, and the exception is printed.
						if (Plugin::class.java.isAssignableFrom(pluginClass))
						{
							// A plugin that fails PluginConstraintHelper is still registered when
							// its top-page flag is 1; otherwise it is only logged.
							val subClass = pluginClass.asSubclass(Plugin::class.java)
							// 插件校验
							if (!PluginConstraintHelper.isValidCustomPlugin(subClass) && !isSupportTopPage)
							{
								ErrorReporter.warn("", TAG,
									"Plugin实现方式有问题，请配置Name，并保证和基础Plugin无冲突"
								)
							} else
							{
								webEngine!!.registerPlugin(subClass)
							}
						}
					} catch (e: Exception)
					{
						e.printStackTrace()
					}
				}
			}
			// Each top-level key of mPluginConfigJSON becomes a JsonHolder in the bridge params,
			// replacing any existing entry under that key; a value that is not an object yields a
			// holder of null.
			if (StringUtils.isNotEmpty(webViewConfiguration!!.mPluginConfigJSON)) // 支持App内配置插件参数
			{
				try
				{
					val jsonObject = JSONObject(webViewConfiguration!!.mPluginConfigJSON)
					val it = jsonObject.keys()
					while (it.hasNext())
					{
						val key = it.next()
						val config = webEngine!!.config
						val holder = JsonHolder(jsonObject.optJSONObject(key))
						val params = config.params
						if (params != null)
						{
							params.put(key, holder)
						}
					}
				} catch (e: Exception)
				{
					e.printStackTrace()
				}
			}
		}
	}

	/** 更新 bottomBtn */
	private fun tryUpdateInitBottom()
	{
		// Needs a loaded URL and the controller; otherwise it returns quietly.
		if (!StringUtils.isEmpty(mLoadUrl) && webDependent != null)
		{
			val commonWebViewConfiguration = getWebViewConfiguration()
			// The bar is set up only when a download URL is configured.
			if (!StringUtils.isEmpty(commonWebViewConfiguration.mDownloadUrl))
			{
				val WebDependent = webDependent!!
				val downloadUrl = commonWebViewConfiguration.mDownloadUrl
				val boundPanel = WebDependent.webPanel
				if (boundPanel != null)
				{
					val hostActivity = boundPanel.mHostActivity
					if (hostActivity != null && !hostActivity.isFinishing
						&& WebDependent.webPanel!!.getBottomLayout() != null && WebDependent.webPanel!!.getBottomLayout()!!.downloadButton != null
					)
					{
						// The configured download URL becomes the controller's key and prepares
						// its bean before visibility is decided.
						WebDependent.jsItemKey = downloadUrl
						WebDependent.prepareDownloadBean(downloadUrl)
						if (BottomDownloadController.shouldShowBottomBtn(WebDependent.webPanel!!.getWebViewConfiguration()))
						{
							WebDependent.webPanel!!.getBottomLayout()!!.visibility = View.VISIBLE
							WebDependent.webPanel!!.getBottomLayout()!!.contentRow.visibility = View.VISIBLE
						} else
						{
							WebDependent.webPanel!!.getBottomLayout()!!.visibility = View.GONE
						}
						// An existing download record is looked up; when one is found, callbacks
						// are registered and its current progress is applied at once.
						WebDependent.downloadBean = AdAppDownloadHelper.queryDownloadBean(WebDependent.downloadInfo)
						if (WebDependent.downloadBean != null)
						{
							ErrorReporter.info("", "QYWebDependent",
								"进入时显示底部系统级别按钮，初始状态：" + WebDependent.downloadBean.getStatus()
							)
							WebDependent.registerCallbacks(null, WebDependent.jsItemKey)
							WebDependent.onDownloadProgress(WebDependent.downloadBean)
						}
					}
				}
			}
		}
	}

	fun setImgUrl(paramString: String?)
	{
		mImgUrl = paramString
	}

	fun getImgUrl(): String?
	{
		return mImgUrl
	}

	/** 当前页面的 Qos 打点模型 */
	fun getCurrentPingbackModelWrapper(): QosSession?
	{
		val hostActivity = mHostActivity
		// A CommonWebView host owns the session; other hosts use the panel's own session.
		return if (hostActivity is CommonWebView)
		{
			hostActivity.pageRecord
		} else mViewPingbackModel
	}

	private fun initPingbackWrapper(loadUrl: String?)
	{
		// Creates a VIEW-type session on the first load only.
		if (mViewPingbackModel != null || mHostActivity is CommonWebView)
		{
			return
		}
		mViewPingbackModel = QosSession(loadUrl, PageTypeEnum.VIEW)
	}

	private fun initAndSendLoadPingback(loadUrl: String?)
	{
		initPingbackWrapper(loadUrl)
		val modelWrapper = getCurrentPingbackModelWrapper()
		if (modelWrapper != null)
		{
			try
			{
				// Only a session still in START moves to LOAD and sends the step; once it has
				// moved, later loads send nothing.
				if (modelWrapper.phase == PhaseEnum.START && !WebFusionSwitch.isWebPingbackQosDisabled())
				{
					modelWrapper.phase = PhaseEnum.LOAD
					modelWrapper.markStep(System.currentTimeMillis())
					PingbackMaker.qos2("webview_qos", modelWrapper.toPingbackParams().toMap(), 0L).setGuaranteed(true)
						.send()
					ErrorReporter.debug("", "PingbackQosHelper",
						modelWrapper.pageUrl + " " + modelWrapper.pageType + " " + modelWrapper.phase.step + " " + modelWrapper.totalTime
					)
					return
				}
			} catch (e: Exception)
			{
				ExceptionUtils2.handleException(e)
			}
		}
	}

	fun setFilterToNativePlayer(paramBoolean: Boolean)
	{
		mFilterToNativePlayer = paramBoolean
	}

	fun isFilterToNativePlayer(): Boolean
	{
		return mFilterToNativePlayer
	}

	fun setPlaysource(paramString: String?)
	{
		mPlaysource = paramString
	}

	fun getPlaysource(): String?
	{
		return mPlaysource
	}

	fun isShowLoadingUrl(): Boolean
	{
		// Reads through getWebViewConfiguration, so an unset configuration gives the default's
		// value.
		return getWebViewConfiguration().mShowLoading
	}

	/** 添加loading进度条 */
	fun showLoadingView()
	{
		// Centered in the panel and added last, so it draws above the other children.
		if (null == mWebLoadingView)
		{
			mWebLoadingView = WebLoadingView(context)
			val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
			addView(mWebLoadingView, layoutParams)
		}
	}

	fun showLoadingWithBackView(colorValue: Int)
	{
		showLoadingView()
		if (null == mLoadingBackBtn)
		{
			mLoadingBackBtn = createAddBackBtn()
			// A value of 100 means use the theme text color; any other value is applied as the
			// tint.
			mLoadingBackBtn!!.setColorFilter(if (colorValue == 100) WebColorUtil.getThemeTextColor(context) else colorValue)
			mLoadingBackBtn!!.setOnClickListener(View.OnClickListener {
				val hostActivity = mHostActivity
				if (hostActivity != null)
				{
					hostActivity.finish()
				}
			})
		}
	}

	fun hideLoadingView()
	{
		if (null != mWebLoadingView)
		{
			val parent = mWebLoadingView!!.parent
			if (parent is ViewGroup)
			{
				parent.removeView(mWebLoadingView)
			}
			mWebLoadingView = null
		}

		if (null != mLoadingBackBtn)
		{
			val parent = mLoadingBackBtn!!.parent
			if (parent is ViewGroup)
			{
				parent.removeView(mLoadingBackBtn)
			}
			mLoadingBackBtn = null
		}
	}

	fun setOriginView(url: String?)
	{
		setCurrentPagerUrl(url)
		// For example, a URL with host "h" shows 网页由h提供, and a URL without a host shows empty
		// text.
		val uri: Uri? = Uri.parse(url)
		val host = uri?.host
		val originView = if (TextUtils.isEmpty(host)) "" else String.format(
			"网页由%1\$s提供",
			host
		)
		getHeadView()!!.text = originView
	}

	private fun getCustomErrorView(): View?
	{
		// The default delegate is created once; a failure while configuring it is logged and the
		// delegate is kept.
		if (null == mUiDelegate)
		{
			val uiDelegate = CommonUIDelegateImpl()
			mUiDelegate = uiDelegate
			try
			{
				uiDelegate.setDefaultEmptyPage(mHostActivity)
				(mUiDelegate as CommonUIDelegateImpl).setDefaultErrorPageOnclickCallback()
				mUiDelegate!!.setUIReloadCallback(object : UIReloadCallback
				{
					override fun reloadPage()
					{
						reload()
					}
				})
			} catch (e: Exception)
			{
				ErrorReporter.warn("", TAG, "基线EmptyPage 设置异常")
			}
		}
		// The error page view is read from the delegate each time this runs and gets the reload
		// click listener.
		mEmptyPageLayout = mUiDelegate!!.errorPage
		if (null != mEmptyPageLayout)
		{
			initEmptyLayoutListener()
		}

		return mEmptyPageLayout
	}

	fun updateBackgroundMainThread(backgroundColor: Int)
	{
		// The panel, core and head view take the color only when both the core and the head exist;
		// as view updates, these calls belong on the main thread.
		if (null != getWebview() && null != getHeadView())
		{
			setBackgroundColor(backgroundColor)
			getWebview()!!.setBackgroundColor(backgroundColor)
			getHeadView()!!.setBackgroundColor(backgroundColor)
		}
	}

	fun updateHeadTextColorMainThread(color: Int)
	{
		if (null != getHeadView())
		{
			getHeadView()!!.setTextColor(color)
		}
	}

	private fun initEmptyLayoutListener()
	{
		if (mEmptyPageLayout == null)
			return
		mEmptyPageLayout!!.setOnClickListener(object : View.OnClickListener
		{
			override fun onClick(v: View)
			{
				// A non-null APN type counts as connected: the page reloads and the delegate's
				// error-page callback fires. Otherwise a no-network toast is shown.
				val apnType = DelegateUtil.getInstance().getNetWorkApnType(v.context)
				if (null != apnType && null != getWebview())
				{
					reload()
					if (mUiDelegate != null && mUiDelegate!!.getErrorPageOnclickCallback() != null)
					{
						mUiDelegate!!.getErrorPageOnclickCallback().callback()
					}
					return
				}
				ToastUtils.defaultToast(context, "网络未连接")
			}
		})
	}

	private fun customProgressBar(context: Context): QYWebviewCoreProgress
	{
		val mProgress = QYWebviewCoreProgress(context)
		// The bar spans the full width and is 2 dp high, converted to pixels.
		mProgress.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 2f)))
		mProgress.init(webEngine)
		return mProgress
	}

	private fun customHeadView(context: Context): TextView
	{
		val mHeadView = TextView(context)
		val density = context.resources.displayMetrics.density
		val textSize = 14f
		mHeadView.textSize = textSize
		mHeadView.ellipsize = TextUtils.TruncateAt.valueOf("END")
		mHeadView.maxLines = 1
		// Night mode picks darker head text and also sets the panel's own background.
		if (ThemeUtils.isAppNightMode(mHostActivity))
		{
			mHeadView.setTextColor(Color.parseColor("#686B70"))
			setBackgroundColor(Color.parseColor("#0C0D0F"))
		} else
		{
			mHeadView.setTextColor(Color.parseColor("#8E939E"))
			setBackgroundColor(Color.WHITE)
		}
		mHeadView.gravity = Gravity.CENTER_HORIZONTAL
		val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
		// Converts dp to px with rounding: at density 3, 30 dp gives (int)(90.5) = 90 px and 15 dp
		// gives (int)(45.5) = 45 px.
		val _30pxs = (30f * density + 0.5f).toInt()
		val _15pxs = (density * 15f + 0.5f).toInt()
		mHeadView.setPadding(_30pxs, _15pxs, _30pxs, 0)
		mHeadView.layoutParams = params
		mHeadView.visibility = View.GONE //默认隐藏
		return mHeadView
	}

	private fun customRefreshHeadLoading(context: Context): WebSafeLottieView
	{
		val mRefreshHeadLoading = WebSafeLottieView(context)
		// Lottie 6 has no composition scale: the view is drawn at half size instead
		mRefreshHeadLoading.scaleX = 0.5f
		mRefreshHeadLoading.scaleY = 0.5f
		// The animation is loaded from the header_loading.json asset.
		mRefreshHeadLoading.setAnimation("header_loading.json")
		mRefreshHeadLoading.layoutParams =
			RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
		mRefreshHeadLoading.visibility = View.GONE //默认隐藏
		return mRefreshHeadLoading
	}

	private fun customErrorView(context: Context): WebErrorView
	{
		val mErrorLayout = WebErrorView(context)
		mErrorLayout.setBackgroundColor(Color.rgb(255, 255, 255))
		mErrorLayout.visibility = View.GONE
		val rr = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
		mErrorLayout.setPadding(0, DensityUtils.dpToPx(140f), 0, 0)
		mErrorLayout.layoutParams = rr
		mErrorLayout.gravity = Gravity.CENTER_HORIZONTAL
		mErrorLayout.setDefaultImageView()
		mErrorLayout.init(webEngine)
		initEmptyLayoutListener()
		return mErrorLayout
	}

	open fun customWebCore(): QYWebviewCore?
	{
		// Asks the shared core cache for a core, passing the initial URL; the result may be a
		// preloaded template core or null.
		val qyWebviewCore = QYWebviewCoreCache.shareIntance()
			.obtain(context, mInitUrl)
		val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
		if (null != qyWebviewCore)
		{
			qyWebviewCore.isFocusableInTouchMode = true
			qyWebviewCore.layoutParams = params
			// Back-reference from the core to this panel.
			qyWebviewCore.mHostPanel = this
			qyWebviewCore.requestFocus()
			qyWebviewCore.requestFocusFromTouch()
			qyWebviewCore.isFocusable = true
			if (ThemeUtils.isAppNightMode(mHostActivity))
			{
				qyWebviewCore.setBackgroundColor(Color.parseColor("#0C0D0F"))
			} else
			{
				qyWebviewCore.setBackgroundColor(Color.WHITE)
			}
			// For a template core, the initial URL is recorded so PreloadResourceInterceptor can
			// recognize it.
			if (qyWebviewCore.isPreloadTemplate && StringUtils.isNotEmpty(mInitUrl))
			{
				getPreTemplateUrls().add(mInitUrl!!)
			}
		}
		return qyWebviewCore
	}

	@Deprecated("")
	override fun getBridge(): BridgeImpl?
	{
		return webEngine
	}

	fun getWebview(): QYWebviewCore?
	{
		return mWebCore
	}

	override fun getProgressBar(): QYWebviewCoreProgress?
	{
		return mProgress
	}

	fun getWebViewClient(): CustomWebViewClient?
	{
		return commonWebViewClient
	}

	fun getWebChromeClient(): FileChooserChromeClient?
	{
		return commonWebChromeClient
	}

	fun getmFullScreenVideoLayout(): FrameLayout?
	{
		return mFullScreenVideoLayout
	}

	fun setmFullScreenVideoLayout(paramFrameLayout: FrameLayout?)
	{
		mFullScreenVideoLayout = paramFrameLayout
	}

	fun setHardwareAccelerationDisable(paramBoolean: Boolean)
	{
		// Only switching to a software layer is supported; passing false leaves the layer type
		// unchanged.
		if (paramBoolean && null != getWebview())
		{
			getWebview()!!.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
		}
	}

	fun getHeadView(): TextView?
	{
		return mHeadView
	}

	fun setHeadView(headView: TextView?)
	{
		this.mHeadView = headView
	}

	fun getEmptyPageLayout(): View?
	{
		return mEmptyPageLayout
	}

	fun getEmptyPageText(): TextView?
	{
		return mEmptyPageText
	}

	fun setEmptyPageLayout(emptyPageLayout: RelativeLayout?)
	{
		// The argument must be a WebErrorView or null; any other RelativeLayout fails the cast.
		this.mEmptyPageLayout = emptyPageLayout as WebErrorView?
	}

	fun setEmptyPageText(emptyPageText: TextView?)
	{
		this.mEmptyPageText = emptyPageText
	}

	fun getBottomLayout(): MetaInfoView?
	{
		return bottomLayout
	}

	fun existReplaceHttpSchemeUrl(paramString: String?): Boolean
	{
		var b = false
		if (StringUtils.isNotEmpty(paramString))
		{
			// Only https URLs qualify. When the http form was upgraded earlier, the https URL is
			// added to mErrorHttpsUrls and true is returned the first time; a repeat call returns
			// false.
			if (!(paramString!!.startsWith("https://")))
				return false
			val single2 = WebviewBusinessUtil.getSingleUrl2(paramString)
			// replaceFirst turns the normalized https URL back into its http form for the lookup.
			val http_url = single2.replaceFirst("https", "http")
			if (mReplaceHttpSchemeUrls.contains(http_url))
			{
				if (!mErrorHttpsUrls.contains(single2))
				{
					mErrorHttpsUrls.add(single2)
					b = true
				}
			}
		}

		return b
	}

	fun needReplaceHttpSchemeUrl(paramString: String?): Boolean
	{
		var b = false
		if (StringUtils.isNotEmpty(paramString))
		{
			// Only http URLs qualify, and a URL that was already upgraded returns false.
			if (!(paramString!!.startsWith("http://")))
				return false
			val single2 = WebviewBusinessUtil.getSingleUrl2(paramString)
			if (mReplaceHttpSchemeUrls.contains(single2))
				return false

			try
			{
				// The blacklist holds comma-separated hosts; "*" stops every upgrade, and a listed
				// host stops it for that host.
				val listString = WebFusionSwitch.getWebviewSwitchValue("web_http_scheme_replace_black_list")
				var isNeedReplace = true
				if (StringUtils.isNotEmpty(listString))
				{
					val blacklist = listString.split(",".toRegex()).dropLastWhile { it.isEmpty() }
						.toTypedArray()
					val host = Uri.parse(single2).host
					for (i in blacklist.indices)
					{
						// A URL with no host makes host!! throw; the catch reports it, and the
						// result stays false.
						if ("*" == blacklist[i] || host!! == blacklist[i])
						{
							isNeedReplace = false
							break
						}
					}
				}
				// Recorded so later calls for the same URL return false and
				// existReplaceHttpSchemeUrl can find it.
				if (isNeedReplace)
				{
					mReplaceHttpSchemeUrls.add(single2)
				}
				b = isNeedReplace
			} catch (e: Exception)
			{
				ExceptionUtils2.handleException(e)
			}
		}

		return b
	}

	fun getQYWebviewCoreCallback(): QYWebviewCoreCallback?
	{
		return mQYWebviewCoreCallback
	}

	fun setQYWebviewCoreCallback(qyWebviewCoreCallback: QYWebviewCoreCallback?)
	{
		this.mQYWebviewCoreCallback = qyWebviewCoreCallback
	}

	fun getLongPressedEventArguments(): JSONObject?
	{
		return mLongPressedEventArguments
	}

	fun setLongPressedEventArguments(paramJSONObject: JSONObject?)
	{
		mLongPressedEventArguments = paramJSONObject
	}

	fun setBridgerBundle(bundle: QYWebviewCoreBridgerBundle?)
	{
		if (null != mWebCore)
		{
			mWebCore!!.setBridgerBundle(bundle)
		}
	}

	fun showTipsPopwindow(state: Long, tips: String?)
	{
		val control = popUpWindowControl
		val panel = control.panel
		// Only state 1 shows a tip; any other value returns without change.
		if (state != 1L)
		{
			return
		}
		val inflate =
			LayoutInflater.from(panel.mHostActivity).inflate(R.layout.webview_bubble, null)
		// The popup is focusable but ignores touches; it is stored in the holder so dismissTips
		// can close it.
		control.popup = PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
		control.popup.isFocusable = true // 是否具有获取焦点的能力
		control.popup.isOutsideTouchable = false
		control.popup.isTouchable = false
		control.popup.animationStyle = org.velreren.widget.R.style.PopupAnimation // 设置PopuWindow弹出窗体动画效果

		inflate.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

		// Requires the bottom bar. The image is shown 300 ms later and the dismiss task runs 5000
		// ms after the call, both posted on the experience button.
		panel.bottomLayout!!.contentHolder.postDelayed(PopupImageRunnable(control, inflate, tips), 300L)
		panel.bottomLayout!!.contentHolder.postDelayed(DismissOrShowKeyboardTask(control, 0), 5000L)
	}

	private fun createAddBackBtn(): ImageView
	{
		val backButton = ImageView(context)
		backButton.setImageResource(R.drawable.icon_web_panel_back)

		val width = RelativeLayout.LayoutParams.WRAP_CONTENT
		val heigth = RelativeLayout.LayoutParams.WRAP_CONTENT
		val params = RelativeLayout.LayoutParams(width, heigth)
		params.leftMargin = DensityUtils.dpToPx(context, 10f)
		params.topMargin = DensityUtils.dpToPx(context, 12f)
		// Added to this panel at the top left with 10 dp and 12 dp margins, above the earlier
		// children.
		addView(backButton, params)

		return backButton
	}

	private fun updateBackBtn()
	{
		// Acts only when the configuration asks for a back button. The button is created once and
		// shown only while going back is possible.
		if (null != webViewConfiguration && webViewConfiguration!!.mShowViewBackBtn)
		{
			if (null == backBtn)
			{
				backBtn = createAddBackBtn()
				backBtn!!.setOnClickListener(object : View.OnClickListener
				{
					override fun onClick(v: View?)
					{
						if (isCanGoBack())
						{
							goBack()
						}
					}
				})
			}

			backBtn!!.visibility = if (isCanGoBack()) View.VISIBLE else View.GONE
		}
	}

	fun setIsShouldAddJs(isShouldAddJs: Boolean)
	{
		mIsShouldAddJs = isShouldAddJs
	}

	fun isIsShouldAddJs(): Boolean
	{
		// A whitelisted current page counts as allowed, whatever the stored flag says.
		return if (WebviewBusinessUtil.isWhitelistedHost(mCurrentPagerUrl)) true else mIsShouldAddJs
	}

	/** 判断是否是可以访问某个 API */
	fun isWhileHostSpecialApi(functionName: String?): Boolean
	{
		// Falls back to the last loaded URL before any page has started; without a delegate the
		// answer is false.
		var currentPagerUrl = mCurrentPagerUrl
		if (StringUtils.isEmpty(currentPagerUrl))
		{
			currentPagerUrl = getURL()
		}
		val counter = WebviewBusinessUtil.counter
		if (DelegateUtil.getInstance().delegate != null)
		{
			return DelegateUtil.getInstance().delegate.isInSpecialAPIInvokeHostWhiteList(currentPagerUrl, functionName)
		}
		return false
	}

	fun getIsValidClick(): Boolean
	{
		return isValidClick
	}

	fun setLastPagerUrl(paramString: String?)
	{
		lastPagerUrl = paramString
	}

	fun getLastPagerUrl(): String?
	{
		return lastPagerUrl
	}

	fun setCatchJSError(catchJSError: Boolean)
	{
		this.catchJSError = catchJSError
	}

	fun isCatchJSError(): Boolean
	{
		return catchJSError
	}

	fun getCurrentUrl(): String?
	{
		// The URL the WebView reports now, which can differ from getURL after redirects or in-page
		// navigation.
		return if (getWebview() != null) getWebview()!!.url else null
	}

	fun getURL(): String?
	{
		// The last URL recorded by setURL.
		return mLoadUrl
	}

	fun getInitStartTime(): Long
	{
		return initStartTime
	}

	fun getInitEndTime(): Long
	{
		return initEndTime
	}

	fun getWebViewConfiguration(): CommonWebViewConfiguration
	{
		// A new default configuration is built on every call while none is set, so changes made to
		// it are lost.
		return webViewConfiguration ?: CommonWebViewConfiguration.Builder().build()
	}

	fun getWebViewEventDispatcher(): DecodeConfig
	{
		return webViewEventDispatcher
	}

	fun setH5FeedbackInfo(feedBackInfo: String?)
	{
		mH5FeedbackInfo = feedBackInfo
	}

	fun getH5FeedbackInfo(): String
	{
		return mH5FeedbackInfo ?: ""
	}

	fun getCommonJSCollector(): CommonJSCollectorNew?
	{
		return mCommonJSCollector
	}

	fun getLocalJsSdkInterceptor(): LocalJsSdkInterceptor?
	{
		return mLocalJsSdkInterceptor
	}

	fun getDownloadOverrideUrl(): String?
	{
		return downloadOverrideUrl
	}

	fun setDownloadOverrideUrl(downloadOverrideUrl: String?)
	{
		this.downloadOverrideUrl = downloadOverrideUrl
	}

	fun updateNativeWidgetPosition(
		viewId: String?,
		widgetParams: WidgetParams?
	)
	{
		// Moves and resizes an existing widget. Unknown widgets, a missing core or missing params
		// leave everything as it is.
		if (getWebview() == null || widgetParams == null)
		{
			return
		}
		val height = widgetParams.height
		val width = widgetParams.width
		val data = widgetParams.data
		if (data != null)
		{
			val nativeWidget = getNativeWidget(viewId, data.optInt("widget-index", 0))
			// Sizes are converted from dp to px, and a width or height of 0 or less becomes
			// WRAP_CONTENT; left and top place the view in the core's absolute coordinates.
			val params = AbsoluteLayout.LayoutParams(
				if (width > 0) ScreenUtils.dipToPx(width) else ViewGroup.LayoutParams.WRAP_CONTENT,
				if (height > 0) ScreenUtils.dipToPx(height) else ViewGroup.LayoutParams.WRAP_CONTENT,
				ScreenUtils.dipToPx(widgetParams.left),
				ScreenUtils.dipToPx(widgetParams.top)
			)

			if (nativeWidget != null)
			{
				nativeWidget.setSize(ScreenUtils.dipToPx(width), ScreenUtils.dipToPx(height))
				if (nativeWidget.getNativeView() != null)
				{
					nativeWidget.getNativeView()
						.setLayoutParams(params)
				}
			}
		}
	}

	fun createOrUpdateNativeWidget(
		viewName: String?,
		widgetParams: WidgetParams?
	): NativeWidget?
	{
		val webview = getWebview()
		var createdWidget: NativeWidget? = null
		// Requires a core, params and their data; otherwise it returns null.
		if (webview != null && widgetParams != null)
		{
			val height = widgetParams.height
			val width = widgetParams.width
			val data = widgetParams.data
			if (data != null)
			{
				val jsItem = DelegateUtil.getInstance().getJsItemFromMap(getCurrentUrl())
				if (jsItem != null)
				{
					jsItem.hasNativeWidget = "1"
				}
				ErrorReporter.info("", "createOrUpdateNativeWidget", data.toString())
				// widget-index tells apart several widgets with the same name on a page; it
				// defaults to 0.
				val widgetIndex = data.optInt("widget-index", 0)
				var nativeWidget = getNativeWidget(viewName, widgetIndex)
				val params = AbsoluteLayout.LayoutParams(
					if (width > 0) ScreenUtils.dipToPx(width) else ViewGroup.LayoutParams.WRAP_CONTENT,
					if (height > 0) ScreenUtils.dipToPx(height) else ViewGroup.LayoutParams.WRAP_CONTENT,
					ScreenUtils.dipToPx(widgetParams.left),
					ScreenUtils.dipToPx(widgetParams.top)
				)
				// An existing widget is only resized and repositioned.
				if (nativeWidget != null)
				{
					nativeWidget.setSize(ScreenUtils.dipToPx(width), ScreenUtils.dipToPx(height))
					if (nativeWidget.getNativeView() != null)
					{
						nativeWidget.getNativeView().setLayoutParams(params)
					}
				} else
				{
					NativeWidgetManager.getInstance()
					val widgetContext = context
					// New widgets are built by name. A name other than these three leaves
					// createdWidget null, and the !! below throws.
					if ("custom-qy-video" == viewName)
					{
						// the web video widget; the player state fields of the widget start at their defaults
						val videoWidget = WebVideoView(widgetContext)
						videoWidget.widgetIndex = widgetIndex
						videoWidget.init()
						createdWidget = videoWidget
					} else if ("custom-cover-image" == viewName)
					{
						createdWidget = CoverImageWidget(widgetContext, widgetIndex)
					} else if ("custom-cover-view" == viewName)
					{
						createdWidget = NativeCoverView(widgetContext, widgetIndex)
					}
					// The new widget is tracked for lifecycle forwarding and attached inside the
					// core at the computed position.
					mNativeWidgetList.add(createdWidget!!)
					getWebview()!!.addView(createdWidget.getNativeView(), params)
					nativeWidget = createdWidget
				}
				// Both new and existing widgets receive the full data.
				nativeWidget.updateParams(data)
				// The shared scroll listener is registered once, and native widget support is
				// turned on.
				addNativeScrollChangeListener()
				return nativeWidget
			}
		}
		return null
	}

	fun getNativeWidget(
		viewId: String?,
		widgetIndex: Int
	): NativeWidget?
	{
		// The view name is first mapped to an id through NativeWidgetManager; an unmapped name
		// returns null.
		val stringId = NativeWidgetManager.getInstance().viewNameMap.get(viewId)
		if (StringUtils.isEmpty(stringId))
		{
			return null
		}
		if (!mNativeWidgetList.isEmpty())
		{
			for (nativeWidget in mNativeWidgetList)
			{
				// A match needs both the id and the widget index.
				if (stringId == nativeWidget.viewId && widgetIndex == nativeWidget.widgetIndex)
				{
					return nativeWidget
				}
			}
		}
		return null
	}

	fun getSchemeList(): List<String>
	{
		return mSchemeList
	}

	fun addScheme(scheme: String)
	{
		mSchemeList.add(scheme)
	}

	fun setUiDelegate(uiDelegate: UIDelegate?)
	{
		this.mUiDelegate = uiDelegate
	}

	fun conf(containerConf: QYWebContainerConf?)
	{
		val conf = containerConf
		if (null != conf)
		{
			// The progress colors come from the container conf, and the bar is hidden when the
			// conf asks for no progress bar.
			if (null != mProgress)
			{
				mProgress!!.setStartColor(conf.mProgressBarStartColor)
				mProgress!!.setEndColor(conf.mProgressBarEndColor)
				if (!conf.mShowProgressBar)
				{
					mProgress!!.visibility = View.GONE
				}
			}

			// A registered bridger class is tried first, and the class name is used by reflection
			// only when none is registered. A registered class that is not a
			// QYWebviewCoreBridgerBundle leaves both fields unchanged.
			val bridgeClass = BridgerRegistry.getInstance().bridgers.get(conf.mBridgerClassName)
			if (null != bridgeClass)
			{
				try
				{
					val `object` = bridgeClass.newInstance()
					if (`object` is QYWebviewCoreBridgerBundle)
					{
						setBridgerBundle(`object`)
						mQYWebviewCoreBridgerBundle = `object`
						return
					}

				} catch (e: Exception)
				{
					ExceptionUtils2.handleException(e)
					ErrorReporter.verbose("", TAG, e)
				}

			} else
			{
				try
				{
					if (!TextUtils.isEmpty(conf.mBridgerClassPackageClassName))
					{
						val `object` = Class.forName(conf.mBridgerClassPackageClassName).newInstance()
						if (`object` is QYWebviewCoreBridgerBundle)
						{
							setBridgerBundle(`object`)
							mQYWebviewCoreBridgerBundle = `object`
							return
						}
					}
				} catch (e: Exception)
				{
					ExceptionUtils2.handleException(e)
					ErrorReporter.verbose("", TAG, e)
				}

			}
		}
	}

	fun dissmissDialog()
	{
		// Dismisses the stored dialog only while the download controller exists.
		if (null != webDependent)
		{
			ErrorReporter.info("", "QYWebDependent", "innercorePanel dismiss  ")
			if (null != getStoreAlertDialog())
			{
				getStoreAlertDialog()!!.dismiss()
			}
			ErrorReporter.info("", "QYWebDependent", webDependent)
		}
	}

	fun dismissTips()
	{
		val control = popUpWindowControl
		val popup = control.popup
		// The dismiss is skipped when the host is missing or finishing.
		if (null != popup && popup.isShowing)
		{
			val hostActivity = control.panel.mHostActivity
			if (hostActivity != null && !hostActivity.isFinishing)
			{
				control.popup.dismiss()//关闭popportWindow
			}
		}
	}

	fun shouldDisableReloadAfterLogin(): Boolean
	{
		// Requires the bridge. Reads the Passport plugin's login flag, and returns false when the
		// plugin is missing or of another type.
		val p = webEngine!!.getPlugin("Passport")
		if (null != p)
		{
			val passportPlugin = p.instance
			if (passportPlugin is PassportPlugin)
			{
				return passportPlugin.loginCalledFlag
			}
		}
		return false
	}

	fun updateLoginCallFrag(islogin: Boolean)
	{
		val p = webEngine!!.getPlugin("Passport")
		if (null != p)
		{
			val passportPlugin = p.instance
			if (passportPlugin is PassportPlugin)
			{
				passportPlugin.loginCalledFlag = islogin
			}
		}
	}

	fun getHasRetry(): Boolean
	{
		return mHasReTry
	}

	fun setHasReTry(mHasReTry: Boolean)
	{
		this.mHasReTry = mHasReTry
	}

	/** 缓存插件添加MC */
	private fun appendMC(url: String?): String?
	{
		var access_url = url

		ErrorReporter.debug("", TAG, "appendMC(): input---> url=$access_url")
		// Only URLs containing the cache path fragment are changed. Switch "1" appends qy_cfe_mc=2
		// when the cache holds the URL and qy_cfe_mc=1 when it does not; "0" leaves the URL alone;
		// any other value appends qy_cfe_mc=-2.
		if (access_url!!.contains("static.cdn.example/ext/cupid"))
		{
			val cache_enabled = ZenraViaHelper.getSwitchValue("web_memory_pre_cache")
			if ("1" == cache_enabled)
			{
				val mc_code =
					if (WebCacheManager.getInstance().hasCache(access_url)) "2" else "1"
				access_url =
					Uri.parse(access_url).buildUpon().appendQueryParameter("qy_cfe_mc", mc_code)
						.build().toString()
			} else if (("0" != ZenraViaHelper.getSwitchValue("web_memory_pre_cache")))
			{
				access_url = Uri.parse(access_url).buildUpon().appendQueryParameter(
					"qy_cfe_mc",
					"-2"
				)
					.build().toString()
			}
		}
		ErrorReporter.debug("", TAG, "appendMC(): output--> url=$access_url")

		return access_url
	}

	private fun addNativeScrollChangeListener()
	{
		if (null == mNativeWidgetScrollChangeListener)
		{
			mNativeWidgetScrollChangeListener = object : IScrollChangeListener
			{
				override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int)
				{
					// On each scroll, a widget with any part visible on screen gets onShow, and
					// the others get onHide.
					for (nativeWidget in mNativeWidgetList)
					{
						if (null != nativeWidget && null != nativeWidget.getNativeView())
						{
							if (nativeWidget.getNativeView()
									.getGlobalVisibleRect(Rect())
							)
							{
								nativeWidget.onShow()
							} else
							{
								nativeWidget.onHide()
							}
						}
					}
				}
			}
			if (null != getWebview())
			{
				getWebview()!!.addScrollChangeListener(mNativeWidgetScrollChangeListener)
			}
			// The core is told that native widgets are present.
			if (null != mWebCore)
			{
				mWebCore!!.setSupportNativeWidget(true)
			}
		}
	}

	private fun removeNativeView()
	{
		// Each widget is destroyed and detached, then the scroll listener is removed, so the next
		// widget registers it again.
		if (!mNativeWidgetList.isEmpty())
		{
			for (nativeWidget in mNativeWidgetList)
			{
				nativeWidget.onDestroy()
				val parent = nativeWidget.getNativeView().parent
				if (parent is ViewGroup)
				{
					parent.removeView(nativeWidget.getNativeView())
				}
			}

			if (null != getWebview() && null != mNativeWidgetScrollChangeListener)
			{
				getWebview()!!.removeScrollChangeListener(mNativeWidgetScrollChangeListener)
				mNativeWidgetScrollChangeListener = null
			}

			mNativeWidgetList.clear()
		}

		// Native widget support is turned off even when there were no widgets.
		if (null != mWebCore)
		{
			mWebCore!!.setSupportNativeWidget(false)
		}
	}

	fun changeNativeWidgetVisible(visible: Boolean)
	{
		if (!mNativeWidgetList.isEmpty())
		{
			for (nativeWidget in mNativeWidgetList)
			{
				// Visibility and the show or hide callback are applied to all widgets together.
				nativeWidget.getNativeView()
					.visibility = if (visible) View.VISIBLE else View.GONE
				if (visible)
				{
					nativeWidget.onShow()
				} else
				{
					nativeWidget.onHide()
				}
			}
		}
	}

	fun hideProgressBar()
	{
		if (getProgressBar() != null)
		{
			getProgressBar()!!.visibility = View.GONE
		}
	}

	fun setAllowFileAccess(allowFileAccess_: Boolean)
	{
		val allowFileAccess = allowFileAccess_
		if (null != getWebview())
		{
			// Sets general file access as requested, while file-URL pages are denied both file and
			// universal cross access on every call.
			getWebview()!!.settings.allowFileAccess = allowFileAccess
			try
			{
				getWebview()!!.settings.allowFileAccessFromFileURLs = false
				getWebview()!!.settings.allowUniversalAccessFromFileURLs = false
			} catch (e: Exception)
			{
				ExceptionUtils2.handleException(e)
				ErrorReporter.error("", TAG, e)
			}

		}
	}

	fun setForbiddenGeoPermissionRequest(isForbidden: Boolean)
	{
		if (null != commonWebChromeClient)
		{
			commonWebChromeClient!!.setForbiddenGeoPermissionRequest(isForbidden)
		}
	}

	private fun getDarkMode(): String
	{
		// Suffix added to the user agent; it starts with a space.
		if (ThemeUtils.isAppNightMode(mHostActivity))
		{
			return " QYStyleModel/(dark)"
		}
		return " QYStyleModel/(light)"
	}

	fun setUserAgent(userAgent_: String?)
	{
		val userAgent = userAgent_
		// The argument selects the mode: empty or null appends the delegate agent and the theme
		// suffix, VIRTUALAPP appends itself, "reload" adds the delegate agent back when it is
		// missing, and any other value replaces the agent.
		if (null == mWebCore)
		{
			return
		}
		if (userAgent != null && "" != userAgent)
		{
			// Appended with a space, so "UA" becomes "UA virtualApp"; an empty current agent is
			// left as it is.
			if (userAgent == VIRTUALAPP)
			{
				val mOldUA = mWebCore!!.settings.userAgentString
				if (!StringUtils.isEmpty(mOldUA))
				{
					mWebCore!!.settings.userAgentString = "$mOldUA $userAgent"
				}
			} else if ("reload" == userAgent)
			{
				// Skipped when an app-specific agent is configured or no configuration exists. The
				// delegate agent is added back only to an agent that contains the fixed marker
				// substring but lacks the delegate part.
				if (null != webViewConfiguration && StringUtils.isEmpty(webViewConfiguration!!.mAPPUA))
				{
					val old = mWebCore!!.settings.userAgentString
					if (old.contains("iqiyi") && DelegateUtil.getInstance().initUserAgent() != null && !old.contains(
							DelegateUtil.getInstance().initUserAgent()
						)
					)
					{
						val darkMode = getDarkMode()
						mWebCore!!.settings.userAgentString = old + DelegateUtil.getInstance().initUserAgent() + darkMode
					}
				}
			} else
			{
				mWebCore!!.settings.userAgentString = userAgent
			}
		} else
		{
			// The first call stores the platform's agent as originUA for setAPPSpecialUA.
			val oldUA = mWebCore!!.settings.userAgentString
			if (StringUtils.isEmpty(originUA) && !StringUtils.isEmpty(oldUA))
			{
				originUA = oldUA
				ErrorReporter.info("", TAG, "originUA ", oldUA)
			}
			// Appended without a separator: old "A", delegate "B" and light theme give "AB
			// QYStyleModel/(light)". The contains check prevents repeats, and the result is saved
			// to storage.
			if (DelegateUtil.getInstance()
					.initUserAgent() != null && !oldUA.contains(DelegateUtil.getInstance().initUserAgent())
			)
			{
				val darkUA = getDarkMode()
				val newUA = oldUA + DelegateUtil.getInstance().initUserAgent() + darkUA
				mWebCore!!.settings.userAgentString = newUA
				MmkvFactory.getInstance(WEBVIEW_INFO).putString3("ua", newUA)
			}
		}
	}

	fun setAPPSpecialUA()
	{
		ErrorReporter.info("", TAG, "webViewConfiguration.mAPPUA ", webViewConfiguration?.mAPPUA)
		val configuration = webViewConfiguration
		// Replaces the agent with originUA, a space and mAPPUA. originUA is filled only by
		// setUserAgent with an empty argument, so without that call the result starts with a
		// space.
		if (configuration != null && !StringUtils.isEmpty(configuration.mAPPUA))
		{
			if (mWebCore != null)
			{
				mWebCore!!.settings.userAgentString = originUA + " " + webViewConfiguration!!.mAPPUA
				ErrorReporter.info("", TAG, " mWebCore.getSettings().getUserAgentString() ",
					mWebCore!!.settings.userAgentString
				)
			}
		}
	}

	fun reload()
	{
		if (null != mWebCore)
		{
			// The user agent is refreshed before each reload.
			setUserAgent("reload")
			mWebCore!!.reload()
		}
	}

	fun evaluateJavascript(script: String?): Boolean
	{
		// Runs the script without a result callback; the method returns false in every case.
		if (mWebCore != null)
		{
			mWebCore!!.evaluateJavascript(script, null)
		}
		return false
	}

	fun setWebViewShareItem(item: ShareItem?)
	{
		mWebViewShareItem = item
	}

	fun getUiDelegate(): UIDelegate?
	{
		return mUiDelegate
	}

	fun clearWebViewShareItem()
	{
		mWebViewShareItem = null
	}

	fun getWebViewShareItem(): ShareItem?
	{
		// 透传外部设置的业务参数
		if (getWebViewConfiguration() != null && StringUtils.isNotEmpty(getWebViewConfiguration().mOriginUrlParams))
		{
			// Adds the configured origin URL params to the share item's bundle once; an existing
			// KEY_SHARE_REG_BIZ_PARAMS entry is kept.
			val shareItem = mWebViewShareItem
			if (shareItem != null)
			{
				var mpBundle = shareItem.mpBundle
				if (mpBundle == null)
				{
					mpBundle = Bundle()
				}

				// A newly created bundle is attached to the item only here.
				if (!mpBundle.containsKey("KEY_SHARE_REG_BIZ_PARAMS"))
				{
					mpBundle.putString(
						"KEY_SHARE_REG_BIZ_PARAMS",
						getWebViewConfiguration().mOriginUrlParams
					)
					mWebViewShareItem!!.mpBundle = mpBundle
				}
			}
		}

		return mWebViewShareItem
	}

	fun getWebViewImgUrl(result: WebView.HitTestResult?): String?
	{
		// Only hit types 5 and 8 yield the extra; every other type gives null.
		if (result != null && (result.type == 5 || result.type == 8))
		{
			return result.extra
		}
		return null
	}

	private fun createJsNeedJsonObject(json: JSONObject, code: Int): JSONObject
	{
		// Builds an object with "data" set to json and "result" set to code, for legacy callbacks.
		return JsonUtils.buildJson(Arrays.asList("data", "result"), Arrays.asList<Any?>(json, code))
	}

	fun setShowOrigin(isShow: Boolean)
	{
		if (getWebview() != null)
		{
			getWebview()!!.setShowOrigin(isShow)
		}
	}

	fun setDisableGesture(disableGesture: Boolean)
	{
		this.disableGesture = disableGesture
	}

	fun setEmptyLayout(isEmpty: Boolean)
	{
		if (isEmpty)
		{
			// Showing is skipped when the page is already shown. A WebEmptyView also gets the
			// net-error state and a tips link that opens a router page with the current URL.
			if (isEmptyLayout())
			{
				return
			}
			setIsEmptyLayout(true)
			if (getEmptyPageLayout() != null)
			{
				getEmptyPageLayout()!!.visibility = View.VISIBLE
				if (getEmptyPageLayout() is WebEmptyView)
				{
					(getEmptyPageLayout() as WebEmptyView).setNetError(true)
					(getEmptyPageLayout() as WebEmptyView)
						.setTipsClickListener(object : WebEmptyView.TipsClickListener
						{
							override fun onTipsClick()
							{
								val qyIntent = QYIntent("iqiyi://router/net_gardanex_tips")
								qyIntent.withParams("url", getCurrentUrl())
								ActivityRouter.getInstance().start(context, qyIntent)
							}
						})
				}
			}
		} else
		{
			// Hiding acts only when the error page is marked as shown.
			if (isEmptyLayout())
			{
				setIsEmptyLayout(false)
				if (getEmptyPageLayout() != null)
				{
					getEmptyPageLayout()!!.visibility = View.GONE
				}
			}
		}
	}

	fun setIsEmptyLayout(p: Boolean)
	{
		mIsEmptyLayout = p
	}

	fun isEmptyLayout(): Boolean
	{
		return mIsEmptyLayout
	}

	fun isScrollToTop(): Boolean
	{
		return null != mWebCore && mWebCore!!.isScrollToTop()
	}

	fun setLaunchAppResolvedEventListener(listener: LaunchAppResolvedListener?)
	{
		// 事件派发器未处理该监听
	}

	fun setLaunchAppResultEventListener(listener: LaunchAppResultListener?)
	{
		// 事件派发器未处理该监听
	}

	fun setPageLoadFinishedEventListener(listener: PageLoadFinishedListener?)
	{
		// Single slot, so a new listener replaces the old one; onPageEnd uses only
		// PosterShareCallback instances.
		webViewEventDispatcher.secondaryConfig = listener
	}

	fun setViewClickEventListener(listener: ViewClickListener?)
	{
		// Single slot; key-down handling uses only AdJumpClickListener instances and logs any
		// other type.
		webViewEventDispatcher.primaryConfig = listener
	}

	fun shareToThirdParty(platform: String?)
	{
		WebviewBusinessUtil.showSharePanel(this, platform)
	}

	// Host callback for page events; this class calls pageStarted, pageFinished, onProgressChange
	// and onTitleChange.
	interface Callback
	{
		fun pageStarted(panel: QYWebviewCorePanel, view: WebView?, url: String?, favicon: Bitmap?)
		fun pageFinished(panel: QYWebviewCorePanel, view: WebView?, url: String?)

		/** 进度条改变 */
		fun onProgressChange(
			panel: QYWebviewCorePanel,
			newProgress: Int
		)

		/** 标题改变 */
		fun onTitleChange(panel: QYWebviewCorePanel, title: String?)

		/** 功能已经废弃 */
		@Deprecated("")
		fun urlLoading(panel: QYWebviewCorePanel, view: WebView?, url: String?): Boolean

		/** 功能已经废弃 */
		@Deprecated("")
		fun loadResource(view: WebView?, url: String?)

		@Deprecated("")
		fun interceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse?

		fun receivedError(
			view: WebView?,
			errorCode: Int,
			description: String?,
			failingUrl: String?
		)

		fun receivedError(
			view: WebView?,
			request: WebResourceRequest?,
			error: WebResourceError?
		)
	}

	// Set on the default UI delegate so that its reload requests reload this panel.
	interface UIReloadCallback
	{
		fun reloadPage()
	}

	private fun cloudSupportRefresh(url: String?): Boolean
	{
		// Empty URLs and URLs containing qyc-support-refresh=0 opt out. Otherwise a prefix match
		// against the comma-separated web_support_refresh_list enables refresh; with the list
		// "p1,p2", a URL starting with p2 matches.
		if (StringUtils.isEmpty(url))
			return false
		else if (url!!.contains("qyc-support-refresh=0"))
			return false
		else
		{
			val cloudSwitch = WebFusionSwitch.getWebviewSwitchValue("web_support_refresh_list")
			if (StringUtils.isNotEmpty(cloudSwitch))
			{
				val switchs =
					cloudSwitch.split(",".toRegex()).dropLastWhile { it.isEmpty() }
						.toTypedArray()
				for (matchString in switchs)
				{
					if (url.startsWith(matchString))
					{
						return true
					}
				}
			}
		}
		return false
	}

	fun getPreTemplateUrls(): HashSet<String>
	{
		// Returns the live set shared with PreloadResourceInterceptor, not a copy.
		return preTemplateUrls
	}

	@Deprecated("")
	fun initWebView()
	{
		// Completes setup for panels from the deprecated constructors that skip the views and the
		// bridge; nothing happens without a host.
		if (mHostActivity == null)
		{
			return
		}
		ErrorReporter.verbose("", TAG,
			"-------QYWebviewCorePanel initWebView begin",
			SimpleDateFormat("dd-MMM-yyyy HH:mm:ss:SSS").format(Date())
		)
		// Same order as the main constructor: views, then bridge setup, then the bottom bar.
		buildContentView()
		disableHardwareAccelerationInSamsung()
		realInitWebView()
		initBottomBtn()
	}

	private fun resetJsItemParams()
	{
		DelegateUtil.getInstance().resetJsItemParams()
	}

	private fun initBottomBtn()
	{
		val context = mHostActivity
		// Bar layout: a vertical MetaInfoView at the bottom, whose 60 dp title row holds the
		// experience and download buttons side by side plus a looping animation at the right,
		// followed by a footer row with a fading background and info text.
		val bottomView = MetaInfoView(context)
		bottomView.tags = ArrayList()
		bottomView.activity = context
		val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
		// 初始化底部布局
		bottomView.layoutParams = layoutParams
		bottomView.orientation = LinearLayout.VERTICAL

		bottomView.titleRow = RelativeLayout(context)
		val titleLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 60f))
		bottomView.titleRow.layoutParams = titleLayoutParams
		val horizontalPadding = 18f
		bottomView.titleRow.setPadding(DensityUtils.dip2px(context, horizontalPadding), DensityUtils.dip2px(context, 9f), DensityUtils.dip2px(context, horizontalPadding), 0)
		bottomView.titleRow.setBackgroundColor(Color.parseColor("#FFFFFFFF"))
		bottomView.contentRow = LinearLayout(context)
		val contentRowlayoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 42f))
		bottomView.contentRow.layoutParams = contentRowlayoutParams
		bottomView.contentRow.orientation = LinearLayout.HORIZONTAL
		bottomView.contentHolder = DownloadButtonView3(context)
		val contentHolderLayoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
		contentHolderLayoutParams.weight = 1f
		bottomView.contentHolder.visibility = View.GONE
		bottomView.contentHolder.layoutParams = contentHolderLayoutParams
		bottomView.contentRow.addView(bottomView.contentHolder)
		contentHolderLayoutParams.rightMargin = 30
		bottomView.downloadButton = DownloadButtonView2(context)
		val downloadButtonLayoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
		downloadButtonLayoutParams.weight = 1f
		bottomView.downloadButton.layoutParams = downloadButtonLayoutParams
		bottomView.downloadButton.setStateChangeListener(MetaInfoStateListener(bottomView))
		bottomView.contentRow.addView(bottomView.downloadButton)
		bottomView.titleRow.addView(bottomView.contentRow)
		bottomView.animationView = LottieAnimationView(context)
		val animationViewParams = RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 56f), DensityUtils.dip2px(context, 56f))
		animationViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
		animationViewParams.setMargins(0, 0, DensityUtils.dip2px(context, 32f), 0)
		bottomView.animationView.layoutParams = animationViewParams
		bottomView.animationView.repeatCount = LottieDrawable.INFINITE
		bottomView.animationView.visibility = View.GONE
		bottomView.titleRow.addView(bottomView.animationView)
		bottomView.addView(bottomView.titleRow)

		bottomView.footerRow = LinearLayout(context)
		val footerRowLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
		bottomView.footerRow.orientation = LinearLayout.VERTICAL
		bottomView.footerRow.layoutParams = footerRowLayoutParams
		bottomView.footerRow.setPadding(0, DensityUtils.dip2px(context, 4f), 0, DensityUtils.dip2px(context, 8f))
		// 白色渐变背景
		val footerBkgdDrawableColors = intArrayOf(
			Color.parseColor("#00FFFFFF"), Color.parseColor("#FFFFFFFF")
		)
		// Gradient from transparent white to opaque white behind the footer.
		val footerBkgdDrawable = GradientDrawable()
		footerBkgdDrawable.shape = GradientDrawable.RECTANGLE
		footerBkgdDrawable.colors = footerBkgdDrawableColors
		footerBkgdDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
		footerBkgdDrawable.setSize(50, 50)
		bottomView.footerRow.background = footerBkgdDrawable
		bottomView.bottomBar = RelativeLayout(context)
		var infoTextViewLayoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
		infoTextViewLayoutParams.setMargins(DensityUtils.dip2px(context, 12f), 0, DensityUtils.dip2px(context, 12f), 0)
		bottomView.bottomBar.layoutParams = infoTextViewLayoutParams
		bottomView.bottomBar.visibility = View.GONE
		bottomView.footerRow.addView(bottomView.bottomBar)
		bottomView.infoText = TextView(context)
		bottomView.infoText.setTextColor(Color.parseColor("#4D000000"))
		bottomView.infoText.textSize = 10f
		bottomView.infoText.gravity = Gravity.CENTER
		infoTextViewLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
		infoTextViewLayoutParams.gravity = Gravity.CENTER
		bottomView.infoText.layoutParams = infoTextViewLayoutParams
		bottomView.bottomBar.addView(bottomView.infoText)
		bottomView.addView(bottomView.footerRow)
		bottomView.footerRow.visibility = View.GONE

		var bottomDownloadStyle: AdDownloadInfo?
		if (DelegateUtil.getInstance().delegate != null)
		{
			// The delegate may supply a style; otherwise the defaults below are used.
			val delegate = DelegateUtil.getInstance().delegate
			delegate.setBottomDownloadStyle()
			bottomDownloadStyle = delegate.getBottomDownloadStyle()
		} else
		{
			bottomDownloadStyle = null
		}

		if (bottomDownloadStyle == null)
		{
			bottomDownloadStyle = AdDownloadInfo()
			bottomDownloadStyle.url = "#f5f5f5"
			bottomDownloadStyle.packageName = "#23D41E"
			bottomDownloadStyle.title = "#333333"
			bottomDownloadStyle.state = 8
		}

		// The style object's fields are used as style values: url as the background color,
		// packageName as the cover color, title as the text color, and state as the corner radius
		// in dp.
		bottomView.downloadButton.setBackgroundColor(ColorUtils2.parseColor(0, bottomDownloadStyle.url))
		bottomView.downloadButton.setBackgroundCoverColor(ColorUtils2.parseColor(0, bottomDownloadStyle.packageName))
		bottomView.downloadButton.setTextColor(ColorUtils2.parseColor(0, bottomDownloadStyle.title))
		bottomView.downloadButton.setTextCoverColor(ColorUtils2.parseColor(0, "#FFFFFF"))

		bottomView.downloadButton.setButtonRadius(DensityUtils.dip2px(bottomView.context, bottomDownloadStyle.state.toFloat()))
		bottomView.contentHolder.setButtonRadius(DensityUtils.dip2px(bottomView.context, bottomDownloadStyle.state.toFloat()))

		bottomLayout = bottomView
		// An id is generated before the core's ABOVE rule refers to it.
		bottomView.setId(View.generateViewId()) // 要先分配一个id

		this.addView(bottomLayout)

		// 重新布局
		val panelLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
		panelLayoutParams.addRule(RelativeLayout.ABOVE, bottomLayout!!.id)

		// The core now ends above the bar instead of filling the panel.
		mWebCore?.layoutParams = panelLayoutParams
		// 默认隐藏
		bottomLayout!!.visibility = View.GONE
	}

	@SuppressLint("JavascriptInterface", "AddJavascriptInterface")
	fun addJavascriptInterface(o: Any?, s: String?)
	{
		if (null != getWebview())
		{
			getWebview()!!.addJavascriptInterface(o, s)
		}
	}

	fun setHostActivity(activity: FragmentActivity?)
	{
		// Only swaps the host; the lifecycle binding is unchanged.
		mHostActivity = activity
	}

	fun setHostActivity(activity: FragmentActivity?, lifecycleOwner: LifecycleOwner?)
	{
		mHostActivity = activity
		mLifecycleOwner = lifecycleOwner
		// Binds the panel to the new lifecycle owner.
		WebViewLifecycleBinder.bind(this, lifecycleOwner)
	}
}

/*
 * Shows a web page in a centred, rounded dialog with a title, a dismiss button and an empty view
 * for load failures. Construction inflates the layout, puts a QYWebviewCorePanel beneath the
 * container's other children, and sets the webview's cache mode and user agent. It then installs
 * the load callback, starts loading url and applies theme colors. The panel and the empty view
 * take turns: a load error hides the panel, and tapping the empty view reverses this and reloads.
 * show() fixes the window at 270×400dp, and the theme listener is registered in onCreate, which
 * runs on the first show.
 */
package app.wechat.dialog

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewOutlineProvider
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.RelativeLayout
import android.widget.TextView

import app.display.DensityUtils
import app.events2.EventBusHelper
import app.theme4.ThemedResources

import com.iqiyi.interact.wechat.R
import com.iqiyi.interact.wechat.related.activity.RelatedBaseActivity
import com.iqiyi.webcontainer.dependent.DelegateUtil
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel

import org.velreren.basecore.widget.CustomDialog
import org.velreren.basecore.widget.EmptyView
import org.velreren.context.QyContext
import org.velreren.context.theme.IThemeChangeListener
import org.velreren.context.theme.ThemeUtils

/**
 * The activity is both the panel's context and its second constructor argument. A theme of "dark"
 * or "light" overrides the app's night mode for the user agent and is passed to every themed color
 * lookup.
 */
class H5Dialog(private val activity: RelatedBaseActivity, themeId: Int, private val url: String?,
               title: String?,
               theme: String?) : CustomDialog(activity, themeId), View.OnClickListener, IThemeChangeListener {

    /**
     * rootView and the views found in it are nullable, so each use is null-safe; only
     * setContentView asserts that rootView is present.
     */
    private val rootView: View?
    private val dismissView: TextView?
    private val webPanel: QYWebviewCorePanel
    private val emptyView: EmptyView?
    private val divider: View?

    init {
        rootView = activity.layoutInflater.inflate(R.layout.we_chat_layout_dialog_h5, null)
        dismissView = rootView?.findViewById(R.id.dismiss)
        val webViewContainer = rootView?.findViewById<RelativeLayout>(R.id.WebViewContainer)
        emptyView = rootView?.findViewById<EmptyView>(R.id.empty_view)
        val titleView = rootView?.findViewById<TextView>(R.id.title)
        divider = rootView?.findViewById(R.id.line)

        webPanel = QYWebviewCorePanel(activity, activity)
        // Index 0 places the panel under the container's other children, such as the empty view.
        // -1 is MATCH_PARENT for both width and height.
        webViewContainer?.addView(webPanel, 0, RelativeLayout.LayoutParams(-1, -1))
        dismissView?.setOnClickListener(this)
        emptyView?.setOnClickListener(this)

        // A null or empty title leaves the layout's default title text in place.
        if(!title.isNullOrEmpty() && titleView != null) {
            titleView.text = title
        }

        // Settings change only if the panel has a webview. cacheMode 2 is
        // WebSettings.LOAD_NO_CACHE, so pages are loaded from the network rather than the cache.
        webPanel.getWebview()?.settings?.let { settings ->
            settings.cacheMode = 2
            var userAgent = settings.userAgentString
            userAgent += DelegateUtil.getInstance().initUserAgent()
            // An explicit "dark" or "light" theme wins; any other value, null included, falls back
            // to the app's night-mode setting. The result is appended after the delegate's
            // user-agent text, e.g. " QYStyleModel/(dark)".
            val isNightMode = when {
                theme == "dark" -> true
                theme == "light" -> false
                else -> ThemeUtils.isAppNightMode(QyContext.getAppContext())
            }
            userAgent += if (isNightMode) " QYStyleModel/(dark)" else " QYStyleModel/(light)"
            settings.userAgentString = userAgent
        }
        // The callback is set before loadUrl so that events from the first load reach it.
        // Only a failed page load acts: the page is blanked and the empty view shown, which a tap
        // turns back into the panel with the url reloaded (onClick).
        webPanel.mCallback = object : QYWebviewCorePanel.Callback {
            override fun pageStarted(panel: QYWebviewCorePanel, view: WebView?, url: String?, favicon: Bitmap?) {
            }

            override fun pageFinished(panel: QYWebviewCorePanel, view: WebView?, url: String?) {
            }

            override fun onProgressChange(panel: QYWebviewCorePanel, newProgress: Int) {
            }

            override fun onTitleChange(panel: QYWebviewCorePanel, title: String?) {
            }

            @Deprecated("")
            override fun urlLoading(panel: QYWebviewCorePanel, view: WebView?, url: String?): Boolean = false

            @Deprecated("")
            override fun loadResource(view: WebView?, url: String?) {
            }

            @Deprecated("")
            override fun interceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? = null

            // Loading about:blank clears the failed page from the webview before the panel is
            // hidden behind the empty view.
            override fun receivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                view?.loadUrl("about:blank")
                webPanel.visibility = View.INVISIBLE
                emptyView?.visibility = View.VISIBLE
            }

            override fun receivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            }
        }
        webPanel.loadUrl(url)
        // The same themed background goes on the root, the panel, its empty-page layout and the
        // webview, so every layer that can show through matches.
        rootView?.setBackgroundColor(ThemedResources.getThemedColor(R.color.we_chat_h5_dialog_bg, activity, theme))
        titleView?.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level1_CLR, activity, theme))
        dismissView?.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level1_CLR, activity, theme))
        divider?.setBackgroundColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_line_CLR, activity, theme))
        webPanel.setBackgroundColor(ThemedResources.getThemedColor(R.color.we_chat_h5_dialog_bg, activity, theme))
        webPanel.getEmptyPageLayout()?.setBackgroundColor(ThemedResources.getThemedColor(R.color.we_chat_h5_dialog_bg, activity, theme))
        webPanel.getWebview()?.setBackgroundColor(ThemedResources.getThemedColor(R.color.we_chat_h5_dialog_bg, activity, theme))
        // Clips the whole dialog content to a 16dp rounded rectangle of its measured size; a null
        // view leaves the outline unset.
        rootView?.clipToOutline = true
        rootView?.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                if(view == null) {
                    return
                }
                outline?.setRoundRect(0, 0, view.measuredWidth, view.measuredHeight, DensityUtils.dpToPxFloat(activity, 16F))
            }

        }
        // rootView!! throws if inflation produced no view; nothing earlier in init stops on a null
        // root.
        setContentView(rootView!!)
    }

    /**
     * After the normal dismiss, the dialog is also removed from EventBusHelper through
     * unregister2.
     */
    override fun dismiss() {
        super.dismiss()
        EventBusHelper.getInstance().unregister2(this)
    }

    /**
     * Identity comparison routes the tap. The dismiss button destroys the web panel and then
     * closes. The empty view restores the panel and reloads the constructor's url. Taps on any
     * other view do nothing.
     */
    override fun onClick(v: View?) {
        if (v === dismissView) {
            val webview =  webPanel
            webview.destroy()
            dismiss()
        } else if (v === this.emptyView) {
            this.emptyView?.visibility = View.INVISIBLE
            this.webPanel.visibility=  View.VISIBLE
            this.webPanel.loadUrl(url)
        }
    }

    /**
     * Dialog.onCreate runs the first time the dialog is shown, so the theme listener is registered
     * then, not at construction.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeUtils.registerListener(this)
    }

    /**
     * Size is set before super.show() so the window opens at 270×400dp. The transparent window
     * background keeps a rectangle from filling in behind the rounded outline of the content.
     */
    override fun show() {
        window?.attributes?.let { attr ->
            attr.width = DensityUtils.dpToPxWithContext(activity, 270F)
            attr.height = DensityUtils.dpToPxWithContext(activity, 400F)
            window?.attributes = attr
        }
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        super.show()
    }
}

/*
 * Every hook here is empty or returns null, so a subclass overrides only the events it needs.
 * mContext and mHostContainer are public, start as null and are never set by this class. Whoever
 * creates a plugin must set mContext before calling px2dip or dip2px, since both read the display
 * density through it. The two converters round by adding 0.5 and then truncating to int.
 */
package app.webcontainer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.iqiyi.webcontainer.interactive.QYWebContainerConf;
import com.iqiyi.webcontainer.interactive.QYWebCustomNav;
import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerBundle;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

/**
 * Base class for web container plugins.
 * Functions which plugins can do:
 * 1.Add components to the title bar
 * 2.Add components to window(QYWebContainer)
 * 3.Receive page, navigation and activity events
 */
public class WebContainerPlugin {

    public Context mContext = null;
    public QYWebContainer mHostContainer = null;

    public final Context getContext() {
        return this.mContext;
    }

    /**
     * The default returns null and adds nothing to the given layout.
     */
    public View buildTitleBar(LinearLayout container) {
        return null;
    }

    /**
     * There are two decorateTitleBar overloads; overriding one does not cover calls to the other.
     */
    public void decorateTitleBar(QYWebCustomNav titleBar) {
    }

    public void decorateTitleBar(QYWebContainer titleBar) {
    }

    public void buildContent(FrameLayout level1, LinearLayout level2) {
    }

    /**
     * Example: density 2.0 and 45 px give 22.5 plus 0.5, which is 23.
     */
    public int px2dip(float pxValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Example: density 3.0 and 10 dip give 30.5, which truncates to 30.
     */
    public int dip2px(float dipValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Called when the container has been built, so plugins can decorate it further.
     *
     * @param container      container
     * @param containerConf  configuration
     * @param jsbridgeBundle jsbridges.
     */
    public void buildComplete(QYWebContainer container,
                              QYWebContainerConf containerConf, QYWebviewCoreBridgerBundle jsbridgeBundle) {
    }

    public void onPageStarted(QYWebviewCorePanel panel, WebView view, String url,
                              Bitmap favicon) {
    }

    public void onPageFinished(QYWebviewCorePanel panel, WebView view, String url) {
    }

    public void onTitleChange(QYWebContainer container, String title) {
    }

    public void onProgressChange(QYWebContainer container, int progress) {
    }

    public void onRecvNavigationEvent(QYWebContainer container, JSONObject event) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
    }

    /**
     * The default releases nothing, and both fields keep their references.
     */
    public void destroy() {
    }

    /**
     * The default ignores the drawable.
     */
    public void setBackground(Drawable background) {
    }
}

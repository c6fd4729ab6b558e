/*
 * WebView subclass that exposes a native call bridge object to page scripts, passes scroll changes
 * to one callback and any number of listeners, and runs JavaScript with a loadUrl fallback. When
 * native widgets are supported, onInterceptTouchEvent takes over vertical drags and replays the
 * down event into onTouchEvent. onTouchEvent treats a press that never moves more than 5 pixels as
 * a tap and offers it to the key-down listener first.
 */
package com.iqiyi.webcontainer.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.ValueCallback;

import com.iqiyi.webview.core.IScrollChangeListener;
import com.iqiyi.webview.core.WebViewCore;

import java.util.ArrayList;

import logging.ErrorReporter;

public class QYWebviewCore extends WebViewCore {
    public QYWebviewCorePanel mHostPanel = null;
    public QYWebviewCoreNativeCall nativeCall = null;
    /**
     * True once the synthetic down has been sent for this gesture, so it is not sent again.
     * onInterceptTouchEvent clears it on each down it sees, and onTouchEvent sets it on each down
     * it receives.
     */
    public boolean interceptActive = false;
    public boolean supportNativeWidget = false;
    public float touchStartX;
    public float touchStartY;
    /**
     * True once the current press has moved more than 5 pixels on either axis; a release without
     * it counts as a tap.
     */
    public boolean touchMoved;
    public OnWebViewkeyDownListener onKeyDownListener;
    public OnScrollChangedCallback onScrollChangedCallback;
    /**
     * A scroll change listener receives notifications when WebView's scroll position changed.
     */
    public final ArrayList<IScrollChangeListener> scrollChangeListeners = new ArrayList<>();

    public interface OnScrollChangedCallback {
        void onScroll(int dx, int dy);
    }

    public interface OnWebViewkeyDownListener {
        boolean onKeyDown();
    }

    public QYWebviewCore(Context context) {
        this(context, null);
    }

    public QYWebviewCore(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QYWebviewCore(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // If building the bridge object throws, the error is only logged and nativeCall stays
        // null, which makes setBridgerBundle do nothing and getJsBridgeHandler return null.
        try {
            this.nativeCall = new QYWebviewCoreNativeCall(context, this);
            this.addJavascriptInterface(this.nativeCall, "__$$$_native_call_");
        } catch (Exception e) {
            // wv 异常
            ErrorReporter.warn("", "QYWebviewCore", e.getMessage());
        }
    }

    public void setBridgerBundle(QYWebviewCoreBridgerBundle bundle) {
        if (null != this.nativeCall) {
            this.nativeCall.setBridgerBundle(bundle);
        }
    }

    public QYWebviewCoreNativeCall getJsBridgeHandler() {
        return this.nativeCall;
    }

    public void addScrollChangeListener(final IScrollChangeListener listener) {
        scrollChangeListeners.add(listener);
    }

    public void clearScrollChangeListener() {
        scrollChangeListeners.clear();
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.onScrollChangedCallback != null) {
            // The callback gets the new scroll position, not the change from the old one.
            this.onScrollChangedCallback.onScroll(l, t);
        }

        if (!scrollChangeListeners.isEmpty()) {
            // Listeners run in the order they were added; they must not add or remove listeners
            // from inside onScrollChange, because this loop iterates the live list.
            for (IScrollChangeListener scrollChangeListener : scrollChangeListeners) {
                scrollChangeListener.onScrollChange(this, l, t, oldl, oldt);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (supportNativeWidget) {
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                float x = ev.getX();
                float y = ev.getY();
                // Only vertical travel counts here. With a down at y=100, a move to y=107 passes
                // the 5 pixel test while a move to y=103 does not, and horizontal moves never
                // trigger it.
                if ((Math.abs(y - this.touchStartY) > 5)) {
                    if (!interceptActive) {
                        // Simulate a touch down
                        interceptActive = true;
                        // The first qualifying move is rewritten in place into a down at the
                        // recorded start point and fed to onTouchEvent, so the WebView starts its
                        // own gesture there. The event is then restored to the original move and
                        // coordinates before it is intercepted.
                        ev.setAction(MotionEvent.ACTION_DOWN);
                        ev.setLocation(this.touchStartX, this.touchStartY);
                        QYWebviewCore.this.onTouchEvent(ev);
                        ev.setAction(MotionEvent.ACTION_MOVE);
                        ev.setLocation(x, y);
                    }
                    // Returning true cancels the gesture for child views and sends the rest of it
                    // to this view's onTouchEvent.
                    return true;
                }
            } else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                this.touchStartX = ev.getX();
                this.touchStartY = ev.getY();
                interceptActive = false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each down resets the tap state, so a gesture interrupted earlier cannot leave touchMoved
        // set.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 一次down的事件，重置动作判断，排除上次异常遗留
            interceptActive = true;
            touchStartX = event.getX();
            touchStartY = event.getY();
            ErrorReporter.debug("", "QYWebviewCore", "startX -->" + touchStartX + ", startY -->" + touchStartY);
            touchMoved = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            //单指move时
            float deltaX = event.getX() - touchStartX;
            float deltaY = event.getY() - touchStartY;

            // Any axis beyond 5 pixels marks the press as moved. For example, a start at (10,10)
            // and a current point of (14,16) give deltaY 6, which counts as a move.
            if (deltaX > 5f || deltaX < -5f || deltaY > 5f || deltaY < -5f) {
                event.getRawX();
                event.getRawY();
                touchMoved = true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!touchMoved) {
                // When the key-down listener returns true, the tap is consumed and the WebView's
                // own handling of the release is skipped.
                if (this.onKeyDownListener != null && onKeyDownListener.onKeyDown())
                    return true;
            }
        }

        return super.onTouchEvent(event);
    }

    public void setSupportNativeWidget(boolean supportNativeWidget) {
        this.supportNativeWidget = supportNativeWidget;
    }

    public void setOnkeyDownListener(OnWebViewkeyDownListener onKeyDownListener) {
        this.onKeyDownListener = onKeyDownListener;
    }

    /**
     * 通过 evaluateJavascript 执行输入的 JavaScript Code，失败时转给 WebView#loadUrl 执行
     */
    public void callJs(String js) {
        ErrorReporter.debug("", "QYWebviewCore", "callJS: " + js);
        try {
            this.evaluateJavascript(js, null);
        } catch (Exception e) {
            // Any exception from evaluateJavascript falls back to running the same code as a
            // javascript: url.
            this.loadUrl("javascript:" + js);
        }
    }

    public void callJs(String script, ValueCallback<String> resultCallback) {
        ErrorReporter.debug("", "QYWebviewCore", "callJS: " + script);
        try {
            this.evaluateJavascript(script, resultCallback);
        } catch (Exception e) {
            // On this fallback no result is delivered, so resultCallback is never called.
            this.loadUrl("javascript:" + script);
        }
    }

    public OnScrollChangedCallback getOnScrollChangedCallback() {
        return onScrollChangedCallback;
    }

    public void setOnScrollChangedCallback(final OnScrollChangedCallback onScrollChangedCallback) {
        this.onScrollChangedCallback = onScrollChangedCallback;
    }

    public void load(String url) {
        loadUrl(url);
    }

    public void removeScrollChangeListener(final IScrollChangeListener listener) {
        scrollChangeListeners.remove(listener);
    }

    /**
     * 注入 url
     */
    public void injectJsScriptUrl(String url) {
        ErrorReporter.debug("", "QYWebviewCore", "injectJsScriptUrl: " + url);
        // Builds a script that appends a utf-8 script element with the given src to the page body,
        // so the page must already have a body when it runs; the url is inserted between double
        // quotes as given.
        this.callJs("var newscript = document.createElement(\"script\");"
                + "newscript.src=\"" + url + "\";"
                + "newscript.setAttribute(\"charset\", \"utf-8\");"
                + "document.body.appendChild(newscript);");
    }
}

package com.iqiyi.webview.webcore;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The system WebView the web containers build on. It can carry the message handler it was
 * created with (a preloaded view gets its handler before a bridge exists).
 */
public class SystemWebView extends WebView {

    private MessageHandler messageHandler;

    public SystemWebView(Context context) {
        super(context);
    }

    public SystemWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SystemWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setMessageHandler(MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }
}

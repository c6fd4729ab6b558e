/*
 * Gives a lazily created shared helper, built with double-checked locking over a volatile static
 * field. obtain builds a new WebViewCore on each call and returns null for a null context or when
 * building fails.
 */
package com.iqiyi.webview.core;

import android.content.Context;

import logging.ErrorReporter;

/**
 * WebViewCoreHelper类用于生成WebViewCore对象
 */
public class WebViewCoreHelper {
    public volatile static WebViewCoreHelper instance;


    /**
     * 获取到Helper实例对象，使用单例模式
     *
     * @return
     */
    public static WebViewCoreHelper getInstance() {
        // Locks only while the instance is missing; the second check stops two threads from each
        // creating one.
        if (null == instance) {
            synchronized (WebViewCoreHelper.class) {
                if (null == instance) {
                    instance = new WebViewCoreHelper();
                }
            }
        }
        return instance;
    }


    /**
     * 销毁单例
     */
    public void destroy() {
        if (null != instance) {
            // Clears the shared instance, so the next getInstance builds a new one.
            instance = null;
        }
    }

    /**
     * 获取WebViewCore对象
     *
     * @param context
     * @return
     */
    public WebViewCore obtain(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return new WebViewCore(context);
        } catch (Throwable t) {
            ErrorReporter.warn("", "WebViewCoreHelper", "obtain(): fail to create WebViewCore");
            return null;
        }
    }
}

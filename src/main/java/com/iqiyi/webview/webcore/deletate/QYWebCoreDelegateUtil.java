package com.iqiyi.webview.webcore.deletate;

/** Holds the app's web core delegate; the app sets it once at start. */
public final class QYWebCoreDelegateUtil {

    private static final QYWebCoreDelegateUtil INSTANCE = new QYWebCoreDelegateUtil();

    private volatile QYWebCoreDelegate delegate;

    private QYWebCoreDelegateUtil() {
    }

    public static QYWebCoreDelegateUtil getInstance() {
        return INSTANCE;
    }

    public QYWebCoreDelegate getQYWebCoreDelegate() {
        return delegate;
    }

    public void setQYWebCoreDelegate(QYWebCoreDelegate delegate) {
        this.delegate = delegate;
    }
}

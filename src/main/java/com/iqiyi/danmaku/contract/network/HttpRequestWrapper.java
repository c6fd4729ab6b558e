/*
 * Holds the settings for one HTTP request (URL, headers, post parameters, JSON body, timeouts,
 * retries and callback options), which RequestAdapter reads when it builds a network request.
 * Subclasses can override buildRequestUrl, getMethod and autoAddNetSecurityParams to change the
 * URL, the method or the security-parameter flag. The adapter sets the cancelled and finished
 * flags as the request is cancelled or completes. Neither flag can be cleared, so a finished
 * wrapper stays finished.
 */
package com.iqiyi.danmaku.contract.network;

import android.content.Context;

import net.milevio.ListConsumer;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class HttpRequestWrapper<T> {

    public static final int MAX_READBODY_TIMEOUT = 30 * 1000;

    /**
     * Method codes returned by getMethod, which RequestAdapter maps onto its own GET and POST
     * request methods.
     */
    public static final int GET = 1;
    public static final int POST = 2;

    private String url;
    /**
     * Hashtable rejects null keys and values, so putting a null header throws a
     * NullPointerException. Every entry here is copied onto the built request.
     */
    private Map<String, String> mHeaders = new Hashtable<>();
    private String mBodyContentType;
    private int maxRetries = 0;
    private boolean isCancelled;
    private boolean isFinished;
    /**
     * Always passed to the builder. The read and write timeouts below stay at 0 unless set, and
     * RequestAdapter applies them only when they are above 0.
     */
    private int mConnectionTimeout = 10 * 1000;
    private List<? extends NameValuePair> mPostParams;
    /**
     * Cleared only by disableAutoAddParams. While it is true, the builder keeps its own auto-add
     * setting.
     */
    private boolean autoAddParams = true;
    private Class<?> genericType;
    private String mJsonBody;
    private int mConnectionReadTimeout = 0;
    private int mConnectionWriteTimeout = 0;
    private ListConsumer mPerformanceCallback;
    /**
     * When true, RequestAdapter sets callBackOnWorkThread on the built request.
     */
    private boolean mIsInWorkThread = false;
    private boolean mRetryWithHttp = false;
    /**
     * Handed only to the success-path response job, not to failures.
     */
    private boolean mPostAtFrontOfQueue = false;

    /**
     * Ignores the context and arguments and returns the stored URL, which is null if setRequestUrl
     * was never called. Subclasses can override it to build the URL from the arguments given to
     * sendRequest or execute.
     */
    public String buildRequestUrl(Context context, Object... params) {
        return this.url;
    }

    public boolean isInWorkThread() {
        return mIsInWorkThread;
    }

    public void setIsInWorkThread(boolean isInWorkThread) {
        mIsInWorkThread = isInWorkThread;
    }

    public boolean autoAddNetSecurityParams() {
        return false;
    }

    public boolean isCancelled() {
        return isCancelled;
    }

    public boolean isFinished() {
        return isFinished;
    }

    /**
     * One-way flag with no way to clear it. RequestAdapter.cancelRequest checks it so that the
     * cancel trace happens only once.
     */
    public void setIsCancelled() {
        this.isCancelled = true;
    }

    public void setIsFinished() {
        this.isFinished = true;
    }


    public void setRequestUrl(String url) {
        this.url = url;
    }

    public String getRequestUrl() {
        return url;
    }

    /**
     * Always GET here. A subclass returns POST to have the request built with the POST method.
     */
    public int getMethod() {
        return GET;
    }

    public Map<String, String> getRequestHeader() {
        return mHeaders;
    }

    public int getConnectionTimeout() {
        return mConnectionTimeout;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.mConnectionTimeout = connectionTimeout;
    }

    public int getConnectionReadTimeout() {
        return mConnectionReadTimeout;
    }

    public void setConnectionReadTimeout(int connectionTimeout) {
        mConnectionReadTimeout = connectionTimeout;
    }

    public String getJsonBody() {
        return mJsonBody;
    }

    public String getBodyContentType() {
        return mBodyContentType;
    }

    public void setGenericType(Class<?> genericType) {
        this.genericType = genericType;
    }

    /**
     * Falls back to String.class, so without setGenericType the request is built with String as
     * its result type.
     */
    public Class<?> getGenericType() {
        return (this.genericType == null) ? String.class : this.genericType;
    }

    public void setPostParams(List<? extends NameValuePair> postParams) {
        this.mPostParams = postParams;
    }

    public List<? extends NameValuePair> getPostParams() {
        return this.mPostParams;
    }

    public void setMaxRetries(int retryCount) {
        this.maxRetries = retryCount;
    }

    public int getMaxRetries() {
        return this.maxRetries;
    }

    public void disableAutoAddParams() {
        this.autoAddParams = false;
    }

    public boolean getAutoAddParams() {
        return this.autoAddParams;
    }

    public int getConnectionWriteTimeout() {
        return mConnectionWriteTimeout;
    }

    public void setConnectionWriteTimeout(int connectionTimeout) {
        mConnectionWriteTimeout = connectionTimeout;
    }

    public ListConsumer getPerformanceCallback() {
        return mPerformanceCallback;
    }

    public void setPerformanceCallback(ListConsumer callBack) {
        mPerformanceCallback = callBack;
    }

    public boolean isRetryWithHttp() {
        return mRetryWithHttp;
    }

    public void setRetryWithHttp(boolean retry) {
        mRetryWithHttp = retry;
    }

    public void setPostAtFrontOfQueue( boolean frontOfQueue) {
        mPostAtFrontOfQueue = frontOfQueue;
    }
    public boolean isPostAtFrontOfQueue() {
        return mPostAtFrontOfQueue;
    }
}

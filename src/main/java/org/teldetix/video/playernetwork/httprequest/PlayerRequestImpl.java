package org.teldetix.video.playernetwork.httprequest;

import android.content.Context;
import android.util.Pair;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * A player network request: its address (set, or built by a subclass from the request
 * arguments), method, headers, body, timeouts and retries, and whether it was cancelled or has
 * finished. The bound request adapter (see PlayerRequestManager) sends it.
 *
 * @param <T> type of the result
 */
public class PlayerRequestImpl<T> {
    public static final int GET = 1;
    public static final int POST = 2;

    private String url;
    private final Map<String, String> mHeaders = new Hashtable<>();
    private int maxRetries = 0;
    private volatile boolean isCancel;
    private volatile boolean isFinish;
    private int mConnectionTimeout = 10 * 1000;
    private int mConnectionReadTimeout = 0;
    private int mConnectionWriteTimeout = 0;
    private List<Pair<String, String>> mPostParams;
    private boolean autoAddParams = true;
    private Class<T> genericType;
    private String mJsonBody;
    private boolean callbackOnWorkThread;
    private Object tag;
    private Object priority;

    /** The address to send to; by default the one set with setRequestUrl. */
    public String buildRequestUrl(Context context, Object... params) {
        return url;
    }

    public void setRequestUrl(String url) {
        this.url = url;
    }

    public String getRequestUrl() {
        return url;
    }

    /** GET (1) or POST (2). */
    public int getMethod() {
        return GET;
    }

    public Map<String, String> getRequestHeader() {
        return mHeaders;
    }

    public void addHeader(String key, String value) {
        if (key != null && value != null) {
            mHeaders.put(key, value);
        }
    }

    /** Adds every header of the map. */
    public void setmHeaders(Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                addHeader(entry.getKey(), entry.getValue());
            }
        }
    }

    public int getConnectionTimeout() {
        return mConnectionTimeout;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        mConnectionTimeout = connectionTimeout;
    }

    public int getConnectionReadTimeout() {
        return mConnectionReadTimeout;
    }

    public int getConnectionWriteTimeout() {
        return mConnectionWriteTimeout;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    /** Retries and connection timeout (ms) at once. */
    public void setMaxRetriesAndTimeout(int maxRetries, int connectionTimeout) {
        this.maxRetries = maxRetries;
        this.mConnectionTimeout = connectionTimeout;
    }

    public boolean getAutoAddParams() {
        return autoAddParams;
    }

    /** The common parameters are not appended to this request's address. */
    public void disableAutoAddParams() {
        autoAddParams = false;
    }

    /** Whether the network security parameters are added; a plain request adds none. */
    public boolean autoAddNetSecurityParams() {
        return false;
    }

    public boolean isCallbackOnWorkThread() {
        return callbackOnWorkThread;
    }

    protected void setCallbackOnWorkThread(boolean callbackOnWorkThread) {
        this.callbackOnWorkThread = callbackOnWorkThread;
    }

    public Object getTag() {
        return tag;
    }

    public Object getPriority() {
        return priority;
    }

    /** Form parameters of a POST body; null for none. */
    public List<Pair<String, String>> getPostParams() {
        return mPostParams;
    }

    public void setGenericType(Class<T> genericType) {
        this.genericType = genericType;
    }

    /** The result type; String when none is set. */
    @SuppressWarnings("unchecked")
    public Class<T> getGenericType() {
        return genericType == null ? (Class<T>) String.class : genericType;
    }

    public String getBodyContentType() {
        return null;
    }

    public String getJsonBody() {
        return mJsonBody;
    }

    public void setJsonBody(String jsonBody) {
        mJsonBody = jsonBody;
    }

    public boolean isCancel() {
        return isCancel;
    }

    public void setCancel() {
        isCancel = true;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setIsFinish() {
        isFinish = true;
    }
}

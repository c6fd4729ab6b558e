/*
 * The Builder gathers the outcome and options, build makes an immutable job, and onRun, run by the
 * job queue, settles success or failure once and then calls one callback method. Any parsing by
 * the response adapter happens in onRun, before any switch to the main thread.
 */
package org.teldetix.video.playernetwork.response;

import org.json.JSONObject;
import org.teldetix.video.playernetwork.UIThread;
import org.teldetix.video.playernetwork.httprequest.IPlayerRequestCallBack;
import org.velreren.basecore.jobquequ.Job;
import org.velreren.basecore.jobquequ.Params;

/**
 * Hands the outcome of a player request to its callback: on success the result, parsed by the
 * response adapter when there is one (a result the adapter does not take as successful goes to
 * onFail); on failure the status code and the error. The callback runs on the job's thread when
 * asked to, otherwise on the main thread.
 */
public final class HttpResponseJob extends Job<Object> {
    private final boolean success;
    private final int statusCode;
    private final Object data;
    private final IPlayerRequestCallBack requestCallback;
    private final BaseResponseAdapter responseAdapter;
    private final boolean performCallbackThread;

    private HttpResponseJob(Builder builder) {
        super(new Params(builder.priority), Object.class);
        this.success = builder.success;
        this.statusCode = builder.statusCode;
        this.data = builder.data;
        this.requestCallback = builder.requestCallback;
        this.responseAdapter = builder.responseAdapter;
        this.performCallbackThread = builder.performCallbackThread;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object onRun(Object[] params) {
        // Without a callback the job does nothing, not even parsing, since the result would have
        // nowhere to go.
        if (requestCallback == null) {
            return null;
        }
        final boolean delivered;
        final Object result;
        // A failed request skips the adapter: the raw error goes to onFail unchanged.
        if (!success) {
            delivered = false;
            result = data;
        } else if (responseAdapter == null) {
            // With no adapter the data is passed through as the result and always counts as
            // success.
            delivered = true;
            result = data;
        } else {
            Object parsed;
            // The runtime type picks the parse path, checked in this order; byte arrays are
            // converted with a null request url because the job does not keep the url.
            if (data instanceof JSONObject) {
                parsed = responseAdapter.parse((JSONObject) data);
            } else if (data instanceof byte[]) {
                parsed = responseAdapter.convert((byte[]) data, null);
            } else if (data instanceof String) {
                parsed = responseAdapter.parse((String) data);
            } else {
                // Any other type reaches isSuccessData unparsed.
                parsed = data;
            }
            // For example, if isSuccessData returns false, the parsed result, not the raw data,
            // goes to onFail along with the original status code.
            delivered = responseAdapter.isSuccessData(parsed);
            result = parsed;
        }
        // delivered and result are final so the runnable can capture them; the status code passes
        // through unchanged on either path.
        Runnable callback = new Runnable() {
            @Override
            public void run() {
                if (delivered) {
                    requestCallback.onSuccess(statusCode, result);
                } else {
                    requestCallback.onFail(statusCode, result);
                }
            }
        };
        // When true, the callback runs on the thread running onRun; otherwise it is posted to
        // UIThread, and onRun may return before it runs.
        if (performCallbackThread) {
            callback.run();
        } else {
            UIThread.getInstance().execute(callback);
        }
        // The job's own result is always null; outcomes reach the caller only through the
        // callback.
        return null;
    }

    /**
     * The constructor fixes priority, success, status code and data; the other three settings are
     * optional and default to null, null and false.
     */
    public static final class Builder {
        private final int priority;
        private final boolean success;
        private final int statusCode;
        private final Object data;
        private IPlayerRequestCallBack requestCallback;
        private BaseResponseAdapter responseAdapter;
        private boolean performCallbackThread;

        /** data: the result on success, the error on failure. */
        public Builder(int priority, boolean success, int statusCode, Object data) {
            this.priority = priority;
            this.success = success;
            this.statusCode = statusCode;
            this.data = data;
        }

        public Builder requestCallback(IPlayerRequestCallBack requestCallback) {
            this.requestCallback = requestCallback;
            return this;
        }

        public Builder baseResponseAdapter(BaseResponseAdapter responseAdapter) {
            this.responseAdapter = responseAdapter;
            return this;
        }

        public Builder performCallbackThread(boolean performCallbackThread) {
            this.performCallbackThread = performCallbackThread;
            return this;
        }

        public HttpResponseJob build() {
            return new HttpResponseJob(this);
        }
    }
}

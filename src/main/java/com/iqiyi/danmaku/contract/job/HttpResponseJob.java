/*
 * Delivers one finished HTTP response to its callback as a queued job. Static setters fill in the
 * response, success flag, code, adapter, callback and threading flags before the run, and onRun
 * then picks the success or failure path. On success, the response is parsed through the adapter
 * or passed through unchanged. The result goes to onSuccess either directly on the job's thread or
 * posted to the main looper, optionally at the front of its queue. Failures, including exceptions
 * raised while running the success path on the job's thread, reach onFail the same way. onCancel
 * clears the callback so that posted runnables skip delivery.
 */
package com.iqiyi.danmaku.contract.job;

import android.os.Handler;
import android.os.Looper;

import com.iqiyi.danmaku.contract.network.BaseResponseAdapter;
import com.iqiyi.danmaku.contract.network.IRequestCallback;
import com.iqiyi.danmaku.danmaku.model.BaseResponse;

import debug.DebugLog;

import org.json.JSONObject;
import org.velreren.basecore.jobquequ.Job;
import org.velreren.basecore.jobquequ.Params;

public class HttpResponseJob extends Job {

    private static final String TAG = "HttpResponseJob";

    /**
     * transient keeps these references out of Java serialization of the job.
     */
    private transient Object        mResponse;
    private transient IRequestCallback   mCallBack;
    private transient BaseResponseAdapter mResponseAdapter;
    /**
     * Selects the path in onRun; it and mCode stay false and 0 if never set.
     */
    private boolean mSuccuess;
    private int     mCode;
    private boolean mIsInWorkThread;
    private boolean mPostAtFrontOfQueue = false;

    public HttpResponseJob() {
        this(1000);
    }

    /**
     * The public constructor always passes 1000 here.
     */
    private HttpResponseJob(int jobId){
        super(new Params(jobId), Object.class);
    }

    /**
     * Main-thread runnables read the callback and code through these when they run, so a cancel
     * that clears mCallBack before then suppresses delivery.
     */
    public static IRequestCallback getCallBack(HttpResponseJob httpResponseJob) {
        return httpResponseJob.mCallBack;
    }

    public static int getCode(HttpResponseJob httpResponseJob) {
        return httpResponseJob.mCode;
    }

    public static void setCallBack(HttpResponseJob httpResponseJob, IRequestCallback callBack) {
        httpResponseJob.mCallBack = callBack;
    }

    public static void setCode(HttpResponseJob httpResponseJob, int code) {
        httpResponseJob.mCode = code;
    }

    public static void setInWorkThread(HttpResponseJob httpResponseJob, boolean inWorkThread) {
        httpResponseJob.mIsInWorkThread = inWorkThread;
    }

    public static void setPostAtFrontOfQueue(HttpResponseJob httpResponseJob, boolean postAtFrontOfQueue) {
        httpResponseJob.mPostAtFrontOfQueue = postAtFrontOfQueue;
    }

    public static void setResponse(HttpResponseJob httpResponseJob, Object response) {
        httpResponseJob.mResponse = response;
    }

    public static void setResponseAdapter(HttpResponseJob httpResponseJob, BaseResponseAdapter baseResponseAdapter) {
        httpResponseJob.mResponseAdapter = baseResponseAdapter;
    }

    public static void setSuccess(HttpResponseJob httpResponseJob, boolean success) {
        httpResponseJob.mSuccuess = success;
    }

    @Override
    public void onCancel() {
        // Queued main-thread runnables then find a null callback and deliver nothing. A direct
        // worker-thread call already in progress is unaffected.
        mCallBack = null;
        mResponseAdapter = null;
    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }

    /**
     * On the worker path it calls mCallBack directly, relying on onRun's null check; on the main
     * path it rechecks the callback when the runnable runs. obj is either the raw response or the
     * caught exception.
     */
    private void performFailCallback(final Object obj) {
        if (mIsInWorkThread) {
            mCallBack.onFail(mCode, obj);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (getCallBack(HttpResponseJob.this) != null) {
                        getCallBack(HttpResponseJob.this).onFail(getCode(HttpResponseJob.this), obj);
                    }
                }
            });
        }
    }

    /**
     * Without an adapter, the raw response is returned, and a BaseResponse gets a message noting
     * the missing adapter. With one, only JSONObject and String responses are parsed; any other
     * type, including null, is returned as is.
     */
    private Object performResponseParse() {
        DebugLog.infoFormat(TAG, "performResponseParse Thread :", Thread.currentThread().getName());
        BaseResponseAdapter adapter = this.mResponseAdapter;
        if(adapter == null){
            if(mResponse instanceof BaseResponse){
                BaseResponse response = (BaseResponse) mResponse;
                response.setMessage("mResponseAdapter is null");
            }
            return this.mResponse;
        } else {
            if(mResponse instanceof JSONObject){
                return adapter.parse((JSONObject) mResponse);
            } else if(mResponse instanceof String){
                return adapter.parse((String) mResponse);
            } else {
                return mResponse;
            }
        }
    }

    /**
     * Parsing runs on the calling thread in both branches; only the onSuccess call moves to the
     * main looper. A parse exception propagates to onRun, which turns it into a fail callback.
     */
    private void performSuccessCallback() {
        if (mIsInWorkThread) {
            DebugLog.infoFormat(TAG, "performSuccessCallback Thread :", Thread.currentThread().getName());
            mCallBack.onSuccess(mCode, performResponseParse());
            return;
        }
        final Object result = performResponseParse();
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                DebugLog.info(TAG, "perform in UI Thread.");
                if (getCallBack(HttpResponseJob.this) != null) {
                    getCallBack(HttpResponseJob.this).onSuccess(getCode(HttpResponseJob.this), result);
                }
            }
        };
        // Lets the result jump ahead of messages already queued on the main thread.
        if (mPostAtFrontOfQueue) {
            handler.postAtFrontOfQueue(runnable);
        } else {
            handler.post(runnable);
        }
    }

    /**
     * Nothing happens after the run; all delivery takes place inside onRun.
     */
    @Override
    public void onPostExecutor(Object result) {

    }

    @Override
    public Object onRun(Object... params) throws Throwable {
        // With no callback there is nothing to deliver, so the response is dropped without
        // parsing.
        if (this.mCallBack == null) {
            return null;
        } else {
            try {
                if (this.mSuccuess) {
                    performSuccessCallback();
                } else {
                    performFailCallback(mResponse);
                }
            } catch (Exception e) {

                // Any exception from parsing or from a worker-thread callback is copied into a
                // BaseResponse's message, and the exception itself is sent to onFail. An exception
                // thrown by that fail callback is not caught here.
                if(mResponse instanceof BaseResponse){
                    BaseResponse response = (BaseResponse) mResponse;
                    response.setMessage(e.getMessage());
                }

                performFailCallback(e);
            }
            return null;
        }
    }
}

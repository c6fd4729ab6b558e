/*
 * Sends upload requests described by RequestParams through one shared OkHttpClient. sendAsync
 * reports progress and outcome to a LoadListener, while sendSync returns the raw Response. Both
 * build the request the same way: an optional tag, headers from the params, a POST body when the
 * params yield one, and the URL with its query string. HttpHolder builds the client once in a
 * static initializer with 30-second timeouts, up to 8 idle pooled connections, an 8-thread
 * dispatcher pool and a RetryInterceptor, so every call goes through its retries.
 */
package app.http2;

import android.text.TextUtils;
import android.util.Log;

import com.iqiyi.sdk.cloud.upload.http.entity.ProgressRequestBody;
import com.iqiyi.sdk.cloud.upload.http.entity.ProgressResponseListener;
import com.iqiyi.sdk.cloud.upload.http.entity.RequestParams;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.listener.LoadListener;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import player.core.PlayerHelper;

public final class UploadClient {

    /**
     * Send a request with the params. The response string will be notified in listener.
     */
    public static void sendAsync(Object obj, RequestParams params,final LoadListener listener){

        Request.Builder requestBuilder = new Request.Builder();
        // Collects messages along the async path. They reach the listener only in the failure
        // branches of onResponse; onFailure passes null.
        final StringBuilder log = new StringBuilder().append("\nUploadClient sendAsyRequest, params "+params.toString());
        PlayerHelper.logDebug("UploadClient","sendAsyRequest, params "+params.toString());
        if (obj != null) {
            requestBuilder.tag(obj);
        }

        Headers headers = params.getHeadersWithParams();
        if(headers != null){
            requestBuilder.headers(headers);
        }

        RequestBody requestBody = null;
        try {
            requestBody = params.getRequestBodyWithParams();
        } catch (IOException e) {
            // A body-building IOException reports code 102 to the listener.
            listener.onFail(102, null);
            e.printStackTrace();
        }
        if (requestBody != null) {
            RequestBody wrappedBody = new ProgressRequestBody(requestBody,
                    new ProgressResponseListener() {
                @Override
                public void onResponseProgress(long readBytes, long totalBytes, boolean done) {
                    // Progress is forwarded, as a percentage of the total, only when the total size
                    // is known and positive.
                    if (totalBytes <= 0) {
                        return;
                    }
                    // Example: 250 of 1000 bytes gives 250 * 100 / 1000 = 25. The product is a
                    // long, so multiplying first keeps integer precision without int overflow.
                    listener.onProgress((int) (readBytes * 100 / totalBytes));
                }
            });
            requestBuilder.post(wrappedBody);
        }
        requestBuilder.url(params.getUrlWithQueryString());

        Request request = requestBuilder.build();
        // The call is queued on the dispatcher, so both callbacks run on HttpHolder.executor
        // threads rather than the main thread.
        Call newCall = HttpHolder.client.newCall(request);
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                log.append("\nUploadClient call onFailure, "+e.toString());
                // Compares exact classes, so only SocketTimeoutException itself maps to 209; its
                // subclasses and every other IOException map to 208.
                if(SocketTimeoutException.class.equals(e.getClass())){
                    listener.onFail(209, null);
                }else{
                    listener.onFail(208, null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    if (response.isSuccessful()) {
                        // The body is read fully as a string before it is closed.
                        listener.onSuccess(response.body().string());
                        response.body().close();
                    } else if (response.code() == 408) {
                        log.append("\nUploadClient sendAsyRequest onResponse 408, response is "+response.toString());
                        listener.onFail(209, log.toString());
                    } else {
                        log.append("\nUploadClient sendAsyRequest onResponse meet http error, response is "+response.toString());
                        listener.onFail(208, log.toString());
                    }
                } else {
                    log.append("\nUploadClient sendAsyRequest null response");
                    listener.onFail(202, log.toString());
                }
            }
        });

    }

    /**
     * Send a request with the params. The response will be the return value of current method.
     */
    public static Response sendSync(Object obj, RequestParams params) throws IOException {

        // Unlike sendAsync, the body is not wrapped for progress, and a body-building IOException
        // propagates to the caller. execute blocks the calling thread until the response arrives
        // after the interceptor's retries, and the caller owns the returned Response.
        Request.Builder requestBuilder = new Request.Builder();

        String message ="start request : "+params.toString();
        if(!TextUtils.isEmpty(message)){
            Log.d("iqiyi-upload", message);
        }

        requestBuilder.tag(obj);

        Headers headers = params.getHeadersWithParams();
        if(headers != null){
            requestBuilder.headers(headers);
        }

        RequestBody requestBody = params.getRequestBodyWithParams();
        if (requestBody != null) {
            requestBuilder.post(requestBody);
        }
        requestBuilder.url(params.getUrlWithQueryString());

        Request request = requestBuilder.build();
        Call newCall = HttpHolder.client.newCall(request);

        Response response = newCall.execute();

        return response;
    }

    public static final class HttpHolder{
        /**
         * Exposes the same pool that the dispatcher uses for asynchronous calls.
         */
        public static final ThreadPoolExecutor executor;
        public static final OkHttpClient client;
        static{
            //超时时间 连接:30秒 写入:30秒 读取30秒
            final TimeUnit unit = TimeUnit.SECONDS;
            final long timeOut = 30;

            //错误返回的标记
            final int errorCode = 0;
            final String errorCause = "";

            // This single instance is shared by every call on the client, so its recorded error
            // fields are shared too. Its code and cause start as 0 and "".
            final RetryInterceptor brobizInterceptor = new RetryInterceptor();
            brobizInterceptor.mBBinCode = errorCode;
            brobizInterceptor.mBBinCause = errorCause;

            final int maxIdleConnections = 8;
            // Keeps up to 8 idle connections and evicts any that stay idle longer than 30 seconds.
            final ConnectionPool pool = new ConnectionPool(maxIdleConnections,30,unit);
            final int maxExecutorThread = 8;
            executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(maxExecutorThread);
            // Asynchronous calls run on the fixed 8-thread pool above, which caps how many of them
            // run at once.
            final Dispatcher dispatcher = new Dispatcher(executor);
            client = new OkHttpClient.Builder()
                    .connectTimeout(timeOut, unit)
                    .readTimeout(timeOut, unit)
                    .writeTimeout(timeOut, unit)
                    .connectionPool(pool)
                    .addInterceptor(brobizInterceptor)
                    .dispatcher(dispatcher)
                    .build();
        }
    }
}

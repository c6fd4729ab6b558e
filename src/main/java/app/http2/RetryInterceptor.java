/*
 * OkHttp interceptor that repeats a request until a response is successful, making at most four
 * attempts: the first plus up to three retries. Each IOException is recorded in instance fields,
 * which keep their values across calls on the same instance. If no attempt yields a response, the
 * recorded exception is rethrown. An unsuccessful response from the last attempt is returned as it
 * is.
 */
package app.http2;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public final class RetryInterceptor implements Interceptor {

    /**
     * Holds the most recent IOException and is never reset inside intercept.
     */
    public IOException mIOException = null;
    public int mBBinCode = 0;
    public String mBBinCause;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Response response = null;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            e.printStackTrace();
            mIOException = e;
            // The code 1111 and the exception text become the code and message of a synthetic
            // response.
            mBBinCode = 1111;
            mBBinCause = e.toString();
        }
        int tryCount = 0;
        final int maxRetry = 3;
        // Example: the first call throws, then three retries each return 500. tryCount reaches 3,
        // the loop stops and the last 500 response is returned.
        while ((response == null || !response.isSuccessful()) && tryCount < maxRetry) {
            tryCount++;
            Log.e("RetryIntercepter","maxRetry:" + maxRetry + ", retryTime:" + tryCount);
            // retry the request
            try {
                response = chain.proceed(request);
            } catch (IOException e) {
                e.printStackTrace();
                mIOException = e;
                mBBinCode = 1111;
                mBBinCause = e.toString();
                response = null;
            }
        }
        if(response == null){
            if(mIOException != null){
                throw mIOException;
            }else{
                // Builds a response with an empty body whose code and message come from mBBinCode
                // and mBBinCause.
                Response.Builder builder = new Response.Builder();
                builder.request(request);
                builder.body(new EmptyResponseBody());
                builder.protocol(Protocol.HTTP_1_1);
                builder.message(mBBinCause);
                builder.code(mBBinCode);
                return builder.build();
            }
        }
        return response;
    }
}

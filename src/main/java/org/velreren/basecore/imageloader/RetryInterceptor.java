/*
 * OkHttp interceptor that repeats a request until it succeeds or maxRetries extra attempts are
 * used, sleeping on the calling thread between tries.
 */
package org.velreren.basecore.imageloader;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class RetryInterceptor implements Interceptor {

    public int maxRetries;

    @Override
    public final Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();
        final int maxRetries = this.maxRetries;
        Response response = null;

        try {
            // Socket errors and timeouts leave response null, so they are retried; other
            // IOExceptions propagate at once.
            response = chain.proceed(request);
        } catch (SocketException | SocketTimeoutException ignored) {

        }

        int retryCount = 0;
        while ((response == null || !response.isSuccessful()) && retryCount < maxRetries) {
            retryCount++;
            // The delay grows by 3 s per attempt: 1000, 4000 and 7000 ms for tries 1 to 3.
            long delay = 1000L + (retryCount - 1) * 3000L;
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            try {
                response = chain.proceed(request);
            } catch (SocketException | SocketTimeoutException ignored) {

            }
        }

        // If every attempt threw, one more request is made whose exceptions reach the caller. With
        // maxRetries 0, this is the only extra try.
        return response == null ? chain.proceed(chain.request()) : response;

    }
}

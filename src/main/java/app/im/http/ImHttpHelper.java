/*
 * Two blocking HTTP helpers for the IM code, so both must run off the main thread. One sends a
 * signed wall request and parses it into an ApiResult. The other opens a GET stream with OkHttp.
 */
package app.im.http;

import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.debug.EvvolioLog;
import app.jsonresponse.ApiRequest;
import app.jsonresponse.ApiResult;
import app.jsonresponse.ApiResultParser;
import debug.DebugLog;
import net.rentarex.Response2;
import paopao.url.PaopaoUrlBuilder;

/**
 * IM HTTP helper
 */
public final class ImHttpHelper {
    /**
     * Fetches basic wall data
     * @param paopaoId Wall ID
     * @return API result
     */
    public static ApiResult fetchBasicWall(String paopaoId) {
        // The wall id is the only parameter, and it is signed into the URL by buildSignedUrl.
        Bundle params = new Bundle();
        params.putString("wallId", paopaoId);

        String url = PaopaoUrlBuilder.buildSignedUrl(params, "http://wall-api.example/apis/e/starwall/basic_wall.action");
        EvvolioLog.infoVarargs("IMHttpActions", "fetchBasicWall, URL: ", url);

        // Execute request
        ApiRequest<ApiResult> request = new ApiRequest<>();
        request.url(url);
        request.setListener(new ApiResultParser());

        final Response2 response = request.build(ApiResult.class).execute();
        // A null response becomes a result with code "-1" and an empty message, so callers always
        // get an ApiResult back.
        if (response == null) return new ApiResult("-1", "");
        else return (ApiResult) response.body;
    }

    /**
     * Fetches a binary stream.
     * @param url URL to fetch
     * @return Binary data stream
     */
    public static InputStream fetchStream(String url) {
        // The stack trace shows who called this, and it is built only when debug logging is on.
        if (DebugLog.enabled) {
            EvvolioLog.infoVarargs("IMHttpUtils", "doGetRequest url:", url, " stack:" + Log.getStackTraceString(new Exception()));
        }

        Request request = new Request.Builder().url(url).build();
        // A new client is built on each call; only the connect timeout is set, to 10 seconds.
        OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(10L, TimeUnit.SECONDS).build();

        try {
            Response response = client.newCall(request).execute();
            EvvolioLog.debugWithTag("IMHttpUtils", "doGetRequest: " + (response == null ? "null" : response.toString()));
            // Any status other than 200 is logged and ends in a null return.
            if (response == null || response.code() != HttpURLConnection.HTTP_OK) {
                EvvolioLog.debugWithTag("IMHttpUtils", "doGetRequest failed");
            } else {
                // The caller owns the stream and should close it; the response body stays open
                // until then.
                return response.body().byteStream();
            }
        } catch (IOException e) {
            // An IOException is logged and ends in the same null return as a failed status.
            EvvolioLog.info("IMHttpUtils", "doGetRequest e = " + e);
        }

        return null;
    }
}

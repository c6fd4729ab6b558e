/*
 * OkHttp interceptor that, on a 404, strips a _width_height size suffix from the image URL and
 * requests it once more, recording the downgrade in the pingback of the original URL. Other status
 * codes, and URLs without such a suffix, pass through with the first response. Throwables raised
 * while building or sending the retry are logged, and the first response is returned.
 */
package org.velreren.basecore.imageloader;

import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import image.pingback.FrescoJalreVik;

/**
 * Fresco图片请求，请求返回404状态时降级，去掉size再请求一遍，降级信息添加到pingback
 */
public final class FrescoImageFailRetryInterceptor implements Interceptor {

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response != null) {
            ImageLog.debug("FrescoImageFailRetryInterceptor", "response code=", response.code());
        }
        try {
            //满足降级条件,返回非成功码，并且是404
            if (response != null && !response.isSuccessful() && response.code() == 404) {
                ImageLog.debug("FrescoImageFailRetryInterceptor", "response is 404 try new request");
                Request request = chain.request();
                Request.Builder requestBuilder = request.newBuilder();
                HttpUrl requestUrl = request.url();

                String originUrl = "";
                String newRequestUrl = "";
                if (requestUrl != null) {
                    originUrl = requestUrl.toString();
                    newRequestUrl = originUrl;

                    //对url进行匹配替换
                    if (!TextUtils.isEmpty(originUrl)) {
                        // Matches an underscore, digits, an underscore, digits and a dot, and
                        // replaceAll drops every match; e.g. .../cover_480_270.jpg becomes
                        // .../cover.jpg.
                        Matcher specialSizeMatcher = Pattern.compile("_\\d+_\\d+\\.").matcher(originUrl);
                        if (specialSizeMatcher.find()) {
                            newRequestUrl = specialSizeMatcher.replaceAll(".");
                        }
                    }
                    //完全一样，直接返回
                    if (originUrl.equals(newRequestUrl)) {
                        return response;
                    }

                    //更换新的url去请求，去除_size.后缀再请求
                    ImageLog.debug("FrescoImageFailRetryInterceptor", "new request url is ", newRequestUrl);
                    if (newRequestUrl != null) {
                        requestBuilder.url(HttpUrl.parse(newRequestUrl));
                    }
                }

                // This response is returned whether or not it succeeded, so a failed retry
                // replaces the original 404.
                Response newResponse = chain.proceed(requestBuilder.build());
                if (newResponse != null && newResponse.isSuccessful()) {
                    //把降级信息加在pingback字段里
                    FrescoJalreVik.PingbackInfo pingbackInfo = FrescoJalreVik.getInfo(originUrl);
                    if (pingbackInfo != null) {
                        Map<String, String> params = pingbackInfo.pingbackInfoExpand;
                        if (params == null) {
                            params = new HashMap<>();
                            pingbackInfo.pingbackInfoExpand = params;
                        }
                        params.put("downgradeUrl", newRequestUrl);
                        params.put("downgradeInfo", "downgrade from " + originUrl);
                    }
                }
                if (newResponse != null) {
                    ImageLog.debug("FrescoImageFailRetryInterceptor", "new request newResponse code=", newResponse.code());
                }
                return newResponse;
            }
        } catch (Throwable e) {
            ImageLog.error("FrescoImageFailRetryInterceptor", e);
        }
        return response;
    }
}

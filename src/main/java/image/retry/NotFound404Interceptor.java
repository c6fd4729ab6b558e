/*
 * Retries an image request that came back 404, with the width and height suffix stripped from its
 * URL. The original request goes through the chain first. Only a 404 whose URL contains a
 * "_<digits>_<digits>." segment builds a rewritten copy. That copy runs through the request's own
 * execute call, and its result is returned whatever its status. A successful retry records
 * downgradeUrl and downgradeInfo in the pingback entry for the original URL. A Throwable during
 * the retry is logged, and the first response is returned.
 */
package image.retry;

import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import image.pingback.FrescoJalreVik;

import imageloader.network.InterceptorChain;
import imageloader.network.ImageRequest2;
import imageloader.network.Interceptor2;

import net.rentarex.Response2;

import okhttp3.HttpUrl;

import org.velreren.basecore.imageloader.ImageLog;

/**
 * 404 场景尝试移除Url中的宽高尺寸参数重试
 *
 */
public final class NotFound404Interceptor implements Interceptor2 {

    @Override
    public final Response2 intercept(InterceptorChain chain) throws IOException {
        ImageRequest2 originRequest = chain.request;
        Response2 originResponse = chain.proceed(originRequest);
        int originCode = originResponse.code;
        ImageLog.debug("ImageQYFailRetryInterceptor", "response code=", originCode);
        try {
            // Only a failed 404 goes on; other failures, such as 400 or 500, return the first
            // response.
            if (originResponse.isSuccessful() || originCode != 404) {
                // 其他情况
                return originResponse;
            }
            // 试图使用无宽高的request
            ImageLog.debug("ImageQYFailRetryInterceptor", "response is 404 try new request");
            ImageRequest2.Builder transform = originRequest.toBuilder();
            String newUrl;
            String originUrl;

            HttpUrl originUrlObj = transform.url;
            if (originUrlObj != null) {
                originUrl = originUrlObj.toString();
                if (!TextUtils.isEmpty(originUrl)) {
                    Pattern pattern = Pattern.compile("_\\d+_\\d+\\.");
                    Matcher matcher = pattern.matcher(originUrl);
                    if (matcher.find())
                        newUrl = matcher.replaceAll(".");
                    else
                        newUrl = originUrl;
                } else {
                    newUrl = originUrl;
                }
                // With no size segment there is nothing to strip, so no second request is made.
                if (originUrl.equals(newUrl)) {
                    // url一样不处理
                    return originResponse;
                }
                ImageLog.debug("ImageQYFailRetryInterceptor", "new request url is ", newUrl);
                if (newUrl != null) {
                    transform.url = HttpUrl.parse(newUrl);
                }
            } else {
                // With no URL the builder is left as it was, so the unchanged request is executed
                // again.
                newUrl = "";
                originUrl = "";
            }

            ImageRequest2 newRequest = transform.build();
            Response2 newResponse = newRequest.execute();

            // 降级请求成功打点到 pingbackExpand 里
            if (newResponse != null && newResponse.isSuccessful()) {
                // Keyed by the original URL string.
                FrescoJalreVik.PingbackInfo pingbackInfo = FrescoJalreVik.getInfo(originUrl);
                if (pingbackInfo != null) {
                    Map<String, String> pingbackInfoExpand = pingbackInfo.pingbackInfoExpand;
                    if (pingbackInfoExpand == null) {
                        pingbackInfoExpand = new HashMap<String, String>();
                        pingbackInfo.pingbackInfoExpand = pingbackInfoExpand;
                    }
                    pingbackInfoExpand.put("downgradeUrl", newUrl);
                    pingbackInfoExpand.put("downgradeInfo", "downgrade from " + originUrl);
                }
            }
            if (newResponse != null) {
                ImageLog.debug("ImageQYFailRetryInterceptor", "new request newResponse code=", newResponse.code);
            }
            // The retry result is returned as is, replacing the original response even when the
            // retry failed.
            return newResponse;
        } catch (Throwable e) {
            ImageLog.error("ImageQYFailRetryInterceptor", e);
        }
        return originResponse;
    }
}

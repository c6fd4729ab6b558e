/*
 * OkHttp interceptor that sends HEIC image requests to a fallback URL: a .heic extension becomes
 * .webp, or else the caplist=heic,webp,jpg parameter is removed. proceedWithFallback sends the
 * fallback request and returns it on success. When the fallback fails or throws, it sends the
 * unmodified request instead. URLs matching neither rule are sent unchanged.
 */
package org.velreren.basecore.imageloader;

import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import image.pingback.FrescoJalreVik;

/**
 * heic资源降级的拦截器，把heic替换成webp后缀，或去掉caplist参数。
 */
public final class HeicFallbackInterceptor implements Interceptor {

    /**
     * 执行一次
     *
     * @param downgrade 是否需要降级
     */
    public static Response proceedWithFallback(Chain chain, String orginalUrl, String fallbackUrl, String tag, boolean downgrade) throws IOException {
        try {
            Request originalHttpRequest = chain.request();
            // The fallback is tried when downgrade is false, or when isModernFormat accepts the
            // original URL. With downgrade true and a URL it rejects, the original request goes
            // straight out at the end.
            boolean decode = FrescoJalreVik.isModernFormat(orginalUrl);
            if (decode || !downgrade) {
                // With no fallback URL there is nothing to swap, so the original request is sent
                // and its result returned as is.
                if (TextUtils.isEmpty(fallbackUrl)) {
                    return chain.proceed(chain.request());
                }
                Request.Builder builder = originalHttpRequest.newBuilder();
                builder.url(fallbackUrl);
                Response jpgResponse = chain.proceed(builder.build());
                if (jpgResponse != null && jpgResponse.isSuccessful()) {
                    // Pingback fields are written only when downgrade is true. Both calls from
                    // intercept pass false, so those calls never write them.
                    if (downgrade) {
                        //获取对应的pingback信息,增加是否降级的字段信息
                        FrescoJalreVik.PingbackInfo pingbackInfo = FrescoJalreVik.getInfo(orginalUrl);
                        if (pingbackInfo != null) {
                            Map<String, String> expand = pingbackInfo.pingbackInfoExpand;
                            if (expand == null) {
                                expand = new HashMap<>();
                                pingbackInfo.pingbackInfoExpand = expand;
                            }
                            //记录降级信息
                            expand.put("downgradeUrl", fallbackUrl);
                            expand.put("downgradeInfo", tag + " downgrade from " + orginalUrl);
                        }
                    }
                    return jpgResponse;
                }
            }
        } catch (Throwable e) {
            // Errors here are logged under the FrescoImageFpFailRetryInterceptor label, which is
            // what to search for in logs.
            ImageLog.error("FrescoImageFpFailRetryInterceptor", e);
        }
        //降级fallback中遇到异常或者返回失败，那就直接请求原始图片。
        return chain.proceed(chain.request());
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {

        if (chain != null) {
            //url是null，重新请求原始的，
            HttpUrl originUrl = chain.request().url();
            if (originUrl == null) {
                return chain.proceed(chain.request());
            }
            String requestUrl = originUrl.toString();

            FrescoJalreVik.isModernFormat(requestUrl);
            //添加heic降级，只根据heic扩展名判断
            String heicExtension = ".heic";
            // The .heic check runs first, so a URL with both .heic and the caplist parameter only
            // gets the extension swap, applied to every .heic occurrence.
            if (requestUrl.contains(heicExtension)) {
                //把heic后缀换成webp再请求
                final String desStr = heicExtension;
                final String replaceStr = ".webp";
                return proceedWithFallback(chain, requestUrl, requestUrl.replace(desStr, replaceStr), "heic", false);
            }

            //去掉caplist参数再请求
            String originCaplistExtension = "caplist=heic,webp,jpg";
            if (requestUrl.contains(originCaplistExtension)) {
                final String desStr = originCaplistExtension;
                final String replaceStr = "";
                String replace = requestUrl.replace(desStr, replaceStr);
                // Removes a trailing empty query: a.jpg?caplist=heic,webp,jpg gives a.jpg? and
                // then a.jpg, and this strips every '?' in the URL. If other parameters follow, as
                // in ?caplist=heic,webp,jpg&x=1, the result keeps ?&x=1.
                if (replace.endsWith("?")) {
                    replace = replace.replace("?", "");
                }
                return proceedWithFallback(chain, requestUrl, replace, "caplist=heic,webp,jpg", false);
            }

            return chain.proceed(chain.request());
        }
        return chain.proceed(chain.request());
    }
}

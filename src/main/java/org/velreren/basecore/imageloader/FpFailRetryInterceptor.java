/*
 * OkHttp interceptor that, when an image request to the fp.imagecdn host fails, retries it once on
 * the matching picN host and tags the pingback of the retried URL. intercept always sends the
 * original request first; replaceFpHost does the host rewrite and can also be called on its own. A
 * Throwable raised during the retry is logged, and the first response is returned.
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
 * Fresco图片请求，FP地址请求失败时降级，回源请求
 */
public final class FpFailRetryInterceptor implements Interceptor {

    /**
     * 判断url是否是FP地址,直接替换成pic地址
     */
    public static String replaceFpHost(String requestUrl) {
        if (!TextUtils.isEmpty(requestUrl)) {
            for (int i = 0; i <= 9; i++) {
                String fpHostStr = "fp.imagecdn.example/pic" + i;
                String picCnameStr = "pic" + i + ".imagecdn.example";
                if (requestUrl.contains(fpHostStr)) {
                    return requestUrl.replace(fpHostStr, picCnameStr);
                }
            }
        }
        return requestUrl;
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        // The first attempt is outside the try, so its IOException reaches the caller and no
        // fallback runs.
        Response response = chain.proceed(chain.request());
        if (response != null) {
            ImageLog.debug("FrescoImageFpFailRetryInterceptor", "response code=", response.code());
        }
        try {
            //满足降级条件
            if (response != null && !response.isSuccessful()) {
                Request request = chain.request();
                Request.Builder requestBuilder = request.newBuilder();
                HttpUrl requestUrl = request.url();

                if (requestUrl != null) {
                    String fpRequestUrl = requestUrl.toString();
                    // Only URLs containing //fp.imagecdn are retried; other failures return the
                    // first response as is.
                    boolean isFpUrl = fpRequestUrl != null && fpRequestUrl.contains("//fp.imagecdn");
                    if (isFpUrl) {
                        //更换新的url去请求
                        String originUrl = replaceFpHost(fpRequestUrl);
                        ImageLog.debug("FrescoImageFpFailRetryInterceptor", "fp response is fail，back to originUrl:" + originUrl);

                        // replaceFpHost returns its input when no picN path matches, so in that
                        // case the same URL is requested again.
                        if (originUrl != null) {
                            requestBuilder.url(HttpUrl.parse(originUrl));
                        }

                        Response newResponse = chain.proceed(requestBuilder.build());
                        // A failed retry is dropped, and the first failing response is returned
                        // below.
                        if (newResponse != null && newResponse.isSuccessful()) {
                            //获取对应的pingback信息,增加是否降级的字段信息
                            FrescoJalreVik.PingbackInfo pingbackInfo = FrescoJalreVik.getInfo(originUrl);
                            if (pingbackInfo != null) {
                                Map<String, String> expand = pingbackInfo.pingbackInfoExpand;
                                if (expand == null) {
                                    expand = new HashMap<>();
                                    pingbackInfo.pingbackInfoExpand = expand;
                                }
                                expand.put("isHostAggregate", "1");
                            }
                            ImageLog.debug("FrescoImageFpFailRetryInterceptor", "new request newResponse code=", newResponse.code());
                            return newResponse;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            ImageLog.error("FrescoImageFpFailRetryInterceptor", e);
        }
        return response;
    }
}

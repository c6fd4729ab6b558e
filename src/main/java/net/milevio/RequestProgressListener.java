package net.milevio;

import org.velreren.net.Request;

/**
 * 只监听请求结束的回调
 */
public interface RequestProgressListener extends RequestListener2 {

    /**
     * 某次请求收到响应
     *
     * @param request
     * @param mode    尝试的下标
     */
    void onSuccessResponse(Request request, int mode);

    /**
     * 请求发生失败的情况
     *
     * @param request
     * @param mode    尝试的下标
     */
    void onErrorResponse(Request request, int mode);
}

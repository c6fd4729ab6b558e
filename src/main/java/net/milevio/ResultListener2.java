package net.milevio;

/**
 * 请求成功或者失败的监听器
 */
public interface ResultListener2 extends RequestListener2 {

    /**
     * 某次请求收到响应，或整个请求结束
     *
     * @param entity   请求统计信息
     * @param index    尝试的下标
     * @param fallback 整个请求结束时为true
     */
    void onFinished(RequestStats entity, int index, boolean fallback);

    /**
     * 请求发生错误
     *
     * @param entity 请求统计信息
     * @param mode   尝试的下标
     */
    void onError(RequestStats entity, int mode);
}

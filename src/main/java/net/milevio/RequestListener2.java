package net.milevio;

/**
 * 请求统计的监听器
 */

public interface RequestListener2 {

    /**
     * 请求结束时回调统计信息
     */
    @Deprecated
    void onRequestStart(RequestStats entity);
}

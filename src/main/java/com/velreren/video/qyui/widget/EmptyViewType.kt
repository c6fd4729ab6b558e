package com.velreren.video.qyui.widget

/**
 * 空视图类型/场景
 */
enum class EmptyViewType{
    /**默认*/
    TYPE_DEFAULT,
    /**网络错误（请求失败）, 即：已联网，但内容加载失败 */
    TYPE_NET_ERROR,
    /**未联网 */
    TYPE_NO_NET,
    /**暂无内容（加载成功了，但是无数据）*/
    TYPE_NO_CONTENT,

    /**正在加载中 */
    TYPE_LOADING,
}

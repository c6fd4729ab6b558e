package org.velreren.video.module.api.interactcomment

import android.os.Bundle
import org.velreren.video.module.icommunication.Callback

/**
 * 交互评论的UI面板
 *
 */
interface ICommentMsgUI {

    /**
     * 双列类型UI面板返回回调参数
     */
    interface ICommentMsgUICallBack {
        /**
         * Event codes delivered through onEvent. Callers compare against these numbers, so each
         * value must stay distinct and unchanged.
         */
        companion object {
            /**
             * 事件关闭本次会话
             */
            const val EVENT_SPLIT_VIEW_CLOSE = 1

            /**
             * 事件返回二级页
             */
            const val EVENT_SPLIT_VIEW_BACK = 2

            /**
             * Codes 3 and 4 have no description here; only their numeric values identify them to
             * implementations and callers.
             */
            const val EVENT_SPLIT_VIEW_SPACE = 3

            const val EVENT_SPLIT_VIEW_CHAT = 4
        }

        /**
         * 通过对应的事件参数，回调使用方
         *
         * @param event  返回对应事件的常量
         * @param params 返回的参数
         */
        fun onEvent(event: Int, params: Bundle?)
    }

    /**
     * 设置回调接口的监听
     *
     * @param callBack 目标回调
     */
    fun setCallBack(callBack: ICommentMsgUICallBack?)

    /**
     * 处理交互界面的事件（这里的事件为动作类命令，而且不需要响应返回）
     *
     * @param event  发送对应的事件常量
     * @param params 事件对应的参数
     */
    fun notifyEvent(event: Int, params: Bundle?)

    /**
     * 针对任意模块接口的跨进程调用的监听回调，常用于作为CALLBACK参数返回对应的监听
     *
     * @param callBack 目标模块的跨进程调用的回调监听
     */
    @Deprecated(message = "已废弃，请勿使用")
    fun setCallBack(callBack: Callback<Any>?) {

    }
}

/*
 * Carries a numeric failure code with an optional message; the companion constants define the
 * codes, which run consecutively from 10001 to 10006.
 */
package com.iqiyi.muses.corefile

data class LoadError(
    val code: Int,
    val message: String?
) {
    companion object {
        /**
         * 拉取失败
         */
        const val FETCH_ERROR = 10001

        /**
         * 核心模块下载错误
         */
        const val DOWNLOAD_ERROR = 10002

        /**
         * 初始化失败
         */
        const val INITIALIZE_ERROR = 10003

        const val ROLLBACK = 10004

        /**
         * 还未下载到本地
         */
        const val JUST_FETCH_BUT_NEED_DOWNLOAD = 10005

        /**
         * 未知错误
         */
        const val UNKNOWN = 10006
    }
}

/*
 * Exception that holds the version, the load url and an error message for a failed CSS load.
 */
package com.velreren.qyui.res

class CssLoadException constructor(
        /**
         * 版本
         */
        val version: String,

        /**
         * 加载url
         */
        val url: String,

        /**
         * 错误信息
         */
        val msg: String) : java.lang.Exception()

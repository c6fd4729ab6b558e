/*
 * Chooses how the request body is encoded when it is sent.
 */
package com.iqiyi.video.kmp.platform.input

/**
 * 发包的类型：URL_PARAMS，FORM(表单格式)，JSON文本格式, MULTIPART文件格式
 */
enum class KmpHttpPostBodyTypes {
    URL_PARAMS,
    FORM,
    JSON,
    MULTIPART,
}

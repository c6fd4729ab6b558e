/*
 * Selects the HTTP domain for a request; Other covers any domain not listed.
 */
package com.iqiyi.video.kmp.platform.input

enum class KmpHttpDomain {
    Default,

    IFace,

    ICard,

    // 其他域名
    Other,
}

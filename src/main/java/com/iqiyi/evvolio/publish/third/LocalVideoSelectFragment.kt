/*
 * Nests an enum naming the two places a selection can start from.
 */
package com.iqiyi.evvolio.publish.third

class LocalVideoSelectFragment {
    enum class SelectSource {
        /**内容列表*/
        CONTENT_LIST,

        /**预览页底部栏*/
        PREVIEW_BOTTOM,
    }
}

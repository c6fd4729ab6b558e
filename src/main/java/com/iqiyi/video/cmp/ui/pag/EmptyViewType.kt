/*
 * Enumerates kinds of empty view: default, network error, no network, no content.
 */
package com.iqiyi.video.cmp.ui.pag

enum class EmptyViewType {
    TYPE_DEFAULT,
    TYPE_NET_ERROR,
    TYPE_NO_NET,
    TYPE_NO_CONTENT
}

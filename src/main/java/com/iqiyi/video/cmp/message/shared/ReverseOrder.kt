/*
 * Sorts messages by stickyTime, largest first, with null stickyTime last.
 */
package com.iqiyi.video.cmp.message.shared

internal val ReverseOrder = Comparator<CMPMessageItem> { o1, o2 ->
    compareValues(o2.stickyTime, o1.stickyTime)
}

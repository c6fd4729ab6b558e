/*
 * Declares three event constants, RATE_SELECTED, DOWNLOAD and NET_REQUEST_BACK, with no data or
 * behaviour beyond their names and order.
 */
package com.iqiyi.evvolio.downloader.drag;

public enum IEventListener$EVENT
{
    RATE_SELECTED, DOWNLOAD, NET_REQUEST_BACK;

    private IEventListener$EVENT() {
    }
}

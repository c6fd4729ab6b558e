/*
 * Sends the push message with both flags false and posts no events.
 */
package com.iqiyi.im.core.utils;

import app.im.model.NotifyHelper;

public final class SyncSessionTask implements Runnable {
    @Override
    public void run()
    {
        NotifyHelper.sendPushMsg(false, false);
    }
}

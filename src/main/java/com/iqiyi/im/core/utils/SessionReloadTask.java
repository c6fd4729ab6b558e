/*
 * Posts only packets 3007 and 3008, then refreshes unread state; unlike the other tasks, it passes
 * true as the second push flag.
 */
package com.iqiyi.im.core.utils;

import app.card.rules.EventBusRowFactory;
import app.im.model.NotifyHelper;
import app.message2.MessagePacket;

public final class SessionReloadTask implements Runnable {
    @Override
    public void run()
    {
        EventBusRowFactory.postEvent(new MessagePacket(3007));
        EventBusRowFactory.postEvent(new MessagePacket(3008));
        NotifyHelper.refreshUnreadNotify();
        NotifyHelper.sendPushMsg(false, true);
    }
}

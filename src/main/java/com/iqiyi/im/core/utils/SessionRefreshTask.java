/*
 * Posts packets 3007, 3008 and 3006, then updates the unread count through notifyUnreadCount and
 * sends the push message with both flags false.
 */
package com.iqiyi.im.core.utils;

import app.card.rules.EventBusRowFactory;
import app.im.model.NotifyHelper;
import app.message2.MessagePacket;

public final class SessionRefreshTask implements Runnable {
    @Override
    public void run()
    {
        EventBusRowFactory.postEvent(new MessagePacket(3007));
        EventBusRowFactory.postEvent(new MessagePacket(3008));
        EventBusRowFactory.postEvent(new MessagePacket(3006));

        //处理完之后需要刷新未读数
        NotifyHelper.notifyUnreadCount();
        NotifyHelper.sendPushMsg(false,false);
    }
}

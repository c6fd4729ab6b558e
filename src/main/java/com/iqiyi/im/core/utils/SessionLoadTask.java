/*
 * Posts a fixed sequence of event-bus packets after one session has been loaded, then refreshes
 * the unread badge and the push notification. The first two packets carry no data. The third
 * carries the session id as payload and the session type under sessionType in a Bundle, both taken
 * from the constructor.
 */
package com.iqiyi.im.core.utils;

import android.os.Bundle;

import app.card.rules.EventBusRowFactory;
import app.im.model.NotifyHelper;
import app.message2.MessagePacket;

public final class SessionLoadTask implements Runnable {
    public final long sessionId;
    public final int sessionType;
    public SessionLoadTask(final int sessionType, final long sessionId) {
        this.sessionType = sessionType;
        this.sessionId = sessionId;
    }

    @Override
    public void run()
    {
        EventBusRowFactory.postEvent(new MessagePacket(3007));
        EventBusRowFactory.postEvent(new MessagePacket(3008));
        final Bundle arg = new Bundle();
        arg.putInt("sessionType", sessionType);
        final MessagePacket info = new MessagePacket(3009);
        info.payload = sessionId;
        info.extras = arg;
        EventBusRowFactory.postEvent(info);
        //处理完之后需要刷新未读数
        NotifyHelper.refreshUnreadNotify();
        NotifyHelper.sendPushMsg(false,false);
    }
}

/*
 * Runnable that reads the current auth token and asks FutureInstaller's shared instance to update
 * stored group messages for the message's session id.
 */
package com.iqiyi.im.core.utils;

import groupdb.FutureInstaller;
import app.util.PlayerHelper;

import com.iqiyi.qyimsdk.bean.MessageModule;

public final class MessageUpdateTask implements Runnable {
    public final MessageModule message;

    public MessageUpdateTask(MessageModule message) {
        this.message = message;
    }

    @Override
    public final void run() {
        String authToken = PlayerHelper.getAuthToken();
        long sessionId = this.message.sessionId;
        FutureInstaller.Holder.INSTANCE.updateGroupMsgToDb(sessionId, authToken);
    }
}

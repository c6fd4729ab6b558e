/*
 * Handles a parsed notification click: it logs the raw text together with the parsed PushMessage,
 * then passes that message to PushJumper for navigation.
 */
package com.iqiyi.nadouai.push;

import logging.ErrorReporter;

import push.message2.ParseCallback;

import push.msg.PushMessage;

import brilavan.PushJumper;

public final class ClickCallback implements ParseCallback {

    @Override
    public final void onParsed(PushMessage pushMsg, String msg) {
        ErrorReporter.logParts("EVVOLIO_PUSH", "OutPushMessageReceiver", "onNotificationClicked:", msg, " ", pushMsg);

        // 按推送消息跳转
        PushJumper.getInstance().jump(pushMsg);
    }
}

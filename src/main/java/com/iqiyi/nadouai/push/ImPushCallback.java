package com.iqiyi.nadouai.push;

import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.context.QyContext;

import logging.ErrorReporter;

import push.message2.ParseCallback;

import push.msg.PushMessage;

import push2.ImageLoadCallback;
import push2.MainHandlerHolder;

public final class ImPushCallback implements ParseCallback {

    @Override
    public final void onParsed(PushMessage pushMsg, String msg) {
        ErrorReporter.logParts("EVVOLIO_PUSH", "OutPushMessageReceiver", "onIMPush:", msg, " ", pushMsg);

        // Creates the shared holder on first use and reuses it after that.
        if (MainHandlerHolder.instance == null) {
            MainHandlerHolder.instance = new MainHandlerHolder();
        }
        MainHandlerHolder holder = MainHandlerHolder.instance;
        QyContext.getAppContext();
        // The raw payload is stored on the message before the image load, so it travels with
        // pushMsg into ImageLoadCallback (the notification's click hands msg.extra on as its jump
        // data). pushMsg.msg must be non-null.
        pushMsg.msg.extra = msg;
        // 加载推送图片 (label holds the payload's imageUrl, as PushMessageParser reads it)
        ImageLoader.loadImage(QyContext.getAppContext(), pushMsg.label, new ImageLoadCallback(holder, pushMsg));
    }

}

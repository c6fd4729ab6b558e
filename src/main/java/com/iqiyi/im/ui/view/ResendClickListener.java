/*
 * Click listener that reports a resend request for one message. It posts a typed event keyed by a
 * fixed name, with the message as payload, to the app event bus. The actual resend is left to
 * whatever subscribes to that event key.
 */
package com.iqiyi.im.ui.view;

import android.view.View;

import com.iqiyi.im.core.entity.MessageEntity;

import livedata.EventBus2;

import livedata.TypedEvent;

import lock.LockHolder;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.velreren.context.QyContext;

/**
 * 重新发送监听器
 *
 */
public final class ResendClickListener
        implements View.OnClickListener {
    public final MessageEntity entity;
    public ResendClickListener( MessageEntity entity) {
        this.entity =entity;
    }
    @Override
    public final  void onClick(View view) {
        ReentrantReadWriteLock lock = LockHolder.lock;
        EventBus2.post(new TypedEvent<>("pp_chat_resend_msg_click", QyContext.getAppContext().toString(), this.entity), false);
    }
}

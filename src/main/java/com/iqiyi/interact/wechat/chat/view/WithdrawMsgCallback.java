/*
 * Callback invoked with the user's withdraw choice. It sends a WithdrawMessageRequest for this
 * message in the group and attaches a DeletePublishResultCallback as the request's status
 * callback, then sends a pingback naming the choice.
 */
package com.iqiyi.interact.wechat.chat.view;

import android.content.Context;

import app.chat.WithdrawMessageRequest;

import chat.msglist.MessageListAdapter;

import com.iqiyi.interact.wechat.entity.ChatMsgEntity;
import com.iqiyi.interact.wechat.entity.GroupInfoEntity;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

/**
 * 撤回消息
 */
public final class WithdrawMsgCallback
    implements Function1<Boolean, Unit> {

    public final GroupInfoEntity groupInfo;
    public final ChatMsgEntity message;
    public final MessageListAdapter presenter;
    public final Context context;

    public WithdrawMsgCallback(GroupInfoEntity groupInfo,
                               ChatMsgEntity message,
                               MessageListAdapter presenter,
                               Context context) {
        super();
        this.groupInfo = groupInfo;
        this.message = message;
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public final Unit invoke(Boolean withdrawMyself) {

        // true maps to request type 2 and false to 3; a null Boolean fails here on unboxing.
        int type = withdrawMyself ? 2 : 3;

        ChatMsgEntity.Sender sender = this.message.getSender();
        // The sender uid is null when the message has no sender, and the last argument is the
        // inverse of the choice.
        new WithdrawMessageRequest(
                this.groupInfo.getGroupId(), this.message.getId(), sender != null ? sender.getUid() : null, type, !withdrawMyself)
                .get(holder -> {
                    holder.statusCallback = new DeletePublishResultCallback(context, 0);
                    return Unit.INSTANCE;
                });

        // true sends "withdraw_one" and false sends "withdraw_all".
        String event = withdrawMyself ? "withdraw_one" : "withdraw_all";
        var map = MapsKt.mutableMapOf(TuplesKt.to("yqk_msgtype", this.message.pingbackMsgType()));
        this.presenter.sendPingback("20", "withdraw_win", map, event);

        // Unit is returned to satisfy Kotlin's Function1 contract.
        return Unit.INSTANCE;
    }
}

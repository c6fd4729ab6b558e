/*
 * Click listener with two actions chosen by actionType. With 0, target is a chat message: an
 * INSERT_QUOTE event carrying its id is broadcast and the message menu popup is dismissed. With
 * any other value, target is a SecondVerifyPage and its countdown starts.
 */
package com.iqiyi.interact.wechat.chat.view;

import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import chat2.ChatEventManager;

import com.iqiyi.interact.wechat.entity.ChatMsgEntity;

import java.lang.ref.Reference;

import login.SecondVerifyPage;

import org.velreren.video.module.api.wechat.ChatEventType;

public final class MessageActionClickListener
    implements View.OnClickListener {

    public final int actionType;
    public final Object target;

    public MessageActionClickListener(Object target, int action) {
        this.actionType = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.actionType) {
            case 0: {
                //引用
                ChatMsgEntity message = (ChatMsgEntity) this.target;
                // Observers receive a Bundle whose only entry is message_id.
                ChatEventManager.notifyObservers(ChatEventType.Local.INSERT_QUOTE, createQuoteBundle(message));
                // The popup reference is weak and may be cleared; each level is null-checked
                // before dismiss.
                Reference weakRef = MessageMenuPopup.popupRef;
                if (weakRef != null) {
                    PopupWindow window = (PopupWindow) weakRef.get();
                    if (window != null && window.isShowing()) {
                        Reference weakRef2 = MessageMenuPopup.popupRef;
                        if (weakRef2 != null) {
                            PopupWindow window2 = (PopupWindow) weakRef2.get();
                            if (window2 != null) {
                                window2.dismiss();
                            }
                        }
                    }
                }
                break;
            }
            // A target of any other type throws ClassCastException here.
            default: {
                ((SecondVerifyPage)this.target).startCountDown();
                break;
            }
        }
    }

    /**
     * @return 创建引用的参数
     */
    private static Bundle createQuoteBundle(ChatMsgEntity message) {
        Bundle data = new Bundle();
        //引用的目标消息id
        data.putString("message_id", message.getId());
        return data;
    }
}

/*
 * UI-thread follow-up after a conversation has been moved into the stranger-message group. It
 * always shows a toast first, then refreshes push notices and posts an event bus packet, but only
 * when an id came back.
 */
package app.chat.list;

import com.iqiyi.qyimsdk.bean.MessageModule;

import app.card.rules.EventBusRowFactory;
import app.message2.MessagePacket;
import app.im.model.NotifyHelper;

import org.velreren.basecore.widget.ToastUtils;

public final class CollapseStrangerTask implements Runnable {
    public final StrangerCallback callback;
    public final MessageModule module;
    public final Long id;

    public CollapseStrangerTask(StrangerCallback strangerCallback, MessageModule messageModule, Long l) {
        this.callback = strangerCallback;
        this.module = messageModule;
        this.id = l;
    }

    @Override
    public final void run() {
        ToastUtils.defaultToast(this.callback.host.context, "已收起至陌生人消息");
        // A null id ends the task right after the toast, so no event is posted.
        if (this.id == null) {
            return;
        }
        // NotifyHelper.sendPushMsg is called only when the collapsed module had unread messages.
        if (this.module.unreadCount > 0) {
            NotifyHelper.sendPushMsg(false, false);
        }
        EventBusRowFactory.postEvent(new MessagePacket(3007));
    }
}

/*
 * Tags the message with business "paopao" and passes it through ChatHandler.filterMessage. The
 * result goes to the message-receive thread's handler, with what 1, only when filtering returned a
 * message that is not from cloud store.
 */
package app.chat2;

import org.velreren.video.module.paopao.exbean.imsdk.CommonMessage;

/**
 * 消息处理任务
 *
 * <p>将消息业务标记为paopao并转换，非云端存储的消息交由消息接收线程处理。</p>
 */
public final class SendMessageTask implements Runnable {

    /** 待处理消息 */
    public final com.iqiyi.hcim.entity.BaseMessage message;

    public SendMessageTask(com.iqiyi.hcim.entity.BaseMessage message) {
        this.message = message;
    }

    @Override
    public final void run() {
        // The tag is set before filtering, so filterMessage sees it.
        message.setBusiness("paopao");
        CommonMessage filtered = ChatHandler.filterMessage(message);
        boolean validSend = filtered != null && !filtered.isFromCloudStore();
        if (validSend) {
            ChatHandler.msgReceiveThread.msgHandler.sendMessage(
                    ChatHandler.msgReceiveThread.msgHandler.obtainMessage(1, filtered));
        }
    }
}

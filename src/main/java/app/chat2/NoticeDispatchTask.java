/*
 * Forwards one notice to the notice-receive thread's handler as a message with what 3 carrying the
 * notice, so it is processed on that thread and not the caller's.
 */
package app.chat2;

import com.iqiyi.hcim.entity.BaseNotice;

/**
 * 通知派发任务
 *
 * <p>将通知派发到通知接收线程处理。</p>
 */
public final class NoticeDispatchTask implements Runnable {

    /** 待派发的通知 */
    public final BaseNotice notice;

    public NoticeDispatchTask(BaseNotice notice) {
        this.notice = notice;
    }

    @Override
    public final void run() {
        ChatHandler.noticeReceiveThread.noticeHandler.sendMessage(
                ChatHandler.noticeReceiveThread.noticeHandler.obtainMessage(3, notice));
    }
}

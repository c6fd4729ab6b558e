/*
 * Clears the send manager's static processing flag, then asks the manager to process its next
 * task.
 */
package app.chat.request;

public final class ResetRunnable implements Runnable {

    public void run() {
        ChatMsgSendManager.processing = false;
        ChatMsgSendManager.processNextTask();
    }
}

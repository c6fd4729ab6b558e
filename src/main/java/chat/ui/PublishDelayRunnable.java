package chat.ui;

/**
 * When run, passes the owner's editText to g_2.f.
 */
public final class PublishDelayRunnable implements Runnable {
    public final GroupChatFragment owner;
    public PublishDelayRunnable(GroupChatFragment owner) { this.owner = owner; }
    @Override
    public final void run() {
        com.velreren.baselib.utils.device.g_2.f(owner.editText);
    }
}

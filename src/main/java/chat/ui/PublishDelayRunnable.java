package chat.ui;

/**
 * When run, shows the soft keyboard for the owner's editText.
 */
public final class PublishDelayRunnable implements Runnable {
    public final GroupChatFragment owner;
    public PublishDelayRunnable(GroupChatFragment owner) { this.owner = owner; }
    @Override
    public final void run() {
        com.velreren.baselib.utils.device.KeyboardUtils.showKeyboard(owner.editText);
    }
}

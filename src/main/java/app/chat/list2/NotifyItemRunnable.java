/*
 * Defers a one-item refresh: when run, it tells the chat adapter to rebind the item at the stored
 * position.
 */
package app.chat.list2;

public final class NotifyItemRunnable implements Runnable {
    public final FeiGeChatAdapter adapter;
    public final Integer position;

    public NotifyItemRunnable(FeiGeChatAdapter adapter, Integer position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.adapter.notifyItemChanged(this.position.intValue());
    }
}

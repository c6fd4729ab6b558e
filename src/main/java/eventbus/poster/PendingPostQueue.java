/*
 * Keeps pending posts in a singly linked FIFO from head to tail, with every method synchronized on
 * the queue so that the notifyAll in enqueue can wake a waiting take.
 */
package eventbus.poster;

public final class PendingPostQueue {
    public PendingPost head;
    public PendingPost tail;

    public final synchronized void enqueue(PendingPost pendingPost) {
        if (tail != null) {
            tail.next = pendingPost;
            tail = pendingPost;
        } else if (head == null) {
            tail = head = pendingPost;
        } else {
            throw new IllegalStateException("Head present, but no tail");
        }
        notifyAll();
    }

    public final synchronized PendingPost poll() {
        PendingPost pendingPost = head;
        if (head != null) {
            head = head.next;
            if (head == null) {
                tail = null;
            }
        }
        return pendingPost;
    }

    public final synchronized PendingPost take() throws InterruptedException {
        if (head == null) {
            // Waits at most one second, and only once, so take can still return null if nothing
            // arrived.
            wait(1000);
        }
        return poll();
    }
}

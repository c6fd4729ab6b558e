/*
 * Holds one event with its target subscription as a link in a pending-post queue, drawing
 * instances from a shared pool when it has any.
 */
package eventbus.poster;

import java.util.ArrayList;

public final class PendingPost {
    public Object event;
    public Subscription subscription;
    public PendingPost next;

    public static final ArrayList pool = new ArrayList();

    public static PendingPost obtain(Subscription subscription, Object event) {
        synchronized (pool) {
            int size = pool.size();
            if (size > 0) {
                // Reuses the last pooled entry under the pool lock and clears next, so a recycled
                // post never drags an old chain into a queue.
                PendingPost pendingPost = (PendingPost) pool.remove(size - 1);
                pendingPost.event = event;
                pendingPost.subscription = subscription;
                pendingPost.next = null;
                return pendingPost;
            }
        }
        PendingPost pendingPost = new PendingPost();
        pendingPost.event = event;
        pendingPost.subscription = subscription;
        return pendingPost;
    }
}

package eventbus.poster;

/**
 * In AsyncPoster and BackgroundPoster, enqueue only queues the post; delivery happens later on the
 * executor.
 */
public interface Poster {
    /**
     * Enqueue an event to be posted for a particular subscription.
     *
     * @param subscription Subscription which will receive the event.
     * @param event        Event that will be posted to subscribers.
     */
    void enqueue(Subscription subscription, Object event);
}

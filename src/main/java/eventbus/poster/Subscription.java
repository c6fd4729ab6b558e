package eventbus.poster;

import org.greenrobot.eventbus.SubscriberMethod;

/**
 * Represents a subscription.
 */
public final class Subscription {
    /**
     * Subscriber object who subscribed.
     */
    public final Object subscriber;

    /**
     * Subscriber method which will receive event objects.
     */
    public final SubscriberMethod subscriberMethod;

    /**
     * Whether the subscription is still active; true when created.
     */
    public volatile boolean active;

    public Subscription(Object subscriber, SubscriberMethod subscriberMethod) {
        this.subscriber = subscriber;
        this.subscriberMethod = subscriberMethod;
        // Starts active; volatile so a change made on one thread is seen by poster threads.
        active = true;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof Subscription) {
            Subscription otherSubscription = (Subscription) other;
            // The subscriber must be the same instance, not merely equal; the methods are compared
            // with equals.
            return subscriber == otherSubscription.subscriber && subscriberMethod.equals(otherSubscription.subscriberMethod);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Throws NullPointerException if the subscriber or subscriberMethod is null.
        return subscriber.hashCode() + subscriberMethod.hashCode();
    }
}

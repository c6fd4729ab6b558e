package app.activity2;

/**
 * App-wide lifecycle events handed out by {@link ActivityStackManager}.
 */
public interface EventListener2 {

    /** The app went to the background: its last started activity stopped. */
    default void onStop() {
    }

    /** An activity with a translucent window came on top and resumed. */
    default void onTransparentPageResume() {
    }
}

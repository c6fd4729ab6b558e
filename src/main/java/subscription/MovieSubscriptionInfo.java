package subscription;

/**
 * The movie subscription a page adds or cancels through IQYPageApi.addMovieSubscription /
 * cancelMovieSubscription (the web bridge's "subscribe" / "unsubscribe" actions).
 */
public class MovieSubscriptionInfo {
}

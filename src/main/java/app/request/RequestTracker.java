package app.request;

/**
 * The marker that each load of an ApiRequest / PostRequest makes afresh and hands to its response
 * forwarder, so that one load's answer is told from another's.
 */
public final class RequestTracker {
}

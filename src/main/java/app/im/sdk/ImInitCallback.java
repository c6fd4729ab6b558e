package app.im.sdk;

/**
 * The IM SDK's init callback as IMService.binder holds it: while one is set, the service logs the
 * IM user in once the connector is up (DispatchRunnable).
 */
public interface ImInitCallback {
}

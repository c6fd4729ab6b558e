package net;

/**
 * A hook attached to a request (app.account.RequestInterceptor, while tracing is on); callers only
 * name the type.
 */
public interface Interceptor {
}

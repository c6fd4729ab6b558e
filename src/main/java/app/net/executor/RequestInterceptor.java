/*
 * Declares a single no-argument, no-result interception hook.
 */
package app.net.executor;

public interface RequestInterceptor {
  void intercept();
}

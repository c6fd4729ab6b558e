/*
 * Interceptor attached to requests only while passport tracing is switched on.
 */
package app.account;

import net.Interceptor;

public final class RequestInterceptor implements Interceptor {

}

/*
 * Contract for one link in ImageRequestClient's request chain.
 */
package imageloader.network;

import java.io.IOException;

import net.rentarex.Response2;

public interface Interceptor2 {
    Response2 intercept(InterceptorChain chain) throws IOException;
}

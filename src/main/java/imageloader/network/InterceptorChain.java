package imageloader.network;

import java.io.IOException;
import java.util.List;

import net.rentarex.Response2;

/**
 * One step of the image request's interceptor list: proceed hands the request to the interceptor
 * at index together with the chain that continues after it. The last interceptor must answer the
 * request itself (ImageRequestClient's terminal interceptor executes it).
 */
public final class InterceptorChain {
    private final List<Interceptor2> interceptors;
    private final int index;
    public final ImageRequest2 request;

    public InterceptorChain(List<Interceptor2> interceptors, int index, ImageRequest2 request) {
        this.interceptors = interceptors;
        this.index = index;
        this.request = request;
    }

    public Response2 proceed(ImageRequest2 request) throws IOException {
        if (index >= interceptors.size()) {
            throw new IllegalStateException("no interceptor answered " + request);
        }
        return interceptors.get(index).intercept(new InterceptorChain(interceptors, index + 1, request));
    }
}

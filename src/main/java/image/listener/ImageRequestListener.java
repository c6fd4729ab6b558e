/*
 * Image pipeline request listener that calls clock.now() on each request start, success, failure
 * and cancellation; only the start callback also writes shared state, recording the caller context
 * into the RequestState given at construction.
 */
package image.listener;

import com.facebook.imagepipeline.listener.BaseRequestListener;
import com.facebook.imagepipeline.request.ImageRequest;

import app.clock.Clock;
import imagestate.RequestState;

public final class ImageRequestListener extends BaseRequestListener {

    public final Clock clock;
    public final RequestState state;

    public ImageRequestListener(Clock clock, RequestState state) {
        this.clock = clock;
        this.state = state;
    }

    @Override
    public void onRequestCancellation(String requestId) {
        clock.now();
    }

    @Override
    public void onRequestFailure(ImageRequest request, String requestId, Throwable throwable, boolean isPrefetch) {
        clock.now();
    }

    @Override
    public void onRequestStart(ImageRequest request, Object callerContext, String requestId, boolean isPrefetch) {
        clock.now();
        // The state is held by reference, so whoever else holds this RequestState sees the latest
        // request's caller context.
        state.callerContext = callerContext;
    }

    @Override
    public void onRequestSuccess(ImageRequest request, String requestId, boolean isPrefetch) {
        clock.now();
    }
}

package org.velreren.video.router.router;

import android.content.Context;

import router.RouteRequest;

/** Looks at each route before it opens; returning true means the route was handled here. */
public interface IRouteInterceptor {
    boolean interceptor(Context context, RouteRequest request);

    /** An extend-business router only takes routes while it is enabled. */
    default boolean isEnabled() {
        return true;
    }
}

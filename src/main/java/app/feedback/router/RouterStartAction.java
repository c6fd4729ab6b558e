/*
 * Wraps a context and a route string as a Kotlin no-argument function. When invoked, it starts
 * that route through ActivityRouter and returns Unit; nothing happens until invoke is called.
 */
package app.feedback.router;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.velreren.video.router.router.ActivityRouter;

public final class RouterStartAction implements Function0 {
    public final Context context;

    public final String route;

    public RouterStartAction(Context context, String route) {
        this.context = context;
        this.route = route;
    }

    @Override
    public final Object invoke() {
        String routeVar = route;
        ActivityRouter.getInstance().start(context, routeVar);
        return Unit.INSTANCE;
    }
}

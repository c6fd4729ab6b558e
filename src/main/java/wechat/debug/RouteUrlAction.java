/*
 * Click action that hands the current text of a URL state, unchanged, to the app router as a route
 * string.
 */
package wechat.debug;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.velreren.video.router.router.ActivityRouter;

public final class RouteUrlAction
implements Function0 {
    public final Context context;
    public final MutableState urlInput;

    public RouteUrlAction(Context context, MutableState urlInput) {
        this.context = context;
        this.urlInput = urlInput;
    }

    @Override
    public final Object invoke() {
        ActivityRouter router = ActivityRouter.getInstance();
        // The cast assumes the state holds a String. The value is read at click time, so the
        // latest edit is the one routed.
        String string2 = (String) this.urlInput.getValue();
        router.start(this.context, string2);
        return Unit.INSTANCE;
    }
}

package app.net.apm;

import net.milevio.RequestStats;
import net.milevio.ResultListener2;

/**
 * Start and error callbacks are accepted and ignored; subclasses handle onFinished.
 */
public abstract class NoOpRequestListener implements ResultListener2 {
    @Override
    public final void onRequestStart(RequestStats requestStats) {
    }

    @Override
    public final void onError(RequestStats requestStats, int index) {
    }
}

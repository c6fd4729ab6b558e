/*
 * Holds the application context and the wall and monotonic clocks that DependenciesProvider
 * creates for BackendFactoryProvider.
 */
package transport.backend;

import android.content.Context;

import app.clock.Clock;

public final class CreationDependencies {
    public final Context applicationContext;
    public final Clock wallClock;
    public final Clock monotonicClock;

    public CreationDependencies(Context context, Clock wallClock, Clock monotonicClock) {
        this.applicationContext = context;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
    }
}

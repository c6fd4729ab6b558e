/*
 * Each get call casts component to c_2 and reads its field a as the Context. It pairs that Context
 * with a new NetworkErrorReporter as the wall clock and a new CubeLoadManager as the monotonic
 * clock. A component of another type throws ClassCastException.
 */
package transport.backend;

import android.content.Context;

import app.cube.CubeLoadManager;
import com.google.android.datatransport.runtime.dagger.internal.b_2;
import com.google.android.datatransport.runtime.dagger.internal.c_2;
import com.iqiyi.video.download.deliver.NetworkErrorReporter;

public final class DependenciesProvider implements b_2 {
    public final Object component;

    public DependenciesProvider(Object component) {
        this.component = component;
    }

    @Override
    public Object get() {
        Context applicationContext = (Context) ((c_2) this.component).a;
        NetworkErrorReporter wallClock = new NetworkErrorReporter();
        CubeLoadManager monotonicClock = new CubeLoadManager();
        return new CreationDependencies(applicationContext, wallClock, monotonicClock);
    }
}

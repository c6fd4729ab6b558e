/*
 * Each get call builds a new IntConsumerHelper. It casts component's field a to a Context and
 * takes a fresh CreationDependencies from dependenciesProvider, so every result gets its own pair
 * of clocks.
 */
package transport.backend;

import android.content.Context;

import com.google.android.datatransport.runtime.dagger.internal.b_2;
import com.google.android.datatransport.runtime.dagger.internal.c_2;

public final class BackendFactoryProvider implements b_2 {
    public final c_2 component;
    public final DependenciesProvider dependenciesProvider;

    public BackendFactoryProvider(c_2 component, DependenciesProvider dependenciesProvider) {
        this.component = component;
        this.dependenciesProvider = dependenciesProvider;
    }

    @Override
    public final Object get() {
        Context context = (Context) this.component.a;
        Object object = this.dependenciesProvider.get();
        return new IntConsumerHelper(context, (CreationDependencies) object);
    }
}

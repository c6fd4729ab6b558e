/*
 * Empties Meta's shared icon-URL cache when the system reports low memory; configuration changes
 * are ignored.
 */
package org.velreren.basecard.v3.data.element;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

/**
 * 会在内存低的时候处理
 */
public final class MetaLowMemoryCallbacks implements ComponentCallbacks {

    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
    }

    @Override
    public final void onLowMemory() {
        Meta.getIconUrlCache().evictAll();
    }
}

/*
 * Offers Coil's service-loader lookup a fetcher for MediaDataSource inputs, but only on API 23 and
 * later, where that class exists. On older devices both type and factory return null.
 */
package app.media2;

import android.media.MediaDataSource;
import android.os.Build;

import coil3.util.FetcherServiceLoaderTarget;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import org.jetbrains.annotations.Nullable;

import app.image.fetch.j_2;

public final class MediaDataSourceFetcherProvider implements FetcherServiceLoaderTarget<MediaDataSource> {
    @Override // coil3.util.FetcherServiceLoaderTarget
    @Nullable
    public final KClass<MediaDataSource> type() {
        // MediaDataSource arrived in API 23, so its class is only referenced behind this version
        // check.
        if (Build.VERSION.SDK_INT >= 23) {
            return Reflection.getOrCreateKotlinClass(MediaDataSource.class);
        }
        return null;
    }

    @Override // coil3.util.FetcherServiceLoaderTarget
    public final int priority() {
        // A fixed priority of zero, the same on every device.
        return 0;
    }

    @Override // coil3.util.FetcherServiceLoaderTarget
    public final j_2.a_2 factory() {
        if (Build.VERSION.SDK_INT >= 23) {
            return new c1.b_2.a_2();
        }
        return null;
    }
}

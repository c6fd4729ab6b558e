package app.image.keyer

import android.content.ContentResolver
import coil3.h_2
import coil3.request.f_2
import coil3.request.l
import coil3.y
import coil3.z
import storage.StoragePath

/**
 * A [CacheKeyer] for file data whose key includes the file's last modified time.
 */
class FileKeyer : CacheKeyer<y> {

    override fun key(
        data: y,
        options: l,
    ): String? {
        val scheme = data.c
        // Applies to data with no scheme or the file scheme, and only when e is non-null.
        if ((scheme == null || scheme == ContentResolver.SCHEME_FILE) && data.e != null) {
            // No key for android_asset files or when the option is off
            if ((data.c != ContentResolver.SCHEME_FILE || z.c(data).firstOrNull() != "android_asset") &&
                h_2.b(options, f_2.c)
            ) {
                val path = z.b(data)
                if (path != null) {
                    // Appending the last-modified time gives an edited file a new key, so a stale
                    // cached image is not reused.
                    val lastModified = options.f.metadata(StoragePath.Factory.fromString(path)).lastModified
                    return "$data-$lastModified"
                }
            }
        }
        return null
    }
}

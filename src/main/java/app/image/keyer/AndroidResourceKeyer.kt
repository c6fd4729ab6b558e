/*
 * Builds a cache key for android.resource data that adds the night-mode bits of the current
 * configuration, so day and night variants get separate keys.
 */
package app.image.keyer

import android.content.ContentResolver
import android.content.res.Configuration
import coil3.request.l
import coil3.y

/**
 * Keys android.resource data together with the current night mode.
 */
class AndroidResourceKeyer : CacheKeyer<y> {

    override fun key(
        data: y,
        options: l,
    ): String? {
        if (data.c != ContentResolver.SCHEME_ANDROID_RESOURCE) return null

        val nightMode = options.a.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK

        // With night mode on, the key ends in ":32", the value of UI_MODE_NIGHT_YES.
        return "$data:$nightMode"
    }
}

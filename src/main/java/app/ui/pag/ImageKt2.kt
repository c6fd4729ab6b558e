/*
 * Shows an image from a URL with Coil's AsyncImage, using one ImageLoader stored in
 * ImageLoaderHolder. The first call builds that loader with memory and disk caches, an OkHttp
 * network fetcher, and GIF and HEIF decoders. Later calls reuse the stored loader.
 */
package app.ui.pag

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import app.coil.holder.ImageLoaderHolder
import app.constants2.HeifAnimatedDecoder
import app.constants2.HeifNativeDecoder
import coil3.ImageLoader
import coil3.compose.AsyncImage
import coil3.disk.DiskCache
import coil3.gif.AnimatedImageDecoder
import coil3.gif.GifDecoder
import coil3.memory.MemoryCache
import coil3.network.NetworkFetcher
import coil3.network.okhttp.asNetworkClient
import coil3.request.allowHardware
import coil3.request.crossfade
import okio.FileSystem
import okio.Path.Companion.toPath

@Composable
fun Image(url: String, modifier: Modifier, contentScale: ContentScale) {
    val context = LocalContext.current
    val applicationContext = LocalContext.current
    // The loader is built only while the holder is empty. After that, every call reuses it
    // whatever context it runs in.
    if (ImageLoaderHolder.imageLoader == null) {
        // The disk cache lives under the app cache directory, so the system may clear it.
        val path = "${context.cacheDir}/coil/coil3_disk_cache/"
        ImageLoaderHolder.imageLoader = ImageLoader.Builder(applicationContext)
            .memoryCache {
                // The memory cache is limited to 25 percent of the memory Coil computes as
                // available for this context.
                MemoryCache.Builder()
                    .maxSizePercent(applicationContext, 0.25)
                    .build()
            }
            .diskCache {
                // The disk cache is limited to 5 percent of the space on the volume that holds the
                // directory.
                DiskCache.Builder()
                    .maxSizePercent(0.05)
                    .directory(FileSystem.SYSTEM.run { path.toPath() })
                    .build()
            }
            .components {
                // The lambda supplies the OkHttp client that all network requests of this loader
                // go through.
                add(NetworkFetcher.Factory({ okhttp3.OkHttpClient().asNetworkClient() }))
                // From API 28, AnimatedImageDecoder handles animated images. Older devices fall
                // back to GifDecoder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(AnimatedImageDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
                add(HeifAnimatedDecoder.HeifDecoderFactory())
                add(HeifNativeDecoder.BitmapDecoderFactory())
            }.allowHardware(false)
            .crossfade(false)
            .build()

    }
    // checkNotNull throws IllegalStateException if the holder was cleared between the check above
    // and this read.
    AsyncImage(
        model = url,
        imageLoader = checkNotNull(ImageLoaderHolder.imageLoader),
        contentDescription = null,
        modifier = modifier,
        contentScale = contentScale
    )
}

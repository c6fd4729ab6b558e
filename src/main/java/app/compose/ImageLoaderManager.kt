/*
 * Builds one Coil ImageLoader the first time a composable asks for it, then keeps it in a field
 * and returns that same instance on later calls. The loader checks a memory cache first, then a
 * disk cache under the app cache directory, then the network through OkHttp. It registers GIF
 * decoders chosen by API level, plus HEIF decoders, and allows RGB565 bitmaps.
 */
package app.compose

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import coil3.ImageLoader
import coil3.Uri
import coil3.disk.DiskCache
import coil3.gif.AnimatedImageDecoder
import coil3.gif.GifDecoder
import coil3.memory.MemoryCache
import coil3.network.NetworkFetcher
import coil3.network.okhttp.asNetworkClient
import coil3.request.allowRgb565
import coil3.request.crossfade
import heif.coil.AnimatedHeifDecoder
import heif.coil.HeifDecoder
import okhttp3.OkHttpClient
import okio.Path.Companion.toPath

/**
 * 图片加载管理类
 */
object ImageLoaderManager {
    /**
     * 图片下载和缓存管理
     */
    private var imageLoader: ImageLoader? = null

    /**
     * It is composable only so it can read LocalContext; only the first caller's context
     * configures the loader.
     */
    @Composable
    fun obtainImageLoader(): ImageLoader {
        val appContext = LocalContext.current
        val context = LocalContext.current
        if (imageLoader == null) {
            // The disk cache lives in the cache directory under coil/coil3_disk_cache/.
            val filePath = appContext.cacheDir.toString() + "/coil/coil3_disk_cache/"
            val builder = ImageLoader.Builder(context)
                // 添加过渡动画
                .crossfade(true)
                // Coil 支持多级缓存：
                // 如果内存缓存未命中 → 检查磁盘缓存。
                // 如果住盘缓存未命中 → 发起网络请求（并下载到磁盘缓存）。
                // 内存缓存
                .memoryCache {
                    // maxSizePercent 0.25 limits the memory cache to a quarter of the memory Coil
                    // computes for this context.
                    MemoryCache.Builder()
                        // 图片缓存占用内存上线
                        .maxSizePercent(context, 0.25) // 25% 的可用内存
                        .weakReferencesEnabled(true)
                        .build()
                }
                // 磁盘缓存
                .diskCache {
                    // The limit 1024 * 1024 * 100 is 104,857,600 bytes.
                    DiskCache.Builder()
                        .directory(filePath.toPath())
                        // 图片缓存占用磁盘上线
                        .maxSizeBytes(1024 * 1024 * 100) // 100MB
                        .build()
                }
                // 网络请求
                .components {
                    // NetworkFetcher Factory
                    val fetcherFactory = NetworkFetcher.Factory(
                        networkClient = { OkHttpClient().asNetworkClient() },
                    )
                    // Registered for coil3 Uri data; each client comes from a new OkHttpClient.
                    add(fetcherFactory, Uri::class)

                    // GIF支持
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // API 28 and above use the platform animated decoder; older versions fall
                        // back to GifDecoder.
                        add(AnimatedImageDecoder.Factory())
                    } else {
                        add(GifDecoder.Factory())
                    }

                    // heic
                    add(AnimatedHeifDecoder.AnimatedHeifDecoderFactory())
                    // Added after the animated HEIF factory, which is offered each source first.
                    add(HeifDecoder.HeifDecoderFactory())
                }
                .allowRgb565(true)
                .build()
            // Storing the loader makes every later call skip the build.
            imageLoader = builder
        }
        // The field cannot be null here, because the branch above assigns it whenever it was null.
        return imageLoader!!
    }
}

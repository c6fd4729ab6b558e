/*
 * Binds a grid of gallery cells: an optional take-photo cell first, then media thumbnails that are
 * checked against GalleryConfig, dimmed when they fail, outlined when selected and given click
 * listeners. Images load through Fresco controllers kept per path. When the config asks for the
 * first frame, video thumbnails are grabbed on the IO dispatcher, downsampled, stored in the
 * byte-bounded BitmapCache and set on the holder back on the main thread. Frames above a pixel
 * limit pass through a JPEG file named by cacheKey and cachePath. config must be assigned before
 * items, because the items setter reads it to decide whether to insert the take-photo entry.
 */
package com.iqiyi.evvolio.publish.gallery.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.display.DensityUtils
import app.display.ScreenUtils2
import app.font2.TypefaceLoader
import app.util3.GalleryItem
import app.util3.TakePhotoItem
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.common.RotationOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.iqiyi.evvolio.publish.R
import com.iqiyi.evvolio.publish.gallery.GalleryConfig
import com.iqiyi.evvolio.publish.gallery.MediaStoreUtil
import com.iqiyi.evvolio.publish.gallery.entity.MediaEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.velreren.android.pingback.biz.PingbackMaker
import org.velreren.basecore.widget.QiyiDraweeView
import org.velreren.basecore.widget.ToastUtils
import text.TimeFormat

/**
 * Every change to items triggers a full notifyDataSetChanged, which this suppression allows.
 * mContext serves inflation, toasts, the content resolver and the cache directory.
 */
@SuppressLint("NotifyDataSetChanged")
class GalleryAdapter(
    val mContext: Context,
    val mediaClickListener: (MediaEntity) -> Unit,
    val contextMenu: (() -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * When false, every select stroke is hidden whatever selectedPaths holds. A change only shows
     * after a rebind.
     */
    var selectMode = false
    /**
     * Read on every bind and validation, so replacing it affects cells only when they are next
     * bound.
     */
    var config : GalleryConfig = GalleryConfig()
    /**
     * Holds absolute paths. A cell is outlined only when selectMode is on and its entity's
     * absolutePath equals one of them.
     */
    var selectedPaths: MutableList<String> = mutableListOf()
    var items: MutableList<GalleryItem> = mutableListOf()
        set(value) {
            field = value
            // The assigned list itself is mutated. With take-photo enabled, a TakePhotoItem is
            // inserted at index 0, which shifts every media item down by one position, and the
            // caller's list gains that entry too.
            if (config.takePhotoConfig.enableTakePhoto) {
                field.add(0, TakePhotoItem())
            }
            notifyDataSetChanged()
        }
    /**
     * Computed once from the screen width at construction, e.g. a 1080 px wide screen gives 360
     * px. It serves both as the Fresco resize target and as the minimum side for video frame
     * downsampling.
     */
    val thumbSize = ScreenUtils2.getScreenWidth(mContext) / 3
    /**
     * Keyed by absolutePath, so a controller built on the first bind is reused on later binds of
     * the same path.
     */
    private val controllerCache = mutableMapOf<String?, DraweeController?>()
    /**
     * Main.immediate runs launched work at once when already on the main thread. SupervisorJob
     * keeps one failed frame load from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * 16 MiB (16,777,216 bytes), measured by allocationByteCount. E.g. a 360x640 ARGB_8888 bitmap
     * takes 921,600 bytes, so about 18 such thumbnails fit before the least recently used are
     * dropped.
     */
    val bitmapCache = BitmapCache(1024 * 1024 * 16)
    /**
     * Joins uri, modifyDate (or -1) and absolutePath with '|' before hashing. The same file with a
     * new modifyDate therefore yields a different key, and so a different cache file.
     */
    fun cacheKey(entity: MediaEntity): String {
        val raw = ((entity.uri?.toString() ?: "") + "|"
                + (entity.modifyDate ?: -1) + "|"
                + (entity.absolutePath ?: ""))
        return crypto.Md5Utils.md5(raw, true)
    }

    /**
     * Places the file as vthumb_<key>.jpg under nd_publish_cache inside the external cache
     * directory. It only builds the path and creates nothing.
     */
    fun cachePath(key: String): String {
        val fileName = "vthumb_${key}.jpg"
        return java.io.File(mContext.externalCacheDir, "nd_publish_cache${java.io.File.separator}$fileName")
            .absolutePath
    }


    class TakePhotoViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class MediaViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: QiyiDraweeView = view.findViewById(R.id.image)
        val previewImage : ImageView = view.findViewById(R.id.preview)
        val durationText: TextView = view.findViewById(R.id.duration)
        val selectStroke : View = view.findViewById(R.id.select_stroke)

        /**
         * Built once per holder as a shape with a 1.5 dp white stroke, so binding only toggles the
         * stroke's visibility.
         */
        init {
            val drawable = GradientDrawable()
            drawable.setStroke(DensityUtils.dpToPxWithContext(selectStroke.context, 1.5f), Color.WHITE)
            selectStroke.background = drawable
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * MediaEntity items map to type 1 and everything else, including TakePhotoItem, to 0, matching
     * the branches in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position] is MediaEntity) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            0 -> {
                val view = LayoutInflater.from(mContext).inflate(R.layout.item_nd_publish_gallery_take_photo, parent, false)
                TakePhotoViewHolder(view)
            }
            1 -> {
                val view = LayoutInflater.from(mContext).inflate(R.layout.item_nd_publish_gallery_pic, parent, false)
                MediaViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(mContext).inflate(R.layout.item_nd_publish_gallery_take_photo, parent, false)
                TakePhotoViewHolder(view)
            }
        }
    }

    /**
     * Runs the checks in a fixed order and returns false at the first failure, showing a toast for
     * it only when showTips is true. onBindViewHolder calls it without tips just to dim cells. A
     * null MIME type fails silently, and a type that is neither image/ nor video/ passes every
     * check.
     */
    fun validateEntity(entity: MediaEntity, showTips: Boolean): Boolean {
        val mimeType = entity.mimeType
        if (mimeType == null) return false
        val isImage = mimeType.startsWith("image/")
        val isVideo = mimeType.startsWith("video/")
        if (isImage) {
            //Media type validation
            if (!MediaStoreUtil.matchesMimeType(mimeType, config.imageConfig.allowImgMimeType)) {
                val allowImgMimeType = config.imageConfig.allowImgMimeType.joinToString(",")
                {
                    when (it) {
                        "image/*" -> "*"
                        else -> {
                            it.substringAfter('/').uppercase()
                        }
                    }
                }.uppercase()
                if (showTips) {
                    ToastUtils.defaultToast(
                        mContext,
                        "请选择${allowImgMimeType}格式的图片"
                    )
                }
                return false
            }
            //Resolution validation
            val imageMinWidth = config.imageConfig.imageMinWidth
            val imageMinHeight = config.imageConfig.imageMinHeight
            val imageMaxWidth = config.imageConfig.imageMaxWidth
            val imageMaxHeight = config.imageConfig.imageMaxHeight
            // Width and height must each fall within their own min..max range, and with
            // allowWidthHeightExchange the swapped orientation is also accepted. E.g. with width
            // 720..1920 and height 1280..2560, a 1920x1080 image fails as is because 1080 < 1280.
            // Swapped it passes, since 1080 fits the width range and 1920 the height range.
            val validWidthHeight = imageMinWidth <= entity.width && entity.width <= imageMaxWidth &&
                    imageMinHeight <= entity.height && entity.height <= imageMaxHeight
            val validHeightWidth = if (config.imageConfig.allowWidthHeightExchange) imageMinWidth <= entity.height && entity.height <= imageMaxWidth &&
                    imageMinHeight <= entity.width && entity.width <= imageMaxHeight
            else false
            if (!validWidthHeight && !validHeightWidth) {
                // Only the height limits appear in the tip, each with a P suffix.
                if (showTips) {
                    ToastUtils.defaultToast(
                        mContext,
                        "请选择${imageMinHeight}P~${imageMaxHeight}P范围内的图片"
                    )
                }
                return false
            }
            //File size validation
            if (config.imageConfig.imageMaxSize != Long.MAX_VALUE) {
                // Reached only when a real limit is set, since Long.MAX_VALUE means unlimited.
                // getFileSize receives both the stored size and the path.
                val fileSize = MediaStoreUtil.getFileSize(entity.fileSize, entity.absolutePath)
                if (fileSize > config.imageConfig.imageMaxSize) {
                    if (showTips) {
                        ToastUtils.defaultToast(
                            mContext,
                            "图片文件过大，请重新选择"
                        )
                    }
                    return false
                }
            }
        } else if (isVideo) {
            //Video selectability validation
            if (config.videoConfig.videoDisableSelect) {
                // A disabled video always fails. When tips are requested but no videoDisableTip is
                // configured, it fails without a toast.
                if (showTips) {
                    if (config.tipConfig.videoDisableTip.isNullOrEmpty()) return false
                    ToastUtils.defaultToast(mContext, config.tipConfig.videoDisableTip!!)

                }
                return false
            }
            //Media type validation
            if (!MediaStoreUtil.matchesMimeType(mimeType, config.videoConfig.allowVideoMimeType)) {
                // Same tip formatting as for images, e.g. video/mp4 becomes MP4.
                val allowVideoMimeType = config.videoConfig.allowVideoMimeType.joinToString(",")
                {
                    when (it) {
                        "video/*" -> "*"
                        else -> {
                            it.substringAfter('/').uppercase()
                        }
                    }
                }.uppercase()
                if (showTips) {
                    ToastUtils.defaultToast(
                        mContext,
                        "请选择${allowVideoMimeType}格式的视频"
                    )
                }
                return false
            }
            val videoMaxDuration = config.videoConfig.videoMaxDuration
            val videoMinDuration = config.videoConfig.videoMinDuration
            val videoMinWidth = config.videoConfig.videoMinWidth
            val videoMinHeight = config.videoConfig.videoMinHeight
            val videoMaxWidth = config.videoConfig.videoMaxWidth
            val videoMaxHeight = config.videoConfig.videoMaxHeight
            //Duration validation
            if (entity.duration <= 0) {
                // A duration of zero or less is rejected on its own, before the range check, so it
                // gets this tip and never the range one.
                if (showTips) {
                    ToastUtils.defaultToast(
                        mContext,
                        "视频时长无效，请选择其他视频"
                    )
                }
                return false
            }
            // The limits are divided by 1000 with integer division for the seconds shown, so a
            // 3500 minimum reads as 3. A maximum of Long.MAX_VALUE switches the tip to the
            // minimum-only form.
            if (videoMinDuration > entity.duration || entity.duration > videoMaxDuration) {
                if (showTips) {
                    if (videoMaxDuration == Long.MAX_VALUE) {
                        // Min duration limit only
                        ToastUtils.defaultToast(
                            mContext,
                            "请选择${videoMinDuration / 1000}秒及以上的视频"
                        )
                    } else {
                        // Min and max duration limits
                        ToastUtils.defaultToast(
                            mContext,
                            "请选择${videoMinDuration / 1000}~${videoMaxDuration / 1000}秒内的视频"
                        )
                    }
                }
                return false
            }
            //Resolution validation
            val validWidthHeight = videoMinWidth <= entity.width && entity.width <= videoMaxWidth &&
                    videoMinHeight <= entity.height && entity.height <= videoMaxHeight
            // Same orientation rule as for images, using the video limits.
            val validHeightWidth = if (config.videoConfig.allowWidthHeightExchange) videoMinWidth <= entity.height && entity.height <= videoMaxWidth &&
                    videoMinHeight <= entity.width && entity.width <= videoMaxHeight
            else false
            if (!validWidthHeight && !validHeightWidth) {
                if (showTips) {
                    ToastUtils.defaultToast(
                        mContext,
                        "请选择${videoMinHeight}P~${videoMaxHeight}P范围内的视频"
                    )
                }
                return false
            }
            //File size validation
            if (config.videoConfig.videoMaxSize != Long.MAX_VALUE) {
                val fileSize = MediaStoreUtil.getFileSize(entity.fileSize, entity.absolutePath)
                if (fileSize > config.videoConfig.videoMaxSize) {
                    if (showTips) {
                        ToastUtils.defaultToast(
                            mContext,
                            "视频文件过大，请重新选择"
                        )
                    }
                    return false
                }
            }
        }
        return true
    }

    /**
     * A media cell gets a one-time impression pingback, then validation, thumbnail loading,
     * selection and duration display, and finally dimming and click listeners. A take-photo cell
     * only gets a click listener.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MediaViewHolder -> {
                val items = items
                val bindingAdapterPosition = holder.bindingAdapterPosition
                val selectStroke = holder.selectStroke
                val durationText = holder.durationText
                val thumbnail = holder.thumbnail
                val item = items.get(bindingAdapterPosition)
                // Non-media items return without touching the views.
                if (item !is MediaEntity) return
                val entity = item

                // entity.show records that this entity's impression pingback was already sent, so
                // binding it again sends nothing more.
                val showtimes = entity.show
                if (!showtimes) {
                    entity.show = true
                    PingbackMaker.act(
                        "36",
                        "photo_album",
                        "waterfall",
                        holder.bindingAdapterPosition.toString(),
                        null
                    ).send()
                }

                // Computed without tips so binding never toasts. The result drives both the alpha
                // and the preview listener.
                val isValid = validateEntity(entity, false)

                // Async loading and memory cache for the images
                if (entity.isVideo && config.imageConfig.useFirstFrameForVideoThumb) {
                    // Video thumbnails come from the first frame
                    val effectiveKey = entity.absolutePath ?: entity.uri.toString()
                    // Keys by absolutePath, falling back to the uri string. loadVideoFirstFrame
                    // stores the loaded frame under this same key.
                    val cached = bitmapCache.get(effectiveKey)
                    if (cached != null) {
                        // Any Fresco controller left from an earlier binding of this recycled view
                        // is detached before the plain bitmap is set.
                        thumbnail.setController(null)
                        thumbnail.setImageBitmap(cached)
                    } else {
                        thumbnail.setController(null)
                        // Clearing the bitmap on a miss keeps the recycled view from showing
                        // another cell's image while the frame loads.
                        thumbnail.setImageBitmap(null)
                        // Launched on the adapter scope. The load sets the bitmap on this holder
                        // once the frame is ready.
                        scope.launch {
                            loadVideoFirstFrame(holder, entity, effectiveKey)
                        }
                    }
                } else {
                    // The Fresco request is built from entity.uri, while the controller cache is
                    // keyed by absolutePath.
                    val imageUri = entity.absolutePath
                    var controller: DraweeController? = controllerCache[imageUri]
                    if (controller == null) {
                        // Controllers are cached per path
                        val imageDecodeOptions = ImageDecodeOptions.newBuilder()
                            .setForceStaticImage(config.imageConfig.forceStatic)
                            .setBitmapConfig(Bitmap.Config.RGB_565)
                            .setDecodePreviewFrame(true)
                            .build()
                        // Decodes to at most a thumbSize square with automatic rotation, RGB_565
                        // (2 bytes per pixel instead of 4), preview frames and local thumbnail
                        // previews. forceStatic decides whether animated images are forced static.
                        val finalRequest =
                            ImageRequestBuilder.newBuilderWithSource(entity.uri)
                                .setResizeOptions(ResizeOptions(thumbSize, thumbSize))
                                .setRotationOptions(RotationOptions.autoRotate())
                                .setImageDecodeOptions(imageDecodeOptions)
                                .setLocalThumbnailPreviewsEnabled(true)
                                .build()
                        // Animated images start playing as soon as the controller is attached.
                        controller = Fresco.newDraweeControllerBuilder()
                            .setImageRequest(finalRequest)
                            .setAutoPlayAnimations(true)
                            .build()
                        controllerCache[imageUri] = controller
                    }
                    thumbnail.setController(controller)
                }

                // In select mode the stroke shows only when some entry in selectedPaths equals
                // this entity's absolutePath. Outside select mode it is always hidden.
                if (selectMode) {
                    var selectPath: String? = null
                    for (path in selectedPaths) {
                        if (path == entity.absolutePath) selectPath = path
                    }
                    if (selectPath != null) {
                        selectStroke.visibility = View.VISIBLE
                    } else {
                        selectStroke.visibility = View.GONE
                    }
                } else {
                    selectStroke.visibility = View.GONE
                }
                // Video cells show their duration formatted by TimeFormat in the IQYHT-Regular
                // typeface. Other cells hide the label, so a recycled view drops it.
                if (entity.isVideo) {
                    durationText.visibility = View.VISIBLE
                    durationText.text = TimeFormat.formatDuration(entity.duration)
                    durationText.typeface = TypefaceLoader.loadTypeface(mContext, "IQYHT-Regular")
                } else {
                    durationText.visibility = View.GONE
                }
                // Invalid cells keep their listeners below; only their opacity drops to 40%.
                if (isValid) {
                    holder.itemView.alpha = 1f
                } else {
                    // Styles differently for invalid items
                    holder.itemView.alpha = 0.4f
                }
                // A new listener is attached on every bind, carrying the holder, this adapter and
                // the entity. The preview button's listener also receives the validation result.
                holder.itemView.setOnClickListener(
                    WaterfallItemClickListener(
                        holder,
                        this,
                        entity
                    )
                )
                holder.previewImage.setOnClickListener(PreviewClickListener(this, isValid, entity))
            }
            is TakePhotoViewHolder -> {
                // The take-photo cell only gets a listener built around this adapter.
                holder.itemView.setOnClickListener(MediaCallbackClickListener(this))
            }
        }
    }

    // Async video thumbnail loading
    private suspend fun loadVideoFirstFrame(
        holder: MediaViewHolder,
        entity: MediaEntity,
        effectiveKey: String
    ) {
        // All retrieval, scaling and file work runs on the IO dispatcher. Any exception there
        // turns into a null result, and the retriever is released in every case.
        val bmp = withContext(Dispatchers.IO) {
            val retriever = android.media.MediaMetadataRetriever()
            try {
                // On Android Q and above, read through a ParcelFileDescriptor opened from the uri
                var pfd: android.os.ParcelFileDescriptor? = null
                val frame = try {
                    // From Android Q the frame is read through a read-only descriptor opened on
                    // entity.uri. Earlier versions pass absolutePath directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        pfd = entity.uri?.let { mContext.contentResolver.openFileDescriptor(it, "r") }
                        pfd?.fileDescriptor?.let { retriever.setDataSource(it) }
                    } else {
                        val path = entity.absolutePath
                        if (path != null) retriever.setDataSource(path)
                    }
                    // Takes the sync frame closest to time 0.
                    retriever.getFrameAtTime(0, android.media.MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                } finally {
                    // The descriptor is closed as soon as the frame is grabbed, even if the grab
                    // throws.
                    pfd?.close()
                }
                if (frame == null) null else {
                    val w = frame.width
                    val h = frame.height
                    val size = thumbSize
                    // Power-of-two sample size that keeps both sides at least the thumbnail size
                    var inSample = 1
                    // Integer halving stops once another doubling would push either side below
                    // thumbSize. E.g. for a 1920x1080 frame with thumbSize 360, 960 and 540 pass,
                    // giving 2. Then 480 and 270 fail, so inSample stays 2 and the decode is
                    // 960x540, with both sides at least 360.
                    while (w / 2 / inSample >= size && h / 2 / inSample >= size) {
                        inSample *= 2
                    }
                    var options = android.graphics.BitmapFactory.Options().apply {
                        inSampleSize = inSample
                        // forceStatic picks RGB_565 and a mutable bitmap; otherwise the decode
                        // uses ARGB_8888 and an immutable bitmap.
                        inPreferredConfig = if (config.imageConfig.forceStatic) android.graphics.Bitmap.Config.RGB_565 else android.graphics.Bitmap.Config.ARGB_8888
                        inMutable = config.imageConfig.forceStatic
                    }
                    // Decodes with a fallback to a larger sample size
                    fun decodeBestEffort(encoded: ByteArray, opts: android.graphics.BitmapFactory.Options): android.graphics.Bitmap? {
                        // First try decoding
                        val bmpInner = android.graphics.BitmapFactory.decodeByteArray(encoded, 0, encoded.size, opts)
                        if (bmpInner != null) return bmpInner
                        // If decoding failed, downsample once more
                        val retryOpts = android.graphics.BitmapFactory.Options().apply {
                            // A failed first decode retries once at double the sample size, and at
                            // least 2, keeping the pixel format and mutability. E.g. 1 becomes 2
                            // and 2 becomes 4. If the retry also fails, the result is null.
                            inSampleSize = (opts.inSampleSize * 2).coerceAtLeast(2)
                            inPreferredConfig = opts.inPreferredConfig
                            inMutable = opts.inMutable
                        }
                        return android.graphics.BitmapFactory.decodeByteArray(encoded, 0, encoded.size, retryOpts)
                    }

                    // Length limit for memory cache as total pixels
                    val lengthLimit = 4 * 1024 * 1024
                    // Frames up to 4,194,304 pixels are handled in memory. E.g. 1920x1080 is
                    // 2,073,600 pixels and stays in memory, while 3840x2160, at 8,294,400, goes
                    // through a file.
                    val length = w * h
                    if (length <= lengthLimit) {
                        val raw = frame
                        val out = java.io.ByteArrayOutputStream()
                        // The frame is re-encoded as JPEG at quality 80 so that BitmapFactory can
                        // subsample the encoded bytes with inSampleSize.
                        raw.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out)
                        val encoded = out.toByteArray()

                        // Re-encoded as JPEG, then decoded with the sample size
                        decodeBestEffort(encoded, options)
                    } else {
                        // Large frames go through a file in the cache directory
                        val raw = frame

                        // The file name comes from cacheKey, so the same video with the same
                        // modifyDate reuses one file, which is written again on each load. The
                        // directory is created if it is absent.
                        val file = java.io.File(cachePath(cacheKey(entity)))
                        file.parentFile?.let { dir -> if (!dir.exists()) dir.mkdirs() }
                        // A failed write is swallowed, and the read below decides the result.
                        runCatching { java.io.FileOutputStream(file).use { raw.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, it) } }

                        // Read from disk -> Try best effort decoding
                        options = android.graphics.BitmapFactory.Options().apply {
                            inSampleSize = inSample
                            inPreferredConfig = if (config.imageConfig.forceStatic) android.graphics.Bitmap.Config.RGB_565 else android.graphics.Bitmap.Config.ARGB_8888
                            inMutable = config.imageConfig.forceStatic
                        }
                        // An unreadable file gives null instead of throwing.
                        val diskBytes = runCatching { file.readBytes() }.getOrNull()
                        if (diskBytes != null) decodeBestEffort(diskBytes, options) else null
                    }
                }
            } catch (e: Exception) {
                null
            } finally {
                try { retriever.release() } catch (_: Exception) {}
            }
        }
        // Runs back on the main thread. A null result leaves the cleared thumbnail. Otherwise the
        // bitmap is cached under effectiveKey, so the next bind of this video hits the cache, and
        // it is shown on the holder passed at launch.
        if (bmp != null) {
            bitmapCache.put(effectiveKey, bmp)
            holder.thumbnail.setController(null)
            holder.thumbnail.setImageBitmap(bmp)
        }
    }
}

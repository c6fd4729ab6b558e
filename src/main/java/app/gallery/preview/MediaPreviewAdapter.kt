/*
 * Shows a pager of gallery media where each page is a local video, an online video or an image.
 * Local videos (a non-empty path) play in the item's VideoView, online videos (no path but a tvId)
 * in a player view built at bind time, and images in a tiling image view or, for GIF and animated
 * WebP, a drawee view. onBindViewHolder picks the branch and wires listeners, attach and detach
 * start and pause playback, and recycling releases players. Players live in two maps keyed by
 * adapter position, which the holders' progress loop, pause icon and playItem look up;
 * playingPosition records the last page started.
 */
package app.gallery.preview

import android.annotation.SuppressLint
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.VideoView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import app.chat.list.EmptyClickListener
import app.zaldaza.ExceptionUtils2
import app.font2.TypefaceLoader
import app.graphics.ColorUtils2
import com.iqiyi.evvolio.publish.view.cliptile.ImageSourceFactory
import app.login.lite.PlayerClickDispatcher
import logging.ErrorReporter
import com.facebook.binaryresource.FileBinaryResource
import com.facebook.cache.common.SimpleCacheKey
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imageformat.DefaultImageFormats
import com.facebook.imageformat.ImageFormat
import com.facebook.imageformat.ImageFormatChecker
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.iqiyi.evvolio.publish.R
import com.iqiyi.evvolio.publish.gallery.entity.MediaEntity
import com.iqiyi.evvolio.publish.view.VideoPreviewSeekBar
import com.iqiyi.evvolio.publish.view.cliptile.ClipTileImageView
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig
import com.iqiyi.video.qyplayersdk.model.QYPlayerRecordConfig
import com.iqiyi.video.qyplayersdk.player.data.model.PlayerStatistics
import com.iqiyi.video.qyplayersdk.view.QYVideoView

import debug.DebugLog
import text.TimeFormat
import text.ViewUtils2

import java.io.File
import java.io.FileInputStream

import org.teldetix.video.mode.PlayData
import org.velreren.basecore.widget.QiyiDraweeView
import org.velreren.basecore.widget.SpinLoadingView

@SuppressLint("NotifyDataSetChanged")
class MediaPreviewAdapter(@JvmField val viewPager: ViewPager2) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Copied into each seek bar's bottom margin only inside onBindViewHolder, so a new value
     * reaches a page only when that page is bound again.
     */
    var seekBarBottomMargin: Int = 0
    /**
     * Backing list indexed by adapter position; callers fill it directly, and onBindViewHolder
     * reads items[position] without a range check.
     */
    @JvmField val items = mutableListOf<MediaEntity>()
    /**
     * Position to VideoView for local videos: set on bind, removed when the position is bound to
     * an online video or image, and removed by view identity on recycle; playItem falls back to it
     * when no holder is found.
     */
    @JvmField val standaloneVideoViews = mutableMapOf<Int, VideoView>()
    /**
     * Position to online player; a bind with the same tvId at the same position reuses the entry
     * instead of building a new player, and recycling removes and stops it.
     */
    @JvmField val playerViews = mutableMapOf<Int, QYVideoView>()
    /**
     * Set to the position each time playback is started here; -1 until the first start, and no
     * shown path resets it when playback stops.
     */
    var playingPosition = -1

    /**
     * Keeps one page's views plus its playback state, which onBindViewHolder resets whenever a
     * different entity is bound.
     */
    inner class MediaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @JvmField val videoView: VideoView = itemView.findViewById(R.id.video_view)
        val videoContainer: RelativeLayout = itemView.findViewById(R.id.qiyi_video_view_container)
        val clipImageView: ClipTileImageView = itemView.findViewById(R.id.image_view)
        val animImageView: QiyiDraweeView = itemView.findViewById(R.id.image_view_for_anim)
        @JvmField val loadingView: SpinLoadingView = itemView.findViewById(R.id.loading_view)
        @JvmField val seekBar: VideoPreviewSeekBar = itemView.findViewById(R.id.seek_bar)
        val progressText: TextView = itemView.findViewById(R.id.text_progress)
        val pauseIcon: ImageView = itemView.findViewById(R.id.icon_pause)
        /**
         * The last bound entity; onBindViewHolder compares the new item with it to decide whether
         * a local video must be reloaded.
         */
        @JvmField var media: MediaEntity? = null
        /**
         * While true the progress loop leaves the seek bar alone and startProgressUpdates posts
         * nothing.
         */
        var seeking: Boolean = false
        /**
         * updatePauseIcon does nothing until this is true; a new local video sets it back to
         * false.
         */
        @JvmField var prepared: Boolean = false
        /**
         * Used by seekTo for frame-accurate seeking; released and cleared when new local media is
         * bound and released on recycle.
         */
        @JvmField var mediaPlayer: MediaPlayer? = null
        var playerView: QYVideoView? = null

        /**
         * Runs on the main looper so the runnable can touch views directly.
         */
        val handler = Handler(Looper.getMainLooper())
        /**
         * Polls the active player, copies duration and position into the seek bar, and reposts
         * itself every 10 ms only while the media is still playing, so after a pause the loop ends
         * and startProgressUpdates must be called again to restart it.
         */
        val progressRunnable = object : Runnable {
            override fun run() {
                val currentVideoView = videoView
                val currentSeekBar = seekBar

                if (!seeking) {
                    if (isOnlineVideo(media)) {
                        // Looks up the player by the current adapter position in the shared map,
                        // not by the holder's playerView field.
                        val playerView = playerViews[bindingAdapterPosition]
                        val duration = playerView?.duration ?: 0L
                        // A zero duration means the player has nothing loaded yet, so the seek bar
                        // is left untouched rather than given a zero range.
                        if (duration > 0 && playerView != null) {
                            val current = playerView.currentPosition.toLong()
                            currentSeekBar.setDuration(duration.toLong())
                            currentSeekBar.setProgress(current)
                        }
                    } else {
                        val currentPosition = currentVideoView.currentPosition
                        val duration = currentVideoView.duration
                        // VideoView reports a non-positive duration until its media is prepared,
                        // and those polls are skipped.
                        if (duration > 0) {
                            currentSeekBar.setDuration(duration.toLong())
                            currentSeekBar.setProgress(currentPosition.toLong())
                        }
                    }
                }

                val media = media
                if (media != null && media.isVideo) {
                    val playing = if (isOnlineVideo(media)) {
                        playerViews[bindingAdapterPosition]?.isPlaying ?: false
                    } else {
                        currentVideoView.isPlaying
                    }
                    if (playing) {
                        handler.postDelayed(this, 10)
                    }
                }
            }
        }

        /**
         * Completion and preparation are wired once per holder, so a reused holder keeps them; the
         * progress text starts hidden and only the online branch shows it.
         */
        init {
            progressText.visibility = View.GONE

            videoView.setOnPreparedListener(PlayerPreparedListener(this))

            videoView.setOnCompletionListener(PlayerCompletionListener(this))
        }

        /**
         * Takes milliseconds. On API 26 and above with a captured MediaPlayer it seeks through
         * VideoSeeker, and if that throws it falls back to VideoView.seekTo; without a player or
         * on older APIs it uses VideoView.seekTo directly.
         */
        fun seekTo(time: Int) {
            // 使用 SEEK_CLOSEST 模式跳转
            val mediaPlayer = this.mediaPlayer
            if (mediaPlayer != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val durationMs = time.toLong()
                try {
                    VideoSeeker.seek(mediaPlayer, durationMs)
                } catch (e: Exception) {
                    DebugLog.error("MediaPreviewAdapter", "Failed to use SEEK_CLOSEST mode: ${e.message}")
                    videoView.seekTo(time)
                }
            } else {
                videoView.seekTo(time)
            }
        }

        /**
         * 动态调整VideoView的宽高
         * @param videoWidth 视频原始宽度
         * @param videoHeight 视频原始高度
         */
        fun adjustAspectRatio(videoWidth: Int, videoHeight: Int) {
            if (videoWidth <= 0 || videoHeight <= 0) return

            // Without a ViewGroup parent there is no size to fit against, so nothing changes.
            val containerLayout = videoView.parent as? ViewGroup ?: return
            val containerWidth = containerLayout.width
            val containerHeight = containerLayout.height

            val layoutParams = videoView.layoutParams
            // 如果containerWidth还没有值，等待布局完成
            if (containerWidth <= 0) {
                containerLayout.post {
                    adjustAspectRatio(videoWidth, videoHeight)
                }
                return
            }

            val ratio = videoWidth.toFloat() / videoHeight
            val adaptive = (containerWidth / ratio).toInt()
            
            // 根据视频比例调整VideoView大小
            if (1 <= containerHeight && containerHeight < adaptive) {
                layoutParams.width = (containerHeight * ratio).toInt()
                layoutParams.height = containerHeight
            } else {
                layoutParams.width = containerWidth
                layoutParams.height = adaptive
            }
            
            videoView.layoutParams = layoutParams
        }

        /**
         * Each call posts another run of the runnable, and while seeking it posts nothing.
         */
        fun startProgressUpdates() {
            if (!seeking) {
                handler.post(progressRunnable)
            }
        }

        /**
         * Removes every pending post of the runnable, which ends the polling loop.
         */
        fun stopProgressUpdates() {
            handler.removeCallbacks(progressRunnable)
        }

        /**
         * Shows the pause icon when the page's video is not playing and hides it while playing;
         * images and unprepared videos leave the icon as it is.
         */
        fun updatePauseIcon() {
            val media = media
            if (media == null || !media.isVideo || !prepared) return
            if (isOnlineVideo(media)) {
                val currentPlayerView = playerViews[bindingAdapterPosition]
                if (currentPlayerView != null) {
                    pauseIcon.visibility = if (currentPlayerView.isPlaying) View.GONE else View.VISIBLE
                } else {
                    // An online page with no player in the map has nothing to pause, so the icon
                    // stays hidden.
                    pauseIcon.visibility = View.GONE
                }
            } else {
                pauseIcon.visibility = if (videoView.isPlaying) View.GONE else View.VISIBLE
            }
        }

        /**
         * Builds "progress/duration" from both millisecond values and colors only the part before
         * the slash; the slash and duration keep the view's default text color.
         */
        fun updateProgressText(progress: Long, duration: Long) {
            // The typeface is loaded again on every call before the text is set.
            val typeface = TypefaceLoader.loadTypeface(progressText.context, "IQYHT-Medium")
            progressText.setTypeface(typeface)

            var progressText = TimeFormat.formatDuration(progress) + "/" + TimeFormat.formatDuration(duration)
            val start = 0
            val slashIndex = progressText.indexOf('/', start)
            val spannableString = SpannableString(progressText)
            // The parsed color, with 0 given as the default value, is applied as a span from index
            // 0 up to the slash.
            val color = ColorUtils2.parseColorOrDefault(0, "#F2FFFFFF")
            spannableString.setSpan(
                ForegroundColorSpan(color),
                0, slashIndex,
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            this.progressText.text = spannableString
        }
    }

    /**
     * Returns null when the page has no bound holder in the pager's RecyclerView or the child is
     * not a RecyclerView.
     */
    fun findViewHolder(pos: Int): MediaViewHolder? {
        return (viewPager.getChildAt(0) as? RecyclerView)
            ?.findViewHolderForAdapterPosition(pos) as? MediaViewHolder
    }

    companion object {
        @JvmStatic
        fun isOnlineVideo(entity: MediaEntity?): Boolean {
            return entity != null && entity.isVideo &&
                (entity.absolutePath.isNullOrEmpty() && !entity.tvId.isNullOrEmpty())
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Starts the video at a position when it is not already playing; out-of-range positions and
     * images are ignored, and errors from the player are swallowed.
     */
    fun playItem(position: Int) {
        if (position < 0 || position >= items.size) return

        val media = items[position]
        if (media.isVideo) {
            if (isOnlineVideo(media)) {
                val holder = findViewHolder(position)
                val playerView = playerViews[position]
                playerView?.let {
                    try {
                        if (!it.isPlaying) {
                            it.start()
                            playingPosition = position
                            holder?.startProgressUpdates()
                            holder?.updatePauseIcon()
                        }
                    } catch (_: Throwable) {}
                }
            } else {
                val holder = findViewHolder(position)
                // When the page has no holder, the registered VideoView is started, but the
                // progress and icon updates are skipped because holder is null.
                val videoView = holder?.videoView ?: standaloneVideoViews[position]
                videoView?.let {
                    try {
                        if (!it.isPlaying) {
                            it.start()
                            playingPosition = position
                            holder?.startProgressUpdates()
                            holder?.updatePauseIcon()
                        }
                    } catch (_: Throwable) {}
                }
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    /**
     * Resets the holder's visibility for the item's kind, reloads media only when the entity
     * changed, starts the page if it is the current one, and replaces the click and seek listeners
     * on every bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as MediaViewHolder

        // Read before media is overwritten so the comparisons below can tell a rebind of the same
        // item from a new one.
        val lastMedia = viewHolder.media
        val progressText = viewHolder.progressText
        val pauseIcon = viewHolder.pauseIcon
        val imageView = viewHolder.clipImageView
        val loadingView = viewHolder.loadingView
        val videoView = viewHolder.videoView
        val seekBar = viewHolder.seekBar

        val media = items[position]
        viewHolder.media = media

        val pos = viewHolder.bindingAdapterPosition
        // This return happens after media is assigned, so the holder still records the item even
        // when nothing else is set up.
        if (pos == RecyclerView.NO_POSITION) return
        
        // 设置进度条底部间距
        (seekBar.layoutParams as? ViewGroup.MarginLayoutParams)
            ?.apply { 
                bottomMargin = seekBarBottomMargin
                seekBar.layoutParams = this
            }

        if (media.isVideo) {
            if (!isOnlineVideo(media)) {
                videoView.visibility = View.VISIBLE
                seekBar.visibility = View.VISIBLE
                imageView.visibility = View.GONE
                loadingView.visibility = View.GONE
                pauseIcon.visibility = View.GONE

                // Compared with !=, so an equal entity bound again keeps its loaded video and
                // playback state.
                if (lastMedia != media) {
                    try {
                        videoView.stopPlayback()
                        progressText.setText("")
                    } catch (_: Throwable) {
                    }
                    viewHolder.seeking = false
                    viewHolder.prepared = false
                    // The MediaPlayer of the previous video is released before the new path is
                    // loaded.
                    viewHolder.mediaPlayer?.release()
                    viewHolder.mediaPlayer = null

                    loadingView.visibility = View.VISIBLE
                    val path = "${media.absolutePath}"
                    videoView.setVideoPath(path)
                }
                // Registered on every bind, even when nothing was reloaded, so playItem can find
                // it without a holder.
                standaloneVideoViews[pos] = videoView

                // Only the page the pager shows starts playing; off-screen pages are paused and
                // their polling stopped.
                if (pos == viewPager.currentItem) {
                    if (!videoView.isPlaying) {
                        videoView.start()
                        playingPosition = pos
                    }
                    viewHolder.startProgressUpdates()

                    // The icon check is deferred to a later main-loop pass instead of reading
                    // isPlaying right after start().
                    videoView.post {
                        viewHolder.updatePauseIcon()
                    }
                } else {
                    if (videoView.isPlaying) {
                        videoView.pause()
                        viewHolder.stopProgressUpdates()
                    }
                    viewHolder.updatePauseIcon()
                }

                // A new seek listener is created on each bind, so it always refers to this holder.
                seekBar.setOnSeekChangeListener(
                    PreviewSeekListener(viewHolder)
                )

                // 点击视频
                viewHolder.itemView.setOnClickListener(
                    PlayerClickDispatcher(viewHolder, 2)
                )
            } else {
                // 在线视频
                val container = viewHolder.videoContainer

                videoView.visibility = View.GONE
                imageView.visibility = View.GONE
                pauseIcon.visibility = View.GONE
                container.visibility = View.VISIBLE
                seekBar.visibility = View.VISIBLE
                progressText.visibility = View.VISIBLE
                standaloneVideoViews.remove(pos)

                val volume = media.tvId
                val instance = playerViews

                if (!volume.isNullOrEmpty()) {
                    val currentPlayerView: QYVideoView
                    // Reuse requires both the same tvId and an existing player at this position;
                    // otherwise the container is emptied and a new player is built.
                    if (lastMedia?.tvId == media.tvId && instance[pos] != null) {
                        loadingView.visibility = View.GONE
                        currentPlayerView = instance[pos]!!
                    } else {
                        container.removeAllViews()
                        loadingView.visibility = View.VISIBLE

                        val playerStatistics = PlayerStatistics.Builder()
                            .fromType(9000)
                            .fromSubType(9000)
                            .build()
                        // Player history saving is turned off for these previews.
                        val recordConfig = QYPlayerRecordConfig.Builder().isSavePlayerRecord(false).build()
                        val controlConfig = QYPlayerControlConfig.Builder().build()
                        val playerConfig = QYPlayerConfig.Builder()
                            .controlConfig(controlConfig)
                            .playerRecordConfig(recordConfig)
                            .build()
                        val playData = PlayData.Builder()
                            .tvId(volume)
                            .playerStatistics(playerStatistics)
                            .rcCheckPolicy(2)
                            .ctype(0)
                            .playSource(150)
                            .build()

                        currentPlayerView = QYVideoView(holder.itemView.context).apply {
                            setParentAnchor(container)
                            setQYPlayerConfig(playerConfig)
                            // The player loops, and doPlay is called at bind time for every online
                            // page, not only the one on screen.
                            loopPlay(true)
                            setPlayerListener(
                                PagePlayerListener(
                                    viewHolder,
                                    this,
                                    pos,
                                    this@MediaPreviewAdapter
                                )
                            )
                            doPlay(playData)
                        }
                        // Stored under the position so the progress loop, attach, detach and
                        // recycle can find it.
                        instance[pos] = currentPlayerView
                    }
                    // The holder keeps a direct reference so recycling can find the map entry by
                    // identity.
                    viewHolder.playerView = currentPlayerView
                    seekBar.setOnSeekChangeListener(
                        VideoSeekListener(viewHolder, currentPlayerView)
                    )
                    // Tapping the page is handed to VideoPlayToggleListener, which receives both
                    // the holder and this adapter.
                    viewHolder.itemView.setOnClickListener(
                        VideoPlayToggleListener(viewHolder, this)
                    )
                } else {
                    container.removeAllViews()
                    instance.remove(pos)
                    
                    loadingView.visibility = View.GONE
                }
            }
        } else {
            // Images hide all video controls and remove any VideoView registered for this
            // position.
            val animImageView = viewHolder.animImageView

            imageView.visibility = View.VISIBLE
            animImageView.visibility = View.GONE

            loadingView.visibility = View.GONE
            videoView.visibility = View.GONE
            seekBar.visibility = View.GONE
            progressText.visibility = View.GONE
            pauseIcon.visibility = View.GONE
            standaloneVideoViews.remove(pos)

            // A null path loads nothing and leaves the previous click listener in place.
            media.absolutePath?.let {
                val path = it
                val file = File(path)
                if (!file.exists()) {
                    // 本地文件不存在时，先查 Fresco 磁盘缓存，否则走网络加载
                    val cacheFile = if (!TextUtils.isEmpty(path)) {
                        val resource =
                            Fresco.getImagePipelineFactory()?.diskCachesStoreSupplier?.get()?.mainFileCache?.getResource(SimpleCacheKey(path))
                        (resource as? FileBinaryResource)?.file
                    } else null

                    // A cached file is shown at once; otherwise the spinner shows and the path is
                    // fetched as a URI.
                    if (cacheFile != null && cacheFile.exists()) {
                        imageView.setImage(ImageSourceFactory.fromPath(cacheFile.absolutePath))
                    } else {
                        loadingView.visibility = View.VISIBLE
                        val request = ImageRequestBuilder.newBuilderWithSource(
                            Uri.parse(path)
                        )
                            .setProgressiveRenderingEnabled(false)
                            .build()
                        val dataSource = Fresco.getImagePipeline().fetchDecodedImage(
                            request,
                            request.toString()
                        )
                        // ImageLoadSubscriber gets the decoded result on the UI thread, where it
                        // can touch the holder's views.
                        dataSource.subscribe(
                            ImageLoadSubscriber(viewHolder),
                            UiThreadImmediateExecutorService.getInstance()
                        )
                    }
                } else {
                    // JPEG is the fallback, so a file whose format cannot be read is shown as a
                    // still image.
                    var format: ImageFormat = DefaultImageFormats.JPEG
                    try {
                        FileInputStream(file).use { stream ->
                            format = ImageFormatChecker.instance.determineImageFormat(stream)
                        }
                    } catch (e: Exception) {
                        ErrorReporter.report("DISCOVERY", "FileUtil", "getImageFormat", e)
                        ExceptionUtils2.printStackTrace(e)
                    }
                    // Only GIF and animated WebP go to the drawee view; every other format goes to
                    // the tiling image view.
                    if (format != DefaultImageFormats.WEBP_ANIMATED &&
                        format != DefaultImageFormats.GIF) {
                        imageView.visibility = View.VISIBLE
                        animImageView.visibility = View.GONE

                        imageView.setImage(ImageSourceFactory.fromPath(file.absolutePath))
                    } else {
                        // 设置动图
                        imageView.visibility = View.GONE
                        animImageView.visibility = View.VISIBLE

                        ViewUtils2.setImageFromPath(animImageView, file.absolutePath)
                    }
                }

                // An empty listener replaces any toggle left from an earlier video binding of this
                // holder.
                viewHolder.itemView.setOnClickListener(
                    EmptyClickListener()
                )
            }
        }
    }

    /**
     * There is a single view type, so every page uses the same layout and holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_nd_publish_media_preview, parent, false)
        return MediaViewHolder(view)
    }

    /**
     * When the current page comes on screen, its video starts if it is not already playing; an
     * online page starts only if its player already exists.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        val viewHolder = holder as MediaViewHolder
        super.onViewAttachedToWindow(viewHolder)
        val pos = viewHolder.bindingAdapterPosition
        if (pos == RecyclerView.NO_POSITION) return

        val videoView = viewHolder.videoView
        if (pos == viewPager.currentItem) {
            val media = viewHolder.media
            if (media != null && media.isVideo) {
                if (isOnlineVideo(media)) {
                    playerViews[pos]?.let {
                        if (!it.isPlaying) {
                            it.start()
                            playingPosition = pos
                        }
                    }
                } else {
                    if (!videoView.isPlaying) {
                        videoView.start()
                        playingPosition = pos
                    }
                }
                viewHolder.startProgressUpdates()
                viewHolder.updatePauseIcon()
            }
        }
    }

    /**
     * Leaving the window stops polling, pauses an online player so it can resume, and stops local
     * VideoView playback.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        val viewHolder = holder as MediaViewHolder
        super.onViewDetachedFromWindow(viewHolder)
        viewHolder.stopProgressUpdates()

        val media = viewHolder.media
        if (media != null && media.isVideo) {
            // Errors from pausing or stopping are swallowed so detaching carries on.
            if (isOnlineVideo(viewHolder.media)) {
                playerViews[viewHolder.bindingAdapterPosition]?.let {
                    try {
                        it.pause()
                    } catch (_: Throwable) {}
                }
            } else {
                try {
                    viewHolder.videoView.stopPlayback()
                } catch (_: Throwable) {}
            }
        }
    }

    /**
     * Map entries are found by view identity rather than by position, since the holder's position
     * may no longer match its key.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val viewHolder = holder as MediaViewHolder

        super.onViewRecycled(viewHolder)
        // The local VideoView is removed from the map and stopped.
        standaloneVideoViews.entries.find { it.value == viewHolder.videoView }?.let {
            standaloneVideoViews.remove(it.key)?.stopPlayback()
        }
        // The holder's MediaPlayer is released, but the field keeps its reference.
        viewHolder.mediaPlayer?.release()

        // The online player is removed and stopped with stopPlayback(true).
        playerViews.entries.find { it.value == viewHolder.playerView }?.let {
            playerViews.remove(it.key)?.stopPlayback(true)
        }
    }
}

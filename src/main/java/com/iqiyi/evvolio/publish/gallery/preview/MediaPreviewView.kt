/*
 * Hosts a horizontal ViewPager2 backed by MediaPreviewAdapter, which shows a list of media pages.
 * showMedia stores the list and a clamped index, then posts a PreviewUpdateTask to the UI queue to
 * push them to the pager. Two page-change listeners receive this view when the pager changes
 * pages. Pausing, resuming and releasing work on the adapter's state: its playing position, its
 * items and its two player maps keyed by page position. Online videos use playerViews; other
 * videos use a bound holder's VideoView or standaloneVideoViews.
 */
package com.iqiyi.evvolio.publish.gallery.preview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.viewpager2.widget.ViewPager2

import app.gallery.preview.MediaPreviewAdapter
import app.gallery.preview.PageEdgeListener
import app.gallery.preview.PagePlaybackListener
import app.gallery.preview.PreviewUpdateTask
import com.iqiyi.evvolio.publish.R
import com.iqiyi.evvolio.publish.gallery.entity.MediaEntity

/**
 * 大图预览核心视图
 */
class MediaPreviewView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
):
    FrameLayout(context, attrs)  {

    companion object {
        /**
         * Starting value of currentIndex before any media is shown.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * 根布局视图
     */
    private val rootView: View

    /**
     * 预览页面
     */
    val viewPager: ViewPager2

    /**
     * 顶部阴影
     */
    private val topShadow: View

    /**
     * 数据源
     */
    @JvmField
    var mediaList: List<MediaEntity> = emptyList()

    /**
     * 当前选中索引
     */
    @JvmField
    var currentIndex: Int = DEFAULT_INDEX

    /**
     * Its playingPosition, items, playerViews and standaloneVideoViews are read and reset by the
     * methods below.
     */
    @JvmField
    val previewAdapter: MediaPreviewAdapter

    init {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_nd_publish_media_preview, this)

        viewPager = rootView.findViewById(R.id.view_pager)
        previewAdapter = MediaPreviewAdapter(viewPager)
        topShadow = rootView.findViewById(R.id.top_shadow)

        viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // Keeps one neighbouring page built on each side of the current one.
        viewPager.offscreenPageLimit = 1
        viewPager.adapter = previewAdapter

        viewPager.registerOnPageChangeCallback(PageEdgeListener(this))
        viewPager.registerOnPageChangeCallback(PagePlaybackListener(this))

    }

    fun getCurrentMedia(): MediaEntity? {
        // Returns null when the index is out of range, for example before showMedia has stored a
        // non-empty list.
        return mediaList.getOrNull(currentIndex)
    }

    @JvmField
    var lastEventTime = 0L

    /**
     * 显示指定媒体资源
     */
    fun showMedia(index: Int, mediaList: List<MediaEntity>) {
        // An empty list is ignored and the previous list and index stay as they were.
        if (mediaList.isEmpty()) return

        // Clamps to a valid page: index 7 with 3 items gives 2, and -1 gives 0.
        currentIndex = index.coerceIn(0, mediaList.size - 1)
        this.mediaList = mediaList;

        // 通过 post 延迟执行
        post(PreviewUpdateTask(this, mediaList, currentIndex))
    }

    /**
     * 暂停当前正在播放的视频
     */
    fun pauseCurrentVideo() {
        // A negative position means no page is playing, so there is nothing to pause.
        val pos = previewAdapter.playingPosition
        if (pos < 0) return
        val item = previewAdapter.items.getOrNull(pos)
        when {
            // An online video's player is looked up by page position, and the == true check also
            // covers a missing entry.
            MediaPreviewAdapter.isOnlineVideo(item) -> {
                val qyv = previewAdapter.playerViews[pos]
                if (qyv?.isPlaying == true) qyv.pause()
            }
            else -> {
                // 从已绑定的 ViewHolder 获取 VideoView，找不到再从本地缓存取
                val holder = previewAdapter.findViewHolder(pos)
                // A recycled or unbound page has no holder, so the cached VideoView for that
                // position is used instead.
                val vv = holder?.videoView ?: previewAdapter.standaloneVideoViews[pos]
                if (vv?.isPlaying == true) {
                    vv.pause()
                    // Progress updates and the pause icon are only updated when a holder is bound.
                    holder?.stopProgressUpdates()
                    holder?.updatePauseIcon()
                }
            }
        }
    }

    /**
     * 释放所有播放器资源
     */
    fun releasePlayers() {
        val playerViews = previewAdapter.playerViews
        val videoViews = previewAdapter.standaloneVideoViews
        // runCatching keeps one failing player from stopping the release of the rest.
        for (view in videoViews.values) {
            if (view != null) {
                runCatching { view.stopPlayback() }
            }
        }
        videoViews.clear()
        for (view in playerViews.values) {
            if (view != null) {
                runCatching {
                    // Each online player is stopped and then told the activity is gone.
                    view.stopPlayback(true)
                    view.onActivityDestroyed()
                }
            }
        }
        playerViews.clear()
        // Marks that no page is playing after all players are gone.
        previewAdapter.playingPosition = -1
    }

    /**
     * 恢复当前页面播放
     */
    fun resumeCurrentPage() {
        val index = currentIndex
        if (index < 0) return
        // Only replays when the index is within the adapter's items, which can differ from
        // mediaList.
        if (index < previewAdapter.items.size) previewAdapter.playItem(index)
    }

}

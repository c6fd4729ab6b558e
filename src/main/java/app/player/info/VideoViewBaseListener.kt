/*
 * Relays player callbacks from the video view to every registered PlayerDefaultListener, and for
 * callbacks that change what is on screen it first records playback state. That state is the
 * content playing log, the ad playing log, and the adShowing and updateTime values of the TallaRa
 * entry for mVideoContext.layerType. Each forwarding method walks listeners.listeners with one
 * filter: null entries are passed over, an ExtendedVideoViewListener whose isHolderListener is
 * true is called only while its isEnabled is true, and every other listener is always called. A
 * few callbacks are answered locally with a fixed value or with no action, and listeners never see
 * them. The class keeps no state of its own beyond the listener set and videoView; status values
 * live in the logs and in TallaRa, so writes from start, play, pause, stop, ad change and V2 error
 * overwrite one another in arrival order.
 */
package app.player.info

import bundle.logAdPlayingStatus
import bundle.logPlayingStatus
import com.iqiyi.video.qyplayersdk.core.data.model.CommonUserData
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAdState
import com.iqiyi.video.qyplayersdk.model.PlayerInfo
import com.iqiyi.video.qyplayersdk.player.PlayerDefaultListener
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack
import com.iqiyi.videoview.player.QiyiVideoView
import com.iqiyi.videoview.player.VideoViewListener
import player.control.PlayerState
import debug.DebugLog
import java.util.concurrent.CopyOnWriteArraySet
import app.math.DataChecks
import org.teldetix.video.constants.PlayerStyle
import org.teldetix.video.data.PlayerError
import org.teldetix.video.data.PlayerErrorV2
import org.teldetix.video.mode.PlayerRate
import org.teldetix.video.mode.TrialWatchingData
import org.velreren.android.corejar.model.AbsBuyInfo
import player.stats.TallaRa

/**
 * 播放器默认事件监听基类
 */
class VideoViewBaseListener(val mVideoContext: PlayerState) : VideoViewListener() {

    /**
     * Fans out player callbacks to the listeners held in listeners. Playback, pause, stop, ad and
     * error events also update the playing and ad status logs and TallaRa for
     * mVideoContext.layerType before any listener runs, so a listener reading them inside its
     * callback sees the new values. videoView must be assigned before onMovieStart is called,
     * because that method dereferences it with !! and throws NullPointerException while it is
     * still null.
     */
    var videoView: QiyiVideoView? = null

    /**
     * 播放器事件监听集合管理对象 {@link ListenerRegistry}
     */
    val listeners = ListenerRegistry().apply { this.listeners = CopyOnWriteArraySet() }

    /**
     * 播放器发送的事件回调
     *
     * @param code 事件类型
     * @param data 事件数据
     */
    override fun onBusinessEvent(code: Int, data: String?, extra: String?) {
        // Every forwarding method in this class repeats this filter. For example, with three
        // entries registered (a plain PlayerDefaultListener, an ExtendedVideoViewListener with
        // isHolderListener false and isEnabled false, and one with isHolderListener true and
        // isEnabled false), the first two receive the event and the third is skipped, because
        // isEnabled is read only for holder listeners.
        if (!DataChecks.isCollectionEmpty(listeners.listeners)) {
            // The iterator is taken from whatever set the registry holds at this moment. For the
            // CopyOnWriteArraySet installed at construction, it walks a snapshot, so a listener
            // that registers or unregisters during its own callback changes the next dispatch, not
            // the current one, and that iterator does not support remove().
            val iterator: MutableIterator<PlayerDefaultListener?> =
                listeners.listeners.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                // The element type admits null, so each entry is checked. A null entry is passed
                // over without ending the loop, and later listeners still receive the event.
                if (listener != null) {
                    if (listener is ExtendedVideoViewListener) {
                        // isHolderListener and isEnabled are read afresh for each event, not
                        // cached. Flipping isEnabled on a holder listener takes effect from the
                        // next callback that reaches this loop.
                        if (listener.isHolderListener) {
                            if (listener.isEnabled) {
                                // In this three-argument overload both data and extra are
                                // nullable, and each listener receives them exactly as the player
                                // passed them, null included; nothing is parsed or checked here.
                                listener.onBusinessEvent(code, data, extra)
                            }
                        } else {
                            listener.onBusinessEvent(code, data, extra)
                        }
                    } else {
                        listener.onBusinessEvent(code, data, extra)
                    }
                }
            }
        }
    }

    /**
     * 播放器发送的业务事件回调
     *
     * @param code 事件类型
     * @param data 事件数据
     */
    override fun onBusinessEvent(code: Int, data: String) {
        // This two-argument overload is a separate callback from the one above. An event arriving
        // here is not also routed to the three-argument form, and its data parameter is declared
        // non-null.
        if (!DataChecks.isCollectionEmpty(listeners.listeners)) {
            val iterator: MutableIterator<PlayerDefaultListener?> =
                listeners.listeners.iterator()
            // No try or catch surrounds any listener call in this class. If one listener throws,
            // listeners later in the iteration order do not receive this event, and the exception
            // propagates to whoever called this method.
            while (iterator.hasNext()) {
                val listener = iterator.next()
                if (listener != null) {
                    if (listener is ExtendedVideoViewListener) {
                        if (listener.isHolderListener) {
                            if (listener.isEnabled) {
                                listener.onBusinessEvent(code, data)
                            }
                        } else {
                            listener.onBusinessEvent(code, data)
                        }
                    } else {
                        listener.onBusinessEvent(code, data)
                    }
                }
            }
        }
    }

    /**
     * 播放器SurfaceView已创建
     *
     * @param width  the surface width
     * @param height the surface height
     */
    override fun onSurfaceCreate(width: Int, height: Int) {
        // Surface callbacks change no playback or ad status here; only this debug line is written
        // before the event reaches listeners.
        DebugLog.debug(TAG, "VideoViewEventListener -- onSurfaceCreate")
        if (!DataChecks.isCollectionEmpty(listeners.listeners)) {
            // The for-in form visits the same elements as the explicit iterator loops used by
            // other methods: one iterator over listeners.listeners, each element once, in the
            // set's order.
            for (listener in listeners.listeners) {
                if (listener != null) {
                    if (listener is ExtendedVideoViewListener) {
                        if (listener.isHolderListener) {
                            if (listener.isEnabled) {
                                // width and height are handed on unchanged; zero or negative sizes
                                // are not filtered and reach listeners as given.
                                listener.onSurfaceCreate(width, height)
                            }
                        } else {
                            listener.onSurfaceCreate(width, height)
                        }
                    } else {
                        listener.onSurfaceCreate(width, height)
                    }
                }
            }
        }
    }

    /**
     * 播放器SurfaceView已销毁
     */
    override fun onSurfaceDestroy() {
        // Unlike onSurfaceCreate and onSurfaceChanged, this callback writes no debug line before
        // dispatching, so surface teardown does not show up in the log under TAG.
        if (!DataChecks.isCollectionEmpty(listeners.listeners)) {
            val iterator: MutableIterator<PlayerDefaultListener?> =
                listeners.listeners.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                if (listener != null) {
                    if (listener is ExtendedVideoViewListener) {
                        if (listener.isHolderListener) {
                            if (listener.isEnabled) {
                                listener.onSurfaceDestroy()
                            }
                        } else {
                            listener.onSurfaceDestroy()
                        }
                    } else {
                        listener.onSurfaceDestroy()
                    }
                }
            }
        }
    }

    /**
     * 播放器SurfaceView大小已变化
     *
     * @param width  the surface width
     * @param height the surface height
     */
    override fun onSurfaceChanged(width: Int, height: Int) {
        // A listener registered between two surface callbacks sees only the later one, because
        // each dispatch reads the set as it is at that moment. A listener therefore cannot rely on
        // having seen onSurfaceCreate before onSurfaceChanged.
        DebugLog.debug(TAG, "VideoViewEventListener -- onSurfaceChanged")
        if (!DataChecks.isCollectionEmpty(listeners.listeners)) {
            for (listener in listeners.listeners) {
                if (listener != null) {
                    if (listener is ExtendedVideoViewListener) {
                        if (listener.isHolderListener) {
                            if (listener.isEnabled) {
                                listener.onSurfaceChanged(width, height)
                            }
                        } else {
                            listener.onSurfaceChanged(width, height)
                        }
                    } else {
                        listener.onSurfaceChanged(width, height)
                    }
                }
            }
        }
    }

    /**
     * 播放器初始化完成
     */
    override fun onInitFinish() {
        // Init writes no status. Playing and ad status are written only by onMovieStart,
        // onPlaying, onPaused, onStopped, onAdStateChange and onErrorV2.
        DebugLog.debug(TAG, "VideoViewEventListener -- onInitFinish")
        if (!DataChecks.isCollectionEmpty(listeners.listeners)) {
            val iterator: MutableIterator<PlayerDefaultListener?> =
                listeners.listeners.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                if (listener != null) {
                    if (listener is ExtendedVideoViewListener) {
                        if (listener.isHolderListener) {
                            if (listener.isEnabled) {
                                listener.onInitFinish()
                            }
                        } else {
                            listener.onInitFinish()
                        }
                    } else {
                        listener.onInitFinish()
                    }
                }
            }
        }
    }

    /**
     * 播放器视频准备播放信息准备请求
     */
    override fun onPrepareMovie(currentPosition: Long) {
        // currentPosition is passed on unchanged; this class keeps no position of its own, so
        // listeners are the only place it is recorded.
        DebugLog.debug(TAG, "VideoViewEventListener -- onPrepareMovie")
        if (!DataChecks.isCollectionEmpty(listeners.listeners)) {
            for (listener in listeners.listeners) {
                if (listener != null) {
                    if (listener is ExtendedVideoViewListener) {
                        if (listener.isHolderListener) {
                            if (listener.isEnabled) {
                                listener.onPrepareMovie(currentPosition)
                            }
                        } else {
                            listener.onPrepareMovie(currentPosition)
                        }
                    } else {
                        listener.onPrepareMovie(currentPosition)
                    }
                }
            }
        }
    }

    /**
     * This offset overload has an empty body and reaches no listener. Listeners are told about a
     * next-movie switch only through the parameterless onSetNextMovie further down.
     */
    override fun onSetNextMovie(offset: Long) {}


    /**
     * 播放器视频准备完毕
     */
    override fun onPrepared() {
        // Preparation forwards only. Neither the status logs nor TallaRa are written until
        // onMovieStart, so a listener reading them here sees the values left by the previous video
        // or event.
        DebugLog.debug(TAG, "VideoViewEventListener -- onPrepared")
        if (!DataChecks.isCollectionEmpty(listeners.listeners)) {
            for (listener in listeners.listeners) {
                if (listener != null) {
                    if (listener is ExtendedVideoViewListener) {
                        if (listener.isHolderListener) {
                            if (listener.isEnabled) {
                                listener.onPrepared()
                            }
                        } else {
                            listener.onPrepared()
                        }
                    } else {
                        listener.onPrepared()
                    }
                }
            }
        }
    }

    /**
     * 播放器具体播放视频开始
     */
    override fun onMovieStart() {
        // The start and end lines of this method are logged under their own tag rather than TAG.
        // If a listener throws, the end line is not written, so a missing end line in the log
        // points to a listener failure.
        DebugLog.debug("OptimizeSlidePlay", "VideoViewBaseListener onMovieStart start")
        TallaRa.getOrCreate(mVideoContext.layerType)
        // Start writes the same pair as onPlaying, content playing and ad not playing. It also
        // clears adShowing and refreshes updateTime, which onPlaying leaves alone.
        logPlayingStatus(true)
        logAdPlayingStatus(false)
        TallaRa.getOrCreate(mVideoContext.layerType).setAdShowing(false)
        // A null getQYVideoView() only skips the updateTime write. The status writes above have
        // already happened, and dispatch below still runs.
        if (videoView!!.getQYVideoView() != null) {
            // updateTime takes the duration reported by the QY video view at the moment of start.
            // No unit conversion or range check is done, so a zero or negative duration is stored
            // as reported.
            TallaRa.getOrCreate(mVideoContext.layerType).updateTime =
                videoView!!.getQYVideoView().duration
        }

        // Listeners run only after the writes above. A listener that reads adShowing from TallaRa
        // inside its onMovieStart therefore gets false, even if an ad had been showing just
        // before.
        if (!DataChecks.isCollectionEmpty(listeners.listeners)) {
            val iterator: MutableIterator<PlayerDefaultListener?> =
                listeners.listeners.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                if (listener != null) {
                    if (listener is ExtendedVideoViewListener) {
                        if (listener.isHolderListener) {
                            if (listener.isEnabled) {
                                listener.onMovieStart()
                            }
                        } else {
                            listener.onMovieStart()
                        }
                    } else {
                        listener.onMovieStart()
                    }
                }
            }
        }
        DebugLog.debug("OptimizeSlidePlay", "VideoViewBaseListener onMovieStart end")
    }

    /**
     * 播放器首帧渲染成功
     */
    override fun onRenderSuccess() {
        // Render success changes no status. The start and end lines under the separate tag bracket
        // the dispatch, and the end line is skipped if a listener throws.
        DebugLog.debug("OptimizeSlidePlay", "VideoViewBaseListener onRenderSuccess start")
        if (!DataChecks.isCollectionEmpty(listeners.listeners)) {
            val iterator: MutableIterator<PlayerDefaultListener?> =
                listeners.listeners.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                if (listener != null) {
                    if (listener is ExtendedVideoViewListener) {
                        if (listener.isHolderListener) {
                            if (listener.isEnabled) {
                                listener.onRenderSuccess()
                            }
                        } else {
                            listener.onRenderSuccess()
                        }
                    } else {
                        listener.onRenderSuccess()
                    }
                }
            }
        }
        DebugLog.debug("OptimizeSlidePlay", "VideoViewBaseListener onRenderSuccess end")
    }

    /**
     * The success flag is forwarded, not acted on, so the same callback carries both outcomes and
     * each listener branches on success itself. Failure with a code also arrives through
     * onAudioTrackChangeFail below.
     */
    override fun onAudioTrackChange(
        success: Boolean,
        from: AudioTrack,
        to: AudioTrack
    ) {
        if (!DataChecks.isCollectionEmpty(listeners.listeners)) {
            for (listener in listeners.listeners) {
                if (listener != null) {
                    if (listener is ExtendedVideoViewListener) {
                        if (listener.isHolderListener) {
                            if (listener.isEnabled) {
                                listener.onAudioTrackChange(success, from, to)
                            }
                        } else {
                            listener.onAudioTrackChange(success, from, to)
                        }
                    } else {
                        listener.onAudioTrackChange(success, from, to)
                    }
                }
            }
        }
    }

    /**
     * Here both track arguments are nullable, unlike onAudioTrackChange. A listener receives null
     * for a track the player did not supply and must handle it.
     */
    override fun onAudioTrackChangeFail(
        code: Int,
        curAudioTrack: AudioTrack?,
        preAudioTrack: AudioTrack?
    ) {
        if (!DataChecks.isCollectionEmpty(listeners.listeners)) {
            for (listener in listeners.listeners) {
                if (listener != null) {
                    if (listener is ExtendedVideoViewListener) {
                        if (listener.isHolderListener) {
                            if (listener.isEnabled) {
                                listener.onAudioTrackChangeFail(code, curAudioTrack, preAudioTrack)
                            }
                        } else {
                            listener.onAudioTrackChangeFail(code, curAudioTrack, preAudioTrack)
                        }
                    } else {
                        listener.onAudioTrackChangeFail(code, curAudioTrack, preAudioTrack)
                    }
                }
            }
        }
    }

    /**
     * Always returns null. No listener is consulted, so registered listeners cannot supply a style
     * through this class.
     */
    override fun getPlayerStyle(): PlayerStyle? {
        return null
    }

    /**
     * Slot readiness leaves the ad status untouched. The ad playing log and adShowing are written
     * only in onAdStateChange, onMovieStart, onPaused, onPlaying, onStopped and onErrorV2.
     */
    override fun onAdSlotReady(adType: Long) {
        if (!DataChecks.isCollectionEmpty(listeners.listeners)) {
            val iterator: MutableIterator<PlayerDefaultListener?> =
                listeners.listeners.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                if (listener != null) {
                    if (listener is ExtendedVideoViewListener) {
                        if (listener.isHolderListener) {
                            if (listener.isEnabled) {
                                listener.onAdSlotReady(adType)
                            }
                        } else {
                            listener.onAdSlotReady(adType)
                        }
                    } else {
                        listener.onAdSlotReady(adType)
                    }
                }
            }
        }
    }

    /**
     * Empty body: pingback requests end here and reach no registered listener.
     */
    override fun onSendPingback(dataType: Int, dataValue: Int) {}

    /**
     * 播放暂停
     */
    override fun onPaused() {
        // Pause records neither content nor ad as playing. adShowing is left as it was, so
        // TallaRa still tells whether an ad was on screen when playback paused.
        DebugLog.debug(TAG, "VideoViewEventListener -- onPaused")
        TallaRa.getOrCreate(mVideoContext.layerType)
        // Both log calls take only a Boolean and no layer argument, so pause status is recorded
        // the same way whatever mVideoContext.layerType is.
        logPlayingStatus(false)
        logAdPlayingStatus(false)
        // Listeners are called after both flags are false. A listener reading the logs inside
        // onPaused sees neither content nor ad as playing.
        if (!DataChecks.isCollectionEmpty(listeners.listeners)) {
            for (listener in listeners.listeners) {
                if (listener != null) {
                    if (listener is ExtendedVideoViewListener) {
                        if (listener.isHolderListener) {
                            if (listener.isEnabled) {
                                listener.onPaused()
                            }
                        } else {
                            listener.onPaused()
                        }
                    } else {
                        listener.onPaused()
                    }
                }
            }
        }
    }

    /**
     * 播放继续
     */
    override fun onPlaying() {
        // Resuming sets content playing and ad not playing, but adShowing keeps its value. After
        // onAdStateChange(1) and then onPlaying, adShowing is still true while the ad playing log
        // has just been given false.
        DebugLog.debug(TAG, "VideoViewEventListener -- onPlaying")
        TallaRa.getOrCreate(mVideoContext.layerType)
        logPlayingStatus(true)
        logAdPlayingStatus(false)
        if (!DataChecks.isCollectionEmpty(listeners.listeners)) {
            for (listener in listeners.listeners) {
                if (listener != null) {
                    if (listener is ExtendedVideoViewListener) {
                        if (listener.isHolderListener) {
                            if (listener.isEnabled) {
                                listener.onPlaying()
                            }
                        } else {
                            listener.onPlaying()
                        }
                    } else {
                        listener.onPlaying()
                    }
                }
            }
        }
    }

    /**
     * 播放停止
     */
    override fun onStopped() {
        // Stop writes the same pair as onPaused, and adShowing likewise keeps its last value. Of
        // the status-writing callbacks, only onErrorV2, onMovieStart and onAdStateChange(0) clear
        // adShowing.
        DebugLog.debug(TAG, "VideoViewEventListener -- onStopped")
        TallaRa.getOrCreate(mVideoContext.layerType)
        logPlayingStatus(false)
        logAdPlayingStatus(false)
        if (!DataChecks.isCollectionEmpty(listeners.listeners)) {
            val iterator: MutableIterator<PlayerDefaultListener?> =
                listeners.listeners.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                if (listener != null) {
                    if (listener is ExtendedVideoViewListener) {
                        if (listener.isHolderListener) {
                            if (listener.isEnabled) {
                                listener.onStopped()
                            }
                        } else {
                            listener.onStopped()
                        }
                    } else {
                        listener.onStopped()
                    }
                }
            }
        }
    }

    /**
     * Progress is forwarded with no debug line and no status write; each listener gets the value
     * once per call, unchanged.
     */
    override fun onProgressChanged(progress: Long) {
        if (!DataChecks.isCollectionEmpty(listeners.listeners)) {
            val iterator: MutableIterator<PlayerDefaultListener?> =
                listeners.listeners.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                if (listener != null) {
                    if (listener is ExtendedVideoViewListener) {
                        if (listener.isHolderListener) {
                            if (listener.isEnabled) {
                                listener.onProgressChanged(progress)
                            }
                        } else {
                            listener.onProgressChanged(progress)
                        }
                    } else {
                        listener.onProgressChanged(progress)
                    }
                }
            }
        }
    }

    /**
     * The Boolean argument is forwarded unchanged. No playing or ad status and no TallaRa value is
     * set in this method.
     */
    override fun onBufferingUpdate(percent: Boolean) {
        DebugLog.debug(TAG, "VideoViewEventListener -- onBufferingUpdate")
        TallaRa.getOrCreate(mVideoContext.layerType)
        if (!DataChecks.isCollectionEmpty(listeners.listeners)) {
            for (listener in listeners.listeners) {
                if (listener != null) {
                    if (listener is ExtendedVideoViewListener) {
                        if (listener.isHolderListener) {
                            if (listener.isEnabled) {
                                listener.onBufferingUpdate(percent)
                            }
                        } else {
                            listener.onBufferingUpdate(percent)
                        }
                    } else {
                        listener.onBufferingUpdate(percent)
                    }
                }
            }
        }
    }

    /**
     * speed is passed through as the player's Int, with no mapping or clamping. As in
     * onBufferingUpdate, no status or TallaRa value is set.
     */
    override fun onSpeedChanged(speed: Int) {
        DebugLog.debug(TAG, "VideoViewEventListener -- onSpeedChanged")
        TallaRa.getOrCreate(mVideoContext.layerType)
        if (!DataChecks.isCollectionEmpty(listeners.listeners)) {
            val iterator: MutableIterator<PlayerDefaultListener?> =
                listeners.listeners.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                if (listener != null) {
                    if (listener is ExtendedVideoViewListener) {
                        if (listener.isHolderListener) {
                            if (listener.isEnabled) {
                                listener.onSpeedChanged(speed)
                            }
                        } else {
                            listener.onSpeedChanged(speed)
                        }
                    } else {
                        listener.onSpeedChanged(speed)
                    }
                }
            }
        }
    }

    /**
     * Unlike onAdStateChange, this ad callback writes neither the ad playing log nor adShowing,
     * whatever code it carries; code and data only go to listeners.
     */
    override fun onAdsCallback(code: Int, data: String?) {
        if (!DataChecks.isCollectionEmpty(listeners.listeners)) {
            val iterator: MutableIterator<PlayerDefaultListener?> =
                listeners.listeners.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                if (listener != null) {
                    if (listener is ExtendedVideoViewListener) {
                        if (listener.isHolderListener) {
                            if (listener.isEnabled) {
                                listener.onAdsCallback(code, data)
                            }
                        } else {
                            listener.onAdsCallback(code, data)
                        }
                    } else {
                        listener.onAdsCallback(code, data)
                    }
                }
            }
        }
    }

    /**
     * 广告状态变化
     *
     * @param state 广告状态：1 广告开始，0 广告结束
     */
    override fun onAdStateChange(state: Int) {
        // Only the values 1 and 0 change status. 1 marks the ad as playing, marks the main content
        // as not playing and sets adShowing. 0 reverses all three. Any other value leaves the
        // status logs and TallaRa as they are, but it is still forwarded to listeners unchanged.
        if (1 == state) {
            TallaRa.getOrCreate(mVideoContext.layerType)
            logAdPlayingStatus(true)
            logPlayingStatus(false)
            // adShowing set here survives onPaused, onPlaying and onStopped. Only
            // onAdStateChange(0), onMovieStart or onErrorV2 sets it back to false.
            TallaRa.getOrCreate(mVideoContext.layerType).setAdShowing(true)
        } else if (state == 0) {
            // State 0 writes content playing as true even if content was paused or stopped before
            // the ad began. The class does not remember the earlier playing status, so that
            // earlier value is lost.
            logAdPlayingStatus(false)
            logPlayingStatus(true)
            TallaRa.getOrCreate(mVideoContext.layerType).setAdShowing(false)
        }
        // The log line comes after the status writes and before dispatch, and it prints state for
        // every value, including values such as 2 that the branches above ignore.
        DebugLog.debug(TAG, "VideoViewEventListener -- onAdStateChange state =$state")
        if (!DataChecks.isCollectionEmpty(listeners.listeners)) {
            for (listener in listeners.listeners) {
                if (listener != null) {
                    if (listener is ExtendedVideoViewListener) {
                        if (listener.isHolderListener) {
                            if (listener.isEnabled) {
                                listener.onAdStateChange(state)
                            }
                        } else {
                            listener.onAdStateChange(state)
                        }
                    } else {
                        listener.onAdStateChange(state)
                    }
                }
            }
        }
    }

    /**
     * 播放器视频播放结束
     */
    override fun onCompletion() {
        // Completion forwards only. The playing log keeps the last value written, for example true
        // after onMovieStart, until onPaused, onStopped, onErrorV2 or onAdStateChange writes it
        // again.
        DebugLog.debug(TAG, "VideoViewEventListener -- onCompletion")
        if (!DataChecks.isCollectionEmpty(listeners.listeners)) {
            val iterator: MutableIterator<PlayerDefaultListener?> =
                listeners.listeners.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                if (listener != null) {
                    if (listener is ExtendedVideoViewListener) {
                        if (listener.isHolderListener) {
                            if (listener.isEnabled) {
                                listener.onCompletion()
                            }
                        } else {
                            listener.onCompletion()
                        }
                    } else {
                        listener.onCompletion()
                    }
                }
            }
        }
    }

    /**
     * 切换到下一个视频时回调
     */
    override fun onSetNextMovie() {
        // This parameterless switch callback is the one listeners receive; the offset overload
        // earlier in the class ends without dispatch.
        DebugLog.debug(TAG, "VideoViewEventListener -- onSetNextMovie")
        if (!DataChecks.isCollectionEmpty(listeners.listeners)) {
            val iterator: MutableIterator<PlayerDefaultListener?> =
                listeners.listeners.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                if (listener != null) {
                    if (listener is ExtendedVideoViewListener) {
                        if (listener.isHolderListener) {
                            if (listener.isEnabled) {
                                listener.onSetNextMovie()
                            }
                        } else {
                            listener.onSetNextMovie()
                        }
                    } else {
                        listener.onSetNextMovie()
                    }
                }
            }
        }
    }

    /**
     * Preparing the next video writes nothing to the logs or TallaRa, so the values for
     * mVideoContext.layerType stay as the current video last set them until onMovieStart or
     * another status callback runs.
     */
    override fun onNextVideoPrepareStart() {
        DebugLog.debug(TAG, "VideoViewEventListener -- onNextVideoPrepareStart")
        if (!DataChecks.isCollectionEmpty(listeners.listeners)) {
            val iterator: MutableIterator<PlayerDefaultListener?> =
                listeners.listeners.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                if (listener != null) {
                    if (listener is ExtendedVideoViewListener) {
                        if (listener.isHolderListener) {
                            if (listener.isEnabled) {
                                listener.onNextVideoPrepareStart()
                            }
                        } else {
                            listener.onNextVideoPrepareStart()
                        }
                    } else {
                        listener.onNextVideoPrepareStart()
                    }
                }
            }
        }
    }

    /**
     * 播放器视频播放出错
     *
     * @param error 错误信息
     */
    override fun onError(error: PlayerError) {
        // Unlike onErrorV2, this overload only forwards. The playing and ad status logs and
        // TallaRa stay as they were.
        if (!DataChecks.isCollectionEmpty(listeners.listeners)) {
            val iterator: MutableIterator<PlayerDefaultListener?> =
                listeners.listeners.iterator()
            // The same PlayerError reference goes to each listener in turn, so every listener
            // receives the one object the player passed in.
            while (iterator.hasNext()) {
                val listener = iterator.next()
                if (listener != null) {
                    if (listener is ExtendedVideoViewListener) {
                        if (listener.isHolderListener) {
                            if (listener.isEnabled) {
                                listener.onError(error)
                            }
                        } else {
                            listener.onError(error)
                        }
                    } else {
                        listener.onError(error)
                    }
                }
            }
        }
    }

    /**
     * [V2] 播放器出错事件
     */
    override fun onErrorV2(error: PlayerErrorV2) {
        // V2 errors clear all three values: content playing, ad playing and adShowing become
        // false. For example, an error during an ad (after state 1) turns adShowing from true to
        // false before any listener's onErrorV2 runs.
        TallaRa.getOrCreate(mVideoContext.layerType)
        logPlayingStatus(false)
        logAdPlayingStatus(false)
        TallaRa.getOrCreate(mVideoContext.layerType).setAdShowing(false)
        // Because the writes above come first, a listener handling onErrorV2 sees playback as
        // stopped regardless of what the error was.
        if (!DataChecks.isCollectionEmpty(listeners.listeners)) {
            val iterator: MutableIterator<PlayerDefaultListener?> =
                listeners.listeners.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                if (listener != null) {
                    if (listener is ExtendedVideoViewListener) {
                        if (listener.isHolderListener) {
                            if (listener.isEnabled) {
                                listener.onErrorV2(error)
                            }
                        } else {
                            listener.onErrorV2(error)
                        }
                    } else {
                        listener.onErrorV2(error)
                    }
                }
            }
        }
    }

    /**
     * This class keeps no record of the current rate. Listeners learn from, to and success only
     * from these arguments, and the class does nothing when success is false.
     */
    override fun onRateChange(success: Boolean, from: PlayerRate, to: PlayerRate) {
        DebugLog.debug(TAG, "VideoViewEventListener -- onRateChange")
        if (!DataChecks.isCollectionEmpty(listeners.listeners)) {
            val iterator: MutableIterator<PlayerDefaultListener?> =
                listeners.listeners.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                if (listener != null) {
                    if (listener is ExtendedVideoViewListener) {
                        if (listener.isHolderListener) {
                            if (listener.isEnabled) {
                                listener.onRateChange(success, from, to)
                            }
                        } else {
                            listener.onRateChange(success, from, to)
                        }
                    } else {
                        listener.onRateChange(success, from, to)
                    }
                }
            }
        }
    }

    /**
     * The failure code is passed through as given; no retry and no rollback of the rate happen
     * here.
     */
    override fun onRateChangeFail(code: Int, from: PlayerRate, to: PlayerRate) {
        DebugLog.debug(TAG, "VideoViewEventListener -- onRateChangeFail")
        if (!DataChecks.isCollectionEmpty(listeners.listeners)) {
            val iterator: MutableIterator<PlayerDefaultListener?> =
                listeners.listeners.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                if (listener != null) {
                    if (listener is ExtendedVideoViewListener) {
                        if (listener.isHolderListener) {
                            if (listener.isEnabled) {
                                listener.onRateChangeFail(code, from, to)
                            }
                        } else {
                            listener.onRateChangeFail(code, from, to)
                        }
                    } else {
                        listener.onRateChangeFail(code, from, to)
                    }
                }
            }
        }
    }

    /**
     * 播放器弹出购买提示框时回调
     *
     * @param buyInfo 购买信息
     */
    override fun showVipTip(buyInfo: AbsBuyInfo?) {
        // buyInfo is nullable and handed on as is, null included. This class shows nothing itself;
        // any tip comes from a listener.
        DebugLog.debug(TAG, "VideoViewEventListener -- showVipTip")
        if (!DataChecks.isCollectionEmpty(listeners.listeners)) {
            val iterator: MutableIterator<PlayerDefaultListener?> =
                listeners.listeners.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                if (listener != null) {
                    if (listener is ExtendedVideoViewListener) {
                        if (listener.isHolderListener) {
                            if (listener.isEnabled) {
                                listener.showVipTip(buyInfo)
                            }
                        } else {
                            listener.showVipTip(buyInfo)
                        }
                    } else {
                        listener.showVipTip(buyInfo)
                    }
                }
            }
        }
    }

    /**
     * Returns true on every call, without consulting listeners or mVideoContext.
     */
    override fun isForceIgnoreFlow(): Boolean {
        return true
    }

    /**
     * Empty body: common user data ends here and reaches no registered listener.
     */
    override fun onGotCommonUserData(data: CommonUserData) {}
    /**
     * The same PlayerInfo reference goes to every listener in iteration order. This success path
     * writes no debug line, unlike fetchCurrentPlayDetailSuccess.
     */
    override fun fetchCurrentPlayConditionSuccess(info: PlayerInfo) {
        if (!DataChecks.isCollectionEmpty(listeners.listeners)) {
            val iterator: MutableIterator<PlayerDefaultListener?> =
                listeners.listeners.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                if (listener != null) {
                    if (listener is ExtendedVideoViewListener) {
                        if (listener.isHolderListener) {
                            if (listener.isEnabled) {
                                listener.fetchCurrentPlayConditionSuccess(info)
                            }
                        } else {
                            listener.fetchCurrentPlayConditionSuccess(info)
                        }
                    } else {
                        listener.fetchCurrentPlayConditionSuccess(info)
                    }
                }
            }
        }
    }

    /**
     * code and reason are forwarded without being logged. reason is declared non-null, so
     * listeners can use it without a null check.
     */
    override fun fetchCurrentPlayConditionFail(code: Int, reason: String) {
        if (!DataChecks.isCollectionEmpty(listeners.listeners)) {
            val iterator: MutableIterator<PlayerDefaultListener?> =
                listeners.listeners.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                if (listener != null) {
                    if (listener is ExtendedVideoViewListener) {
                        if (listener.isHolderListener) {
                            if (listener.isEnabled) {
                                listener.fetchCurrentPlayConditionFail(code, reason)
                            }
                        } else {
                            listener.fetchCurrentPlayConditionFail(code, reason)
                        }
                    } else {
                        listener.fetchCurrentPlayConditionFail(code, reason)
                    }
                }
            }
        }
    }

    /**
     * Dispatch works as in the play-condition success above, with one shared PlayerInfo reference;
     * here a debug line is written first.
     */
    override fun fetchCurrentPlayDetailSuccess(info: PlayerInfo) {
        DebugLog.debug(TAG, "VideoViewEventListener -- fetchCurrentPlayDetailSuccess")
        if (!DataChecks.isCollectionEmpty(listeners.listeners)) {
            val iterator: MutableIterator<PlayerDefaultListener?> =
                listeners.listeners.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                if (listener != null) {
                    if (listener is ExtendedVideoViewListener) {
                        if (listener.isHolderListener) {
                            if (listener.isEnabled) {
                                listener.fetchCurrentPlayDetailSuccess(info)
                            }
                        } else {
                            listener.fetchCurrentPlayDetailSuccess(info)
                        }
                    } else {
                        listener.fetchCurrentPlayDetailSuccess(info)
                    }
                }
            }
        }
    }

    /**
     * Detail failures are forwarded without a debug line; code and non-null reason go to listeners
     * unchanged.
     */
    override fun fetchCurrentPlayDetailFail(code: Int, reason: String) {
        if (!DataChecks.isCollectionEmpty(listeners.listeners)) {
            val iterator: MutableIterator<PlayerDefaultListener?> =
                listeners.listeners.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                if (listener != null) {
                    if (listener is ExtendedVideoViewListener) {
                        if (listener.isHolderListener) {
                            if (listener.isEnabled) {
                                listener.fetchCurrentPlayDetailFail(code, reason)
                            }
                        } else {
                            listener.fetchCurrentPlayDetailFail(code, reason)
                        }
                    } else {
                        listener.fetchCurrentPlayDetailFail(code, reason)
                    }
                }
            }
        }
    }

    /**
     * This class stores no PlayerInfo, so details of the next video do not replace anything held
     * for the current one; they exist only in what listeners keep.
     */
    override fun fetchNextPlayDetailSuccess(info: PlayerInfo) {
        DebugLog.debug(TAG, "VideoViewEventListener -- fetchNextPlayDetailSuccess")
        if (!DataChecks.isCollectionEmpty(listeners.listeners)) {
            val iterator: MutableIterator<PlayerDefaultListener?> =
                listeners.listeners.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                if (listener != null) {
                    if (listener is ExtendedVideoViewListener) {
                        if (listener.isHolderListener) {
                            if (listener.isEnabled) {
                                listener.fetchNextPlayDetailSuccess(info)
                            }
                        } else {
                            listener.fetchNextPlayDetailSuccess(info)
                        }
                    } else {
                        listener.fetchNextPlayDetailSuccess(info)
                    }
                }
            }
        }
    }

    /**
     * Like the other fetch failures, this forwards code and reason without logging them and
     * without touching any status.
     */
    override fun fetchNextPlayDetailFail(code: Int, reason: String) {
        if (!DataChecks.isCollectionEmpty(listeners.listeners)) {
            val iterator: MutableIterator<PlayerDefaultListener?> =
                listeners.listeners.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                if (listener != null) {
                    if (listener is ExtendedVideoViewListener) {
                        if (listener.isHolderListener) {
                            if (listener.isEnabled) {
                                listener.fetchNextPlayDetailFail(code, reason)
                            }
                        } else {
                            listener.fetchNextPlayDetailFail(code, reason)
                        }
                    } else {
                        listener.fetchNextPlayDetailFail(code, reason)
                    }
                }
            }
        }
    }

    /**
     * Neither this callback nor onCompletion changes the playing log; both only log and forward.
     */
    override fun onWillCompletion() {
        DebugLog.debug(TAG, "VideoViewEventListener -- onWillCompletion")
        if (!DataChecks.isCollectionEmpty(listeners.listeners)) {
            val iterator: MutableIterator<PlayerDefaultListener?> =
                listeners.listeners.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                if (listener != null) {
                    if (listener is ExtendedVideoViewListener) {
                        if (listener.isHolderListener) {
                            if (listener.isEnabled) {
                                listener.onWillCompletion()
                            }
                        } else {
                            listener.onWillCompletion()
                        }
                    } else {
                        listener.onWillCompletion()
                    }
                }
            }
        }
    }

    /**
     * The enabled check means the interpolated string is built only when debug logging is on.
     * message is not logged here; only liveStatus is.
     */
    override fun onLiveStreamCallback(liveStatus: Int, message: String?) {
        if (DebugLog.enabled) {
            DebugLog.debug(TAG, "onLiveStreamCallback liveStatus=$liveStatus")
        }
        // liveStatus and the nullable message reach listeners unchanged; this class does not act
        // on any live status value.
        if (!DataChecks.isCollectionEmpty(listeners.listeners)) {
            val iterator: MutableIterator<PlayerDefaultListener?> =
                listeners.listeners.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                if (listener != null) {
                    if (listener is ExtendedVideoViewListener) {
                        if (listener.isHolderListener) {
                            if (listener.isEnabled) {
                                listener.onLiveStreamCallback(liveStatus, message)
                            }
                        } else {
                            listener.onLiveStreamCallback(liveStatus, message)
                        }
                    } else {
                        listener.onLiveStreamCallback(liveStatus, message)
                    }
                }
            }
        }
    }

    /**
     * progress is a Float forwarded unchanged. No range is enforced, so any value the player sends
     * reaches listeners as given.
     */
    override fun onConvertProgress(progress: Float) {
        DebugLog.debug(TAG, "VideoViewEventListener -- onConvertProgress")
        if (!DataChecks.isCollectionEmpty(listeners.listeners)) {
            val iterator: MutableIterator<PlayerDefaultListener?> =
                listeners.listeners.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                if (listener != null) {
                    if (listener is ExtendedVideoViewListener) {
                        if (listener.isHolderListener) {
                            if (listener.isEnabled) {
                                listener.onConvertProgress(progress)
                            }
                        } else {
                            listener.onConvertProgress(progress)
                        }
                    } else {
                        listener.onConvertProgress(progress)
                    }
                }
            }
        }
    }

    /**
     * The result string goes to listeners with no debug line and no parsing.
     */
    override fun onConvertCompleted(result: String) {
        if (!DataChecks.isCollectionEmpty(listeners.listeners)) {
            val iterator: MutableIterator<PlayerDefaultListener?> =
                listeners.listeners.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                if (listener != null) {
                    if (listener is ExtendedVideoViewListener) {
                        if (listener.isHolderListener) {
                            if (listener.isEnabled) {
                                listener.onConvertCompleted(result)
                            }
                        } else {
                            listener.onConvertCompleted(result)
                        }
                    } else {
                        listener.onConvertCompleted(result)
                    }
                }
            }
        }
    }

    /**
     * The error string is forwarded after a debug line that does not include it, so the log shows
     * that an error occurred but not its text.
     */
    override fun onConvertError(error: String) {
        DebugLog.debug(TAG, "VideoViewEventListener -- onConvertError")
        if (!DataChecks.isCollectionEmpty(listeners.listeners)) {
            val iterator: MutableIterator<PlayerDefaultListener?> =
                listeners.listeners.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                if (listener != null) {
                    if (listener is ExtendedVideoViewListener) {
                        if (listener.isHolderListener) {
                            if (listener.isEnabled) {
                                listener.onConvertError(error)
                            }
                        } else {
                            listener.onConvertError(error)
                        }
                    } else {
                        listener.onConvertError(error)
                    }
                }
            }
        }
    }

    /**
     * code and data are forwarded unchanged after a debug line that includes neither.
     */
    override fun onEpisodeMessage(code: Int, data: String) {
        DebugLog.debug(TAG, "VideoViewEventListener -- onEpisodeMessage")
        if (!DataChecks.isCollectionEmpty(listeners.listeners)) {
            val iterator: MutableIterator<PlayerDefaultListener?> =
                listeners.listeners.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                if (listener != null) {
                    if (listener is ExtendedVideoViewListener) {
                        if (listener.isHolderListener) {
                            if (listener.isEnabled) {
                                listener.onEpisodeMessage(code, data)
                            }
                        } else {
                            listener.onEpisodeMessage(code, data)
                        }
                    } else {
                        listener.onEpisodeMessage(code, data)
                    }
                }
            }
        }
    }

    /**
     * Seeking changes no status. A seek that begins during playback leaves the playing log at its
     * last value, and onSeekComplete does not restore anything.
     */
    override fun onSeekBegin() {
        DebugLog.debug(TAG, "VideoViewEventListener -- onSeekBegin")
        if (!DataChecks.isCollectionEmpty(listeners.listeners)) {
            val iterator: MutableIterator<PlayerDefaultListener?> =
                listeners.listeners.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                if (listener != null) {
                    if (listener is ExtendedVideoViewListener) {
                        if (listener.isHolderListener) {
                            if (listener.isEnabled) {
                                listener.onSeekBegin()
                            }
                        } else {
                            listener.onSeekBegin()
                        }
                    } else {
                        listener.onSeekBegin()
                    }
                }
            }
        }
    }

    /**
     * Seek completion only logs and forwards; a listener cannot tell from the status logs whether
     * a seek happened.
     */
    override fun onSeekComplete() {
        DebugLog.debug(TAG, "VideoViewEventListener -- onSeekComplete")
        if (!DataChecks.isCollectionEmpty(listeners.listeners)) {
            val iterator: MutableIterator<PlayerDefaultListener?> =
                listeners.listeners.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                if (listener != null) {
                    if (listener is ExtendedVideoViewListener) {
                        if (listener.isHolderListener) {
                            if (listener.isEnabled) {
                                listener.onSeekComplete()
                            }
                        } else {
                            listener.onSeekComplete()
                        }
                    } else {
                        listener.onSeekComplete()
                    }
                }
            }
        }
    }

    /**
     * Forwards only. The completion of the previous video writes no status, so values for the
     * current layerType stay as last written.
     */
    override fun onPreviousVideoCompletion() {
        DebugLog.debug(TAG, "VideoViewEventListener -- onPreviousVideoCompletion")
        if (!DataChecks.isCollectionEmpty(listeners.listeners)) {
            val iterator: MutableIterator<PlayerDefaultListener?> =
                listeners.listeners.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                if (listener != null) {
                    if (listener is ExtendedVideoViewListener) {
                        if (listener.isHolderListener) {
                            if (listener.isEnabled) {
                                listener.onPreviousVideoCompletion()
                            }
                        } else {
                            listener.onPreviousVideoCompletion()
                        }
                    } else {
                        listener.onPreviousVideoCompletion()
                    }
                }
            }
        }
    }

    /**
     * Empty body: subtitle parse errors reach no registered listener.
     */
    override fun onSubtitleParserError() {}
    /**
     * Neither onVideoSizeChanged overload calls the other. A listener receives only the overload
     * the player invoked, so one that overrides just one of them misses calls to the other.
     */
    override fun onVideoSizeChanged(width: Int, height: Int) {
        DebugLog.debug(TAG, "VideoViewEventListener -- onVideoSizeChanged")
        if (!DataChecks.isCollectionEmpty(listeners.listeners)) {
            val iterator: MutableIterator<PlayerDefaultListener?> =
                listeners.listeners.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                if (listener != null) {
                    if (listener is ExtendedVideoViewListener) {
                        if (listener.isHolderListener) {
                            if (listener.isEnabled) {
                                listener.onVideoSizeChanged(width, height)
                            }
                        } else {
                            listener.onVideoSizeChanged(width, height)
                        }
                    } else {
                        listener.onVideoSizeChanged(width, height)
                    }
                }
            }
        }
    }

    /**
     * The TrialWatchingData reference is handed to each listener in iteration order after a debug
     * line.
     */
    override fun onTrialWatchingStart(data: TrialWatchingData) {
        DebugLog.debug(TAG, "VideoViewEventListener -- onTrialWatchingStart")
        if (!DataChecks.isCollectionEmpty(listeners.listeners)) {
            val iterator: MutableIterator<PlayerDefaultListener?> =
                listeners.listeners.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                if (listener != null) {
                    if (listener is ExtendedVideoViewListener) {
                        if (listener.isHolderListener) {
                            if (listener.isEnabled) {
                                listener.onTrialWatchingStart(data)
                            }
                        } else {
                            listener.onTrialWatchingStart(data)
                        }
                    } else {
                        listener.onTrialWatchingStart(data)
                    }
                }
            }
        }
    }

    /**
     * Unlike onTrialWatchingStart, the end of trial watching writes no debug line before dispatch.
     */
    override fun onTrialWatchingEnd() {
        if (!DataChecks.isCollectionEmpty(listeners.listeners)) {
            val iterator: MutableIterator<PlayerDefaultListener?> =
                listeners.listeners.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                if (listener != null) {
                    if (listener is ExtendedVideoViewListener) {
                        if (listener.isHolderListener) {
                            if (listener.isEnabled) {
                                listener.onTrialWatchingEnd()
                            }
                        } else {
                            listener.onTrialWatchingEnd()
                        }
                    } else {
                        listener.onTrialWatchingEnd()
                    }
                }
            }
        }
    }

    /**
     * Only logs, and the show flag is not in the message. Listeners are not told to show or hide
     * loading.
     */
    override fun showOrHideLoading(show: Boolean) {
        DebugLog.debug(TAG, "VideoViewEventListener -- showOrHideLoading")
    }

    /**
     * percent is passed on as the third argument without any range check; the debug line marks
     * this overload apart from the two-argument one.
     */
    override fun onVideoSizeChanged(width: Int, height: Int, percent: Int) {
        DebugLog.debug(TAG, "VideoViewEventListener -- onVideoSizeChanged with type")
        if (!DataChecks.isCollectionEmpty(listeners.listeners)) {
            val iterator: MutableIterator<PlayerDefaultListener?> =
                listeners.listeners.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                if (listener != null) {
                    if (listener is ExtendedVideoViewListener) {
                        if (listener.isHolderListener) {
                            if (listener.isEnabled) {
                                listener.onVideoSizeChanged(width, height, percent)
                            }
                        } else {
                            listener.onVideoSizeChanged(width, height, percent)
                        }
                    } else {
                        listener.onVideoSizeChanged(width, height, percent)
                    }
                }
            }
        }
    }

    /**
     * state.toString() is evaluated on every call before debugFormat runs, whether or not debug
     * output is on, unlike the enabled check in onLiveStreamCallback.
     */
    override fun onPlayerCupidAdStateChange(state: CupidAdState) {
        DebugLog.debugFormat(TAG, "VideoViewEventListener -- ", "onPlayerCupidAdStateChange ", state.toString())
        if (!DataChecks.isCollectionEmpty(listeners.listeners)) {
            val iterator: MutableIterator<PlayerDefaultListener?> =
                listeners.listeners.iterator()
            while (iterator.hasNext()) {
                val listener = iterator.next()
                if (listener != null) {
                    if (listener is ExtendedVideoViewListener) {
                        if (listener.isHolderListener) {
                            if (listener.isEnabled) {
                                listener.onPlayerCupidAdStateChange(state)
                            }
                        } else {
                            listener.onPlayerCupidAdStateChange(state)
                        }
                    } else {
                        listener.onPlayerCupidAdStateChange(state)
                    }
                }
            }
        }
    }

    /**
     * Empty body: this cupid reload success reaches no registered listener.
     */
    override fun lazyReloadCupidSuccess() {}

    /**
     * TAG is used by most debug lines in this class; onMovieStart and onRenderSuccess log under a
     * separate string instead.
     */
    companion object {
        private const val TAG: String = "VideoViewBaseListener"
    }
}

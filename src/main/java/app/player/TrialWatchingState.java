/*
 * Holds trial-watching flags, timing, data and records, and ends a trial through the player core
 * reached via trialCallback. endTrialWatching prepares the core, queues message 24, notifies the
 * proxy's ILanmeVia, and then marks the trial as ended.
 */
package app.player;

import com.iqiyi.video.qyplayersdk.lanmevia.ILanmeVia;

import java.util.ArrayList;

import org.teldetix.video.mode.TrialWatchingData;

/**
 * 试看状态
 */
public final class TrialWatchingState {

    /** 是否正在试看 */
    public boolean trialWatching;

    /** 试看是否已结束 */
    public boolean trialEnded;

    public long trialStartTime;

    /** 试看数据 */
    public TrialWatchingData trialData;

    public ArrayList trialRecords;

    public String trialKey;

    /** 试看回调引用（用于结束试看时调用） */
    public PlayerProxyInvoker trialCallback;

    /**
     * 结束试看：通知播放器核心并发送消息 24，
     * 然后触发 ILanmeVia.onTrialWatchingEnd()，最后更新状态。
     */
    public final void endTrialWatching() {
        // trialCallback and its core must both be non-null, or this throws before any state
        // changes.
        final QYMediaPlayer core = trialCallback.core;

        core.prepareTrialWatchingEnd();
        core.messageHandler.obtainMessage(24).sendToTarget();

        MediaPlayerProxy proxy = core.mediaPlayerProxy;
        // A missing proxy or ILanmeVia only skips that notification; the flags below are still
        // updated.
        if (proxy != null) {
          ILanmeVia iLanmeVia = proxy.lanmeVia;
          if (iLanmeVia != null) {
            iLanmeVia.onTrialWatchingEnd();
          }
        }
        // The flags change only after the notifications, so listeners still see trialWatching as
        // true.
        this.trialWatching = false;
        this.trialEnded = true;
    }
}

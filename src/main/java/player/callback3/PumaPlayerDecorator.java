/*
 * Wraps the native PumaPlayer so that most core calls catch MctoPlayerInvalidException, log it
 * through handleInvalid and return a neutral value (0, null, "", -1 or false) instead of throwing.
 * obtain hands out either a spare instance from PumaPlayerPool.pool or a new one, and marks it as
 * pooled. Release later uses that flag to either put the instance back in the pool, clearing its
 * window, or free the core through releaseCore. Initialize and releaseCore raise and lower the
 * shared ReferenceMonitor.pendingCount. PauseLoad and ResumeLoad use playState so that repeating
 * the same call does not reach the core again.
 */
package player.callback3;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.core.util.Pools;

import com.norvabex.player.mctoplayer.CreatePumaPlayerException;
import com.norvabex.player.mctoplayer.MctoPlayerAppInfo;
import com.norvabex.player.mctoplayer.MctoPlayerAudioTrackLanguage;
import com.norvabex.player.mctoplayer.MctoPlayerInvalidException;
import com.norvabex.player.mctoplayer.MctoPlayerMovieParams;
import com.norvabex.player.mctoplayer.MctoPlayerSwitchStreamParams;
import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;
import com.norvabex.player.mctoplayer.MctoPlayerVideoInfo;
import com.norvabex.player.mctoplayer.MctoPlayerVideostream;
import com.norvabex.player.mctoplayer.PumaPlayer;

import java.util.concurrent.atomic.AtomicInteger;

import org.teldetix.video.feedprecache.PreloadPlayInfoHistoryCenter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import player.log.PlayerLog;
import playcore.ReferenceMonitor;
import com.velreren.baselib.utils.StringUtils;

public final class PumaPlayerDecorator extends PumaPlayer {

    /**
     * Tag passed to every log line of this instance; it is public and can be changed per player.
     */
    public String logTag = "{PumaPlayerDecorator}";

    public String playerId;

    /**
     * Set by obtain to its usePool argument and cleared by a failed Initialize; Release reads it
     * to choose between returning to the pool and freeing the core.
     */
    public volatile boolean pooled;

    /**
     * True only after a successful Initialize; both a failed Initialize and releaseCore set it
     * back to false.
     */
    public volatile boolean initialized;

    /**
     * 0 after construction, 2 after a PauseLoad that reached the core, 1 after a ResumeLoad that
     * reached the core.
     */
    public volatile int playState;

    /**
     * Assigned by PumaPlayerPool.initPool to the CoreCallback it gives the core as handler and
     * data listener.
     */
    public CoreCallback listener;

    public String lastUrl;

    /**
     * The superclass constructor can throw CreatePumaPlayerException, which propagates to obtain
     * and initPool.
     */
    public PumaPlayerDecorator() throws CreatePumaPlayerException {
        this.initialized = false;
        this.playState = 0;
        this.pooled = false;
    }

    /**
     * With usePool true, the pool is tried first; acquire gives null when the pool is empty or was
     * never created, and a new instance is made instead. Even a new instance is marked pooled in
     * that case, so its Release will offer it to the pool. Pool instances were already initialized
     * by initPool, but new ones are not initialized here.
     */
    public static PumaPlayerDecorator obtain(boolean usePool) throws CreatePumaPlayerException {
        PumaPlayerDecorator pumaPlayer = null;
        PlayerLog.logDebug("PLAY_SDK_CORE_API", "{PumaPlayerDecorator}", "obtain : usePool = ", usePool);
        if (usePool) {
            Pools.SynchronizedPool<PumaPlayerDecorator> pool = PumaPlayerPool.pool;
            if (pool != null) {
                pumaPlayer = pool.acquire();
            }
        }
        if (pumaPlayer == null) {
            PlayerLog.logDebug("PLAY_SDK_CORE_API", "{PumaPlayerDecorator}", "obtain : new PumaPlayer()");
            pumaPlayer = new PumaPlayerDecorator();
        }
        pumaPlayer.pooled = usePool;
        return pumaPlayer;
    }

    /**
     * Returns 0 when the core reports itself invalid, which is the same value as a real zero
     * countdown; the getters below follow the same pattern with their own neutral values.
     */
    @Override
    public final int GetADCountDown() {
        try {
            return super.GetADCountDown();
        } catch (MctoPlayerInvalidException e) {
            handleInvalid(e);
            return 0;
        }
    }

    @Override
    public final MctoPlayerAudioTrackLanguage[] GetAudioTracks() {
        try {
            return super.GetAudioTracks();
        } catch (MctoPlayerInvalidException e) {
            handleInvalid(e);
            return null;
        }
    }

    /**
     * Unlike the other getters, this one logs through logRemote rather than logDebug.
     */
    @Override
    public final MctoPlayerVideostream[] GetBitStreams(MctoPlayerAudioTrackLanguage language) {
        PlayerLog.logRemote("PLAY_SDK_CORE_API", this.logTag, " --GetBitStreams--.");
        try {
            return super.GetBitStreams(language);
        } catch (MctoPlayerInvalidException e) {
            handleInvalid(e);
            return null;
        }
    }

    @Override
    public final int GetBufferLength() {
        try {
            return super.GetBufferLength();
        } catch (MctoPlayerInvalidException e) {
            handleInvalid(e);
            return 0;
        }
    }

    @Override
    public final MctoPlayerAudioTrackLanguage GetCurrentAudioTrack() {
        try {
            return super.GetCurrentAudioTrack();
        } catch (MctoPlayerInvalidException e) {
            handleInvalid(e);
            return null;
        }
    }

    @Override
    public final String GetCurrentSubtitleLanguage() {
        try {
            return super.GetCurrentSubtitleLanguage();
        } catch (MctoPlayerInvalidException e) {
            handleInvalid(e);
            return null;
        }
    }

    @Override
    public final long GetDuration() {
        try {
            return super.GetDuration();
        } catch (MctoPlayerInvalidException e) {
            handleInvalid(e);
            return 0;
        }
    }

    /**
     * Returns an empty string rather than null when the core is invalid, so callers get a non-null
     * String.
     */
    @Override
    public final String GetMovieJSON() {
        PlayerLog.logDebug("PLAY_SDK_CORE_API", this.logTag, " --GetMovieJSON--.");
        try {
            return super.GetMovieJSON();
        } catch (MctoPlayerInvalidException e) {
            handleInvalid(e);
            return "";
        }
    }

    @Override
    public final int GetState() {
        try {
            return super.GetState();
        } catch (MctoPlayerInvalidException e) {
            handleInvalid(e);
            return 0;
        }
    }

    @Override
    public final String GetSubtitleLanguages() {
        try {
            return super.GetSubtitleLanguages();
        } catch (MctoPlayerInvalidException e) {
            handleInvalid(e);
            return null;
        }
    }

    @Override
    public final long GetTime() {
        try {
            return super.GetTime();
        } catch (MctoPlayerInvalidException e) {
            handleInvalid(e);
            return 0;
        }
    }

    @Override
    public final MctoPlayerVideoInfo GetVideoInfo() {
        try {
            return super.GetVideoInfo();
        } catch (MctoPlayerInvalidException e) {
            handleInvalid(e);
            return null;
        }
    }

    @Override
    public final Object GetWindow() {
        try {
            return super.GetWindow();
        } catch (MctoPlayerInvalidException e) {
            handleInvalid(e);
            return null;
        }
    }

    /**
     * Not wrapped in a try block. The pending count is incremented whether or not initialization
     * succeeds, and releaseCore decrements it. A failed init also clears pooled, so Release frees
     * this core instead of offering it to the pool.
     */
    @Override
    public final boolean Initialize(MctoPlayerAppInfo info, Context context) {
        PlayerLog.logDebug("PLAY_SDK_CORE_API", this.logTag, " --Initialize--.");
        boolean ret = super.Initialize(info, context);
        if (ret) {
            this.initialized = true;
        } else {
            this.initialized = false;
            this.pooled = false;
        }
        AtomicInteger coreCount = ReferenceMonitor.pendingCount;
        coreCount.incrementAndGet();
        PlayerLog.logDebug("Player_LITE_Ext", "PlayCoreReferenceMonitor", "increaseBigCoreInstance sCoreCount=", coreCount.get());
        return ret;
    }

    @Override
    public final String InvokeAdCommand(int command, String param) {
        PlayerLog.logDebug("PLAY_SDK_CORE_API", this.logTag, " --InvokeAdCommand--, command=", command, ", params=", param);
        try {
            return super.InvokeAdCommand(command, param);
        } catch (MctoPlayerInvalidException e) {
            handleInvalid(e);
            return "";
        }
    }

    /**
     * Calls with command 4123 or 2010 skip the debug log; all other commands log both the command
     * and the param.
     */
    @Override
    public final String InvokeMctoPlayerCommand(int command, String param) {
        if (!(command == 4123 || command == 2010)) {
            PlayerLog.logDebug("PLAY_SDK_CORE_API", this.logTag, " --InvokeMctoPlayerCommand--, command=", command, ", params=", param);
        }
        try {
            return super.InvokeMctoPlayerCommand(command, param);
        } catch (MctoPlayerInvalidException e) {
            handleInvalid(e);
            return "";
        }
    }

    /**
     * info must be non-null because user_type is read before the try block. An empty passport_id
     * turns the call into a Logout on the core rather than a Login.
     */
    @Override
    public final void Login(MctoPlayerUserInfo info) {
        PlayerLog.logDebug("PLAY_SDK_CORE_API", this.logTag, " --Login-- userType :", info.user_type);
        try {
            if (StringUtils.isEmpty(info.passport_id)) {
                PlayerLog.logDebug("PLAY_SDK_CORE_API", this.logTag, " --Logout-- :", " because of passport_id is empty");
                super.Logout();
                return;
            }
            super.Login(info);
        } catch (MctoPlayerInvalidException e) {
            handleInvalid(e);
        }
    }

    @Override
    public final void Logout() {
        PlayerLog.logDebug("PLAY_SDK_CORE_API", this.logTag, " --Logout--.");
        try {
            super.Logout();
        } catch (MctoPlayerInvalidException e) {
            handleInvalid(e);
        }
    }

    @Override
    public final void Pause() {
        PlayerLog.logDebug("PLAY_SDK_CORE_API", this.logTag, " --Pause--.");
        try {
            super.Pause();
        } catch (MctoPlayerInvalidException e) {
            handleInvalid(e);
        }
    }

    /**
     * Because playState is set only after super.PauseLoad returns, an invalid-core exception
     * leaves the state unchanged and the next call retries. For example, state 0 becomes 2 after
     * the first call, and a second PauseLoad then does nothing until ResumeLoad sets the state to
     * 1.
     */
    @Override
    public final void PauseLoad() {
        PlayerLog.logDebug("PLAY_SDK_CORE_API", this.logTag, " --PauseLoad-- state:" + this.playState);
        try {
            if (this.playState != 2) {
                super.PauseLoad();
                this.playState = 2;
            }
        } catch (MctoPlayerInvalidException e) {
            handleInvalid(e);
        }
    }

    /**
     * param must be non-null because start_time is logged first. For type 11, command 11 is sent
     * with the array [{"player_source_type":11,"decoder_type":5,"v_flag":0}] before the movie is
     * prepared. The method returns -1 if the core is invalid.
     */
    @Override
    public final long PrepareMovie(MctoPlayerMovieParams param) {
        PlayerLog.logDebug("PLAY_SDK_CORE_API", this.logTag, " --PrepareMovie--. start_time = ", param.start_time);
        if (param.type == 11) {
            JSONArray array = new JSONArray();
            JSONObject json = new JSONObject();
            try {
                json.put("player_source_type", 11);
                json.put("decoder_type", 5);
                json.put("v_flag", 0);
                array.put(json);
                // This goes through the overriding InvokeMctoPlayerCommand rather than super, so
                // the command is logged and an invalid-core exception is caught there.
                InvokeMctoPlayerCommand(11, array.toString());
            } catch (JSONException e) {
                PlayerLog.logDebug("PLAY_SDK_CORE_API", this.logTag, e.getMessage());
            }
        }
        // The movie is recorded in the preload history before the core call, so the entry is kept
        // even if the prepare fails.
        if (!TextUtils.isEmpty(param.tvid)) {
            PreloadPlayInfoHistoryCenter.getInstance().addPlayMovie(param.tvid, param);
        }
        try {
            return super.PrepareMovie(param);
        } catch (MctoPlayerInvalidException e) {
            handleInvalid(e);
            return -1;
        }
    }

    /**
     * A pooled instance that goes back to the pool keeps its core alive and does not decrement the
     * pending count.
     */
    @Override
    public final void Release() {
        PlayerLog.logDebug("PLAY_SDK_CORE_API", this.logTag, " --SDK Release--. usePool = " + this.pooled);
        // A pooled player goes back to the pool and only drops its window; otherwise the core is released.
        if (!this.pooled) {
            releaseCore();
        } else if ((PumaPlayerPool.pool == null || !PumaPlayerPool.pool.release(this))) {
            releaseCore();
        } else if (GetWindow() != null) {
            SetWindow(null, 0);
        }
    }

    /**
     * After a successful resume, messages 1 and 5 on the monitor's handler are removed and then
     * posted again, so repeated Resume calls do not stack them. Message 1 is delayed by 1000 ms
     * and message 5 by logLevel seconds, so a logLevel of 3 gives a 3000 ms delay.
     */
    @Override
    public final void Resume() {
        PlayerLog.logDebug("PLAY_SDK_CORE_API", this.logTag, " --Resume--.");
        try {
            super.Resume();
            Handler handler = ReferenceMonitor.handler;
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 1000L);
            handler.removeMessages(5);
            handler.sendEmptyMessageDelayed(5, ReferenceMonitor.logLevel * 1000);
        } catch (MctoPlayerInvalidException e) {
            handleInvalid(e);
        }
    }

    @Override
    public final void ResumeLoad() {
        PlayerLog.logDebug("PLAY_SDK_CORE_API", this.logTag, " --ResumeLoad--. state:" + this.playState);
        try {
            if (this.playState != 1) {
                super.ResumeLoad();
                this.playState = 1;
            }
        } catch (MctoPlayerInvalidException e) {
            handleInvalid(e);
        }
    }

    @Override
    public final void SeekTo(long ms) {
        PlayerLog.logDebug("PLAY_SDK_CORE_API", this.logTag, " --SeekTo--, ms=", ms);
        try {
            super.SeekTo(ms);
        } catch (MctoPlayerInvalidException e) {
            handleInvalid(e);
        }
    }

    @Override
    public final void SetMute(boolean mute) {
        PlayerLog.logDebug("PLAY_SDK_CORE_API", this.logTag, " --SetMute--, mute=", mute);
        try {
            super.SetMute(mute);
        } catch (MctoPlayerInvalidException e) {
            handleInvalid(e);
        }
    }

    @Override
    public final long SetNextMovie(MctoPlayerMovieParams param) {
        PlayerLog.logDebug("PLAY_SDK_CORE_API", this.logTag, " --SetNextMovie--.");
        if (!TextUtils.isEmpty(param.tvid)) {
            PreloadPlayInfoHistoryCenter.getInstance().addPlayMovie(param.tvid, param);
        }
        try {
            return super.SetNextMovie(param);
        } catch (MctoPlayerInvalidException e) {
            handleInvalid(e);
            return -1;
        }
    }

    /**
     * A rectangle with a width or height of 0 or 1 is dropped without reaching the core; for
     * example, 1x720 is ignored while 2x720 is passed on.
     */
    @Override
    public final void SetVideoRect(int x, int y, int width, int height) {
        PlayerLog.logDebug("PLAY_SDK_CORE_API", this.logTag, " --SetVideoRect--, x=", x, ", y=", y, ", width=", width, ", height=", height);
        if (width > 1 && height > 1) {
            try {
                super.SetVideoRect(x, y, width, height);
            } catch (MctoPlayerInvalidException e) {
                handleInvalid(e);
            }
        }
    }

    @Override
    public final void SetVideoScale(int scale) {
        PlayerLog.logDebug("PLAY_SDK_CORE_API", this.logTag, " --SetVideoScale--, scale=", scale);
        try {
            super.SetVideoScale(scale);
        } catch (MctoPlayerInvalidException e) {
            handleInvalid(e);
        }
    }

    @Override
    public final void SetVolume(int left, int right) {
        PlayerLog.logDebug("PLAY_SDK_CORE_API", this.logTag, " --SetVolume--, left=", left, ", right=", right);
        try {
            super.SetVolume(left, right);
        } catch (MctoPlayerInvalidException e) {
            handleInvalid(e);
        }
    }

    @Override
    public final void SetWindow(Object view, int type) {
        PlayerLog.logDebug("PLAY_SDK_CORE_API", this.logTag, " --SetWindow--, view=", view, ", viewType=", type);
        try {
            super.SetWindow(view, type);
        } catch (MctoPlayerInvalidException e) {
            handleInvalid(e);
        }
    }

    @Override
    public final void SkipTitleAndTail(boolean head, boolean tail) {
        PlayerLog.logDebug("PLAY_SDK_CORE_API", this.logTag, " --SkipTitleAndTail--, title=", head, ", tail=", tail);
        try {
            super.SkipTitleAndTail(head, tail);
        } catch (MctoPlayerInvalidException e) {
            handleInvalid(e);
        }
    }

    @Override
    public final void Sleep() {
        PlayerLog.logDebug("PLAY_SDK_CORE_API", this.logTag, " --Sleep--.");
        try {
            super.Sleep();
        } catch (MctoPlayerInvalidException e) {
            handleInvalid(e);
        }
    }

    @Override
    public final void SnapShot(String param) {
        PlayerLog.logDebug("PLAY_SDK_CORE_API", this.logTag, " --SnapShot--, params=", param);
        try {
            super.SnapShot(param);
        } catch (MctoPlayerInvalidException e) {
            handleInvalid(e);
        }
    }

    @Override
    public final void Start() {
        PlayerLog.logDebug("PLAY_SDK_CORE_API", this.logTag, " --Start--.");
        try {
            super.Start();
        } catch (MctoPlayerInvalidException e) {
            handleInvalid(e);
        }
    }

    @Override
    public final boolean StartNextMovie() {
        PlayerLog.logDebug("PLAY_SDK_CORE_API", this.logTag, " --StartNextMovie--.");
        try {
            return super.StartNextMovie();
        } catch (MctoPlayerInvalidException e) {
            handleInvalid(e);
            return false;
        }
    }

    @Override
    public final void Stop() {
        PlayerLog.logDebug("PLAY_SDK_CORE_API", this.logTag, " --Stop--.");
        try {
            super.Stop();
        } catch (MctoPlayerInvalidException e) {
            handleInvalid(e);
        }
    }

    /**
     * param may be null. switchMode then defaults to 0 for the log line only, and the null param
     * is still passed to the core.
     */
    @Override
    public final void SwitchStream(MctoPlayerVideostream stream, MctoPlayerAudioTrackLanguage language, MctoPlayerSwitchStreamParams param) {
        int switchMode;
        if (param == null) {
            switchMode = 0;
        } else {
            switchMode = param.switch_mode;
        }
        try {
            PlayerLog.logDebug("PLAY_SDK_CORE_API", this.logTag, "; SwitchStream() MctoPlayerSwitchStreamParams switch_mode=", switchMode);
            super.SwitchStream(stream, language, param);
        } catch (MctoPlayerInvalidException e) {
            handleInvalid(e);
        }
    }

    @Override
    public final void SwitchSubtitle(String param) {
        PlayerLog.logDebug("PLAY_SDK_CORE_API", this.logTag, " --SwitchSubtitle--, land=", param);
        try {
            super.SwitchSubtitle(param);
        } catch (MctoPlayerInvalidException e) {
            handleInvalid(e);
        }
    }

    @Override
    public final void Wakeup() {
        PlayerLog.logDebug("PLAY_SDK_CORE_API", this.logTag, " --Wakeup--.");
        try {
            super.Wakeup();
        } catch (MctoPlayerInvalidException e) {
            handleInvalid(e);
        }
    }

    /**
     * Only this wrapper is synchronized, so it excludes concurrent Zoom calls on the same instance
     * but not the other methods.
     */
    @Override
    public final synchronized void Zoom(int value, String param) {
        PlayerLog.logDebug("PLAY_SDK_CORE_API", this.logTag, " --Zoom--, params=", param, " value = ", value);
        try {
            super.Zoom(value, param);
        } catch (MctoPlayerInvalidException e) {
            handleInvalid(e);
        }
    }

    /**
     * Only logs the exception message, so every caller swallows the invalid-core exception and
     * carries on with its neutral return value.
     */
    public final void handleInvalid(MctoPlayerInvalidException e) {
        PlayerLog.logDebug("PLAY_SDK_CORE_API", this.logTag, e.getMessage());
    }

    /**
     * initialized is cleared before super.Release, so the flag is false even if the release
     * throws. The decrement runs after the try block, whatever the outcome, which balances the
     * increment done in Initialize.
     */
    public final void releaseCore() {
        PlayerLog.logDebug("PLAY_SDK_CORE_API", this.logTag, " --Release--");
        try {
            this.initialized = false;
            super.Release();
        } catch (MctoPlayerInvalidException e) {
            handleInvalid(e);
        }
        AtomicInteger coreCount = ReferenceMonitor.pendingCount;
        coreCount.decrementAndGet();
        PlayerLog.logDebug("Player_LITE_Ext", "PlayCoreReferenceMonitor", "decreaseInstance sCoreCount=", coreCount.get());
    }
}

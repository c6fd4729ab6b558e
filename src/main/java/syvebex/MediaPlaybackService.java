/*
 * A media browser service that owns one MediaSessionCompat and records, in the static callerName,
 * which client last bound to it. onBind and onRebind read the caller_name extra and create and
 * activate a session whenever none is active. onBind hands the local binder only to the player or
 * cast callers; other callers get the framework's browser binder. onUnbind and onDestroy reset
 * callerName to "?", and onDestroy also deactivates and releases the session, while the session
 * callback only logs the commands it receives.
 */
package syvebex;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media.MediaBrowserServiceCompat;

import debug.DebugLog;
import app.zaldaza.ExceptionUtils2;
import app.lorlelio.LorleLio;

import java.lang.ref.WeakReference;
import java.util.List;

public class MediaPlaybackService extends MediaBrowserServiceCompat {

    /**
     * Static, so it is shared by every instance within the process; "?" means no known caller.
     */
    public static String callerName = "?";

    /**
     * Null until the first bind or rebind; replaced whenever it is found inactive, and cleared on
     * destroy.
     */
    public MediaSessionCompat mediaSession;
    /**
     * Created in onCreate and returned from onBind only to the player and cast callers.
     */
    public LocalBinder binder;
    public SessionCallback sessionCallback;

    /**
     * Declares no members, so it exposes nothing beyond Binder itself.
     */
    public static final class LocalBinder extends Binder {

    }

    /**
     * Returns the caller_name extra, or "?" when the intent is null or the extra is null or empty.
     * Its local variable shadows the static field, so the static callerName is never changed here.
     */
    public static String parseCallerName(Intent intent) {
        String result = "?";
        if (intent == null) {
            DebugLog.warn("MediaPlaybackService", " parseCallerName # intent null!");
            return result;
        }
        String callerName = intent.getStringExtra("caller_name");
        if (TextUtils.isEmpty(callerName)) {
            DebugLog.warn("MediaPlaybackService", " parseCallerName # callerName empty!");
        } else {
            result = callerName;
        }
        DebugLog.warnFormat("MediaPlaybackService", " parseCallerName # callerName:", result);
        return result;
    }

    /**
     * Creates a new session when there is none or the current one is inactive; an active session
     * is kept whatever newCallerName is, and that name is only logged. The token is handed to the
     * browser service only while none is set, because setSessionToken refuses a second token. That
     * IllegalStateException is reported instead of crashing the bind.
     */
    public final void checkInitMediaSession(String newCallerName) {
        boolean mediaSessionActive = mediaSession != null && mediaSession.isActive();
        DebugLog.infoFormat("MediaPlaybackService", " checkInitMediaSession # " + "callerName:", newCallerName, ",sCallerName:", callerName,
                ",mMediaSession:", mediaSession, ",mMediaSessionActive:", mediaSessionActive);
        if (mediaSession == null || !mediaSession.isActive()) {
            mediaSession = new MediaSessionCompat(this, "MediaPlaybackService");
            try {
                if (getSessionToken() == null) {
                    setSessionToken(mediaSession.getSessionToken());
                }
            } catch (IllegalStateException ex) {
                ExceptionUtils2.reportException(ex);
            }
            // Clears the media button receiver, sets the flag bits, then activates the session and
            // attaches the callback that onCreate built before any bind could arrive.
            mediaSession.setMediaButtonReceiver(null);
            mediaSession.setFlags(3);
            mediaSession.setActive(true);
            mediaSession.setCallback(sessionCallback);
        }
    }

    @Nullable
    @Override
    public final IBinder onBind(Intent intent) {
        String newCallerName = parseCallerName(intent);
        checkInitMediaSession(newCallerName);
        DebugLog.infoFormat("MediaPlaybackService", " onBind # callerName:", newCallerName, ",sCallerName:", callerName);
        if (TextUtils.equals(newCallerName, "caller_player") || TextUtils.equals(newCallerName, "caller_cast")) {
            DebugLog.infoFormat("MediaPlaybackService", " onBind # changeCallerName, new callerName:", newCallerName);
            callerName = newCallerName;
            return binder;
        } else {
            DebugLog.infoFormat("MediaPlaybackService", " onBind # keepCallerName, callerName:", newCallerName);
            return super.onBind(intent);
        }
    }

    @Override
    public final void onCreate() {
        DebugLog.info("MediaPlaybackService", " onCreate #");
        super.onCreate();
        sessionCallback = new SessionCallback();
        LocalBinder localMediaPlaybackServiceBinder = new LocalBinder();
        new WeakReference(this);
        this.binder = localMediaPlaybackServiceBinder;
    }

    @Override
    public final void onDestroy() {
        DebugLog.info("MediaPlaybackService", " onDestroy #");
        super.onDestroy();
        final String oldCallerName = callerName;
        DebugLog.infoFormat("MediaPlaybackService", " checkReleaseMediaSession # callerName:", oldCallerName, ",sCallerName:", callerName);
        if (TextUtils.equals(oldCallerName, callerName)) {
            callerName = "?";
            if (mediaSession != null) {
                mediaSession.setActive(false);
                mediaSession.release();
                mediaSession = null;
                return;
            }
            return;
        }
        DebugLog.info("MediaPlaybackService", " checkReleaseMediaSession # callerName mismatch!");
    }

    @Nullable
    @Override
    public final BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        DebugLog.info("MediaPlaybackService", " onGetRoot #");
        return "com.vivo.musicwidgetmix".equals(clientPackageName) ?
                new BrowserRoot("VIVO_MUSIC_MIX_ROOT", null) : new BrowserRoot("empty_media", null);

    }

    @Override
    public final void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        DebugLog.info("MediaPlaybackService", " onLoadChildren #");
    }

    @Override
    public final void onRebind(Intent intent) {
        String newCallerName = parseCallerName(intent);
        checkInitMediaSession(newCallerName);
        DebugLog.infoFormat("MediaPlaybackService", " onRebind # callerName:", newCallerName, ",sCallerName:", callerName);
        if (TextUtils.equals(newCallerName, "caller_player") || TextUtils.equals(newCallerName, "caller_cast")) {
            DebugLog.infoFormat("MediaPlaybackService", " onRebind # changeCallerName:", newCallerName);
            callerName = newCallerName;
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        DebugLog.infoFormat("MediaPlaybackService", " onStartCommand # callerName:", parseCallerName(intent), ",sCallerName:", callerName);
        return "1".equals(LorleLio.getReader().getValue("media_playback_service_sticky_mode")) ? super.onStartCommand(intent, flags, startId) : Service.START_NOT_STICKY;
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        DebugLog.infoFormat("MediaPlaybackService", " onTaskRemoved # callerName:", parseCallerName(rootIntent));
        super.onTaskRemoved(rootIntent);
        stopSelf();
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        DebugLog.infoFormat("MediaPlaybackService", " onUnbind # callerName:", parseCallerName(intent), ",sCallerName:", callerName);
        callerName = "?";
        return false;
    }

    /**
     * Each transport callback logs the command with the current caller name, then logs that no
     * delegate callback is available. None of them changes playback or session state.
     */
    public final class SessionCallback extends MediaSessionCompat.Callback {
        @Override
        public final void onCustomAction(@NonNull String action, @Nullable Bundle extras) {
            DebugLog.infoFormat("MediaPlaybackService", " onCustomAction # action:", action, ",extras:", extras);
            DebugLog.info("MediaPlaybackService", " getAvailableCallback # mMediaSessionCallback null!");
            DebugLog.info("MediaPlaybackService", " onCustomAction # MediaSessionCallback null!");
        }

        @Override
        public final void onPlay() {
            DebugLog.infoFormat("MediaPlaybackService", " onPlay # sCallerName:", callerName);
            DebugLog.info("MediaPlaybackService", " getAvailableCallback # mMediaSessionCallback null!");
            DebugLog.info("MediaPlaybackService", " onPlay # mMediaSessionCallback null!");
        }

        @Override
        public final void onPause() {
            DebugLog.infoFormat("MediaPlaybackService", " onPause # sCallerName:", callerName);
            DebugLog.info("MediaPlaybackService", " getAvailableCallback # mMediaSessionCallback null!");
            DebugLog.info("MediaPlaybackService", " onPause # MediaSessionCallback null!");
        }

        @Override
        public final void onStop() {
            DebugLog.infoFormat("MediaPlaybackService", " onStop # sCallerName:", callerName);
            DebugLog.info("MediaPlaybackService", " getAvailableCallback # mMediaSessionCallback null!");
            DebugLog.info("MediaPlaybackService", " onStop # MediaSessionCallback null!");
        }

        @Override
        public final void onSeekTo(long pos) {
            DebugLog.infoFormat("MediaPlaybackService", " onSeekTo # pos:", pos, ",sCallerName:", callerName);
            DebugLog.info("MediaPlaybackService", " getAvailableCallback # mMediaSessionCallback null!");
            DebugLog.info("MediaPlaybackService", " onSeekTo # MediaSessionCallback null!");
        }

        @Override
        public final void onFastForward() {
            DebugLog.infoFormat("MediaPlaybackService", " onFastForward # sCallerName:", callerName);
            DebugLog.info("MediaPlaybackService", " getAvailableCallback # mMediaSessionCallback null!");
            DebugLog.info("MediaPlaybackService", " onFastForward # mMediaSessionCallback null!");
        }

        @Override
        public final void onRewind() {
            DebugLog.infoFormat("MediaPlaybackService", " onRewind # sCallerName:", callerName);
            DebugLog.info("MediaPlaybackService", " getAvailableCallback # mMediaSessionCallback null!");
            DebugLog.info("MediaPlaybackService", " onRewind # MediaSessionCallback null!");
        }

        @Override
        public final void onSetRating(RatingCompat rating) {
            DebugLog.infoFormat("MediaPlaybackService", " onSetRating # rating:", rating, ",sCallerName:", callerName);
            DebugLog.info("MediaPlaybackService", " getAvailableCallback # mMediaSessionCallback null!");
            DebugLog.info("MediaPlaybackService", " onSetRating # MediaSessionCallback null!");
        }

        @Override
        public final void onSkipToNext() {
            DebugLog.infoFormat("MediaPlaybackService", " onSkipToNext # sCallerName:", callerName);
            DebugLog.info("MediaPlaybackService", " getAvailableCallback # mMediaSessionCallback null!");
            DebugLog.info("MediaPlaybackService", " onSkipToNext # MediaSessionCallback null!");
        }

        @Override
        public final void onSkipToPrevious() {
            DebugLog.infoFormat("MediaPlaybackService", " onSkipToPrevious # sCallerName:", callerName);
            DebugLog.info("MediaPlaybackService", " getAvailableCallback # mMediaSessionCallback null!");
            DebugLog.info("MediaPlaybackService", " onSkipToPrevious # MediaSessionCallback null!");
        }
    }

}

/*
 * Requests and releases audio focus for playback through one shared AudioManager, keeping the
 * application context, focus listener and focus request in static fields. setApplicationContext
 * must run first, because request and abandon do nothing while the context is null.
 * setOnAudioFocusChangeListener should run before a request so the listener is attached to it. On
 * API 26 and later focus goes through an AudioFocusRequest that is remembered so abandonAudioFocus
 * can release that same request; older versions use the listener-based calls.
 */
package org.teldetix.video.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import debug.DebugLog;

import player.log.PlayerLog;

public class PlayerAudioUtils {
    private static final String TAG = "PlayerAudioUtils";
    private static Context mApplicationContext = null;
    private static AudioManager mAudioManager = null;
    private static AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener;
    /**
     * Set only when a request was granted or delayed; abandonAudioFocus needs it on API 26 and
     * later.
     */
    private static AudioFocusRequest mRequest;

    /**
     * Releases focus and also clears the stored listener and request.
     */
    public static void abandonAudioFocus() {
        abandonAudioFocus(true);
    }

    @Deprecated
    public static void requestAudioFocus() {
        requestAudioFocusWithResult();
    }

    public static boolean requestAudioFocusWithResult() {
        PlayerLog.logInfo(TAG, new Object[]{"requestAudioFocus with ", mApplicationContext, " and ", mOnAudioFocusChangeListener});
        Context context = mApplicationContext;
        if (context != null) {
            if (mAudioManager == null) {
                mAudioManager = (AudioManager) context.getSystemService("audio");
            }
            try {
                if (Build.VERSION.SDK_INT >= 26) {
                    AudioAttributes attributes = new AudioAttributes.Builder().setUsage(1).setContentType(3).setLegacyStreamType(3).build();
                    AudioFocusRequest request = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setAudioAttributes(attributes).setOnAudioFocusChangeListener(mOnAudioFocusChangeListener).build();
                    int requestAudioFocus = mAudioManager.requestAudioFocus(request);
                    // Result 1 returns true; result 2 keeps the request so it can be abandoned
                    // later but still returns false; any other result or an exception returns
                    // false without storing it.
                    if (requestAudioFocus == 1) {
                        mRequest = request;
                        return true;
                    } else if (requestAudioFocus == 2) {
                        mRequest = request;
                    }
                } else if (mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener, 3, 1) == 1) {
                    return true;
                }
            } catch (Exception e) {
                if (DebugLog.enabled) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    public static void setApplicationContext(Context context) {
        PlayerLog.logInfo(TAG, new Object[]{"setApplicationContext to ", context});
        // Storing the application context rather than the passed one keeps the static field from
        // holding an activity.
        mApplicationContext = context.getApplicationContext();
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) context.getSystemService("audio");
        }
    }

    public static void setOnAudioFocusChangeListener(AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener) {
        PlayerLog.logInfo(TAG, new Object[]{"setOnAudioFocusChangeListener to ", onAudioFocusChangeListener});
        mOnAudioFocusChangeListener = onAudioFocusChangeListener;
    }

    public static void abandonAudioFocus(boolean release) {
        PlayerLog.logInfo(TAG, new Object[]{"abandonAudioFocus with ", mApplicationContext, " and ", mOnAudioFocusChangeListener, " release ", Boolean.valueOf(release)});
        Context context = mApplicationContext;
        if (context != null) {
            if (mAudioManager == null) {
                mAudioManager = (AudioManager) context.getSystemService("audio");
            }
            // On API 26 and later nothing is abandoned unless a request was stored, for example
            // after a failed request.
            if (Build.VERSION.SDK_INT >= 26) {
                AudioFocusRequest audioFocusRequest = mRequest;
                if (audioFocusRequest != null) {
                    mAudioManager.abandonAudioFocusRequest(audioFocusRequest);
                }
            } else {
                mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
            }
            // With release false the listener and request stay set, so the next request reuses the
            // same listener.
            if (release) {
                mOnAudioFocusChangeListener = null;
                mRequest = null;
            }
        }
    }
}

/*
 * Chooses audio tracks from an AudioTrackInfo by comparing each candidate's language, type and
 * sound channel, mostly against the currently playing track, and derives support flags and integer
 * status codes from the same lists. Most finders walk getAllAudioTracks in order and return the
 * first match, so list order decides between tracks that match equally well, and they return null
 * when nothing matches. A null info or a null current track usually ends the search early with
 * null or false. getSupportDolbyStatus(AudioTrackInfo, PlayerInfo) also consults the big-core
 * controller and live bit-rate info before falling back to the track-based overload.
 */
package com.iqiyi.video.qyplayersdk.util;

import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.velreren.baselib.utils.NumberUtils;

import java.util.List;

import org.teldetix.video.constants.DolbySupportReason;
import org.teldetix.video.mode.PlayerRate;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.coreplayer.bigcore.DLController;

import player.log.PlayerLog;

public class AudioTrackUtils {
    private static final String TAG = "AudioTrackUtils";
    public static final int TURN_OFF_DOLBY_VALUE = 0;
    public static final String TURN_ON_DOLBY = "turn_on_dolby";
    public static final int TURN_ON_DOLBY_VALUE = 1;
    public static final int TURN_ON_DOLBY_VALUE_MOBILE = 2;
    public static final String SHOW_DOLBY_AUTO_START = "show_dolby_auto_start";

    private AudioTrackUtils() {
    }

    /**
     * A language of -1 means the same language as audioTrack; any other value is compared with
     * each candidate directly. Returns the first track matching both the type and that language,
     * or null for a null or empty list.
     */
    public static AudioTrack getAudioTrack(List<AudioTrack> list, AudioTrack audioTrack, int language, int type) {
        if (NumberUtils.isEmpty(list)) {
            return null;
        }
        for (AudioTrack candidate : list) {
            if (candidate.getType() == type && (language == -1 ? audioTrack.getLanguage() == candidate.getLanguage() : language == candidate.getLanguage())) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * Returns the first track in the current track's language whose type is 0 or 2; if both exist,
     * whichever comes first in the list wins.
     */
    public static AudioTrack getDefaultAudioTrack(AudioTrackInfo audioTrackInfo) {
        if (audioTrackInfo == null || audioTrackInfo.getAllAudioTracks() == null) {
            return null;
        }
        AudioTrack currentAudioTrack = audioTrackInfo.getCurrentAudioTrack();
        if (currentAudioTrack == null) {
            return null;
        }
        for (AudioTrack audioTrack : audioTrackInfo.getAllAudioTracks()) {
            if (currentAudioTrack.getLanguage() == audioTrack.getLanguage() && (audioTrack.getType() == 0 || audioTrack.getType() == 2)) {
                return audioTrack;
            }
        }
        return null;
    }

    /**
     * Returns the first type 1 track in the current track's language.
     */
    public static AudioTrack getDolbyAudioTrack(AudioTrackInfo audioTrackInfo) {
        if (audioTrackInfo == null || audioTrackInfo.getAllAudioTracks() == null) {
            return null;
        }
        AudioTrack currentAudioTrack = audioTrackInfo.getCurrentAudioTrack();
        if (currentAudioTrack == null) {
            return null;
        }
        for (AudioTrack audioTrack : audioTrackInfo.getAllAudioTracks()) {
            if (currentAudioTrack.getLanguage() == audioTrack.getLanguage() && audioTrack.getType() == 1) {
                return audioTrack;
            }
        }
        return null;
    }

    /**
     * The test on the current track's type does not depend on the candidate, so when the current
     * track is type 1 nothing matches and null is returned. Otherwise the first same-language
     * track on channel 6 is returned, whatever its type.
     */
    public static AudioTrack getEarPhoneAudioTrack(AudioTrackInfo audioTrackInfo) {
        if (audioTrackInfo == null || audioTrackInfo.getAllAudioTracks() == null) {
            return null;
        }
        AudioTrack currentAudioTrack = audioTrackInfo.getCurrentAudioTrack();
        if (currentAudioTrack == null) {
            return null;
        }
        for (AudioTrack audioTrack : audioTrackInfo.getAllAudioTracks()) {
            if (currentAudioTrack.getLanguage() == audioTrack.getLanguage() && currentAudioTrack.getType() != 1 && audioTrack.getSoundChannel() == 6) {
                return audioTrack;
            }
        }
        return null;
    }

    /**
     * Ignores language and the current track, and returns the first type 2 track on channel 6
     * anywhere in the list.
     */
    public static AudioTrack getIQHimeroEarPhoneAudioTrack(AudioTrackInfo audioTrackInfo) {
        if (audioTrackInfo == null) {
            return null;
        }
        for (AudioTrack audioTrack : audioTrackInfo.getAllAudioTracks()) {
            if (audioTrack.getType() == 2 && audioTrack.getSoundChannel() == 6) {
                return audioTrack;
            }
        }
        return null;
    }

    /**
     * Returns the first same-language type 0 track whose sound channel is not 6.
     */
    public static AudioTrack getNonEarPhoneAudioTrack(AudioTrackInfo audioTrackInfo) {
        if (audioTrackInfo == null || audioTrackInfo.getAllAudioTracks() == null) {
            return null;
        }
        AudioTrack currentAudioTrack = audioTrackInfo.getCurrentAudioTrack();
        if (currentAudioTrack == null) {
            return null;
        }
        for (AudioTrack audioTrack : audioTrackInfo.getAllAudioTracks()) {
            if (currentAudioTrack.getLanguage() == audioTrack.getLanguage() && audioTrack.getSoundChannel() != 6 && audioTrack.getType() == 0) {
                return audioTrack;
            }
        }
        return null;
    }

    /**
     * Uses the same test as getNonEarPhoneAudioTrack, so both return the same track for the same
     * input.
     */
    public static AudioTrack getNormalAACAudioTrack(AudioTrackInfo audioTrackInfo) {
        if (audioTrackInfo == null || audioTrackInfo.getAllAudioTracks() == null) {
            return null;
        }
        AudioTrack currentAudioTrack = audioTrackInfo.getCurrentAudioTrack();
        if (currentAudioTrack == null) {
            return null;
        }
        for (AudioTrack audioTrack : audioTrackInfo.getAllAudioTracks()) {
            if (currentAudioTrack.getLanguage() == audioTrack.getLanguage() && audioTrack.getSoundChannel() != 6 && audioTrack.getType() == 0) {
                return audioTrack;
            }
        }
        return null;
    }

    /**
     * With selectDefault set, this defers to selectedAudioTrack; otherwise it scans once for a
     * non-type-1 track. A track in targetLanguage (when that is not -1) returns at once. A track
     * in audioTrack's language also returns at once if it has the preferred type: 2 when
     * preferIndependentTrack is set, and 0 otherwise. The checks run per position, so an earlier
     * same-language preferred track beats a later targetLanguage track.
     */
    public static AudioTrack getNotDolbyTrack(List<AudioTrack> list, AudioTrack audioTrack, boolean preferIndependentTrack, boolean selectDefault, int targetLanguage) {
        if (list == null) {
            return null;
        }
        if (selectDefault) {
            return selectedAudioTrack(list, audioTrack);
        }
        // Index of the last same-language track of a non-preferred type, returned only if the scan
        // finds no direct match. For example, with target -1 and a list of two language-1 tracks
        // [type 0, type 2]: when preferIndependentTrack is set, the type 0 track is remembered and
        // the type 2 track is returned. Without the flag, the type 0 track returns at once. With
        // only the type 0 track and the flag set, it comes back through this index.
        int fallbackIndex = -1;
        for (int index = 0; index < list.size(); index++) {
            AudioTrack candidate = list.get(index);
            if (targetLanguage != -1 && candidate != null && candidate.getType() != 1 && candidate.getLanguage() == targetLanguage) {
                return candidate;
            }
            if (candidate != null && candidate.getType() != 1 && audioTrack.getLanguage() == candidate.getLanguage()) {
                // remember a same-language track of the non-preferred type and keep looking for the preferred one
                if (preferIndependentTrack) {
                    if (candidate.getType() != 2) {
                        fallbackIndex = index;
                        continue;
                    }
                } else if (candidate.getType() != 0) {
                    fallbackIndex = index;
                    continue;
                }
                return candidate;
            }
        }
        if (fallbackIndex > -1) {
            return list.get(fallbackIndex);
        }
        return null;
    }

    /**
     * The checks run in order and the first that applies decides: a false checkIsBigCore gives 2,
     * a dolbyShow of 0 gives 3, and ctype 3 gives the live result (1 or 4, also logged remotely).
     * In every other case the track list alone decides.
     */
    public static int getSupportDolbyStatus(AudioTrackInfo audioTrackInfo, PlayerInfo playerInfo) {
        if (!DLController.getInstance().checkIsBigCore()) {
            return 2;
        }
        if (DLController.getInstance().getCodecRuntimeStatus().dolbyShow == 0) {
            return 3;
        }
        if (PlayerInfoUtils.getCtype(playerInfo) == 3) {
            int supportDolbyStatusForLive = getSupportDolbyStatusForLive(playerInfo);
            PlayerLog.logRemote("PLAY_SDK", TAG, "; support dolby status for live:", DolbySupportReason.supportReasonToString(supportDolbyStatusForLive));
            return supportDolbyStatusForLive;
        }
        return getSupportDolbyStatus(audioTrackInfo);
    }

    private static int getSupportDolbyStatusForLive(PlayerInfo playerInfo) {
        // Returns 1 only when the bit-rate info reports live support, and 4 for a null player
        // info, null bit-rate info or a false flag.
        return (playerInfo == null || playerInfo.getBitRateInfo() == null || !playerInfo.getBitRateInfo().isSupportDolbyForLive()) ? 4 : 1;
    }

    /**
     * With surround set, returns the first same-language channel 7 track that is not type 1;
     * without it, returns the first same-language type 0 track that is not on channel 7.
     */
    public static AudioTrack getSurroundSound(AudioTrackInfo audioTrackInfo, boolean surround) {
        if (audioTrackInfo == null) {
            return null;
        }
        AudioTrack currentAudioTrack = audioTrackInfo.getCurrentAudioTrack();
        List<AudioTrack> allAudioTracks = audioTrackInfo.getAllAudioTracks();
        if (currentAudioTrack != null && allAudioTracks != null) {
            for (int index = 0; index < allAudioTracks.size(); index++) {
                AudioTrack audioTrack = allAudioTracks.get(index);
                if (audioTrack.getLanguage() == currentAudioTrack.getLanguage()) {
                    if (surround) {
                        if (audioTrack.getSoundChannel() == 7 && audioTrack.getType() != 1) {
                            return audioTrack;
                        }
                    } else if (audioTrack.getSoundChannel() != 7 && audioTrack.getType() == 0) {
                        return audioTrack;
                    }
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Among tracks in the requested language, returns the first one that is type 0 or has the
     * current track's type. Failing that, it returns the last track in that language, or null if
     * there is none. For example, with a current type of 0 and language tracks [type 1, type 2],
     * the type 2 track is returned.
     */
    public static AudioTrack getTargetAudioTruck(int language, AudioTrackInfo audioTrackInfo) {
        if (audioTrackInfo == null) {
            PlayerLog.logWarn("PLAY_SDK", TAG, "; get target audio track is null, because audioTrackInfo=null.");
            return null;
        }
        AudioTrack currentAudioTrack = audioTrackInfo.getCurrentAudioTrack();
        List<AudioTrack> allAudioTracks = audioTrackInfo.getAllAudioTracks();
        if (currentAudioTrack == null) {
            PlayerLog.logWarn("PLAY_SDK", TAG, "; get target audio track is null, because currentaudioTrack=null.");
            return null;
        }
        AudioTrack audioTrack = null;
        for (AudioTrack candidate : allAudioTracks) {
            if (candidate.getLanguage() == language) {
                audioTrack = candidate;
                if (candidate.getType() == 0) {
                    return candidate;
                }
                if (candidate.getType() == currentAudioTrack.getType()) {
                    return candidate;
                }
            }
        }
        return audioTrack;
    }

    public static boolean hasNotDolbyIndependentTrack(AudioTrackInfo audioTrackInfo) {
        if (audioTrackInfo != null) {
            List<AudioTrack> allAudioTracks = audioTrackInfo.getAllAudioTracks();
            for (int index = 0; allAudioTracks != null && index < allAudioTracks.size(); index++) {
                AudioTrack audioTrack = allAudioTracks.get(index);
                // True as soon as any non-null track has a type other than 0 and 1, such as 2;
                // false for a null info or list.
                if (audioTrack != null && audioTrack.getType() != 1 && audioTrack.getType() != 0) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public static boolean isCurrentPlayEarPhoneAudio(AudioTrackInfo audioTrackInfo) {
        return audioTrackInfo != null && audioTrackInfo.getCurrentAudioTrack() != null && audioTrackInfo.getCurrentAudioTrack().getSoundChannel() == 6;
    }

    public static boolean isPlayIQHimeroAudio(AudioTrack audioTrack) {
        if (audioTrack == null) {
            return false;
        }
        // A type 2 track on channel 6 counts by itself; a type 0 track counts only while
        // PlayerSPUtility reports the mode on or being switched.
        if (audioTrack.getType() == 2 && audioTrack.getSoundChannel() == 6) {
            return true;
        }
        if (audioTrack.getType() == 0 && (PlayerSPUtility.isIQHimeroMode() || PlayerSPUtility.isChangingIQHimeroMode())) {
            return true;
        }
        return false;
    }

    /**
     * True when rate equals getRate of any entry in the live Dolby rate list; false when either
     * info object is null or the list is empty.
     */
    public static boolean isRateSupportDolby(int rate, PlayerInfo playerInfo) {
        if (playerInfo != null && playerInfo.getBitRateInfo() != null) {
            List<PlayerRate> liveDolbyRates = playerInfo.getBitRateInfo().getLiveDolbyRates();
            if (NumberUtils.isEmpty(liveDolbyRates)) {
                return false;
            }
            for (PlayerRate playerRate : liveDolbyRates) {
                if (playerRate.getRate() == rate) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public static boolean isSupportAtmos(AudioTrackInfo audioTrackInfo) {
        if (audioTrackInfo == null) {
            return false;
        }
        List<AudioTrack> allAudioTracks = audioTrackInfo.getAllAudioTracks();
        PlayerLog.logDebug("PLAY_SDK", TAG, "; AudioTracks = ", allAudioTracks);
        // Looks at every language, not just the current one: any type 1 track on channel 4 makes
        // this true.
        for (AudioTrack audioTrack : allAudioTracks) {
            if (audioTrack.getType() == 1 && audioTrack.getSoundChannel() == 4) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSupportHeadSetEnhancedAudio(AudioTrackInfo audioTrackInfo) {
        if (audioTrackInfo == null || audioTrackInfo.getCurrentAudioTrack() == null || audioTrackInfo.getAllAudioTracks() == null) {
            return false;
        }
        AudioTrack currentAudioTrack = audioTrackInfo.getCurrentAudioTrack();
        // A type 1 current track rules out the result before the list is scanned.
        if (currentAudioTrack.getType() == 1) {
            return false;
        }
        List<AudioTrack> allAudioTracks = audioTrackInfo.getAllAudioTracks();
        // a surround track in the current language rules out the headset-enhanced one
        for (AudioTrack audioTrack : allAudioTracks) {
            if (currentAudioTrack.getLanguage() == audioTrack.getLanguage() && audioTrack.getSoundChannel() == 7) {
                return false;
            }
        }
        // Reached only after the whole list has been checked for same-language channel 7 tracks,
        // so their position relative to a channel 6 track does not matter.
        for (AudioTrack audioTrack : allAudioTracks) {
            if (currentAudioTrack.getLanguage() == audioTrack.getLanguage() && audioTrack.getSoundChannel() == 6) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSupportSurroundSound(AudioTrackInfo audioTrackInfo) {
        if (audioTrackInfo == null) {
            return false;
        }
        AudioTrack currentAudioTrack = audioTrackInfo.getCurrentAudioTrack();
        List<AudioTrack> allAudioTracks = audioTrackInfo.getAllAudioTracks();
        if (currentAudioTrack != null && allAudioTracks != null) {
            for (AudioTrack audioTrack : allAudioTracks) {
                // Any track on channel 7 in the current language counts, whatever its type.
                if (audioTrack.getLanguage() == currentAudioTrack.getLanguage() && audioTrack.getSoundChannel() == 7) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public static int parseAudioMode(AudioTrack audioTrack) {
        if (audioTrack != null) {
            String extendInfo = audioTrack.getExtendInfo();
            PlayerLog.logRemote("PLAY_SDK", "AudioMode: ", "current audio extstr = ", extendInfo);
            if (!TextUtils.isEmpty(extendInfo)) {
                try {
                    // optInt yields 0 when the key is missing or not numeric. Malformed JSON falls
                    // through to return 0, as do a null track and empty extend info.
                    return new JSONObject(extendInfo).optInt("only_play_audio");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

    public static AudioTrack selectDolbyAudioTrack(List<AudioTrack> list, AudioTrack audioTrack) {
        if (list != null && audioTrack != null) {
            for (int index = 0; index < list.size(); index++) {
                AudioTrack candidate = list.get(index);
                // Returns the first type 1 track in audioTrack's language; the result is null when
                // either argument is null or nothing matches.
                if (candidate != null && candidate.getType() == 1 && audioTrack.getLanguage() == candidate.getLanguage()) {
                    return candidate;
                }
            }
        }
        return null;
    }

    private static AudioTrack selectedAudioTrack(List<AudioTrack> list, AudioTrack audioTrack) {
        if (list == null) {
            return null;
        }
        for (int index = 0; index < list.size(); index++) {
            AudioTrack candidate = list.get(index);
            // This picks the first type 0 track in audioTrack's language, since type 0 already
            // excludes type 1.
            if (candidate != null && candidate.getType() != 1 && audioTrack.getLanguage() == candidate.getLanguage() && candidate.getType() == 0) {
                return candidate;
            }
        }
        return null;
    }

    public static int getSupportDolbyStatus(AudioTrackInfo audioTrackInfo) {
        if (audioTrackInfo != null) {
            List<AudioTrack> allAudioTracks = audioTrackInfo.getAllAudioTracks();
            // An empty list gives 4 straight away. Otherwise the result is 1 as soon as a type 1
            // track shares the current language, and 4 if none does or the info is null. Only the
            // result 1 is logged.
            if (NumberUtils.isEmpty(allAudioTracks)) {
                return 4;
            }
            AudioTrack currentAudioTrack = audioTrackInfo.getCurrentAudioTrack();
            for (AudioTrack audioTrack : allAudioTracks) {
                if (audioTrack.getType() == 1 && audioTrack.getLanguage() == currentAudioTrack.getLanguage()) {
                    PlayerLog.logRemote("PLAY_SDK", TAG, "; support dolby status from AudioTrackInfo:", DolbySupportReason.supportReasonToString(1));
                    return 1;
                }
            }
        }
        return 4;
    }
}

// Stand-in for the native player engine (not served by any registry): the player core.
// The native core is not installed here, so no player can be created (the constructor throws
// CreatePumaPlayerException and the app plays with its system player), InitializeMctoPlayer
// fails, and every call on a player throws MctoPlayerInvalidException. The states the app hands
// the core are kept, so GetMctoPlayerInfo and GetMctoPlayerLog can report them.
package com.norvabex.player.mctoplayer;

import android.content.Context;

import com.norvabex.player.nativemediaplayer.NativeMediaPlayer;

import java.util.LinkedHashMap;
import java.util.Map;

public class PumaPlayer extends NativeMediaPlayer {
    private static final Map<String, String> states = new LinkedHashMap<>();

    public PumaPlayer() throws CreatePumaPlayerException {
        throw new CreatePumaPlayerException(NOT_INSTALLED);
    }

    /** Returns the core's result code: 0 on success; the stand-in always fails with -1. */
    public static int InitializeMctoPlayer(MctoPlayerParams params, Context context) {
        return -1;
    }

    public static synchronized void UnInitializeMctoPlayer() {
        states.clear();
    }

    public static boolean InitializeMctoP2PModule(MctoPlayerP2PParams params, Context context) {
        return false;
    }

    /** Drops the state the app set for the P2P module of that type (-1: all modules). */
    public static synchronized void UninitializeMctoP2PModule(int type) {
        states.remove(type < 0 ? "p2p" : "p2p:" + type);
    }

    /** Keeps a state (a JSON object) the app sets, under its text, the latest one last. */
    public static synchronized void SetMctoPlayerState(String state) {
        if (state != null) {
            states.remove(state);
            states.put(state, state);
        }
    }

    /** The stand-in core has no version: "". */
    public static String GetMctoPlayerVersion() {
        return "";
    }

    /** The core answers no command: "". */
    public static String GetMctoPlayerInfo(String command) {
        return "";
    }

    /** That the core is not installed, and the states the app has set since. */
    public static synchronized String GetMctoPlayerLog() {
        StringBuilder sb = new StringBuilder(NOT_INSTALLED);
        for (String state : states.values()) {
            sb.append('\n').append(state);
        }
        return sb.toString();
    }

    /** A player without a core cannot be set up. */
    public boolean Initialize(MctoPlayerAppInfo info, Context context) {
        return false;
    }

    public int GetADCountDown() throws MctoPlayerInvalidException {
        throw new MctoPlayerInvalidException(NOT_INSTALLED);
    }

    public MctoPlayerAudioTrackLanguage[] GetAudioTracks() throws MctoPlayerInvalidException {
        throw new MctoPlayerInvalidException(NOT_INSTALLED);
    }

    public MctoPlayerVideostream[] GetBitStreams(MctoPlayerAudioTrackLanguage language) throws MctoPlayerInvalidException {
        throw new MctoPlayerInvalidException(NOT_INSTALLED);
    }

    public int GetBufferLength() throws MctoPlayerInvalidException {
        throw new MctoPlayerInvalidException(NOT_INSTALLED);
    }

    public MctoPlayerAudioTrackLanguage GetCurrentAudioTrack() throws MctoPlayerInvalidException {
        throw new MctoPlayerInvalidException(NOT_INSTALLED);
    }

    public String GetCurrentSubtitleLanguage() throws MctoPlayerInvalidException {
        throw new MctoPlayerInvalidException(NOT_INSTALLED);
    }

    public long GetDuration() throws MctoPlayerInvalidException {
        throw new MctoPlayerInvalidException(NOT_INSTALLED);
    }

    public String GetMovieJSON() throws MctoPlayerInvalidException {
        throw new MctoPlayerInvalidException(NOT_INSTALLED);
    }

    public int GetState() throws MctoPlayerInvalidException {
        throw new MctoPlayerInvalidException(NOT_INSTALLED);
    }

    public String GetSubtitleLanguages() throws MctoPlayerInvalidException {
        throw new MctoPlayerInvalidException(NOT_INSTALLED);
    }

    public long GetTime() throws MctoPlayerInvalidException {
        throw new MctoPlayerInvalidException(NOT_INSTALLED);
    }

    public MctoPlayerVideoInfo GetVideoInfo() throws MctoPlayerInvalidException {
        throw new MctoPlayerInvalidException(NOT_INSTALLED);
    }

    public Object GetWindow() throws MctoPlayerInvalidException {
        throw new MctoPlayerInvalidException(NOT_INSTALLED);
    }

    public String InvokeAdCommand(int command, String param) throws MctoPlayerInvalidException {
        throw new MctoPlayerInvalidException(NOT_INSTALLED);
    }

    public String InvokeMctoPlayerCommand(int command, String param) throws MctoPlayerInvalidException {
        throw new MctoPlayerInvalidException(NOT_INSTALLED);
    }

    public void Login(MctoPlayerUserInfo info) throws MctoPlayerInvalidException {
        throw new MctoPlayerInvalidException(NOT_INSTALLED);
    }

    public void Logout() throws MctoPlayerInvalidException {
        throw new MctoPlayerInvalidException(NOT_INSTALLED);
    }

    public void Pause() throws MctoPlayerInvalidException {
        throw new MctoPlayerInvalidException(NOT_INSTALLED);
    }

    public void PauseLoad() throws MctoPlayerInvalidException {
        throw new MctoPlayerInvalidException(NOT_INSTALLED);
    }

    public long PrepareMovie(MctoPlayerMovieParams param) throws MctoPlayerInvalidException {
        throw new MctoPlayerInvalidException(NOT_INSTALLED);
    }

    public void Release() throws MctoPlayerInvalidException {
        throw new MctoPlayerInvalidException(NOT_INSTALLED);
    }

    public void Resume() throws MctoPlayerInvalidException {
        throw new MctoPlayerInvalidException(NOT_INSTALLED);
    }

    public void ResumeLoad() throws MctoPlayerInvalidException {
        throw new MctoPlayerInvalidException(NOT_INSTALLED);
    }

    public void SeekTo(long ms) throws MctoPlayerInvalidException {
        throw new MctoPlayerInvalidException(NOT_INSTALLED);
    }

    public void SetMute(boolean mute) throws MctoPlayerInvalidException {
        throw new MctoPlayerInvalidException(NOT_INSTALLED);
    }

    public long SetNextMovie(MctoPlayerMovieParams param) throws MctoPlayerInvalidException {
        throw new MctoPlayerInvalidException(NOT_INSTALLED);
    }

    public void SetVideoRect(int x, int y, int width, int height) throws MctoPlayerInvalidException {
        throw new MctoPlayerInvalidException(NOT_INSTALLED);
    }

    public void SetVideoScale(int scale) throws MctoPlayerInvalidException {
        throw new MctoPlayerInvalidException(NOT_INSTALLED);
    }

    public void SetVolume(int left, int right) throws MctoPlayerInvalidException {
        throw new MctoPlayerInvalidException(NOT_INSTALLED);
    }

    public void SetWindow(Object view, int type) throws MctoPlayerInvalidException {
        throw new MctoPlayerInvalidException(NOT_INSTALLED);
    }

    public void SkipTitleAndTail(boolean head, boolean tail) throws MctoPlayerInvalidException {
        throw new MctoPlayerInvalidException(NOT_INSTALLED);
    }

    public void Sleep() throws MctoPlayerInvalidException {
        throw new MctoPlayerInvalidException(NOT_INSTALLED);
    }

    public void SnapShot(String param) throws MctoPlayerInvalidException {
        throw new MctoPlayerInvalidException(NOT_INSTALLED);
    }

    public void Start() throws MctoPlayerInvalidException {
        throw new MctoPlayerInvalidException(NOT_INSTALLED);
    }

    public boolean StartNextMovie() throws MctoPlayerInvalidException {
        throw new MctoPlayerInvalidException(NOT_INSTALLED);
    }

    public void Stop() throws MctoPlayerInvalidException {
        throw new MctoPlayerInvalidException(NOT_INSTALLED);
    }

    public void SwitchStream(MctoPlayerVideostream stream, MctoPlayerAudioTrackLanguage language, MctoPlayerSwitchStreamParams param) throws MctoPlayerInvalidException {
        throw new MctoPlayerInvalidException(NOT_INSTALLED);
    }

    public void SwitchSubtitle(String param) throws MctoPlayerInvalidException {
        throw new MctoPlayerInvalidException(NOT_INSTALLED);
    }

    public void Wakeup() throws MctoPlayerInvalidException {
        throw new MctoPlayerInvalidException(NOT_INSTALLED);
    }

    public void Zoom(int value, String param) throws MctoPlayerInvalidException {
        throw new MctoPlayerInvalidException(NOT_INSTALLED);
    }
}

// Stand-in for the native player engine (not served by any registry): the callbacks a player core makes while it plays.
package com.norvabex.player.mctoplayer;

public interface IMctoPlayerHandler {

    void OnPlayerStateChanged(int state);

    void OnPrepared();

    void OnAdPrepared();

    void OnStart();

    void OnWaiting(boolean isWaiting);

    void OnSeekSuccess(long position);

    void OnError(MctoPlayerError error);

    void OnVideoSizeChanged(int width, int height, int displayWidth, int displayHeight);

    void OnNotifyStreamState(int state, MctoPlayerMovieSetting from, MctoPlayerMovieSetting to);

    void OnSendPingback(int type, long value);

    void OnSubtitlePictures(MctoPlayerSubtitlePicture[] pictures);

    void OnSubtitleLanguageChanged(String language);

    void OnShowSubtitle(String text, int type);

    void OnEpisodeMessage(String message);

    void OnEpisodeDataReady(boolean canPlay, long startPlayTime, long programStartTime, long programEndTime, String vrsVdData);

    void OnTrialWatching(int trySeeType, long startTime, long endTime, String data);

    void OnAdCallback(int type, String data);

    void OnSnapShot(byte[] pixels, int width, int height, int fourCc);

    void OnMctoPlayerCallback(int type, String data);
}

// Stand-in for the native player engine (not served by any registry): receives the decoded pictures, audio and user data of a playing movie.
package com.norvabex.player.mctoplayer;

public interface IMctoPlayerDataListener {

    void OnGotVideoPicture(MctoPlayerVideoPicture picture);

    void OnGotAudioData(MctoPlayerAudioFormat format, MctoPlayerAudioMeta meta);

    void OnGotCommonUserData(int type, byte[] data, int size, String description);
}

/*
 * Rate and audio track switches each have a callback with a success flag and one with a reason
 * code, both given the old and the new value.
 */
package com.iqiyi.video.qyplayersdk.player.listener;

import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.Subtitle;
import org.teldetix.video.mode.PlayerRate;

/** Told of bit rate, audio track and subtitle changes and of decoded audio data. */
public interface IOnTrackInfoUpdateListener {

    void onRateChange(boolean success, PlayerRate from, PlayerRate to);

    void onRateChangeFail(int reason, PlayerRate from, PlayerRate to);

    void onAudioTrackChange(boolean success, AudioTrack from, AudioTrack to);

    void onAudioTrackChangeFail(int reason, AudioTrack from, AudioTrack to);

    void onSubtitleChanged(Subtitle subtitle);

    void onSubtitleParserError();

    void onShowSubtitle(String subtitle);

    /**
     * Same as the one-argument form, plus a type code for the subtitle text.
     */
    void onShowSubtitle(String subtitle, int type);

    void onGetAudioData(int width, byte[] data, int height, int channels, int format, int rotation, double offsetX, double offsetY);
}

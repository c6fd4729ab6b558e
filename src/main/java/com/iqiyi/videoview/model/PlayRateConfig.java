package com.iqiyi.videoview.model;

/**
 * The rate setting a replay starts with (VideoPlayerPresenter.quitAudioModeAndReplay passes type 0).
 */
public class PlayRateConfig {
    public int type;
}

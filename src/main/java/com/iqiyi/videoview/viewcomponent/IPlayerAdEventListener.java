package com.iqiyi.videoview.viewcomponent;

/** Set on a video view by a page that follows its ad events. */
public interface IPlayerAdEventListener {

    /** The content started playing (VideoPlayerPresenter.onMovieStart). */
    void onMovieStart();

    /** Playback position in ms, on every progress tick. */
    void onProgressChanged(long progress);

    /** Playback stopped or completed. */
    void onVideoStop();
}

/*
 * Aggregates many listener interfaces into one type, so a single implementation receives
 * lifecycle, playback, ad, surface and conversion callbacks. The three conversion callbacks from
 * ConvertListener are declared again here only to add documentation; their signatures are
 * unchanged.
 */
package com.iqiyi.video.qyplayersdk.player.listener;

import com.iqiyi.video.qyplayersdk.player.IContentBuyListener;

import video.capture.ConvertListener;

/**
 * An implementer must provide every method of every listed parent. A method declared identically
 * in two parents needs only one implementation.
 */
public interface IPlayerListener
        extends IOnInitListener,
        IOnPreparedListener,
        IOnSeekListener,
        IOnVideoSizeChangedListener,
        IOnErrorListener,
        IOnBufferingUpdateListener,
        IOnCompletionListener,
        ILiveListener,
        ITrialWatchingListener,
        IOnTrackInfoUpdateListener,
        IOnMovieStartListener,
        IOnMovieStartWithParamListener,
        IPreloadSuccessListener,
        IPlayDataListener,
        IVideoProgressListener,
        ConvertListener,
        IPlayStateListener,
        IContentBuyListener,
        IBusinessLogicListener,
        ISurfaceListener,
        IOnSpeedChangedListener,
        IAdListener,
        IAdStateListener,
        ICupidAdStateListener {

    /**
     * 转码进度
     *
     * @param progress 转码进度
     */
    @Override
    void onConvertProgress(float progress);

    /**
     * 转码完成
     */
    @Override
    void onConvertCompleted(String filePath);

    /**
     * 转码错误
     *
     * @param errorType 转码错误
     */
    @Override
    void onConvertError(String errorType);
}

package com.iqiyi.video.qyplayersdk.model.data;

import org.teldetix.video.mode.PlayData;

/**
 * What the player keeps about the video it plays: the play data it was started with, whether
 * the first frame was rendered, and the render-success data the core reported (JSON).
 */
public class VideoRepository {
    private PlayData originPlayData;
    private boolean renderStartCallBack;
    private String renderSuccessCallbackData;

    public PlayData getOriginPlayData() {
        return originPlayData;
    }

    public void setOriginPlayData(PlayData originPlayData) {
        this.originPlayData = originPlayData;
    }

    /** Whether the core reported that rendering started for this video. */
    public boolean isRenderStartCallBack() {
        return renderStartCallBack;
    }

    public void setRenderStartCallBack(boolean renderStartCallBack) {
        this.renderStartCallBack = renderStartCallBack;
    }

    public String getRenderSuccessCallbackData() {
        return renderSuccessCallbackData;
    }

    public void setRenderSuccessCallbackData(String renderSuccessCallbackData) {
        this.renderSuccessCallbackData = renderSuccessCallbackData;
    }
}

package com.iqiyi.video.qyplayersdk.cupid;

/**
 * The toolbar ad slot; AdsController calls only the shared AdViewManager methods on it.
 */
public interface ToolbarAdViewManager extends AdViewManager {
}

package com.iqiyi.video.qyplayersdk.cupid;

/**
 * The view point set that a view point ad is shown for; AdsController names the current multiple
 * view point when it shows that ad (showOrHideAdView, type 17).
 */
public enum ViewPointType {
    CURRENT_MULTIPLE_VIEW_POINT
}

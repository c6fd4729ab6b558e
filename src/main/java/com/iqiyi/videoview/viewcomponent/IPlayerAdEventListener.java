package com.iqiyi.videoview.viewcomponent;

/** Set on a video view by a page that follows its ad events. */
public interface IPlayerAdEventListener {
}

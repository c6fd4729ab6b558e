package com.iqiyi.videoview.viewcomponent;

/**
 * 标记接口
 */
public interface ViewMarker {
}

/*
 * Single-method callback that receives the current swipe progress as a float.
 */
package com.iqiyi.nadouai.home;

/**
 * 滑动进度监听器
 */
public interface SwipeProgressListener {
    void onProgressChanged(float progress);
}

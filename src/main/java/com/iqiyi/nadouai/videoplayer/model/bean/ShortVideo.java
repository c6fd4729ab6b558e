/*
 * VideoItem plus an isPlayed flag that parseJson never sets, so it starts false.
 */
package com.iqiyi.nadouai.videoplayer.model.bean;

/**
 * 短视频信息
 */
public class ShortVideo extends VideoItem {

    public boolean isPlayed;
}

package com.velreren.danmaku.danmaku.model;

/**
 * One danmaku: a comment shown over the video. The danmaku view, its comment model and the
 * exception reporter hand it on and compare it by reference only; none of them reads its content.
 */
public class Danmaku {
}

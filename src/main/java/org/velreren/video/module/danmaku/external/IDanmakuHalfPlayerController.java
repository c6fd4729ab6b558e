package org.velreren.video.module.danmaku.external;

/** The danmaku module's controller of the half-screen (portrait) player, handed out by IDanmakuController. */
public interface IDanmakuHalfPlayerController {
}

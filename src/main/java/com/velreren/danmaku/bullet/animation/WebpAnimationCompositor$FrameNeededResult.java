package com.velreren.danmaku.bullet.animation;

/**
 * Whether a frame has to be rendered during composition.
 */
enum WebpAnimationCompositor$FrameNeededResult {
    REQUIRED,
    NOT_REQUIRED,
    /**
     * Declaration order fixes each constant's ordinal and compareTo result.
     */
    SKIP,
    ABORT,
}

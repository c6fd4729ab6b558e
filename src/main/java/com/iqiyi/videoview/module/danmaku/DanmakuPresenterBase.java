/*
 * Adds nothing to BaseDanmakuPresenter; subclasses extend it to inherit that behaviour.
 */
package com.iqiyi.videoview.module.danmaku;

public class DanmakuPresenterBase extends BaseDanmakuPresenter {
}

package com.iqiyi.videoview.panelservice.aifastforward.bean;

/**
 * What an AI fast-forward tip shows (AiFastForwardPopup, AiFastForwardController.buildTipText).
 */
public enum AIFastForwardContentType {
    NONE,
    JUMP_NEXT,
    JUMP_NEXT_TIP,
    LAST_PERIOD,
    NOT_SUPPORT,
    JUMP_SEEK_GUIDE,
    JUMP_SEEK_GUIDE_WITH_ANIMATION,
    JUMP_LONG_PRESS_GUIDE,
    JUMP_LONG_PRESS_GUIDE_WITH_ANIMATION
}

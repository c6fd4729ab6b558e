package org.velreren.video.module.danmaku.external;

/** The right panels of the danmaku module (function tags 6 to 8 on the player side); PLAYER = the player's own. */
public enum PanelType {
    PLAYER,
    SHOW_SETTING,
    FILTER_KEYWORDS,
    DANMAKU_COMMON_PANEL
}

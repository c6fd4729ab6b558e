/*
 * Converts between PanelType values and int function tags: SHOW_SETTING is 6, FILTER_KEYWORDS is 7
 * and DANMAKU_COMMON_PANEL is 8.
 */
package com.iqiyi.videoview.module.danmaku.util;

import org.velreren.video.module.danmaku.external.PanelType;

public class RightPanelTypeUtils {
    private RightPanelTypeUtils() {
    }

    /**
     * Any other type, null included, falls through to -2.
     */
    public static int convert(PanelType type) {
        int functionTag = -2;
        if (type == PanelType.FILTER_KEYWORDS) {
            functionTag = 7;
        } else if (type == PanelType.DANMAKU_COMMON_PANEL) {
            functionTag = 8;
        } else if (type == PanelType.SHOW_SETTING) {
            functionTag = 6;
        }
        return functionTag;
    }

    /**
     * Tags outside 6 to 8 map to PLAYER, so PLAYER round-trips through -2 and back to PLAYER.
     */
    public static PanelType convertToPanelType(int functionTag) {
        PanelType panelType;
        if (functionTag == 6) {
            panelType = PanelType.SHOW_SETTING;
        } else if (functionTag == 7) {
            panelType = PanelType.FILTER_KEYWORDS;
        } else if (functionTag == 8) {
            panelType = PanelType.DANMAKU_COMMON_PANEL;
        } else {
            panelType = PanelType.PLAYER;
        }
        return panelType;
    }

    /**
     * Takes no input and returns 1 every time.
     */
    public static int convert() {
        return 1;
    }
}

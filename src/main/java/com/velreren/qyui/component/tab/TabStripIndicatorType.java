package com.velreren.qyui.component.tab;

/** How a tab strip marks its selected tab: not at all, with a gradient line, or with a filled rectangle. */
public enum TabStripIndicatorType {
    NONE,
    GRADIENT_LINE,
    RECT_BG
}

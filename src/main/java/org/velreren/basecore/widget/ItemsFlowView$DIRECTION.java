/*
 * Lists the four scrolling directions: up, down, left and right.
 */
package org.velreren.basecore.widget;

/**
 * 滚动方向的枚举。
 */
public enum ItemsFlowView$DIRECTION {
    UP, DOWN, LEFT, RIGHT
}

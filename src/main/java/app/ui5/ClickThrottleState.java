/*
 * Mutable holder for the time, in milliseconds, of the last accepted click.
 */
package app.ui5;

/**
 * 防抖点击状态
 */
public final class ClickThrottleState {

    public ClickThrottleState() {
    }

    public ClickThrottleState(int ignored) {
    }

    public long lastClickTime;
}

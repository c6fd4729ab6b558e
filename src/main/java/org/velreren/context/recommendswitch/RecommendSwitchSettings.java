/*
 * Holds process-wide static state for the personalised recommendation switch, along with an enum
 * naming its states.
 */
package org.velreren.context.recommendswitch;

/**
 * 个性化推荐开关设置
 */
public final class RecommendSwitchSettings {

    /**
     * Boxed so that null can mean no state has been cached yet.
     */
    public static Boolean cachedOpenState = null;

    public static long lastChangeTime = 0;

    public static int switchState;

    public enum SwitchState {
        OPEN, FORBID_IN_THIS_START_UP_PERIOD, FORBID_IN_THREE_DAYS, FORBID_FOREVER
    }
}

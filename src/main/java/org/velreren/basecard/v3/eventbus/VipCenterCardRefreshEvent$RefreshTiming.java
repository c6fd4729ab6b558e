/*
 * Three refresh timing values: Now, DELAY and PAGERESUME.
 */
package org.velreren.basecard.v3.eventbus;

public enum VipCenterCardRefreshEvent$RefreshTiming {
    Now, DELAY, PAGERESUME
}

/*
 * Mutable holder for a single public long timestamp.
 */
package com.velreren.danmaku.danmaku.model;

public final class TimeHolder {
    public long timestamp;
}

/*
 * Value class carrying one unread count, with a no-argument constructor that starts the count at
 * 0.
 */
package com.iqiyi.nadouai.home;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 红点信息数据类
 */
@StabilityInferred(parameters = 1)
public final class RedDotInfo {
    public final int unreadCount;

    public RedDotInfo(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    // 默认构造函数
    public RedDotInfo() {
        this(0);
    }


    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RedDotInfo)) {
            return false;
        }
        RedDotInfo other = (RedDotInfo) o;
        return this.unreadCount == other.unreadCount;
    }

    public int hashCode() {
        // Multiplies the count by 31 and adds 1237, Boolean.hashCode(false), matching the fixed
        // showRedDot=false in toString; e.g. a count of 2 hashes to 1299.
        return (this.unreadCount * 31) + 1237;
    }

    @NotNull
    public String toString() {
        return "RedDotInfo(unreadCount=" + this.unreadCount + ", showRedDot=false)";
    }
}

/*
 * Value object for page-open options. Every instance has isUserAction set to true, and a
 * bypassInterceptor flag appears only as the constant false in hashCode and toString.
 */
package com.iqiyi.nadouai.nav.bottom;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class OpenPageOptions {
    public final boolean isUserAction;

    // The argument is ignored; every instance marks a user action.
    public OpenPageOptions(int flags) {
        this.isUserAction = true;
    }

    /**
     * Only isUserAction is compared, and it is always true, so any two instances are equal. That
     * agrees with hashCode, which gives every instance the same value.
     */
    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OpenPageOptions)) {
            return false;
        }
        OpenPageOptions openPageOptions = (OpenPageOptions) other;
        if (this.isUserAction != openPageOptions.isUserAction) {
            return false;
        }
        return true;
    }

    /**
     * Worked value: 1231 * 31 + 1237 = 38161 + 1237 = 39398 for every instance.
     */
    @Override
    public final int hashCode() {
        // 1237 is the hash of the always-false bypassInterceptor flag
        return ((this.isUserAction ? 1231 : 1237) * 31) + 1237;
    }

    @Override
    @NotNull
    public final String toString() {
        return "OpenPageOptions(isUserAction=" + this.isUserAction + ", bypassInterceptor=false)";
    }
}

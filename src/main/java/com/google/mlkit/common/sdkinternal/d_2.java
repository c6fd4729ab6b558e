/*
 * Holds a single ComponentOptions value, set once in the constructor and marked non-null.
 */
package com.google.mlkit.common.sdkinternal;

import androidx.annotation.NonNull;

import options.ComponentOptions;

public final class d_2 {
    public final ComponentOptions a;

    public d_2(@NonNull ComponentOptions component) {
        this.a = component;
    }
}

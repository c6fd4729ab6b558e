/*
 * Supplies a fresh GradientDrawable on every call, as the factory CacheInitializer registers for
 * the GradientDrawable pool.
 */
package com.velreren.qyui.drawable.cache;

import android.graphics.drawable.GradientDrawable;
import app.functional.ValueSupplier;

public final class GradientDrawableFactory implements ValueSupplier {

    public GradientDrawableFactory() {
    }

    @Override
    public final Object get() {
        return new GradientDrawable();
    }
}

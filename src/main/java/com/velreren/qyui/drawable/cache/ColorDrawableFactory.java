/*
 * Supplies a new, empty ColorDrawable on each call, as CacheInitializer's factory for the
 * ColorDrawable pool.
 */
package com.velreren.qyui.drawable.cache;

import android.graphics.drawable.ColorDrawable;
import app.functional.ValueSupplier;

public final class ColorDrawableFactory implements ValueSupplier {

    @Override
    public final Object get() {
        return new ColorDrawable();
    }
}

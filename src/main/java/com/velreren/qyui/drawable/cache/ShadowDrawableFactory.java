/*
 * Supplies a new GradientShapeDrawable per call, registered by CacheInitializer as the
 * ShadowDrawable pool's factory.
 */
package com.velreren.qyui.drawable.cache;

import app.functional.ValueSupplier;
import app.ui.shape.GradientShapeDrawable;

public final class ShadowDrawableFactory implements ValueSupplier {

    @Override
    public final Object get() {
        return new GradientShapeDrawable();
    }
}

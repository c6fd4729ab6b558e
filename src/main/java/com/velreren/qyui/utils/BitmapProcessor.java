/*
 * Abstract step that turns a non-null bitmap into another bitmap, or into null.
 */
package com.velreren.qyui.utils;

import android.graphics.Bitmap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Bitmap处理器
 */
public abstract class BitmapProcessor {

    @Nullable
    public abstract Bitmap process(@NotNull Bitmap bitmap);
}

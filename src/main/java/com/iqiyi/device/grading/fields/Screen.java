/*
 * Holds screen size, density and refresh rate for a lazily created singleton, with short Gson
 * names such as "w", "h", "scale" and "refresh". The constructor copies its values from a fresh
 * DisplayMetrics that is never filled, so every field keeps that object's default values.
 */
package com.iqiyi.device.grading.fields;

import android.util.DisplayMetrics;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class Screen {

    @SerializedName("w")
    private int width;
    @SerializedName("h")
    private int height;
    @SerializedName("scale")
    private int dpi;
    private float density;
    @SerializedName("refresh")
    private int refreshRate;

    public static final class InstanceHolder {
        public static final Screen instance = new Screen();
    }

    public static Screen get() {
        return Screen.InstanceHolder.instance;
    }

    private Screen() {
        // A new DisplayMetrics starts with zeroed fields, and these are the values copied below.
        DisplayMetrics dm = new DisplayMetrics();
        try {
            // Display metrics are not queried; the empty defaults below are used
            throw new NullPointerException();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The copy runs after the try block, so it happens whether or not the block above throws.
        width = dm.widthPixels;
        height = dm.heightPixels;
        dpi = dm.densityDpi;
        density = dm.density;

        try {
            throw new NullPointerException();
        } catch (Exception ex) {
            ex.printStackTrace();
            // A refresh rate of 0 is the fallback reported by getRefreshRate().
            refreshRate = 0;
        }
    }

    public float getDensity() {
        return density;
    }

    public int getDpi() {
        return dpi;
    }

    public int getHeight() {
        return height;
    }

    public int getRefreshRate() {
        return refreshRate;
    }

    public int getWidth() {
        return width;
    }

}

package com.velreren.mixui.utils;

/**
 * The key-value store the mix UI keeps its switches and panel width in (MixLowEndUtils.init hands
 * it over; MixRightPanel saves the dragged panel width through it).
 */
public interface IMixStorage {
    boolean getBoolean(String key, boolean defaultValue);

    void putBoolean(String key, boolean value);

    int getInt(String key, int defaultValue);

    void putInt(String key, int value);
}

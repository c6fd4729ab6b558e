package app.config;

import android.annotation.SuppressLint;

import org.jetbrains.annotations.NotNull;

import app.state.ConnectionStateHandler;

/**
 * Holds one shared ConnectionStateHandler for the whole process, so every caller reads and changes
 * the same instance.
 */
public final class ConfigHolder {

    @SuppressLint("StaticFieldLeak")
    @NotNull
    public static final ConnectionStateHandler config = new ConnectionStateHandler();

    static {
        // Runs once when the class loads, so any code that reaches config through this class
        // already sees state 6000 (logged out).
        config.state = 6000;
    }
}

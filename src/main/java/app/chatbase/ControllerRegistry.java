/*
 * Holds two static maps from integer keys to SurfaceController objects; getController reads only
 * the instances map and returns null when the key is absent.
 */
package app.chatbase;

import java.util.HashMap;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ControllerRegistry {
    @NotNull
    public static final HashMap<Integer, SurfaceController> instances = new HashMap<>();
    @NotNull
    public static final HashMap<Integer, SurfaceController> pending = new HashMap<>();

    @JvmStatic
    @Nullable
    public static final SurfaceController getController(int i) {
        return instances.get(Integer.valueOf(i));
    }
}

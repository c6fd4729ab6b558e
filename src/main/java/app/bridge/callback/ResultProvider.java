/*
 * Callback contract: given a non-null path and parsed style info, returns a result map, or null.
 */
package app.bridge.callback;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.lookup.StyleParseInfo;

/**
 * 结果提供
 */
public interface ResultProvider {
    @Nullable
    Map<String, Object> provide(@NotNull String path, @NotNull StyleParseInfo info);
}

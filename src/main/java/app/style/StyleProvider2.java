/*
 * Style lookups by tag: a font size for a given level, the StyleTokens config, a typed value, a
 * label for a token, or a raw string. Each result may be null.
 */
package app.style;

import com.velreren.qyui.style.font.CssFontSizeLevelManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ui.style.StyleTokens;

public interface StyleProvider2 {
    @Nullable String resolveFontSize(@NotNull String tag, @NotNull CssFontSizeLevelManager.FontSizeLevel fontSizeLevelManager);

    @Nullable StyleTokens getConfig();

    @Nullable <R> R getTyped(@NotNull String tag);

    @Nullable String resolveLabel(@NotNull CssTokens.TokenInfo styleToken);

    @Nullable String resolveValue(@NotNull String tag);
}

/*
 * Base type for card themes that look up style sets and CSS token values through a shared Theme
 * held in provider. getRawStyleValue, getCssConfig and getStyleProvider return null while provider
 * is unset. Subclasses supply the style-set building, the caching map, and the parsing of named
 * and parameterised style requests.
 */
package card.registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velreren.qyui.style.font.CssFontSizeLevelManager;
import com.velreren.qyui.style.render.provider.StyleProviderManager;

import java.util.Map;

import app.card.context.CardContext;
import app.style.StyleProvider2;
import app.style.CssTokens;
import org.velreren.basecard.v3.style.StyleSet;
import app.lookup.StyleParseInfo;
import app.lookup.Theme;

public abstract class BaseTheme {
    public Theme provider;
    /**
     * Filled from createStyleSetMap inside the BaseTheme constructor, before subclass field
     * initializers run, so that method must not rely on subclass instance fields; a subclass may
     * return null here, as FallbackTheme does.
     */
    public final Map<String, StyleSet> styleSetMap;
    public String themeName;
    public String version;

    public BaseTheme(int i) {
        this.styleSetMap = createStyleSetMap(i);
    }

    @Nullable
    public String getProviderValue(String str) {
        StyleProvider2 cssConfig = getCssConfig();
        if (cssConfig != null) {
            return (String) cssConfig.getTyped(str);
        }
        return null;
    }

    @Nullable
    public com.velreren.qyui.style.provider.StyleProvider2 getStyleProvider() {
        Theme theme = this.provider;
        if (theme != null) {
            // The provider's own provider is cast to StyleProviderManager and its active provider
            // at call time is returned, so results can change between calls.
            return ((StyleProviderManager) theme.getProvider()).getCurrentProvider();
        }
        return null;
    }

    public String getThemeName() {
        return this.themeName;
    }

    @Nullable
    public StyleProvider2 getCssConfig() {
        Theme theme = this.provider;
        if (theme != null) {
            // The theme itself hands token lookups to its resolver's token provider.
            return theme;
        }
        return null;
    }

    // Tries the raw value, then the provider value; values still holding a "$" reference go to the style provider.
    public String getStyleValue2(String str) {
        String rawStyleValue = getRawStyleValue(str);
        // Example: a raw value of "$primary" is a reference, so the provider value for the same
        // key is tried instead.
        if (rawStyleValue == null || rawStyleValue.startsWith("$")) {
            rawStyleValue = getProviderValue(str);
        }
        // If the provider value is null or still contains "$" anywhere, the style provider
        // resolves the key; otherwise the found value is returned unchanged.
        return rawStyleValue == null || rawStyleValue.contains("$") ? getStyleProvider().getStyleValue(str) : rawStyleValue;
    }

    @Nullable
    public String getRawStyleValue(String str) {
        Theme theme = this.provider;
        if (theme != null) {
            // The token carries this theme's name, the key, the base font level LEVEL_0 and the
            // active style provider's name, so the label depends on which provider is current.
            return theme.resolveLabel(new CssTokens.TokenInfo(getThemeName(), str, CssFontSizeLevelManager.FontSizeLevel.LEVEL_0, getStyleProvider().getName()));
        }
        return null;
    }

    public boolean isDarkMode() {
        return CardContext.isDarkMode();
    }

    @Deprecated
    @Nullable
    public abstract StyleSet getCachedStyleSet(String str);

    @Deprecated
    @Nullable
    public abstract StyleSet getStyleSetLegacy(String str);

    public abstract com.velreren.qyui.style.StyleSet getStyleSet(String str);

    public abstract com.velreren.qyui.style.StyleSet getStyleSetWithParams(String str, Map map);

    @NonNull
    public abstract Map<String, StyleSet> createStyleSetMap(int i);

    public abstract com.velreren.qyui.style.StyleSet resolveStyleSet(StyleParseInfo styleParseInfo);

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Theme{mThemeName='");
        sb.append(this.themeName);
        sb.append('\'');
        sb.append(", mStyleSetMap.size=");
        Theme theme = this.provider;
        // The reported size counts entries in the provider's stylePool, not styleSetMap, and is 0
        // without a provider.
        sb.append(theme == null ? 0 : theme.stylePool.size());
        sb.append(", mVersion='");
        sb.append(this.version);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}

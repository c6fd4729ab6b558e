/*
 * Theme that layers an overlay theme over a base theme and forwards work to them instead of
 * keeping its own style-set cache. Value and provider lookups ask the overlay first and use the
 * base only when no overlay is set. The theme name and cached style sets come from the base alone.
 * Style-set requests are packed into a StyleParseInfo with this theme's mode and font size level
 * and handed to StyleHelper.resolveStyle. A non-empty themeMode also decides dark mode instead of
 * the system setting.
 */
package card.registry;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velreren.qyui.style.font.CssFontSizeLevelManager;

import java.util.Map;

import app.card.context.CardContext;
import app.style.StyleProvider2;
import org.velreren.basecard.common.utils.ResourceIdCache;
import org.velreren.basecard.v3.style.StyleSet;
import app.lookup.StyleParseInfo;

public final class FallbackTheme extends BaseTheme {
    /**
     * Source of the theme name and cached style sets, and of the other lookups whenever overlay is
     * null.
     */
    public BaseTheme base;
    public boolean disableLevelFallback;
    public CssFontSizeLevelManager.FontSizeLevel fontSizeLevel;
    /**
     * When set, wins over base for value, provider and style-set lookups.
     */
    public BaseTheme overlay;
    /**
     * A non-empty value decides isDarkMode and is passed into each StyleParseInfo built in this
     * class.
     */
    public String themeMode;
    public boolean autoFontSize;
    
    @Override 
    @Nullable
    public String getProviderValue(String str) {
        BaseTheme baseTheme = this.overlay;
        if (baseTheme != null) {
            return baseTheme.getProviderValue(str);
        }
        BaseTheme baseTheme2 = this.base;
        if (baseTheme2 != null) {
            return baseTheme2.getProviderValue(str);
        }
        return null;
    }
    
    @Override 
    @Nullable
    public com.velreren.qyui.style.provider.StyleProvider2 getStyleProvider() {
        BaseTheme baseTheme = this.overlay;
        if (baseTheme != null) {
            return baseTheme.getStyleProvider();
        }
        BaseTheme baseTheme2 = this.base;
        if (baseTheme2 != null) {
            return baseTheme2.getStyleProvider();
        }
        return null;
    }
    
    @Override 
    public String getThemeName() {
        BaseTheme baseTheme = this.base;
        // Without a base the name is "base_layout", even if an overlay is set.
        return baseTheme == null ? "base_layout" : baseTheme.getThemeName();
    }
    
    @Override 
    @Nullable
    public StyleSet getStyleSetLegacy(String str) {
        return getCachedStyleSet(str);
    }
    
    @Override 
    public StyleSet getCachedStyleSet(String str) {
        BaseTheme baseTheme = this.base;
        // Style sets are cached only by the base, since this theme's own map is null.
        if (baseTheme == null) {
            return null;
        }
        return baseTheme.getCachedStyleSet(str);
    }
    
    @Override 
    public com.velreren.qyui.style.StyleSet getStyleSet(String str) {
        BaseTheme baseTheme = this.base;
        BaseTheme baseTheme2 = this.overlay;
        String str2 = this.themeMode;
        CssFontSizeLevelManager.FontSizeLevel resolveFontSizeLevel = resolveFontSizeLevel();
        // Parameters are null here, so only the name, font level and theme mode shape the request.
        StyleParseInfo styleParseInfo = new StyleParseInfo(str, null, resolveFontSizeLevel, str2);
        return StyleHelper.resolveStyle(baseTheme, baseTheme2, styleParseInfo);
    }
    
    @Override 
    public com.velreren.qyui.style.StyleSet getStyleSetWithParams(String str, Map map) {
        BaseTheme baseTheme = this.base;
        BaseTheme baseTheme2 = this.overlay;
        String str2 = this.themeMode;
        CssFontSizeLevelManager.FontSizeLevel resolveFontSizeLevel = resolveFontSizeLevel();
        StyleParseInfo styleParseInfo = new StyleParseInfo(str, map, resolveFontSizeLevel, str2);
        return StyleHelper.resolveStyle(baseTheme, baseTheme2, styleParseInfo);
    }
    
    @Override 
    public com.velreren.qyui.style.StyleSet resolveStyleSet(StyleParseInfo styleParseInfo) {
        // Uses the caller's StyleParseInfo as given, without this theme's mode or font level.
        return StyleHelper.resolveStyle(this.base, this.overlay, styleParseInfo);
    }
    
    @Override 
    @Nullable
    public StyleProvider2 getCssConfig() {
        BaseTheme baseTheme = this.overlay;
        if (baseTheme != null) {
            return baseTheme.getCssConfig();
        }
        BaseTheme baseTheme2 = this.base;
        if (baseTheme2 != null) {
            return baseTheme2.getCssConfig();
        }
        return null;
    }

    @Override 
    @Nullable
    public String getStyleValue2(String str) {
        BaseTheme baseTheme = this.overlay;
        if (baseTheme != null) {
            return baseTheme.getStyleValue2(str);
        }
        BaseTheme baseTheme2 = this.base;
        if (baseTheme2 != null) {
            return baseTheme2.getStyleValue2(str);
        }
        return null;
    }

    @Override 
    @Nullable
    public String getRawStyleValue(String str) {
        BaseTheme baseTheme = this.overlay;
        if (baseTheme != null) {
            return baseTheme.getRawStyleValue(str);
        }
        BaseTheme baseTheme2 = this.base;
        if (baseTheme2 != null) {
            return baseTheme2.getRawStyleValue(str);
        }
        return null;
    }

    @Override 
    public boolean isDarkMode() {
        // Example: themeMode "light" returns false even when the system is dark; only an empty or
        // null mode defers to CardContext.
        if (!TextUtils.isEmpty(this.themeMode)) {
            String mode = this.themeMode;
            ResourceIdCache resourceIdCache = CardContext.config;
            return "dark".equals(mode);
        }
        return CardContext.isDarkMode();
    }

    @Override 
    @NonNull
    @Nullable
    public Map<String, StyleSet> createStyleSetMap(int i) {
        // Called from the BaseTheme constructor, so styleSetMap is null for every FallbackTheme.
        return null;
    }

    // Caches the font size level; LEVEL_4 falls back to LEVEL_2 unless that fallback is disabled.
    public CssFontSizeLevelManager.FontSizeLevel resolveFontSizeLevel() {
        CssFontSizeLevelManager.FontSizeLevel fontSizeLevel2 = CssFontSizeLevelManager.FontSizeLevel.LEVEL_0;
        CssFontSizeLevelManager.FontSizeLevel fontSizeLevel3 = CssFontSizeLevelManager.FontSizeLevel.LEVEL_3;
        if (fontSizeLevel2 == fontSizeLevel3) {
            this.fontSizeLevel = fontSizeLevel3;
            return fontSizeLevel3;
        }
        if (this.fontSizeLevel == null && this.autoFontSize) {
            this.fontSizeLevel = !this.disableLevelFallback && fontSizeLevel2 == CssFontSizeLevelManager.FontSizeLevel.LEVEL_4 ? CssFontSizeLevelManager.FontSizeLevel.LEVEL_2 : fontSizeLevel2;
        }
        if (this.fontSizeLevel == null) {
            this.fontSizeLevel = fontSizeLevel2;
        }
        // Once fontSizeLevel holds a value it is returned unchanged, so the first call fixes the
        // level; with nothing set it becomes LEVEL_0.
        return this.fontSizeLevel;
    }

    public FallbackTheme(int i) {
        // The capacity is handed to createStyleSetMap, which ignores it here.
        super(i);
    }
}

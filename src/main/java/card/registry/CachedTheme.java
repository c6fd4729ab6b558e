/*
 * Concrete theme that builds style sets from its Theme provider and memoizes wrapped results in a
 * concurrent map sized for 8192 entries. Named requests go straight to the provider's createStyle.
 * Requests carrying parameters first have their underscore keys renamed through cssNameMap into
 * hyphenated CSS names. getStyleSetLegacy and getCachedStyleSet share the cache, which only ever
 * holds non-null results.
 */
package card.registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.card.context.CardContext;
import org.velreren.basecard.common.config.CardSwitch;
import org.velreren.basecard.common.utils.ResourceIdCache;
import org.velreren.basecard.v3.style.StyleSet;
import app.lookup.StyleParseInfo;
import app.lookup.Theme;
import app.lookup.ThemeCacheLoader;

public final class CachedTheme extends BaseTheme {

    // Maps underscore style keys to their CSS property names.
    public static final HashMap cssNameMap;

    static {
        cssNameMap = new HashMap();
        cssNameMap.put("background_color", "background-color");
        cssNameMap.put("inner_align", "inner-align");
        cssNameMap.put("font_size", "font-size");
        cssNameMap.put("text_lines", "text-lines");
        cssNameMap.put("border_radius", "border-radius");
        cssNameMap.put("border_width", "border-width");
        cssNameMap.put("border_color", "border-color");
        cssNameMap.put("font_weight", "font-weight");
        cssNameMap.put("font_style", "font-style");
        cssNameMap.put("font_family", "font-family");
        cssNameMap.put("text_shadow", "text-shadow");
        cssNameMap.put("start_color", "start-color");
        cssNameMap.put("end_color", "end-color");
        cssNameMap.put("center_x", "center-x");
        cssNameMap.put("center_y", "center-y");
        cssNameMap.put("gradient_angle", "gradient-angle");
        cssNameMap.put("border_start-color", "border-start-color");
        cssNameMap.put("border_end_color", "border-end-color");
        cssNameMap.put("border_gradient_angle", "border-gradient-angle");
    }

    public CachedTheme() {
        // 8192 is passed on to createStyleSetMap as the initial map capacity.
        super(8192);
    }

    @Override
    @Deprecated
    public StyleSet getStyleSetLegacy(String str) {
        return getCachedStyleSet(str);
    }

    // Wraps the resolved style set and caches it by name.
    @Override 
    @Deprecated
    @Nullable
    public StyleSet getCachedStyleSet(String str) {
        Map<String, StyleSet> map = this.styleSetMap;
        // Checked before map.get because ConcurrentHashMap rejects null keys with an exception.
        if (str == null) {
            return null;
        }
        ResourceIdCache resourceIdCache = CardContext.config;
        StyleSet styleSet = map.get(str);
        // On a miss the style set is built and wrapped; a null build is not stored, so that name
        // is rebuilt on every later call.
        if (styleSet == null) {
            com.velreren.qyui.style.StyleSet newStyleSet = getStyleSet(str);
            if (newStyleSet != null) {
                styleSet = new StyleSet(newStyleSet);
                map.put(str, styleSet);
            }
        }
        return styleSet;
    }

    @Override 
    public com.velreren.qyui.style.StyleSet getStyleSet(String str) {
        if (str != null) {
            Theme theme = this.provider;
            if (theme != null) {
                return theme.createStyle("", str, null);
            }
        }
        return null;
    }

    @Override 
    public com.velreren.qyui.style.StyleSet getStyleSetWithParams(String str, Map map) {
        // A null name is allowed when parameters are given, so a style can be built from
        // parameters alone.
        if (str == null && map == null) {
            return null;
        }
        Theme theme = this.provider;
        if (theme == null) {
            return null;
        }
        if (map != null) {
            // Mutates the caller's map in place. Example: {font_size=14, color=red} becomes
            // {font-size=14, color=red}.
            for (String str2 : (Set<String>) cssNameMap.keySet()) {
                if (map.containsKey(str2)) {
                    map.put(cssNameMap.get(str2), map.get(str2));
                    map.remove(str2);
                }
            }
        }
        return theme.createStyle("", str, map);
    }

    @Override 
    @Nullable
    public com.velreren.qyui.style.StyleSet resolveStyleSet(StyleParseInfo styleParseInfo) {
        Map map = styleParseInfo.getParams();
        boolean isEmpty = false;
        // Only a request with neither parameters nor a name counts as empty and yields null; a
        // name alone or parameters alone is enough to continue.
        if ((map == null ? true : map.isEmpty())) {
            String str = styleParseInfo.getName();
            if (str == null || str.length() == 0) {
                isEmpty = true;
            }
        }
        if (!isEmpty && this.provider != null) {
            if (!(map == null ? true : map.isEmpty())) {
                // Same in-place renaming as getStyleSetWithParams, applied to the map held by
                // styleParseInfo before parsing.
                for (String str2 : (Set<String>) cssNameMap.keySet()) {
                    if (map.containsKey(str2)) {
                        map.put(cssNameMap.get(str2), map.get(str2));
                        map.remove(str2);
                    }
                }
            }
            com.velreren.qyui.style.StyleSet result = this.provider.parseStyle(styleParseInfo);
            if (result == null && CardSwitch.getBooleanSwitch(CardSwitch.CloudSwitch.CARD_GET_CSS_BUILD_IN)) {
                ThemeCacheLoader.themeCache.getClass();
            }
            return result;
        }
        return null;
    }

    @Override 
    @NonNull
    public Map<String, StyleSet> createStyleSetMap(int i) {
        // Zero or negative capacities fall back to 8192, so the map is always created with a
        // positive size.
        return i > 0 ? new ConcurrentHashMap(i) : new ConcurrentHashMap(8192);
    }

    @Override
    public String toString() {
        // Appends the provider's own string form after the base summary.
        return super.toString() + " ,origin:" + this.provider;
    }
}

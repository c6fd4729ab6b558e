/*
 * Describes an image element and its theme-dependent source URL, the overlay marks drawn on it,
 * and the icon id that can resolve to a themed URL or to styled icon text. `afterParser` records
 * the first parsed URL as `originalUrl`, resolves the URL for the theme and, when
 * `show_control.ratio` is set, fills in a missing width or height from the aspect ratio.
 * `getRealIconUrl` caches the last theme in `localTheme`, so it recomputes only when the theme
 * changes. `checkAndRefreshTheme` re-resolves the URL and refreshes every mark. Parcel writing and
 * reading handle the maps as a size followed by entries.
 */
package org.velreren.basecard.v3.data.element;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.velreren.baselib.net.NetworkStatus;
import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.qyui.style.StyleSet;
import com.velreren.qyui.style.css.Height;
import com.velreren.qyui.style.css.Width;

import card.registry.BaseTheme;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.zaldaza.ExceptionUtils2;
import app.card.context.CardContext;
import org.json.JSONException;
import org.velreren.basecard.common.utils.CollectionUtils2;
import org.velreren.basecard.common.utils.ResourceIdCache;
import org.velreren.basecard.v3.data.Page;
import org.velreren.basecard.v3.data.component.Block;
import org.velreren.basecard.v3.data.component.ITEM;
import org.velreren.context.utils.DynamicIconResolver;

public class Image extends Element implements Serializable, Parcelable {
    public String url;

    @SerializedName("icon_n")
    private String icon_n;

    /**
     * 动态icon 代表的是带样式的文字字符串
     */
    public transient String icon_n_text;

    @SerializedName("url_wifi")
    public String urlWifi;

    @Deprecated
    public transient int n;

    public transient String actualRequestUrl;
    public transient String icon_n_style;
    /**
     * The URL as first parsed, kept so theme resolution can fall back to it after `url` has been
     * overwritten with a themed value.
     */
    public transient String originalUrl;

    public Map<String, Mark> marks;

    @SerializedName("click_marks")
    public Map<String, List<Mark>> clickMarks;

    public int default_image;

    public Image() {
    }

    @Override
    public void afterParser() {
        afterParser("CARD_BASE_NAME");
    }

    @Override
    public boolean checkAndRefreshTheme(String theme) {
        // Re-resolves the URL for the new theme, then refreshes the plain marks and each non-empty
        // click-mark list; null map entries and empty lists are skipped.
        url = getRealIconUrl(theme);
        if (marks != null) {
            for (Map.Entry<String, Mark> markEntry : marks.entrySet()) {
                Mark mark = markEntry.getValue();
                if (mark != null) {
                    mark.checkAndRefreshTheme(theme);
                }
            }
        }

        if (clickMarks != null) {
            for (Map.Entry<String, List<Mark>> entry : clickMarks.entrySet()) {
                List<Mark> list = entry.getValue();
                if (CollectionUtils2.isCollectionEmpty(list)) {
                    continue;
                }
                for (Mark mark : list) {
                    mark.checkAndRefreshTheme(theme);
                }
            }
        }
        return super.checkAndRefreshTheme(theme);
    }

    public String getIconId() {
        return icon_n;
    }


    /**
     * Returns the current `url` when the theme equals the cached `localTheme`; otherwise it
     * records the new theme and picks a candidate URL in rising priority: the light or dark URL
     * from `modeUrl`, then the dark string for `icon_n`, then `originalUrl`; if every candidate is
     * empty it returns `url`.
     */
    public String getRealIconUrl(String theme) {
        if (localTheme != null && localTheme.equals(theme)) {
            return url;
        }
        // The theme is cached before any lookup, so a repeated call with the same theme returns
        // `url` even if resolution yielded nothing new.
        localTheme = theme;
        if (!StringUtils.isEmpty(dn)) {
            CardContext.onDarkModeChange(dn, localTheme);
        }
        String darkUrl = null;
        if (modeUrl != null) {
            // Any theme other than exactly "dark", including null, selects the light URL.
            darkUrl = "dark".equals(theme) ? modeUrl.dark : modeUrl.light;
        }
        if (!StringUtils.isEmpty(icon_n) && CardContext.getAppContext() != null) {
            // When an icon id is set and an app context exists, this result replaces the `modeUrl`
            // choice outright, even if it turns out empty.
            darkUrl = CardContext.getDarkString(icon_n, theme);
        }
        if (TextUtils.isEmpty(darkUrl)) {
            darkUrl = originalUrl;
        }
        if (TextUtils.isEmpty(darkUrl)) {
            return url;
        }

        return darkUrl;
    }


    public String getUrl() {
        // Without a Wi-Fi URL, the URL is resolved for the element's template theme and stored
        // back into `url`.
        if (urlWifi == null) {
            url = getRealIconUrl(Page.ThemeHelper.getElementTemplateThemeName(this));
            return url;
        }
        // When `NetworkStatus.WIFI` is null the Wi-Fi URL is returned; otherwise it falls through
        // to the themed URL.
        if (NetworkStatus.WIFI == null) {
            return urlWifi;
        }
        url = getRealIconUrl(Page.ThemeHelper.getElementTemplateThemeName(this));
        return url;
    }


    public boolean isEmpty() {
        // Counts as empty only when the resolved URL, the item class and the background are all
        // absent; calling this also updates `url` through `getUrl`.
        return TextUtils.isEmpty(getUrl()) && TextUtils.isEmpty(item_class) && background == null;
    }

    public boolean isHasMarks() {
        return !CollectionUtils2.isMapEmpty(marks) || !CollectionUtils2.isMapEmpty(clickMarks);
    }

    public void setIconId(String iconId) {
        this.icon_n = iconId;
    }


    /**
     * Looks up the dynamic icon for `icon_n` under the given name and, when it has a word icon,
     * takes its "style" and "word" strings; a non-empty style also becomes the `item_class`.
     */
    public void preloadIconText(String name) {

        if (!StringUtils.isEmpty(icon_n) && CardContext.getAppContext() != null) {
            DynamicIconResolver.ICON icon = CardContext.getIcon(icon_n, name);
            if (icon != null && icon.word_icon != null) {
                try {
                    // "style" is read before "word", so if only "word" is missing the style is
                    // kept, the exception is reported and `item_class` is left unchanged.
                    icon_n_style = icon.word_icon.getString("style");
                    icon_n_text = icon.word_icon.getString("word");
                    if (!TextUtils.isEmpty(icon_n_style)) {
                        item_class = icon_n_style;
                    }
                } catch (JSONException py) {
                    ExceptionUtils2.reportException(py);
                }
            }
        }


    }

    @Override
    public void preloadStyleSet(BaseTheme baseTheme) {
        // A Block owner supplies the theme through its template; otherwise the base theme maps to
        // "dark" or "light", and with no base theme the name is null.
        ITEM target = item;
        String theme = null;
        if (target instanceof Block) {
            theme = Page.ThemeHelper.getBlockTemplateThemeName((Block) target);
        } else {
            theme = baseTheme != null ?
                    (baseTheme.isDarkMode() ? "dark" : "light") :
                    null;
        }
        // Runs before the superclass preload so that `item_class` already holds any icon style
        // when the style set is prepared.
        preloadIconText(theme);
        super.preloadStyleSet(baseTheme);
    }



    public Image(Parcel in) {
        super(in);
        url = in.readString();
        urlWifi = in.readString();
        n = in.readInt();
        icon_n = in.readString();
        // The size is read first and an empty map is always created, so a map that was null before
        // parcelling comes back as an empty map.
        int markItemSize = in.readInt();
        marks = new HashMap<>(markItemSize);
        for (int i=0; i<markItemSize; i++) {
            final String name = in.readString();
            final Mark mark = in.readParcelable(Mark.class.getClassLoader());
            marks.put(name, mark);
        }
        int itemSize = in.readInt();
        clickMarks = new HashMap<>(itemSize);
        for (int j=0; j<itemSize; j++) {
            final String name = in.readString();
            final List<Mark> list = in.createTypedArrayList(Mark.CREATOR);
            clickMarks.put(name, list);
        }
        default_image = in.readInt();
    }

    @Override
    public void afterParser(String dynamicName) {
        ResourceIdCache cache = CardContext.config;
        afterParser(dynamicName, null);
    }


    @Override
    public void afterParser(String dynamicName, String theme) {
        // Only the first call captures `originalUrl`, so repeated parsing keeps the true original
        // and not a themed URL.
        if (originalUrl == null) {
            originalUrl = url;
        }
        // This passes through the `localTheme` cache, so a second parse with the same theme keeps
        // the existing `url`.
        url = getRealIconUrl(theme);
        super.afterParser(dynamicName, theme);
        // The ratio is "width:height"; for "16:9", a missing width becomes 16/9*100, about
        // 177.8vw, and a missing height becomes 9/16*100 = 56.25vh. Values that are non-numeric or
        // not positive parse as -1 and add nothing.
        if (show_control != null && show_control.ratio != null) {
            String ratioStr = show_control.ratio;
            String[] ratios = ratioStr.split(":");
            if (ratios.length == 2) {
                float f1 = NumberUtils.parseFloat(ratios[0], -1f);
                float f2 = NumberUtils.parseFloat(ratios[1], -1f);
                if (itemStyleSet != null) {
                    // The ratio sizes are resolved onto the `itemStyleSet.clone` result assigned
                    // to `itemStyleSet`, not onto the style set held before.
                    StyleSet styleSet = itemStyleSet.clone(itemStyleSet.getCssName());
                    itemStyleSet = styleSet;
                    Width width = styleSet.getWidth();
                    Height height = itemStyleSet.getHeight();
                    if (f2 > 0 && f1 > 0) {
                        if (width == null) {
                            Width.obtainParser()
                                    .resolve(itemStyleSet, null, "width", (f1 / f2 * 100) + "vw");
                        }
                        if (height == null) {
                            Height.obtainParser()
                                    .resolve(itemStyleSet, null, "height", (f2 / f1 * 100) + "vh");
                        }
                    }
                }

            }

        }
        // An empty Wi-Fi URL is turned into null so `getUrl` takes its themed-URL branch.
        if (StringUtils.isEmpty(urlWifi)) {
            urlWifi = null;
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(url);
        dest.writeString(urlWifi);
        dest.writeInt(n);
        dest.writeString(icon_n);
        // A null map is written as size 0, which the parcel constructor reads back as an empty
        // map; entries follow as key then value, matching the read loop.
        if (marks == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(marks.size());
            for (Map.Entry<String, Mark> markEntry : marks.entrySet()) {
                dest.writeString(markEntry.getKey());
                dest.writeParcelable(markEntry.getValue(), flags);
            }
        }
        if (clickMarks == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(clickMarks.size());
            for (Map.Entry<String, List<Mark>> markEntry : clickMarks.entrySet()) {
                dest.writeString(markEntry.getKey());
                dest.writeTypedList(markEntry.getValue());
            }
        }

        dest.writeInt(default_image);
    }

    public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel source) {
            return new Image(source);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}

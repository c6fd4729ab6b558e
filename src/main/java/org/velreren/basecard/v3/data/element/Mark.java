/*
 * Describes a mark, a button-based overlay element that an Image keeps in maps keyed by mark
 * position names. Its icon URL comes from `icon_url`, or from `img` when `icon_url` is empty
 * during parsing, and it can resolve to a themed variant of the `icon_n` id. Parsing copies the
 * short text field `t` into the button text before the superclass runs. Style preloading also
 * rebuilds the icon style set. Parcelling adds the mark-specific fields after the superclass data,
 * in a fixed order shared by the constructor and `writeToParcel`.
 */
package org.velreren.basecard.v3.data.element;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.velreren.baselib.utils.StringUtils;

import card.registry.BaseTheme;

import java.io.Serializable;

import app.card.context.CardContext;
import org.velreren.basecard.common.utils.ResourceIdCache;
import org.velreren.basecard.v3.data.splitview.SplitView;

public class Mark extends Button implements Serializable, Parcelable {
    private static final long serialVersionUID = 1L;

    /**
     * Key strings that name mark positions; an Image stores its marks in maps under such keys.
     */
    public static final String MARK_KEY_TL = "lu_mark";
    public static final String MARK_KEY_CT = "ct_mark";
    public static final String MARK_KEY_BR = "rd_mark";
    public static final String MARK_KEY_BR_2 = "rd_mark_2";
    public static final String MARK_KEY_TR = "ru_mark";
    public static final String MARK_KEY_BL = "ld_mark";
    public static final String MARK_KEY_BB = "bt_mark";
    public static final String IGNORE_MARK = "ignore_mark";

    public int icon_height;
    public int icon_width;

    public String t;

    public String r_t;

    public String img;
    public String w;
    public String h;

    /**
     * Defaults to true and travels through the parcel as a single byte.
     */
    public boolean effective = true;
    /**
     * 是否是新的画质Icon标志
     **/
    public boolean isNewQYCMark = false;

    public int type;
    public String t_bg;
    public String t_color;

    public transient String markKey;

    public boolean disable3XL = false;

    /**
     * 是否强制按深色原图展示
     */
    public boolean forceDark = false;

    public Mark() {
    }

    @Override
    public void afterParser() {
        afterParser("CARD_BASE_NAME");
    }

    @Override
    public boolean checkAndRefreshTheme(String theme) {
        return super.checkAndRefreshTheme(theme);
    }


    @Override
    public String getIconUrl(String theme) {
        // Without an app context or theme, the stored `icon_url` is returned; otherwise the URL is
        // always looked up from `icon_n` for that theme, ignoring `icon_url`.
        if (CardContext.getAppContext() == null || theme == null || theme.equals(null)) {
            return icon_url;
        }
        return CardContext.getDarkString(icon_n, theme);
    }

    @Override
    public boolean isEmpty() {
        // Empty needs all three: no text, no icon URL from the no-argument getter, which honours
        // `forceDark`, and no background or one without a URL.
        return isEmptyText() && TextUtils.isEmpty(getIconUrl()) && (background == null || TextUtils.isEmpty(background.getUrl()));
    }

    @Override
    public void preloadStyleSet(BaseTheme baseTheme) {
        SplitView.getSplitViewChecker();
        super.preloadStyleSet(baseTheme);
        // The icon style set is cleared and rebuilt from the base theme after the superclass
        // preload, and `checkInit` runs only when a style set was found.
        this.iconStyleSet = null;
        this.iconStyleSet = getIconStyleSet(baseTheme);
        if (this.iconStyleSet != null) {
            this.iconStyleSet.checkInit();
        }
    }


    @Override
    public void afterParser(String dynamicName) {
        ResourceIdCache cache = CardContext.config;
        afterParser(dynamicName, null);
    }


    @Override
    public void afterParser(String dynamicName, String theme) {
        // An explicit `icon_url` wins; otherwise `img` fills it, while an icon id alone leaves it
        // empty for theme-time lookup.
        if (StringUtils.isEmpty(icon_url)) {
            if (!StringUtils.isEmpty(img)) {
                icon_url = img;
            } else if (!StringUtils.isEmpty(icon_n) && CardContext.getAppContext() != null) {
                if (!TextUtils.isEmpty(icon_n)) {
                    // a dynamic icon id leaves icon_url empty here
                }
            }
        }
        // Copied before the superclass parses so the button logic sees `t` as its text.
        if (t != null) {
            text = t;
        }

        super.afterParser(dynamicName, theme);
    }


    @Override
    public String getIconUrl() {
        // With `forceDark` the icon always resolves through the dark variant of `icon_n`;
        // otherwise the stored URL is returned unchanged.
        if (forceDark) {
            return getIconUrl("dark");
        }
        return icon_url;
    }

    public Mark(Parcel in) {
        super(in);
        icon_n = in.readString();
        t = in.readString();
        r_t = in.readString();
        img = in.readString();
        w = in.readString();
        h = in.readString();
        type = in.readInt();
        t_bg = in.readString();
        t_color = in.readString();
        // The boolean is stored as one byte, nonzero for true, mirroring the write at the end of
        // `writeToParcel`.
        effective = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the parcel constructor exactly, ending with `effective` as a
        // byte.
        super.writeToParcel(dest, flags);
        dest.writeString(icon_n);
        dest.writeString(t);
        dest.writeString(r_t);
        dest.writeString(img);
        dest.writeString(w);
        dest.writeString(h);
        dest.writeInt(type);
        dest.writeString(t_bg);
        dest.writeString(t_color);
        dest.writeByte(effective ? (byte) 1 : 0);
    }

    public static final Parcelable.Creator<Mark> CREATOR = new Parcelable.Creator<Mark>() {
        @Override
        public Mark createFromParcel(Parcel source) {
            return new Mark(source);
        }

        @Override
        public Mark[] newArray(int size) {
            return new Mark[size];
        }
    };
}

/*
 * Banner data parsed from JSON by Gson and passed between Android components as a Parcelable.
 * getStyleSet builds a StyleSet from banner_class and the inner styles once, then caches it on the
 * instance. Subclasses supply block lists, override blockCount, and append their parcel data after
 * the three fields written here.
 */
package org.velreren.basecard.v3.data.component;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.velreren.qyui.style.StyleSet;

import card.registry.BaseTheme;

import java.io.Serializable;
import java.util.Map;

import org.velreren.basecard.v3.data.Card;

/**
 * banner
 */
public class Banner implements Serializable, Parcelable {
    private static final long serialVersionUID = 1L;
    /**
     * basic class
     */
    public String banner_class;
    public String separator_class;
    /**
     * Gson reads this map from either the inner_style or the style JSON key.
     */
    @SerializedName(value = "inner_style", alternate = "style")
    private Map<String, String> mInnerStyles;
    transient public Card card;
    public String separator_url;
    public int effective;
    //全局变量缓存
    transient StyleSet styleSet;

    public Banner() {
    }

    public int blockCount() {
        return 0;
    }

    public Map<String, String> getInnerStyles() {
        return mInnerStyles;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Caches the first non-null result, and later calls return it whatever themeMode they pass. A
     * null themeMode with an empty cache returns null, and a null result from the theme is retried
     * on the next call.
     */
    public StyleSet getStyleSet(final BaseTheme themeMode) {
        if (styleSet == null && themeMode != null) {
            styleSet = themeMode.getStyleSetWithParams(banner_class, mInnerStyles);
        }
        return styleSet;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(this.effective);
        dest.writeString(this.banner_class);
        dest.writeString(this.separator_class);
    }

    public Banner(Parcel in) {

        this.effective = in.readInt();
        this.banner_class = in.readString();
        this.separator_class = in.readString();

    }

    public static final Creator<Banner> CREATOR = new Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel source) {
            return new Banner(source);
        }

        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };
}

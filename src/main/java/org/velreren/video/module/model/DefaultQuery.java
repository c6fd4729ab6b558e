/*
 * Holds one default search query with its display text, link, type, bucket, reason and optional
 * style, and passes it between Android components as a Parcelable. The getters turn the style into
 * display values: a non-empty icon suppresses both colors, and a missing style yields empty
 * strings. writeToParcel and the Parcel constructor must list the fields in the same order, with
 * the nested ShowStyleInfo written through its own CREATOR.
 */
package org.velreren.video.module.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class DefaultQuery implements Parcelable {

    public String query;
    public String display_query;
    public String url;
    public String type;
    public String bucket;
    public String show_reason;
    public ShowStyleInfo show_style_info;
    public int order;
    public String str_suggest_info;

    public DefaultQuery() {
    }

    @Override public int describeContents() {
        return 0;
    }


    /**
     * Returns the background color only when a style exists and its icon is null or empty; for
     * example icon "" with bgColor set gives bgColor, while any non-empty icon gives "".
     */
    public String getBg() {
        if (show_style_info != null && ("".equals(show_style_info.icon) || show_style_info.icon == null)) {
            return show_style_info.bgColor;
        }
        return "";
    }

    /**
     * Same rule as getBg: the font color applies only to styles without an icon, otherwise the
     * result is "".
     */
    public String getFontColor() {
        if (show_style_info != null && ("".equals(show_style_info.icon) || show_style_info.icon == null)) {
            return show_style_info.fontColor;
        }
        return "";
    }

    /**
     * Returns the stored icon, which can be null; "" comes back only when no style object is set.
     */
    public String getIcon() {
        if (show_style_info != null) {
            return show_style_info.icon;
        }
        return "";
    }

    /**
     * Prefers display_query when it has text; a null or empty display_query falls back to query,
     * so "" with query "abc" yields "abc", and the result is null if query is null too.
     */
    public String getShowQuery() {
        if (display_query != null && !display_query.isEmpty()) {
            return display_query;
        } else {
            return query;
        }
    }

    /**
     * Icon and color strings for a query, written and read in the order icon, bgColor, fontColor.
     */
    public static class ShowStyleInfo implements Parcelable {
        public String icon;//icon_n
        public String bgColor;//background_color 背景色
        public String fontColor;//font_color 字体色

        public ShowStyleInfo() {
        }

        /**
         * The int argument is unused; the body matches the no-argument constructor.
         */
        public ShowStyleInfo(int i) {
        }

        @Override
        public final String toString() {
            return "ShowStyleInfo{" +
                    "icon_n='" + icon + '\'' +
                    ", background_color='" + bgColor + '\'' +
                    ", font_color='" + fontColor + '\'' +
                    '}';
        }

        @Override public final int describeContents() {
            return 0;
        }

        @Override public final void writeToParcel(Parcel dest, int flags) {
            dest.writeString(icon);
            dest.writeString(bgColor);
            dest.writeString(fontColor);
        }

        public static final Parcelable.Creator<ShowStyleInfo> CREATOR = new Parcelable.Creator<ShowStyleInfo>() {
            @Override
            public ShowStyleInfo createFromParcel(Parcel source) {
                ShowStyleInfo info = new ShowStyleInfo(0);
                info.icon = source.readString();
                info.bgColor = source.readString();
                info.fontColor = source.readString();
                return info;
            }

            @Override
            public ShowStyleInfo[] newArray(int size) {
                return new ShowStyleInfo[size];
            }
        };
    }

    @Override
    public String toString() {
        return "DefaultQuery{" +
                "query='" + query + '\'' +
                ", display_query='" + display_query + '\'' +
                ", url='" + url + '\'' +
                ", type='" + type + '\'' +
                ", bucket='" + bucket + '\'' +
                ", show_reason='" + show_reason + '\'' +
                ", show_style_info=" + show_style_info +
                ", order=" + order +
                '}';
    }


    public DefaultQuery(String displayQuery, String query, String bucket, String url,
                        String type, String showReason, String icon, String bgColor, String fontColor,
                        int order, String str_suggest_info) {
        this.display_query = displayQuery;
        this.query = query;
        this.bucket = bucket;
        this.url = url;
        this.type = type;
        this.show_reason = showReason;
        // A style object is always created, even when icon and both colors are null, so getIcon
        // then returns null rather than "".
        ShowStyleInfo info = new ShowStyleInfo(0);
        info.icon = icon;
        info.bgColor = bgColor;
        info.fontColor = fontColor;
        this.show_style_info = info;
        this.order = order;
        this.str_suggest_info = str_suggest_info;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(query);
        dest.writeString(display_query);
        dest.writeString(url);
        dest.writeString(type);
        dest.writeString(bucket);
        dest.writeString(show_reason);
        // writeParcelable records the class along with the data and accepts null, so a query
        // without a style survives the round trip.
        dest.writeParcelable(show_style_info, flags);
        dest.writeInt(order);
        dest.writeString(str_suggest_info);
    }

    public static final Creator<DefaultQuery> CREATOR = new Creator<DefaultQuery>() {
        @Override
        public DefaultQuery createFromParcel(Parcel in) {
            return new DefaultQuery(in);
        }

        @Override
        public DefaultQuery[] newArray(int size) {
            return new DefaultQuery[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them; a change on one side must be
     * mirrored here or every later field shifts.
     */
    public DefaultQuery(Parcel in) {
        query = in.readString();
        display_query = in.readString();
        url = in.readString();
        type = in.readString();
        bucket = in.readString();
        show_reason = in.readString();
        // The ShowStyleInfo class loader lets the parcel resolve the nested class recorded by
        // writeParcelable.
        show_style_info = in.readParcelable(ShowStyleInfo.class.getClassLoader());
        order = in.readInt();
        str_suggest_info = in.readString();
    }
}

/*
 * Holds display settings for a card or page as plain public fields and carries them across Parcel
 * and Serializable boundaries. After parsing, afterParser stores the bottom separator url as it
 * was parsed as a backup. It then replaces the live url with getRealBottomSeparateUrl, which also
 * notifies CardContext when a dark-mode key is set; checkAndRefreshTheme repeats this later.
 * getGridColumnWidth turns an a/b fraction string into a share of a given maximum, and in portrait
 * it prefers the portrait-specific value.
 */
package org.velreren.basecard.v3.layout;

import android.content.res.Configuration;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import app.card.context.CardContext;
import org.velreren.basecard.common.utils.ResourceIdCache;
import org.velreren.basecard.v3.data.element.Element;
import org.velreren.basecard.v3.data.splitview.SplitView;

import com.velreren.baselib.utils.StringUtils;
import org.velreren.context.QyContext;

public class ShowControl implements Serializable, Parcelable {
    public int show_all;
    /**
     * Defaults to -1 for objects built by the no-argument constructor; the Parcel constructor
     * overwrites it with the value that was written.
     */
    public int show_num = -1;
    public int float_type;

    public String top_separate_style;
    public String top_separate_url;
    public String bottom_separate_style;
    public String bottom_separate_url;
    public String bottom_separate_dn;// DN key, may null/empty
    public String row_separate_style;
    public String row_separate_url;
    public String background_color;
    public String background_type;
    public String show_state;
    public int slide_interval;
    public int show_gray;
    public String show_type;

    @SerializedName("bg_img")
    public Element.Background background;

    public String preload;

    public SplitView split_view;
    public String padding_horizontal;
    public String grid_column_width;
    public String grid_column_width_v;
    public String use_default_background;
    /** 1: the page's text follows the system font scale. */
    public int enable_font_scale;

    public ShowControl(){}

    /**
     * backup url without color replacement
     */
    private transient String original_bottom_separate_url;

    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding a field means
     * changing both methods in step. Fields not written there, such as the separator urls,
     * bottom_separate_dn and the grid widths, stay null after unparceling.
     */
    public ShowControl(Parcel in) {
        show_all = in.readInt();
        show_num = in.readInt();
        float_type = in.readInt();
        top_separate_style = in.readString();
        bottom_separate_style = in.readString();
        row_separate_style = in.readString();
        background_color = in.readString();
        show_state = in.readString();
        slide_interval = in.readInt();
        show_gray = in.readInt();
        show_type = in.readString();
        background_type = in.readString();
        background = in.readParcelable(Element.Background.class.getClassLoader());
        preload = in.readString();
        split_view = in.readParcelable(SplitView.class.getClassLoader());
        padding_horizontal = in.readString();
        enable_font_scale = in.readInt();
    }

    public boolean isEnableFontScale() {
        return enable_font_scale == 1;
    }

    public static final Creator<ShowControl> CREATOR = new Creator<ShowControl>() {
        @Override
        public ShowControl createFromParcel(Parcel in) {
            return new ShowControl(in);
        }

        @Override
        public ShowControl[] newArray(int size) {
            return new ShowControl[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(show_all);
        dest.writeInt(show_num);
        dest.writeInt(float_type);
        dest.writeString(top_separate_style);
        dest.writeString(bottom_separate_style);
        dest.writeString(row_separate_style);
        dest.writeString(background_color);
        dest.writeString(show_state);
        dest.writeInt(slide_interval);
        dest.writeInt(show_gray);
        dest.writeString(show_type);
        dest.writeString(background_type);
        dest.writeParcelable(background, flags);
        dest.writeString(preload);
        dest.writeParcelable(split_view, flags);
        dest.writeString(padding_horizontal);
        dest.writeInt(enable_font_scale);
    }

    public void afterParser() {
        afterParser("CARD_BASE_NAME");
    }

    public void afterParser(String blockViewType) {
        ResourceIdCache resourceIdCache = CardContext.config;
        afterParser(blockViewType, null);
    }

    /**
     * The backup is taken only on the first call, so repeated calls keep the url as it was parsed
     * rather than a value this method already replaced.
     */
    public void afterParser(String blockViewType,String cardName) {
        if (original_bottom_separate_url == null) {
            original_bottom_separate_url = bottom_separate_url;
        }
        bottom_separate_url = getRealBottomSeparateUrl(cardName);
        if(background != null) {
            background.afterParser(blockViewType,cardName);
        }
    }

    /**
     * Relies on afterParser having stored the backup url: before that, the backup is null and this
     * sets bottom_separate_url to null. Always returns true.
     */
    public boolean checkAndRefreshTheme(String cardName){
        bottom_separate_url = getRealBottomSeparateUrl(cardName);
        if(background != null) {
            background.checkAndRefreshTheme(cardName);
        }

        return true;
    }

    //返回grid_column_width实际值
    public int getGridColumnWidth(int maxValue){
        String str = grid_column_width;

        Configuration configuration = QyContext.getAppContext().getResources().getConfiguration();
        int orient = configuration.orientation;

        // In portrait, grid_column_width_v replaces grid_column_width only when it contains a
        // slash; otherwise the general value is used.
        if(Configuration.ORIENTATION_PORTRAIT == orient){
            if(grid_column_width_v != null && grid_column_width_v.contains("/")){
                str = grid_column_width_v;
            }
        }

        int splitIndex = 0;
        if (str != null && str.contains("/")) {
            try {
                splitIndex = str.indexOf("/");
                // Multiplies before dividing, in integer math: maxValue 1080 with "1/3" gives 360.
                // A non-numeric part, an extra slash as in "1/3/4", or a zero denominator throws,
                // and the exception is caught, so maxValue is returned.
                return maxValue * Integer.parseInt(str.substring(0, splitIndex))
                        / Integer.parseInt(str.substring(splitIndex + 1));
            } catch (Exception e) {
            }
        }
        // Also returned when no value is set or the value has no slash.
        return maxValue;
    }


    /**
     * get bottom_separate_url, which depends on dn, may have not set card name
     */
    public String getRealBottomSeparateUrl() {
        ResourceIdCache resourceIdCache = CardContext.config;
        return getRealBottomSeparateUrl(null);
    }

    /**
     * get bottom_separate_url, which depends on dn
     */
    public String getRealBottomSeparateUrl(String cardBaseName) {
        String ret = null;
        // A non-empty dark-mode key triggers CardContext.onDarkModeChange with the card base name,
        // which may be null.
        if(!StringUtils.isEmpty(bottom_separate_dn)){
            CardContext.onDarkModeChange(bottom_separate_dn,cardBaseName);
        }

        // The result is the backup url saved by afterParser, which is null until afterParser has
        // run.
        return TextUtils.isEmpty(ret)?original_bottom_separate_url:ret;
    }
}

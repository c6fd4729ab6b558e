/*
 * Holds the data for one group tab: id, index, label, language, float type, card type, click
 * events, a sort button and a free-form map of extra values. It is rebuilt from a Parcel either
 * through CREATOR or, on an existing object, through readFromParcel. Both follow writeToParcel's
 * field order. button and moreEvent are not written to the Parcel.
 */
package org.velreren.video.module.player.exbean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.velreren.basecard.v3.data.element.Button;
import org.velreren.basecard.v3.data.event.Event;

/**
 * 用来解析视频播放页分集组件
 */
@Keep
public class AlbumGroupModel implements Parcelable {
    public static final Creator<AlbumGroupModel> CREATOR = new Creator<AlbumGroupModel>() {
        @Override
        public AlbumGroupModel createFromParcel(Parcel in) {
            return new AlbumGroupModel(in);
        }

        @Override
        public AlbumGroupModel[] newArray(int size) {
            return new AlbumGroupModel[size];
        }
    };
    /**
     * These strings start as empty text with the no-arg constructor, but the other constructors
     * can set them to null, since readString returns null for a written null.
     */
    public String id = "";
    public String index = "";
    public String text = "";
    public String language = "";
    public String floatType = "";
    public String cardType;
    public Event event;//每个tab对应的点击
    public Button button;//倒排按钮控制
    public Event moreEvent;//浮层更多按钮event
    public boolean isDefault;
    /**
     * LinkedHashMap keeps keys in insertion order. Values must be Serializable, because
     * writeToParcel sends the whole map through writeSerializable, which otherwise throws.
     */
    public HashMap<String, Object> other = new LinkedHashMap<>();//用于其他信息的存储，支持任何类型

    //发现入口
    public static final String TAB_ALBUM_ID = "album_id";

    //浮层上入口文字
    public static final String FLOAT_UPDATE_TEXT = "float_update_num";

    //横屏title是否展示
    public static final String TITLE_SWITCH = "title_switch";

    //浮层的内容提示
    public static final String FLOAT_UPDATE_DESC = "upcl";

    //浮层上是否显示日历
    public static final String IS_SHOW_CALENDAR = "is_show_calendar";

    //更多panel的更多文字
    public static final String COLLECTION_MORE_BUTTON_TEXT = "collection_more_button_text";

    //更多panel是否显示订阅浮层
    public static final String COLLECTION_SHOW_FLOAT_MORE = "collection_show_float_more";

    //预约专有字段
    public static final String EPISODE_LEFT_ICON_ID = "episode_left_icon";
    public static final String TOP_BANNER_TITLE = "top_banner_title";
    public static final String TOP_BANNER_TEXT = "top_banner_text";
    public static final String TOP_BANNER_LEFT_TITLE = "top_banner_left_title";
    public static final String TOP_BANNER_STATUS = "top_banner_status";
    public static final String TOP_BANNER_RIGHT_ICON_N = "top_banner_right_icon_n";
    public static final String FLOAT_UPDATE_SCHEDULE_TEXT = "float_update_schedule_text";
    public static final String FLOAT_UPDATE_SCHEDULE_URL = "float_update_schedule_url";
    public static final String FLOAT_MORE_BACKGROUND_COLOR = "float_more_background_color";
    public static final String FLOAT_UPDATE_TIPS = "float_update_tips";

    public AlbumGroupModel() {
    }

    public AlbumGroupModel(String id, String index, String text, String language, String floatType) {
        this.id = id;
        this.index = index;
        this.text = text;
        this.language = language;
        this.floatType = floatType;
    }

    /**
     * Used by CREATOR. Mirrors readFromParcel line for line, so a change to the read order must be
     * made in both places and in writeToParcel.
     */
    public AlbumGroupModel(Parcel in) {
        id = in.readString();
        index = in.readString();
        text = in.readString();
        language = in.readString();
        floatType = in.readString();
        cardType = in.readString();
        isDefault = in.readByte() != 0;
        event = in.readParcelable(Event.class.getClassLoader());
        // The map comes back as the class that was written, so insertion order survives. A map
        // written as null comes back as null, and put and get would then throw.
        other = (HashMap<String, Object>) in.readSerializable();
    }

    /**
     * Refills this existing object in the constructor's order. button and moreEvent are not
     * parceled, so they keep their current values.
     */
    public void readFromParcel(Parcel in) {
        id = in.readString();
        index = in.readString();
        text = in.readString();
        language = in.readString();
        floatType = in.readString();
        cardType = in.readString();
        isDefault = in.readByte() != 0;
        event = in.readParcelable(Event.class.getClassLoader());
        other = (HashMap<String, Object>) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the nine parceled fields in the order both readers expect. writeParcelable records
     * the event's class, so the reader can rebuild it with Event's class loader.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(index);
        dest.writeString(text);
        dest.writeString(language);
        dest.writeString(floatType);
        dest.writeString(cardType);
        dest.writeByte((byte) (isDefault ? 1 : 0));
        dest.writeParcelable(event, flags);
        dest.writeSerializable(other);
    }

    public void setMoreEvent(Event more) {
        moreEvent = more;
    }

    public Event getMoreEvent() {
        return moreEvent;
    }

    public void setCardType(String type) {
        this.cardType = type;
    }

    /**
     * Returns empty text instead of null, so callers can compare or concatenate without a null
     * check.
     */
    public String getCardType() {
        return cardType == null ? "" : cardType;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    public Event getEvent() {
        return this.event;
    }

    public boolean isDefault() {
        return this.isDefault;
    }

    public void setDefault(boolean isDefaultTab) {
        this.isDefault = isDefaultTab;
    }

    public void setButton(Button button) {
        this.button = button;
    }

    public Button getButton() {
        return this.button;
    }

    /**
     * Writes into the shared other map. A repeated key replaces the old value but keeps its
     * original position in a LinkedHashMap.
     */
    public void put(String key, Object value) {
        other.put(key, value);
    }

    /**
     * Returns null both for a missing key and for a key stored with a null value.
     */
    public Object get(String key) {
        return other.get(key);
    }
}

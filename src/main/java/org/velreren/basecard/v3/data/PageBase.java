package org.velreren.basecard.v3.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import org.velreren.basecard.common.config.CardSwitch;
import org.velreren.basecard.v3.data.statistics.PageStatistics;
import org.velreren.basecard.v3.layout.ShowControl;
import org.velreren.basecard.v3.parser.gson.FastMapToBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * The "base" of a page: its id, name and type (page_t / page_st), the url of the next page, the
 * layouts it uses, its title bar card, show control, skin tokens and pingback statistics. It
 * also remembers when the page was cached and whether it came from the cache.
 */
public class PageBase implements Serializable, Parcelable {
    private static final long serialVersionUID = 1L;

    public String page_id;
    public String page_name;
    public String page_t;
    public String page_st;
    public String next_url;
    public List<Version> latest_layouts;
    public Card title_bar;
    @SerializedName("show_control")
    public ShowControl showControl;
    public HashMap<String, SkinToken> skin;

    @SerializedName("statistics")
    public HashMap<String, Object> statisticsMap;
    public transient PageStatistics statistics;

    public long cacheTimestamp;
    public boolean isFromCache;

    /** The layout given to afterParser, used when the page names no layout of its own. */
    private String layoutName;

    public PageBase() {
    }

    @SuppressWarnings("unchecked")
    protected PageBase(Parcel in) {
        page_id = in.readString();
        page_name = in.readString();
        page_t = in.readString();
        page_st = in.readString();
        next_url = in.readString();
        latest_layouts = in.createTypedArrayList(Version.CREATOR);
        title_bar = in.readParcelable(Card.class.getClassLoader());
        showControl = in.readParcelable(ShowControl.class.getClassLoader());
        skin = (HashMap<String, SkinToken>) in.readSerializable();
        statisticsMap = in.readHashMap(HashMap.class.getClassLoader());
        statistics = in.readParcelable(PageStatistics.class.getClassLoader());
        cacheTimestamp = in.readLong();
        isFromCache = in.readInt() == 1;
        layoutName = in.readString();
    }

    public String getPageId() {
        return page_id;
    }

    /** The name of the page's first layout, else the layout given to afterParser. */
    public String getLayoutName() {
        if (latest_layouts != null && !latest_layouts.isEmpty() && latest_layouts.get(0) != null
                && !TextUtils.isEmpty(latest_layouts.get(0).name)) {
            return latest_layouts.get(0).name;
        }
        return layoutName;
    }

    /** Keeps the layout name, and builds statistics from the parsed "statistics" map. */
    public void afterParser(String layoutName, String templateThemeName) {
        this.layoutName = layoutName;
        if (statistics == null && statisticsMap != null) {
            if (CardSwitch.getBooleanSwitch(CardSwitch.CloudSwitch.CARD_STATISTICS_DATA_OPTIMIZE_ENABLE)) {
                statistics = new PageStatistics();
                statistics.setStatisticsMap(statisticsMap);
            } else {
                statistics = (PageStatistics) FastMapToBean.fromMap(statisticsMap, PageStatistics.class);
                if (statistics != null) {
                    statistics.trimStatisticsMap(statisticsMap);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(page_id);
        dest.writeString(page_name);
        dest.writeString(page_t);
        dest.writeString(page_st);
        dest.writeString(next_url);
        dest.writeTypedList(latest_layouts);
        dest.writeParcelable(title_bar, flags);
        dest.writeParcelable(showControl, flags);
        dest.writeSerializable(skin);
        dest.writeMap(statisticsMap);
        dest.writeParcelable(statistics, flags);
        dest.writeLong(cacheTimestamp);
        dest.writeInt(isFromCache ? 1 : 0);
        dest.writeString(layoutName);
    }

    public static final Creator<PageBase> CREATOR = new Creator<PageBase>() {
        @Override
        public PageBase createFromParcel(Parcel in) {
            return new PageBase(in);
        }

        @Override
        public PageBase[] newArray(int size) {
            return new PageBase[size];
        }
    };

    @Override
    public String toString() {
        return "PageBase{page_id=" + page_id + ", page_name=" + page_name + ", page_t=" + page_t
                + ", page_st=" + page_st + ", latest_layouts=" + latest_layouts + "}";
    }
}

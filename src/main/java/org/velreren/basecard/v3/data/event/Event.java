package org.velreren.basecard.v3.data.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.velreren.basecard.common.config.CardSwitch;
import org.velreren.basecard.v3.data.statistics.EventStatistics;
import org.velreren.basecard.v3.data.statistics.IStatisticsProvider;
import org.velreren.basecard.v3.parser.gson.FastMapToBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * What a card item does when it is clicked (or long clicked, slid ...): the action type and sub
 * type, the action's data, the keys of the card's share data that replace data values
 * (replaceKey), the path of the event, and its pingback statistics (parsed from the
 * "statistics" map after parsing).
 */
public class Event implements Serializable, Parcelable, IStatisticsProvider {
    private static final long serialVersionUID = 1L;

    /** The values an action works with. */
    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        public String url;
    }

    public int action_type;
    public int sub_type;
    public Data data;
    public Data replaceKey;
    public List<String> event_path;
    /** The router's registration data of the action, handed to ActivityRouter as JSON. */
    public HashMap<String, Object> biz_data;

    @SerializedName("statistics")
    public HashMap<String, Object> statisticsMap;
    public EventStatistics statistics;

    public Event() {
    }

    protected Event(Parcel in) {
        action_type = in.readInt();
        sub_type = in.readInt();
        data = (Data) in.readSerializable();
        replaceKey = (Data) in.readSerializable();
        event_path = in.createStringArrayList();
        biz_data = in.readHashMap(HashMap.class.getClassLoader());
        statisticsMap = in.readHashMap(HashMap.class.getClassLoader());
        statistics = in.readParcelable(EventStatistics.class.getClassLoader());
    }

    public EventStatistics getStatistics() {
        return statistics;
    }

    public HashMap<String, Object> getStatisticsMap() {
        return statisticsMap;
    }

    public void afterParser(String theme) {
        afterParser(theme, null);
    }

    /** Builds statistics from the parsed "statistics" map, the way elements and blocks do. */
    public void afterParser(String theme, String feature) {
        if (statistics == null && statisticsMap != null) {
            if (CardSwitch.getBooleanSwitch(CardSwitch.CloudSwitch.CARD_STATISTICS_DATA_OPTIMIZE_ENABLE)) {
                statistics = new EventStatistics();
                statistics.setStatisticsMap(statisticsMap);
            } else {
                statistics = (EventStatistics) FastMapToBean.fromMap(statisticsMap, EventStatistics.class);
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
        dest.writeInt(action_type);
        dest.writeInt(sub_type);
        dest.writeSerializable(data);
        dest.writeSerializable(replaceKey);
        dest.writeStringList(event_path == null ? null : new ArrayList<>(event_path));
        dest.writeMap(biz_data);
        dest.writeMap(statisticsMap);
        dest.writeParcelable(statistics, flags);
    }

    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };
}

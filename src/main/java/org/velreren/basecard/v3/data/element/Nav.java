/*
 * Nav holds the text, date and URL fields of one navigation entry read from JSON. A Parcel carries
 * nine of its string fields, and the Parcel constructor reads them in the order writeToParcel
 * writes them. Statistics, a nested class, holds an rpage value and has its own Parcel form, but
 * Nav's Parcel form does not include its statistics field.
 */
package org.velreren.basecard.v3.data.element;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Nav implements Serializable, Parcelable {

    public String type;
    public String text;
    public String option;
    public String date;
    @SerializedName("day_of_week")
    public String dayOfWeek;
    public String chosenUrl;
    public String pageUrl;
    public Statistics statistics;

    /**
     * Read from the "is_default_place" key and kept as a string, not a boolean.
     */
    @SerializedName("is_default_place")
    public String isDefault;
    public String today;

    public Nav() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads back in this same order.
        dest.writeString(type);
        dest.writeString(text);
        dest.writeString(option);
        dest.writeString(date);
        dest.writeString(dayOfWeek);
        dest.writeString(chosenUrl);
        dest.writeString(pageUrl);
        dest.writeString(isDefault);
        dest.writeString(today);

    }

    public static final Creator<Nav> CREATOR = new Creator<Nav>() {
        @Override
        public Nav createFromParcel(Parcel in) {
            return new Nav(in);
        }

        @Override
        public Nav[] newArray(int size) {
            return new Nav[size];
        }
    };

    public Nav(Parcel in) {
        type = in.readString();
        text = in.readString();
        option = in.readString();
        date = in.readString();
        dayOfWeek = in.readString();
        chosenUrl = in.readString();
        pageUrl = in.readString();
        isDefault = in.readString();
        today = in.readString();

    }

    /**
     * Wraps one rpage string; its Parcel form is that single string.
     */
    public static class Statistics implements Serializable, Parcelable {

        public String rpage;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(rpage);
        }

        public static final Creator<Statistics> CREATOR = new Creator<Statistics>() {
            @Override
            public Statistics createFromParcel(Parcel in) {
                return new Statistics(in);
            }

            @Override
            public Statistics[] newArray(int size) {
                return new Statistics[size];
            }
        };

        public Statistics(Parcel in) {
            rpage = in.readString();
        }
    }
}

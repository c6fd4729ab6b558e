/*
 * Command naming a target app, read from the app key of a JSON message. fill rejects an empty
 * target, and the base command gets an empty JSON string. The Parcelable code writes the base
 * fields and then the target string, and the Parcel constructor reads them back in that order.
 * buildJson assembles a query request line from the current account, the date and the configured
 * business.
 */
package com.iqiyi.hcim.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.common.AccountUtils;

import com.iqiyi.hcim.core.im.HCSDK;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryCommand extends BaseCommand implements Parcelable {

    private String target;

    private QueryCommand(String target) {
        super("");
        this.target = target;
    }

    /**
     * Returns one JSON object followed by a newline, with content holding the nested object as a
     * string, such as {"i":true} when queryCurrent is true. Returns null if JSON building fails or
     * a NullPointerException is thrown while the values are gathered.
     */
    private String buildJson(Context context, boolean queryCurrent) {
        try {
            JSONObject jo = new JSONObject();

            jo.put("u", AccountUtils.getUserName(context));
            jo.put("s", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));
            jo.put("b", HCSDK.INSTANCE.getConfig().business);
            jo.put("p", "2");
            jo.put("t", "2");

            JSONObject jo2 = new JSONObject();
            jo2.put("i", queryCurrent);
            jo.put("content", jo2.toString());

            return jo.toString() + "\n";
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns null for a missing, null or empty app value, since optString yields an empty string
     * for a missing key; any other exception is printed and also gives null.
     */
    public static QueryCommand fill(JSONObject t) {
        try {
            String target = t.optString("app");
            if (TextUtils.isEmpty(target)) {
                return null;
            }

            return new QueryCommand(target);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.target);
    }

    public QueryCommand(Parcel in) {
        super(in);
        this.target = in.readString();
    }

    public static final Creator<QueryCommand> CREATOR = new Creator<QueryCommand>() {
        @Override
        public QueryCommand createFromParcel(Parcel source) {
            return new QueryCommand(source);
        }

        @Override
        public QueryCommand[] newArray(int size) {
            return new QueryCommand[size];
        }
    };
}

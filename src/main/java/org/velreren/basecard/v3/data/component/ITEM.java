/*
 * Base data item carrying named action events, a string key-value map, and runtime-only links to
 * its Card and Cell. After Gson parsing, afterParser passes down through its overloads and calls
 * afterParser on every Event in actions with the theme and feature. Local tags live in a lazily
 * created concurrent map and hold in-memory values that are neither parceled nor serialized.
 * Subclasses write their parcel data after the two maps written here.
 */
package org.velreren.basecard.v3.data.component;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.card.context.CardContext;

import org.velreren.basecard.common.utils.ResourceIdCache;
import org.velreren.basecard.v3.data.Card;
import org.velreren.basecard.v3.data.event.Event;

/**
 * item
 */
public class ITEM implements Serializable, Parcelable {
    private static final long serialVersionUID = 1L;
    public Map<String, Event> actions;
    /**
     * Gson accepts either the other or the kvpairs JSON key for this map.
     */
    @SerializedName(value = "other", alternate = "kvpairs")
    public Map<String, String> other;
    transient public Card card;
    transient public Cell cell;
    /**
     * Created on the first putLocalTag and dropped again by clearLocalTag.
     */
    private transient Map<String, Object> localTags;

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Uses CARD_BASE_NAME as the theme and no feature.
     */
    public void afterParser() {
        afterParser("CARD_BASE_NAME");
    }


    /**
     * after ITEM was parsed. you can fill some default value in this method.
     */
    public void afterParser(String theme) {
        ResourceIdCache config = CardContext.config;
        afterParser(theme, null);
    }

    public void afterParser(String theme, String feature) {
        // Every value in actions must be non-null, since each one is dereferenced to pass on theme
        // and feature.
        if (actions != null) {
            for (Map.Entry<String, Event> entry : actions.entrySet()) {
                entry.getValue().afterParser(theme, feature);
            }
        }
    }


    public boolean checkAndRefreshTheme(String currentMode) {
        return true;
    }

    public void clearLocalTag() {
        if (localTags != null) {
            localTags.clear();
            localTags = null;
        }
    }

    public String getLocalTag(String key) {
        if (localTags == null) {
            return null;
        }
        // Throws ClassCastException when the stored value is not a String; the typed overload
        // returns null instead.
        return (String) localTags.get(key);
    }

    @Nullable
    public <T> T getLocalTag(String key, Class<T> type) {
        if (localTags == null) {
            return null;
        }
        Object obj = localTags.get(key);
        // isAssignableFrom accepts subclasses. With an Integer stored, asking for Number.class
        // returns it, while asking for String.class yields null.
        if (obj != null && type.isAssignableFrom(obj.getClass())) {
            return type.cast(obj);
        }
        return null;
    }

    public void putLocalTag(String key, Object value) {
        if (localTags == null) {
            localTags = new ConcurrentHashMap<>(8);
        }
        // ConcurrentHashMap rejects null values, so a null value removes the key instead. The map
        // rejects null keys too.
        if (value == null)
            localTags.remove(key);
        else
            localTags.put(key, value);
    }

    public void removeLocalTag(String key) {
        if (localTags != null) {
            localTags.remove(key);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each map is written as a count followed by key-value pairs, and a null map is written as
        // count 0.
        if (this.actions == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(this.actions.size());
            for (Map.Entry<String, Event> entry : this.actions.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeParcelable(entry.getValue(), flags);
            }
        }
        if (this.other == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(this.other.size());
            for (Map.Entry<String, String> entry : this.other.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
    }

    public ITEM() {
    }

    public ITEM(Parcel in) {
        int actionsSize = in.readInt();
        // Both maps are always created here, so a map that was null when written comes back empty
        // rather than null.
        this.actions = new HashMap<String, Event>(actionsSize);
        for (int i = 0; i < actionsSize; i++) {
            String key = in.readString();
            Event value = in.readParcelable(Event.class.getClassLoader());
            this.actions.put(key, value);
        }
        int otherSize = in.readInt();
        this.other = new HashMap<String, String>(otherSize);
        for (int i = 0; i < otherSize; i++) {
            String key = in.readString();
            String value = in.readString();
            this.other.put(key, value);
        }

    }

    public static final Creator<ITEM> CREATOR = new Creator<ITEM>() {
        @Override
        public ITEM createFromParcel(Parcel source) {
            return new ITEM(source);
        }

        @Override
        public ITEM[] newArray(int size) {
            return new ITEM[size];
        }
    };
}

package org.velreren.video.module.download.exbean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import debug.DebugLog;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The automatic-download state of one album: whether the switch is on, the episodes already
 * fetched, the episodes reserved, and when it last succeeded / was updated. Two entities are the
 * same when their album ids are.
 */
public class AutoEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public String albumId;
    public boolean isOpen;
    public boolean hasReserve;
    public String mSuccessDate;
    public String mVariName;
    public String mUpdateTime;
    public HashSet<String> lastEpisode = new HashSet<>();
    public HashSet<_SD> reserves = new HashSet<>();

    public AutoEntity() {
    }

    public AutoEntity(String albumId) {
        this.albumId = albumId;
    }

    public AutoEntity(String albumId, String variName) {
        this.albumId = albumId;
        this.mVariName = variName;
    }

    /** The reserves as a JSON array; parseReserves reads it back. */
    public String reservesToJson() {
        return new Gson().toJson(reserves);
    }

    /** Adds the reserves of a reservesToJson string to out; an empty or broken string adds none. */
    public static void parseReserves(String json, Set<_SD> out) {
        if (TextUtils.isEmpty(json) || out == null) {
            return;
        }
        try {
            List<_SD> list = new Gson().fromJson(json, new TypeToken<List<_SD>>() { }.getType());
            if (list != null) {
                out.addAll(list);
            }
        } catch (JsonParseException e) {
            DebugLog.warnFormat("AutoEntity", "parseReserves failed: ", e.getMessage());
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof AutoEntity && TextUtils.equals(albumId, ((AutoEntity) o).albumId);
    }

    @Override
    public int hashCode() {
        return albumId == null ? 0 : albumId.hashCode();
    }

    @Override
    public String toString() {
        return "AutoEntity{albumId=" + albumId + ", isOpen=" + isOpen + ", hasReserve=" + hasReserve
                + ", lastEpisode=" + lastEpisode + ", mSuccessDate=" + mSuccessDate + ", mVariName=" + mVariName
                + ", mUpdateTime=" + mUpdateTime + ", reserves=" + reserves + "}";
    }
}

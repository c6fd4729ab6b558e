/*
 * Tracks one library download: its source object, URLs, target path and file name, byte counts,
 * error code, lifecycle status and options. An instance is built from a SoSource plus a JSON
 * record, turned back into JSON by toJson, and passed between components as a Parcelable. The two
 * forms differ: JSON carries neither the source instance nor the config, while the parcel carries
 * both. In JSON, status is stored as an integer that createDownloadStatus maps back to the enum.
 */
package org.velreren.video.nativelib.download;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.nativelib.model.SoSource;

public class LibraryDownloadObj implements Parcelable, Serializable {
    public Serializable instance;

    public String url;

    public String downloadUrl;

    public String downloadPath;

    public String fileName;

    public long totalSize = 0;

    public long downloadedSize = 0;

    public String errorCode;

    public DownloadStatus status;

    public DownloadConfig config;

    /**
     * The opt getters turn missing string keys into empty strings and missing numbers into 0. A
     * bare JSON object therefore yields status DOWNLOAD_DEFAULT and zero sizes, and config stays
     * null.
     */
    public LibraryDownloadObj(SoSource instance, JSONObject jsonObject) {
        this.instance = instance;
        url = jsonObject.optString("url");
        downloadUrl = jsonObject.optString("downloadUrl");
        downloadPath = jsonObject.optString("downloadPath");
        fileName = jsonObject.optString("fileName");
        totalSize = jsonObject.optLong("totalSize");
        downloadedSize = jsonObject.optLong("downloadedSize");
        errorCode = jsonObject.optString("errorCode");
        status = createDownloadStatus(jsonObject.optInt("status"));
    }

    /**
     * Maps the integers 1 to 4 to WAITING, DOWNLOADING, PAUSED and FINISH; 0, negatives and
     * anything above 4 fall back to DOWNLOAD_DEFAULT. These numbers equal the enum ordinals, so a
     * value written by toJson reads back to the same status. For example, DOWNLOAD_PAUSED is
     * written as 3 and maps back to DOWNLOAD_PAUSED.
     */
    private static DownloadStatus createDownloadStatus(int status) {
        DownloadStatus downloadStatus = DownloadStatus.DOWNLOAD_DEFAULT;
        switch (status) {
            case 1:
                downloadStatus = DownloadStatus.DOWNLOAD_WAITING;
                break;
            case 2:
                downloadStatus = DownloadStatus.DOWNLOADING;
                break;
            case 3:
                downloadStatus = DownloadStatus.DOWNLOAD_PAUSED;
                break;
            case 4:
                downloadStatus = DownloadStatus.DOWNLOAD_FINISH;
                break;
        }

        return downloadStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public JSONObject toJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("url", url);
            jo.put("downloadUrl", downloadUrl);
            jo.put("downloadPath", downloadPath);
            jo.put("fileName", fileName);
            jo.put("totalSize", totalSize);
            jo.put("downloadedSize", downloadedSize);
            jo.put("errorCode", errorCode);
            // A null status is written as 0, which the JSON constructor turns into
            // DOWNLOAD_DEFAULT.
            jo.put("status", status == null ? 0 : status.ordinal());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel format read by the private Parcel constructor.
        // The instance and status go through Java serialization, and config goes as a nested
        // Parcelable.
        dest.writeSerializable(instance);
        dest.writeString(url);
        dest.writeString(downloadUrl);
        dest.writeString(downloadPath);
        dest.writeString(fileName);
        dest.writeLong(totalSize);
        dest.writeLong(downloadedSize);
        dest.writeString(errorCode);
        dest.writeSerializable(status);
        dest.writeParcelable(config, 0);
    }

    public static Creator<LibraryDownloadObj> CREATOR = new Creator<LibraryDownloadObj>() {
        public LibraryDownloadObj createFromParcel(Parcel in) {
            return new LibraryDownloadObj(in);
        }

        public LibraryDownloadObj[] newArray(int size) {
            return new LibraryDownloadObj[size];
        }
    };

    /**
     * The ordinals 0 to 4 are the integers stored in JSON, so reordering or inserting constants
     * changes how saved records decode.
     */
    public enum DownloadStatus {
        DOWNLOAD_DEFAULT, DOWNLOAD_WAITING, DOWNLOADING, DOWNLOAD_PAUSED,
        DOWNLOAD_FINISH
    }

    private LibraryDownloadObj(Parcel in) {
        instance = in.readSerializable();
        url = in.readString();
        downloadUrl = in.readString();
        downloadPath = in.readString();
        fileName = in.readString();
        totalSize = in.readLong();
        downloadedSize = in.readLong();
        errorCode = in.readString();
        status = (DownloadStatus) in.readSerializable();
        // Passes DownloadConfig's class loader so the nested parcelable can be resolved. A null
        // config written by writeParcelable reads back as null.
        config = in.readParcelable(DownloadConfig.class.getClassLoader());
    }

    // Construction from a builder is unsupported and always fails.
    private LibraryDownloadObj(Builder builder) {
        throw null;
    }

    public static final class Builder {
    }
}

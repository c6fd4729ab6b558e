/*
 * Carries the identifying strings of a library source (package, version and gray version), copied
 * from a SoSource so they can be parcelled or serialized without the full source object.
 */
package org.velreren.video.nativelib.download;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.velreren.video.nativelib.model.SoSource;

public class DownloadSource implements Parcelable, Serializable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order pkg, version, gray_ver must match the reads in the Parcel constructor.
        dest.writeString(pkg);
        dest.writeString(version);
        dest.writeString(gray_ver);
    }

    public static Creator<DownloadSource> CREATOR = new Creator<DownloadSource>() {
        public DownloadSource createFromParcel(Parcel in) {
            return new DownloadSource(in);
        }

        public DownloadSource[] newArray(int size) {
            return new DownloadSource[size];
        }
    };

    public String pkg;
    public String version;
    public String gray_ver;

    private DownloadSource(Parcel in) {
        pkg = in.readString();
        version = in.readString();
        gray_ver = in.readString();
    }

    /**
     * Copies the three string references once, so later reassignment of the SoSource's fields is
     * not reflected here.
     */
    public DownloadSource(SoSource soSource) {
        pkg = soSource.pkg;
        version = soSource.version;
        gray_ver = soSource.gray_ver;
    }
}

/*
 * Reads a bundle's split count and version from a short text header and carries them between
 * components as a Parcelable. loadInfo resolves the path to an asset or a file, preferring a
 * sibling .headinfo file when one exists. It reads the first 50 characters and hands them to
 * parseHeader, which turns key=value pairs into the two fields. writeToParcel and CREATOR must
 * keep the same field order.
 */
package com.velreren.calrovia.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.rn.bundle.AssetUtils;
import app.rn.bundle.ReactLogger;

import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

public class BundleInfo implements Parcelable{
    public long version = 0l;
    public int splitCount = 0;

    public BundleInfo() {
    }

    /**
     * Returns null when the asset manager is missing or reading fails; a header without the split
     * marker still yields an object with both fields at 0.
     */
    @Nullable
    public static BundleInfo loadInfo(@NonNull Context context, @NonNull String path) {
        BundleInfo info = null;
        Closeable file = null;
        if (path.startsWith("assets://")) {
            String assetPath = path;
            if (path.contains(".js")) {
                assetPath = path.replace(".js", ".headinfo");
                if (!AssetUtils.assetExists(context, assetPath.substring(9))) {
                    assetPath = path;
                }
            }
            InputStream is = null;
            try {
                AssetManager assetManager = context.getAssets();
                if(assetManager == null)
                    return null;
                is = assetManager.open(assetPath.substring(9));
                // Only the first 50 bytes are read (50 chars in the file branch); unfilled slots
                // stay zero and remain part of the string passed to parseHeader.
                byte[] bytes = new byte[50];
                is.read(bytes, 0, bytes.length);
                info = parseHeader(new String(bytes));
            } catch (IOException e) {
                // ignored, no header info is returned
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        } else {
            String filePath = path;
            if (path.startsWith("file://")) {
                filePath = path.substring(7);
            }
            // Only the exact name index.android.js is swapped for its .headinfo sibling, and the
            // path itself is read when that sibling is absent.
            File file2 = new File(filePath.replace("index.android.js", "index.android.headinfo"));
            if (!file2.exists()) {
                file2 = new File(filePath);
            }

            try {
                file = new FileReader(file2);
                char[] chars = new char[50];
                ((FileReader) file).read(chars);
                info = parseHeader(new String(chars));
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (file != null) {
                    try {
                        ((Closeable) file).close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        }

        if (info != null) {
            ReactLogger.logVerbose("BundleInfo", new Object[]{", parse end, splited:", info.splitCount, ",version:", info.version});
        }

        return info;
    }

    public static BundleInfo parseHeader(String header) {
        BundleInfo bundleInfo = new BundleInfo();
        if (header.startsWith("__BUNDLE_SPLITED__")) {
            // Splitting on either ';' or '=' yields alternating keys and values, so the loop steps
            // by two; __BUNDLE_SPLITED__=3;__BUNDLE_VERSION__=20;... gives splitCount 3 and
            // version 20, and unknown keys are skipped.
            String[] items = header.split(";|=");

            for(int index = 0; index < items.length; index += 2) {
                switch(items[index]) {
                    case "__BUNDLE_SPLITED__":
                        // A key at the end with no value leaves its field unchanged; a value that
                        // isn't a whole number makes parseInt or parseLong throw
                        // NumberFormatException.
                        if (index + 1 < items.length) {
                            bundleInfo.splitCount = Integer.parseInt(items[index + 1]);
                        }
                        break;
                    case "__BUNDLE_VERSION__":
                        if (index + 1 < items.length) {
                            bundleInfo.version = Long.parseLong(items[index + 1]);
                        }
                        break;
                }
            }
        } else {
            bundleInfo.splitCount = 0;
        }

        return bundleInfo;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        return "BundleInfo{version=" + this.version + ", splited=" + this.splitCount + '}';
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // createFromParcel reads these back in this same order, long then int.
        dest.writeLong(this.version);
        dest.writeInt(this.splitCount);
    }

    public static final Creator<BundleInfo> CREATOR = new Creator<BundleInfo>() {
        public BundleInfo createFromParcel(Parcel in) {
            BundleInfo info = new BundleInfo();
            info.version = in.readLong();
            info.splitCount = in.readInt();
            return info;
        }

        public BundleInfo[] newArray(int size) {
            return new BundleInfo[size];
        }
    };
}

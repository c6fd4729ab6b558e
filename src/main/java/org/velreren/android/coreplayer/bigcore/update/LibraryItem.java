/*
 * Describes one downloadable library: its identifiers, checksum, download URL, expected size and
 * some in-memory extras. Equality and hashing let items be compared and kept in hash-based
 * collections.
 */
package org.velreren.android.coreplayer.bigcore.update;

import android.text.TextUtils;

import com.velreren.baselib.utils.StringUtils;

public final class LibraryItem {
    public String kernelId = "";
    public String zipId = "";
    public String version = "";
    public String md5Value = "";

    public boolean needUpdate;
    /**
     * 内核so的下载地址
     */
    public String downloadUrl = "";

    /**
     * 内核so的文件大小
     */
    public long fileSize;

    public String extra;

    /** The HCDN version saved for this kernel (DLController.saveHcdnVersion); kept in memory only. */
    public String hcdnVersion;

    @Override
    public final boolean equals(Object obj) {
        if (obj == null || !(obj instanceof LibraryItem)) {
            return false;
        }
        LibraryItem another = (LibraryItem) obj;
        // Compares the four identifier strings with null-safe TextUtils.equals and also requires
        // equal fileSize. downloadUrl, needUpdate, extra and hcdnVersion play no part.
        if (TextUtils.equals(kernelId, another.kernelId)
                && TextUtils.equals(zipId, another.zipId)
                && TextUtils.equals(version, another.version)
                && TextUtils.equals(md5Value, another.md5Value)
                && fileSize == another.fileSize) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Leaves out fileSize. Equal items still always share a hash, but items that differ only
        // in size collide.
        return kernelId.hashCode() + zipId.hashCode() + version.hashCode() +
                md5Value.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        // Prints the identifiers, URL and size. needUpdate, extra and hcdnVersion are not shown.
        builder.append("LibraryItem [");
        builder.append(" kernelId:").append(StringUtils.toStr(kernelId, ""));
        builder.append(", zipId: ").append(StringUtils.toStr(zipId, ""));
        builder.append(", version: ").append(StringUtils.toStr(version, ""));
        builder.append(", md5Value: ").append(StringUtils.toStr(md5Value, ""));
        builder.append(", downloadUrl: ").append(StringUtils.toStr(downloadUrl, ""));
        builder.append(", fileSize:").append(StringUtils.toStr(fileSize, ""));

        builder.append(" ]");
        return builder.toString();
    }

}

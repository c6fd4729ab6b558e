/*
 * Groups every known SoSource for one package and keeps them in ascending SoSource.compareTo
 * order, so the last element is treated as the highest version. Adding sources re-sorts under the
 * object lock. The query methods scan from the end downward, so when several sources match, the
 * highest-ordered one wins. The list is a CopyOnWriteArrayList, so iteration sees a snapshot while
 * writers replace its contents. The owner is Parcelable, and clone builds an independent copy by
 * writing to a Parcel and reading it back.
 */
package org.velreren.video.nativelib.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.nativelib.state.InstalledState;

public class LibraryOwner implements Parcelable, Serializable, Cloneable {

    private String pkg;

    /**
     * The list reference is never reassigned after construction; every change goes through clear,
     * add, addAll or remove on this one list.
     */
    private volatile List<SoSource> mSoSources = new CopyOnWriteArrayList<>();

    private Comparator<SoSource> mComparator = new SoSourceComparator();

    public static final class SoSourceComparator implements Comparator<SoSource> {

        @Override
        public int compare(SoSource left, SoSource right) {
            return left.compareTo(right);
        }

    }

    /**
     * Sorts a copy and then swaps the contents back in, because a CopyOnWriteArrayList iterator
     * does not support set, which in-place sorting can rely on. Both callers are synchronized, so
     * two sorts do not interleave.
     */
    private void sort() {
        List<SoSource> copySoSources = new ArrayList<>(mSoSources);
        Collections.sort(copySoSources, mComparator);
        mSoSources.clear();
        mSoSources.addAll(copySoSources);
    }

    public synchronized void addAll(Collection<SoSource> soSources) {
        mSoSources.addAll(soSources);
        sort();
    }

    public synchronized void addSoSource(@NonNull SoSource soSource) {
        mSoSources.add(soSource);
        sort();
    }

    /**
     * Returns the last source in sort order whose state is InstalledState, keeping only the first
     * match found from the top. If no source is installed, it returns the last source overall, and
     * it returns null for an empty list. For example, with the order [A installed, B, C installed,
     * D] it returns C; with no installed source it returns D.
     */
    public SoSource getDisplaySource() {
        int size = mSoSources.size();
        if (size == 0) {
            return null;
        }
        SoSource highestPriSource = mSoSources.get(size - 1);
        SoSource lowestPriSource = null;
        for (int i = size - 1; i >= 0; i--) {
            SoSource soSource = mSoSources.get(i);
            if (soSource.getState() instanceof InstalledState) {
                if (lowestPriSource == null) {
                    lowestPriSource = soSource;
                }
            }
        }
        if (lowestPriSource != null) {
            return lowestPriSource;
        }
        return highestPriSource;
    }

    public SoSource getHighestVersionSource() {
        int size = mSoSources.size();
        if (size > 0) {
            return mSoSources.get(size - 1);
        }
        return null;
    }

    public String getMaxSupportVer() {
        SoSource highestVersionSource = getHighestVersionSource();
        // Both support-version getters return an empty string when there are no sources.
        return highestVersionSource != null ? highestVersionSource.max_ver : "";
    }

    public String getMinSupportVer() {
        SoSource highestVersionSource = getHighestVersionSource();
        return highestVersionSource != null ? highestVersionSource.min_ver : "";
    }

    /**
     * Only the top source is checked; if it cannot be downloaded, null is returned even when a
     * lower source could be.
     */
    public SoSource getNeedToDownloadSource() {
        SoSource result = getHighestVersionSource();
        if (result != null) {
            if (result.getState().canDownload("auto download")) {
                return result;
            }
        }
        return null;
    }

    /**
     * Unlike the download lookup, this scans downward and returns the highest-ordered source that
     * can install.
     */
    public SoSource getNeedToInstallSource() {
        for (int i = mSoSources.size() - 1; i >= 0; i--) {
            SoSource soSource = mSoSources.get(i);
            if (soSource.getState().canInstall("auto install")) {
                return soSource;
            }
        }
        return null;
    }

    public String getPkg() {
        return pkg;
    }

    /**
     * Returns the live list, not a copy, so changes made through it affect this owner and skip
     * re-sorting.
     */
    public synchronized List<SoSource> getSoSources() {
        return mSoSources;
    }

    /**
     * Keeps the last limit entries, which are the highest in sort order; for example, size 5 with
     * limit 2 keeps indices 3 and 4. A limit of zero or less empties the list, and a limit at or
     * above the size changes nothing.
     */
    public void reduceToLimit(int limit) {
        int size = size();
        if (limit < size) {
            List<SoSource> copySoSources = new ArrayList<>(mSoSources);
            mSoSources.clear();

            for (int i = Math.max(size - limit, 0); i < size; i++) {
                SoSource soSource = copySoSources.get(i);
                mSoSources.add(soSource);
            }
        }
    }

    public synchronized void removeAll() {
        mSoSources.clear();
    }

    public synchronized boolean removeSoSource(@NonNull SoSource soSource) {
        return mSoSources.remove(soSource);
    }

    public int size() {
        return mSoSources.size();
    }

    /**
     * Iterates over a snapshot, so sources added or removed meanwhile do not disturb the loop.
     */
    public void switchToOfflineState(String tag) {
        for (SoSource soSource : mSoSources) {
            soSource.switchToOfflineState(tag);
        }
    }

    @Override
    public String toString() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("pkg", pkg);
            JSONArray soSources = new JSONArray();
            for (SoSource soSource : mSoSources) {
                // Each source is stored as its string form, so libs is an array of strings rather
                // than of nested objects.
                soSources.put(soSource.toString());
            }
            jo.put("libs", soSources);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pkg);
        dest.writeList(mSoSources);
    }

    public static Creator<LibraryOwner> CREATOR = new Creator<LibraryOwner>() {
        public LibraryOwner createFromParcel(Parcel in) {
            return new LibraryOwner(in);
        }

        public LibraryOwner[] newArray(int size) {
            return new LibraryOwner[size];
        }
    };

    private LibraryOwner(Parcel in) {
        pkg = in.readString();
        // The field initializers have already created the empty list and the comparator before
        // this runs, so readList fills a fresh list. The order is kept as parcelled, without
        // re-sorting.
        in.readList(mSoSources, SoSource.class.getClassLoader());
    }

    @Override
    public LibraryOwner clone() {
        // The copy shares no list with this owner, because the elements are recreated from the
        // parcel through their CREATOR. Rewinding to position 0 is needed because writing leaves
        // the position at the end. recycle runs only after the constructor has read all the data.
        Parcel parcel = Parcel.obtain();
        try {
            writeToParcel(parcel, 0);
            parcel.setDataPosition(0);//重置
            return new LibraryOwner(parcel);
        } finally {
            parcel.recycle();
        }
    }

    public LibraryOwner(String pkg) {
        this.pkg = pkg;
    }

    /**
     * Matches on version alone; TextUtils.equals treats two nulls as equal.
     */
    public SoSource getCorrespondingSource(String version) {
        for (int i = mSoSources.size() - 1; i >= 0; i--) {
            SoSource soSource = mSoSources.get(i);
            if (TextUtils.equals(soSource.version, version)) {
                return soSource;
            }
        }
        return null;
    }

    /**
     * Matches any source that compares equal to the given one, which need not be the same object.
     */
    public SoSource getCorrespondingSource(SoSource originSource) {
        for (int i = mSoSources.size() - 1; i >= 0; i--) {
            SoSource soSource = mSoSources.get(i);
            if (soSource.compareTo(originSource) == 0) {
                return soSource;
            }
        }
        return null;
    }

    /**
     * Both the version and the gray version must match, with nulls equal to nulls.
     */
    public SoSource getCorrespondingSource(String version, String grayVersion) {
        for (int i = mSoSources.size() - 1; i >= 0; i--) {
            SoSource soSource = mSoSources.get(i);
            if (TextUtils.equals(soSource.version, version)
                    && TextUtils.equals(soSource.gray_ver, grayVersion)) {
                return soSource;
            }
        }
        return null;
    }

}

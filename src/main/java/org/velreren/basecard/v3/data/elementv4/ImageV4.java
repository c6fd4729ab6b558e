/*
 * Holds an image element whose source depends on the page theme: a ModeUrlV4 read from the
 * "mode_src" key chooses between a default link set and a dark link set. Each afterParser variant
 * and checkAndRefreshTheme first runs the parent Element step and then passes the call to that
 * mode source. getUrl and getUrlRes read the chosen UrlRes, so both return null while there is no
 * mode source. Parcel transport carries only the mode source and the animation flag.
 */
package org.velreren.basecard.v3.data.elementv4;

import org.velreren.basecard.v3.data.element.Element;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImageV4 extends Element implements Serializable, Parcelable {
    @SerializedName("mode_src")
    private ModeUrlV4 mModeUrl;
    @SerializedName("animated")
    private String mAnimated;
    /**
     * Transient, so Gson and Java serialization both skip it, and writeToParcel does not write it
     * either.
     */
    public transient String actualRequestUrl;
    @Override
    public void afterParser() {
        super.afterParser();
        if (mModeUrl != null) {
            // Passes a fixed app name; the mode source then picks with a null theme, so the
            // default set is used until checkAndRefreshTheme supplies "dark".
            mModeUrl.afterParser("CARD_BASE_NAME");
        }
    }

    @Override
    public boolean checkAndRefreshTheme(String mode) {
        if (mModeUrl != null) {
            mModeUrl.checkAndRefreshTheme(mode);
        }
        // The mode source is re-picked first, but the flag returned comes only from the parent.
        return super.checkAndRefreshTheme(mode);
    }

    @Nullable
    public String getUrl() {
        // An empty link counts as missing, so callers get null instead of "".
        if (getUrlRes() == null || TextUtils.isEmpty(getUrlRes().getUrl())) {
            return null;
        }
        return getUrlRes().getUrl();
    }

    @Nullable
    public ModeUrlV4.UrlRes getUrlRes() {
        if (mModeUrl != null) {
            return mModeUrl.getUrlRes();
        }
        return null;
    }

    public boolean isAnimated() {
        // Only the exact string "1" counts as animated; null, "0" or "true" give false.
        return "1".equals(mAnimated);
    }

    public ImageV4(Parcel in) {
        // Reads in the same order writeToParcel writes: mode source, then animation flag; parent
        // Element fields are not read here.
        mModeUrl = in.readParcelable(ModeUrlV4.class.getClassLoader());
        mAnimated = in.readString();
    }

    public static final Creator<ImageV4> CREATOR = new Creator<ImageV4>() {
        @Override
        public ImageV4 createFromParcel(Parcel in) {
            return new ImageV4(in);
        }

        @Override
        public ImageV4[] newArray(int size) {
            return new ImageV4[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mModeUrl, flags);
        dest.writeString(mAnimated);
    }

    @Override
    public void afterParser(String appName) {
        super.afterParser(appName);
        if (mModeUrl != null) {
            mModeUrl.afterParser(appName);
        }
    }

    @Override
    public void afterParser(String appName, String pageThemeName) {
        super.afterParser(appName, pageThemeName);
        if (mModeUrl != null) {
            mModeUrl.afterParser(appName,pageThemeName);
        }
    }
}

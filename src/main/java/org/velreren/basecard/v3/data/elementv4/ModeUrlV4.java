/*
 * Picks between a default and a dark image link set by page theme and caches the pick. afterParser
 * and checkAndRefreshTheme store the theme name and then call getUrlRes. getUrlRes reuses the
 * cached UrlRes while its theme stamp matches; otherwise it chooses dark only for the theme "dark"
 * when a dark set exists. UrlRes then resolves its real link once, from an icon name looked up
 * through CardContext, a nine-patch link, a 3x link chosen by screen width, or the default image,
 * and caches that result.
 */
package org.velreren.basecard.v3.data.elementv4;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.velreren.baselib.net.NetworkStatus;
import com.velreren.baselib.utils.StringUtils;

import java.io.Serializable;

import app.card.context.CardContext;

import org.velreren.basecard.common.utils.ResourceIdCache;

import app.display.ScreenUtils2;

public class ModeUrlV4 implements Serializable, Parcelable {
    @SerializedName("default")
    private UrlRes mDefaultUrl;
    @SerializedName("dark")
    private UrlRes mDarkUrl;
    /**
     * The cached pick is written to the Parcel, but its theme stamp is transient, so after
     * unparceling the stamp is null.
     */
    private UrlRes mCurrentUsedImageUrl;
    /**
     * Theme used for the next pick; not parceled, and null after Java deserialization.
     */
    private transient String mPageThemeName;

    public ModeUrlV4(Parcel in) {
        mDefaultUrl = in.readParcelable(UrlRes.class.getClassLoader());
        mDarkUrl = in.readParcelable(UrlRes.class.getClassLoader());
        // Read order must match writeToParcel: default, dark, current.
        mCurrentUsedImageUrl = in.readParcelable(UrlRes.class.getClassLoader());
    }

    public static final Creator<ModeUrlV4> CREATOR = new Creator<ModeUrlV4>() {
        @Override
        public ModeUrlV4 createFromParcel(Parcel in) {
            return new ModeUrlV4(in);
        }

        @Override
        public ModeUrlV4[] newArray(int size) {
            return new ModeUrlV4[size];
        }
    };

    public void afterParser(String appName) {
        ResourceIdCache resourceIdCache = CardContext.config;
        // Passes a null theme, so the pick falls back to the default set.
        afterParser(appName, null);
    }

    public boolean checkAndRefreshTheme(String mode) {
        // Stores the mode and re-picks at once; the return value is always false.
        mPageThemeName = mode;
        getUrlRes();
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mDefaultUrl, flags);
        dest.writeParcelable(mDarkUrl, flags);
        dest.writeParcelable(mCurrentUsedImageUrl, flags);
    }

    public UrlRes getUrlRes() {
        // Example: after a pick stamped "dark", a call with theme "dark" returns the cached set;
        // if the theme becomes null the stamps differ and the pick runs again. TextUtils.equals
        // treats two nulls as equal.
        if (mCurrentUsedImageUrl != null && TextUtils.equals(UrlRes.getPageThemeName(mCurrentUsedImageUrl), mPageThemeName)) {
            return mCurrentUsedImageUrl;
        } else {
            if (mDarkUrl == null) {
                mCurrentUsedImageUrl = mDefaultUrl;
            }
            if (mDefaultUrl == null) {
                mCurrentUsedImageUrl = mDarkUrl;
            }
            // Final choice: theme "dark" with a dark set gives dark; theme "dark" without one
            // gives default; any other theme gives default, which may be null.
            if ("dark".equals(mPageThemeName) && mDarkUrl != null) {
                mCurrentUsedImageUrl = mDarkUrl;
            } else {
                mCurrentUsedImageUrl = mDefaultUrl;
            }
            if (mCurrentUsedImageUrl != null) {
                // Stamps the chosen set so the next call with the same theme skips the pick.
                UrlRes.setPageThemeName(mCurrentUsedImageUrl, mPageThemeName);
            }
        }
        return mCurrentUsedImageUrl;
    }

    public void afterParser(String appName, String pageThemeName) {
        mPageThemeName = pageThemeName;
        // Resolves the link straight away; getUrl caches it in mRealUrl, so later reads reuse that
        // value.
        getUrlRes();
        if (getUrlRes() != null) {
            getUrlRes().getUrl();
        }
    }

    public static class UrlRes implements Serializable, Parcelable {
        @SerializedName("url")
        private String mUrl;

        @SerializedName("url_3x")
        private String mUrl3X;

        @SerializedName("url_wifi")
        private String mUrlWifi;

        @SerializedName("is_dot_9")
        private String mIsDot9;

        @SerializedName("need_blur")
        private String mNeedBlur;

        @SerializedName("default_image")
        private String mDefaultImage;

        /**
         * Cached resolved link, assigned only in getUrl; once set, it is returned as is even if
         * the theme later changes.
         */
        private transient String mRealUrl;
        private transient String mPageThemeName;

        public UrlRes(Parcel in) {
            // Read order is url, 3x, wifi, default image, dot-9, blur, which matches writeToParcel
            // and differs from the field declaration order.
            mUrl = in.readString();
            mUrl3X = in.readString();
            mUrlWifi = in.readString();
            mDefaultImage = in.readString();
            mIsDot9 = in.readString();
            mNeedBlur = in.readString();
        }

        public static final Creator<UrlRes> CREATOR = new Creator<UrlRes>() {
            @Override
            public UrlRes createFromParcel(Parcel in) {
                return new UrlRes(in);
            }

            @Override
            public UrlRes[] newArray(int size) {
                return new UrlRes[size];
            }
        };

        public String getDefaultImage() {
            return mDefaultImage;
        }

        public String getUrl() {
            // A cached "" also counts as set, so an empty result is not computed again.
            if (mRealUrl != null) {
                return mRealUrl;
            } else {
                if (TextUtils.isEmpty(mUrlWifi)) {
                    return mRealUrl = getRealIconUrl(mPageThemeName);
                }
                // When a wifi link exists and NetworkStatus.WIFI is null, the wifi link is
                // returned without being cached.
                if (NetworkStatus.WIFI == null) {
                    return mUrlWifi;
                }
                return mRealUrl = getRealIconUrl(mPageThemeName);
            }
        }

        private String getRealIconUrl(String mode) {
            String url = null;
            // An icon name is looked up for the theme; an empty lookup is reported to
            // onDarkModeChange and then falls through to the default image.
            if (isIconN(mUrl) && CardContext.getAppContext() != null) {
                url = CardContext.getDarkString(mUrl,mode);
                if (TextUtils.isEmpty(url)) {
                    CardContext.onDarkModeChange(mUrl,mode);
                    url = null;
                }
            } else {
                if (isNinePatch()) {
                    url = mUrl;
                } else {
                    // Example: a 1440-wide screen with url_3x set uses url_3x; a 1080-wide screen
                    // uses url, because the test is strictly greater than 1080.
                    if (StringUtils.isNotEmpty(mUrl3X) &&
                            ScreenUtils2.getScreenWidth(CardContext.getAppContext()) > 1080) {
                        url = mUrl3X;
                    } else {
                        url = mUrl;
                    }
                }
            }
            // Falls back to default_image and then to "", so this method never returns null.
            if (TextUtils.isEmpty(url)) {
                url = mDefaultImage;
            }
            if (TextUtils.isEmpty(url)) {
                return "";
            }
            return url;
        }

        // a non-empty value that is not an http url names an icon
        private boolean isIconN(String oldUrl) {
            if (TextUtils.isEmpty(oldUrl)) {
                return false;
            }
            if (oldUrl.startsWith("http")) {
                return false;
            }
            return true;
        }

        public boolean isNinePatch() {
            return "1".equals(mIsDot9);
        }

        public boolean isNeedBlur() {
            return "1".equals(mNeedBlur);
        }

        public static String getPageThemeName(ModeUrlV4.UrlRes url) {
            // No null check: a null argument throws NullPointerException.
            return url.mPageThemeName;
        }

        public static void setPageThemeName(UrlRes mCurrentUsedImageUrl, String mode) {
            mCurrentUsedImageUrl.mPageThemeName = mode;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mUrl);
            dest.writeString(mUrl3X);
            dest.writeString(mUrlWifi);
            dest.writeString(mDefaultImage);
            dest.writeString(mIsDot9);
            dest.writeString(mNeedBlur);
        }
    }
}

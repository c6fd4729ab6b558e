/*
 * Holds the ad extras parsed from a JSON string for a web panel: a flat set of public fields
 * filled by AdExtrasParser, plus nested types for the landing-page button, the creative's app name
 * and icon, and an app-info block. Each nested type except CreativeObject builds itself through a
 * static fromJson that returns null for null input and fills absent keys with defaults, so one odd
 * sub-object does not fail the whole entity. All fields are public and mutable.
 */
package app.velmetro;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.passport.trace.LoginHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdExtraEntity {

    public int clickForDeeplink;

    public String deeplink;

    public int downloadUrlFrom;

    public String animationUrl;
    public long animationInterval;
    //弹框展示间隔时间（秒）
    public long dialogInterval;
    public long cloudGameWebViewBack;
    public String cloudGameGif;
    public long cloudGaming;
    public int needDialog;
    public int forbidDeeplink;
    public int forbidClickDeeplink;
    public boolean canDownloadApk;
    public String downloadDialogTitle;
    /**
     * Null when the JSON has no "creativeObject" object; otherwise both of its strings are at
     * least "".
     */
    public CreativeObject creativeObject;
    public String adInfo;
    public String h5FeedbackInfo;
    /**
     * Either the shared immutable empty list or a new list of the "lpSdks" strings in order;
     * adding to the empty case throws UnsupportedOperationException.
     */
    public List<String> lpSdks;

    /**
     * Null when the JSON has no "landingPageBtn" object.
     */
    public LandingPageBtn landingPageBtn;
    /**
     * Defaults to 1 when the key is absent, unlike most int fields here, which default to 0.
     */
    public int landingPageAppInfo;
    public AppInfo appInfo;

    /**
     * Any field may be null, because each entry stays null when its key is missing or is not a
     * JSON object.
     */
    public static final class AppInfo {
        @Nullable
        public List<AppInfoEntry> ext;
        @Nullable
        public AppInfoEntry version;
        @Nullable
        public AppInfoEntry developer;
        @Nullable
        public AppInfoEntry privacy;
        @Nullable
        public AppInfoEntry appNameEntry;
        @Nullable
        public AppInfoEntry permission;

        /**
         * Reads five named entries and the "ext" array. After this returns, ext is never null. For
         * example, an ext of [{"title":"a"}, 5] yields one entry with title "a" and url "", and
         * the 5 is logged and skipped.
         */
        @Nullable
        public static AppInfo fromJson(@Nullable JSONObject jsonObject) {
            if (jsonObject == null) {
                LoginHelper.logDebug("AdExtraEntity_AppInfo", new Object[]{"json object is null."});
                return null;
            }

            AppInfo ret = new AppInfo();
            // The appNameEntry field is read from the key "appName", not from "appNameEntry".
            ret.appNameEntry = AppInfoEntry.fromJson(jsonObject.optJSONObject("appName"));
            ret.version = AppInfoEntry.fromJson(jsonObject.optJSONObject("version"));
            ret.developer = AppInfoEntry.fromJson(jsonObject.optJSONObject("developer"));
            ret.privacy = AppInfoEntry.fromJson(jsonObject.optJSONObject("privacy"));
            ret.permission = AppInfoEntry.fromJson(jsonObject.optJSONObject("permission"));
            final JSONArray jsonArray = jsonObject.optJSONArray("ext");
            if (jsonArray != null && jsonArray.length() > 0) {
                ret.ext = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // The try is per element, so one malformed element does not drop the ones
                    // after it.
                    try {
                        AppInfoEntry extEntry = AppInfoEntry.fromJson(jsonArray.getJSONObject(i));
                        if (extEntry != null) {
                            ret.ext.add(extEntry);
                        }
                    } catch (JSONException e) {
                        LoginHelper.logError("AdExtraEntity_AppInfo", e);
                    }
                }
            } else {
                // This is a shared immutable empty list, so code that adds to ext must handle this
                // case.
                ret.ext = Collections.emptyList();
            }
            return ret;
        }

        /**
         * When built by fromJson, title and url are "" rather than null; only a whole entry can be
         * null.
         */
        public static final class AppInfoEntry {
            @Nullable
            public String title;
            @Nullable
            public String url;

            @Nullable
            public static AppInfoEntry fromJson(@Nullable JSONObject jsonObject) {
                if (jsonObject == null) {
                    LoginHelper.logDebug("AdExtraEntity_AppInfo_Entry", new Object[]{"json object is null."});
                    return null;
                }

                AppInfoEntry ret = new AppInfoEntry();
                ret.title = jsonObject.optString("title", "");
                ret.url = jsonObject.optString("url", "");
                return ret;
            }
        }
    }

    /**
     * The NonNull strings hold only because fromJson defaults them to ""; an instance made with
     * new has them null.
     */
    public static final class LandingPageBtn {
        @NonNull
        public String buttonTitle;

        @NonNull
        public String cloudGameBtnTitle;
        public int showType;
        @NonNull
        public String lottieId;

        @Nullable
        public static LandingPageBtn fromJson(@Nullable JSONObject jsonObject) {
            if (jsonObject == null) {
                LoginHelper.logDebug("AdExtraEntity_LandingPageBtnObject", new Object[]{"json object is null."});
                return null;
            }
            LandingPageBtn ret = new LandingPageBtn();
            // -1 when "showType" is absent or not a number.
            ret.showType = jsonObject.optInt("showType", -1);
            ret.buttonTitle = jsonObject.optString("buttonTitle", "");
            ret.cloudGameBtnTitle = jsonObject.optString("cloudGameBtnTitle", "");
            ret.lottieId = jsonObject.optString("lottieId", "");
            return ret;
        }
    }

    /**
     * Filled only by AdExtrasParser, which defaults both strings to "".
     */
    public static final class CreativeObject {
        public String appName;
        public String appIcon;
    }

}

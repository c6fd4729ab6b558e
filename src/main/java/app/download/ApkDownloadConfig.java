/*
 * Describes one APK download: its URL, names, size, status and type codes. Builder collects
 * values, either from callers or from a database row with extra type data parsed out of a JSON
 * extraInfo string, and build() copies them into a new config. The config derives its download key
 * and file name lazily on first access, and describe() renders it for logging.
 */
package app.download;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.util.SspUtils;

public final class ApkDownloadConfig {
    public String extraInfo;
    public long fileSize;
    public String apkName;
    public String fileName;
    public String downloadUrl;
    public String downloadKey;
    public String appName;
    public String appIcon;
    public String extraTag;
    public String downloadDeepLink;
    public String downloadPackageName;
    public int errorCode;
    public int status;

    public int downloadToolType;

    public int realDownloadType;
    public int firstDownloadType;
    public int dbEventType;

    /**
     * Fills downloadKey on the first call and caches it. An empty key becomes apkName, or the
     * derived file name when apkName is also empty. Because the result is stored, later changes to
     * apkName do not change the key.
     */
    public String getDownloadKey() {
        if (TextUtils.isEmpty(downloadKey)) {
            downloadKey = TextUtils.isEmpty(apkName) ? getFileName() : apkName;
        }
        return downloadKey;
    }

    public String getFileName() {
        if (!TextUtils.isEmpty(fileName)) {
            return fileName;
        }
        // The derived name is the SspUtils.md53 result for downloadUrl followed by apkName, plus
        // .apk, and it is cached in fileName. String concatenation turns a null part into the text
        // null, so a null apkName still yields a name.
        fileName = SspUtils.md53(downloadUrl + apkName).concat(".apk");
        return fileName;
    }

    /**
     * downloadLength and createTime always print as 0. downloadDeepLink, downloadPackageName,
     * extraInfo, extraTag and errorCode are left out.
     */
    public String describe() {
        return "ApkDownloadConfig{" +
            "apkName='" + apkName + '\'' +
            ", appName='" + appName + '\'' +
            ", downloadLength=" + 0 +
            ", status=" + status +
            ", fileSize=" + fileSize +
            ", createTime=" + 0 +
            ", fileName='" + fileName + '\'' +
            ", downloadUrl='" + downloadUrl + '\'' +
            ", downloadKey='" + downloadKey + '\'' +
            ", appIcon='" + appIcon + '\'' +
            ", dtt=" + downloadToolType +
            ", realDt=" + realDownloadType +
            ", firstDt=" + firstDownloadType +
            ", dbEventType=" + dbEventType +
            '}';
    }

    public static final class Builder {
        public String extraInfo;
        public long fileSize;
        public String apkName;
        public String fileName;
        public String downloadUrl;
        public String downloadKey;
        public String appName;
        public String appIcon;
        public String downloadPackageName;
        public String extraTag;
        public int status;
        public int downloadToolType = 0;
        public int realDownloadType = 0;
        public int firstDownloadType = 0;
        public String downloadDeepLink;
        public int dbEventType;

        /**
         * Copies every builder field one to one into a fresh config and always resets errorCode to
         * 0. Nothing is validated, so unset fields stay null or 0.
         */
        public ApkDownloadConfig build() {
            ApkDownloadConfig downloadConfig = new ApkDownloadConfig();
            downloadConfig.errorCode = 0;
            downloadConfig.status = status;
            downloadConfig.fileSize = fileSize;
            downloadConfig.fileName = fileName;
            downloadConfig.downloadUrl = downloadUrl;
            downloadConfig.downloadKey = downloadKey;
            downloadConfig.extraInfo = extraInfo;
            downloadConfig.appName = appName;
            downloadConfig.appIcon = appIcon;
            downloadConfig.apkName = apkName;
            downloadConfig.downloadToolType = downloadToolType;
            downloadConfig.realDownloadType = realDownloadType;
            downloadConfig.firstDownloadType = firstDownloadType;
            downloadConfig.downloadDeepLink = downloadDeepLink;
            downloadConfig.extraTag = extraTag;
            downloadConfig.dbEventType = dbEventType;
            downloadConfig.downloadPackageName = downloadPackageName;
            return downloadConfig;
        }

        /**
         * The raw string is stored before parsing, so extraInfo is kept even when it is not valid
         * JSON; in that case the exception is printed and the four parsed fields keep their
         * previous values. Missing keys give 0 for the type fields and an empty string for the
         * package name and deep link, as org.json optInt and optString do.
         */
        public void parseExtraInfo(@NonNull String extraInfo) {
            this.extraInfo = extraInfo;
            try {
                JSONObject jsonObject = new JSONObject(extraInfo);
                this.downloadToolType = jsonObject.optInt("downloadToolType", 0);
                this.firstDownloadType = jsonObject.optInt("firstDownloadType", 0);
                this.downloadPackageName = jsonObject.optString("downloadPackageName");
                this.downloadDeepLink = jsonObject.optString("downloadDeepLink");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}

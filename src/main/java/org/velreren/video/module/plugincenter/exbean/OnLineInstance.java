/*
 * Describes one downloadable version of a plugin that belongs to a CertainPlugin, built from a
 * flat JSONObject and written back to one, and tracks its lifecycle as a replaceable state object.
 * A static factory picks the concrete subclass from a class-name key. The JSON constructor
 * restores config, ABI-specific download fields, any saved state and download progress, and toJSON
 * writes the same keys back so a cached copy can be rebuilt. The switchTo methods each swap
 * mPluginState and then notify the registered observer; some also store a download object or an
 * error code parsed from the reason. Other methods gate downloads over mobile data by a time
 * interval, order versions (a gray build ranks below the release of the same version), and search
 * the owner's instance list for newer or older installed versions.
 */
package org.velreren.video.module.plugincenter.exbean;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.filecheck.PackageWhitelist;
import app.plugin3.PluginClassResolver;
import app.router.FingerPrintHelper;

import com.velreren.baselib.net.NetworkStatus;

import debug.DebugLog;

import network2.NetworkTypeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.plugincenter.exbean.download.PluginDownloadObject;
import org.velreren.video.module.plugincenter.exbean.state.BasePluginState;
import org.velreren.video.module.plugincenter.exbean.state.DownloadFailedState;
import org.velreren.video.module.plugincenter.exbean.state.DownloadPausedState;
import org.velreren.video.module.plugincenter.exbean.state.DownloadedState;
import org.velreren.video.module.plugincenter.exbean.state.DownloadingState;
import org.velreren.video.module.plugincenter.exbean.state.InstallFailedState;
import org.velreren.video.module.plugincenter.exbean.state.InstalledState;
import org.velreren.video.module.plugincenter.exbean.state.InstallingState;
import org.velreren.video.module.plugincenter.exbean.state.OffLineState;
import org.velreren.video.module.plugincenter.exbean.state.OriginalState;
import org.velreren.video.module.plugincenter.exbean.state.UninstallFailedState;
import org.velreren.video.module.plugincenter.exbean.state.UninstalledState;
import org.velreren.video.module.plugincenter.exbean.state.UninstallingState;

/**
 * Instances order by plugin_ver, and at equal versions a gray build sorts below the plain release;
 * getUpgradeInstance and the installed-instance searches depend on this ordering.
 */
public class OnLineInstance implements Serializable, Comparable<OnLineInstance> {
    private static final String KEY_AUTOUNINSTALL = "uninstall";
    private static final String KEY_CLASS_NAME = "class.name";
    private static final String KEY_DESC = "desc";
    private static final String KEY_ERRORCODE = "errorcode";
    private static final String KEY_GRAY_VER = "plugin_gray_ver";
    private static final String KEY_H5_URL = "h5_url";
    private static final String KEY_ICON_URL = "icon_url";
    private static final String KEY_ID = "plugin_id";
    private static final String KEY_IS_DELIEVE_STARTUP = "s_pingback";
    private static final String KEY_LOCAL = "local";
    private static final String KEY_LOCAL_PRIORITY = "local_priority";
    private static final String KEY_NAME = "plugin_name";
    private static final String KEY_PATCHES = "patch";
    private static final String KEY_PLUGIN_PATH = "plugin_path";
    private static final String KEY_PLUGIN_REFS = "baseplugins";
    private static final String KEY_PLUGIN_TOTAL_SIZE = "size";
    private static final String KEY_PLUGIN_TYPE = "plugin_type";
    private static final String KEY_PLUGIN_VER = "plugin_ver";
    private static final String KEY_PREVIOUS_ALLOWED_DOWNLOAD_MOBILE = "PREVIOUS_ALLOWED_DOWNLOAD_NOT_UNDER_WIFI";
    private static final String KEY_PRIORITY = "priority";
    private static final String KEY_SUPPORT_MIN_VERSION = "l_ver";
    private static final String KEY_UPDATE_FREQUENCY = "dl_mn_step";
    private static final String KEY_URL = "url";
    private static final String KEY_VER = "ver";
    /**
     * Milliseconds in a day; multiplied by updateFrequency it gives the minimum gap between
     * downloads allowed off Wi-Fi, e.g. 3 days is 259,200,000 ms.
     */
    private static final long ONE_DAY = 86400000;
    private static final String TAG = "OnLineInstance";

    public static final int TYPE_APK = 0;
    public static final int TYPE_SO = 1;
    public static final int TYPE_DEX = 2;
    public static final int TYPE_SHADOW = 3;

    public static final int FROM_CACHE = 1;
    public static final int FROM_ASSET = 2;
    public static final int FROM_SDCARD = 3;
    public static final int FROM_NETWORK = 4;

    /**
     * The _64 keys are read instead of the plain ones when the owning plugin is 64-bit and comes
     * from network; toJSON writes only the plain keys, so the values already chosen for the ABI
     * are what gets cached.
     */
    private static final String KEY_CRC = "crc";
    private static final String KEY_CRC_64 = "crc_64";
    private static final String KEY_SCRC = "scrc";
    private static final String KEY_SCRC_64 = "scrc_64";
    private static final String KEY_MD5 = "md5";
    private static final String KEY_MD5_64 = "md5_64";
    private static final String KEY_URL_64 = "url_64";
    /**
     * Records the runtime class even when toJSON is told to write another class under
     * KEY_CLASS_NAME; passing this key to the three-argument create rebuilds the real subclass.
     */
    protected static final String KEY_SELF_CLASS_NAME = "self_class.name";

    private static final String KEY_PATCH_MD5 = "patch_md5";
    private static final String KEY_PATCH_MD5_64 = "patch_md5_64";
    private static final String KEY_PATCH_URL = "patch_url";
    private static final String KEY_PATCH_URL_64 = "patch_url_64";
    private static final String KEY_PATCH_MERGE_BASE_VER = "patch_base_ver";
    protected static final String KEY_PAK_NAME = "pak_name";

    private static final String KEY_PLUGIN_VISIBLE = "invisible";
    private static final String KEY_IS_BASE = "is_base";

    private static final String KEY_TYPE = "type";
    private static final String KEY_PLUGIN_ICON_URL = "plugin_icon_url";
    private static final String KEY_UNINSTALL_FLAG = "remove";
    private static final String KEY_PLUGIN_TOTAL_SIZE_64 = "size_64";
    private static final String KEY_RECOVERY_MODE = "p_r";
    private static final String KEY_START_ICON = "start_icon";
    private static final String KEY_UPGRADE_TYPE = "upgrade_type";
    private static final String KEY_SUFFIX_TYPE = "suffix_type";
private static final String KEY_FROM_SOURCE = "from_source";
    private static final String KEY_APK_PATH ="apk_path";
    private static final String KEY_APK_PKG_NAME = "apk_pkg_name";
    private static final String KEY_APK_VERSION = "apk_version";
    private static final String KEY_APP_VERSION = "app_version";
    private static final String KEY_ALLOW_DOWNLOAD_MOBILE = "c_dl_mn";
    private static final String KEY_ALLOWED_DOWNLOAD_AUTO = "c_dl_at";
    /**
     * Modes held in allowedDownloadMobile and switched on by allowedDownloadNotUnderWifi; a value
     * outside these four behaves like NONE.
     */
    private static final int ALLOWED_MOBILE_NET_TYPE_ALL = 0;
    private static final int ALLOWED_MOBILE_NET_TYPE_NONE = 1;
    private static final int ALLOWED_MOBILE_NET_TYPE_4G = 2;
    private static final int ALLOWED_MOBILE_NET_TYPE_4G_3G = 3;
    public CertainPlugin certainPlugin;
    /**
     * Transient, so Java serialization drops it; every switchTo method notifies it only when it is
     * non-null.
     */
    public transient PluginObserver mPluginObserver;
    /**
     * Current lifecycle state; both constructors set it to OriginalState first, and toJSON reads
     * it without a null check.
     */
    public BasePluginState mPluginState;
    /**
     * Download progress restored from the mFileDownloadStatus keys and replaced by the
     * downloading, paused, downloaded and download-failed transitions; getDownloadedBytes and
     * getDownloadTotalBytes fall back when it is null.
     */
    public PluginDownloadObject mPluginDownloadObject;
    public String srcApkPath;
    public String srcApkPkgName;
    public String srcApkVersion;
    /**
     * Local file path; DownloadedState takes it from the download path, and getSchemePath turns it
     * into a URI with a scheme.
     */
    public String pluginPath;
    // record a previous time which could download plugin without wifi network
    protected long previousAllowedDownloadMobile;
    /**
     * Strings start empty, and the JSON constructor fills them with optString, so they are
     * normally non-null; plugin_refs holds a comma-separated list that getPluginRefs splits.
     */
    public String id = "", name = "", desc = "", packageName = "", plugin_ver = "", plugin_gray_ver = "", url = "", md5 = "",
            crc = "", scrc = "", icon_url = "", plugin_icon_url = "", h5_url = "", plugin_refs = null, mSuffixType = "",
            patches = "", patch_url = "", patch_md5 = "", mergeBaseVer = "" ;
    public int local, isAllowUninstall, autoUninstall, start_icon;
    public int invisible = 0;
    public int plugin_type = 0, type = 0, upgrade_type = 0;
    public int priority = 1;// 默认的更新优先级
    public int local_priority = 1;
    /**
     * -1 means no code could be mapped; the download-failed and install-failed transitions
     * overwrite it with mappingErrorCode's result.
     */
    public int errorCode = -1;
    public int recoveryMode = 0;
    public int is_base = 0;
    public long pluginTotalSize;
    public String app_ver;
    public String support_min_version;
    public int fromSource;
    /**
     * One of the ALLOWED_MOBILE_NET_TYPE values; the default 0 selects the whitelist-plus-interval
     * rule.
     */
    public int allowedDownloadMobile = 0;
    /**
     * 1 allows automatic download; the JSON constructor forces 0 whenever autoUninstall is
     * positive.
     */
    public int allowedDownloadAuto = 1;
    /**
     * Interval in days, possibly fractional, between permitted off-Wi-Fi downloads, read from
     * dl_mn_step.
     */
    protected double updateFrequency = 3;//3天更新一次
    public int is_deliver_startup = 0;
    protected transient AppProxy mAppProxy;
    public int ver = 0;

    /**
     * Reads the class.name key, so the result is whatever class toJSON was told to record, not
     * necessarily the class that wrote the JSON.
     */
    public static OnLineInstance create(CertainPlugin certainPlugin, JSONObject json) {
        return create(certainPlugin, json, KEY_CLASS_NAME);
    }

    /**
     * Resolves the stored name, then builds one of exactly four classes by exact match. A null
     * from the resolver returns null; any other unmatched name throws IllegalArgumentException
     * when debug logging is enabled and returns null otherwise, so callers must handle null.
     */
    public static OnLineInstance create(CertainPlugin certainPlugin, JSONObject json, String clzNameKey) {
        String clazz = json.optString(clzNameKey);
        clazz = PluginClassResolver.resolveClassName(clazz);
        if (TextUtils.equals(clazz, OnLineInstance.class.getName())) {
            return new OnLineInstance(certainPlugin, json);
        } else if (TextUtils.equals(clazz, BuiltInInstance.class.getName())) {
            return new BuiltInInstance(certainPlugin, json);
        } else if (TextUtils.equals(clazz, RelyOnInstance.class.getName())) {
            return new RelyOnInstance(certainPlugin, json);
        } else if (TextUtils.equals(clazz, SdcardInstance.class.getName())) {
            return new SdcardInstance(certainPlugin, json);
        } else if (clazz == null) {
            return null;
        } else {
            if (DebugLog.enabled) {
                throw new IllegalArgumentException("unknown OnLineInstance class: " + clazz);
            } else {
                return null;
            }
        }
    }

    /**
     * Chooses the _64 or plain key for each download field by the owner's ABI, so a 64-bit device
     * downloads and verifies the 64-bit artifact, then records whether the two artifacts are
     * interchangeable.
     */
    private void initParamsByAbi(JSONObject json) {
        this.url = json.optString(this.certainPlugin.getIs64Bit() ? KEY_URL_64 : KEY_URL);
        this.md5 = json.optString(this.certainPlugin.getIs64Bit() ? KEY_MD5_64 : KEY_MD5);
        this.crc = json.optString(this.certainPlugin.getIs64Bit() ? KEY_CRC_64 : KEY_CRC);
        this.scrc = json.optString(this.certainPlugin.getIs64Bit() ? KEY_SCRC_64 : KEY_SCRC);
        this.pluginTotalSize = json.optLong(this.certainPlugin.getIs64Bit() ? KEY_PLUGIN_TOTAL_SIZE_64 : KEY_PLUGIN_TOTAL_SIZE);
        this.patch_url = json.optString(this.certainPlugin.getIs64Bit() ? KEY_PATCH_URL_64 : KEY_PATCH_URL);
        this.patch_md5 = json.optString(this.certainPlugin.getIs64Bit() ? KEY_PATCH_MD5_64 : KEY_PATCH_MD5);

        initPluginReuseFlag(json);
    }

    /**
     * Restore path: toJSON writes only plain keys holding the ABI-selected values, so no ABI
     * choice is needed here and the reuse flag is not recomputed.
     */
    private void initParamsFromCache(JSONObject json) {
        this.url = json.optString(KEY_URL);
        this.md5 = json.optString(KEY_MD5);
        this.crc = json.optString(KEY_CRC);
        this.scrc = json.optString(KEY_SCRC);
        this.pluginTotalSize = json.optLong(KEY_PLUGIN_TOTAL_SIZE);
        this.patch_url = json.optString(KEY_PATCH_URL);
        this.patch_md5 = json.optString(KEY_PATCH_MD5);
    }

    /**
     * Both builds count as reusable when size and md5 match; missing keys give 0 and empty
     * strings, so a record with none of these keys is marked reusable. Example: size 1000 and
     * size_64 1000 with equal md5 gives true, while size_64 1200 gives false.
     */
    private void initPluginReuseFlag(JSONObject json) {
        long pluginSize = json.optLong(KEY_PLUGIN_TOTAL_SIZE);
        long pluginSize64 = json.optLong(KEY_PLUGIN_TOTAL_SIZE_64);
        String md5 = json.optString(KEY_MD5);
        String md5_64 = json.optString(KEY_MD5_64);
        boolean canReuse = pluginSize == pluginSize64 && TextUtils.equals(md5, md5_64);
        this.certainPlugin.setCanBeReused(canReuse);
    }

    /**
     * mPluginObserver is still null during construction, so this first state change notifies
     * nobody.
     */
    public OnLineInstance(CertainPlugin certainPlugin) {
        this.certainPlugin = certainPlugin;
        switchToOriginalState("initialize");
    }

    /**
     * 初始化OnLineInstance
     *
     * @param certainPlugin 所属的插件
     * @param json 解析字段
     */
    public OnLineInstance(CertainPlugin certainPlugin, JSONObject json) {
        // Chaining first guarantees a non-null state even when the saved state cannot be rebuilt.
        this(certainPlugin);
        this.id = json.optString(KEY_ID);
        this.name = json.optString(KEY_NAME);
        this.plugin_type = json.optInt(KEY_PLUGIN_TYPE);//如果没有type则是apk
        this.type = json.optInt(KEY_TYPE);//如果没有type则是apk
        this.ver = json.optInt(KEY_VER);
        this.desc = json.optString(KEY_DESC);
        this.icon_url = json.optString(KEY_ICON_URL);
        this.plugin_icon_url = json.optString(KEY_PLUGIN_ICON_URL);
        this.h5_url = json.optString(KEY_H5_URL);
        this.isAllowUninstall = json.optInt(KEY_UNINSTALL_FLAG);//判断插件是否允许外部卸载
        this.autoUninstall = json.optInt(KEY_AUTOUNINSTALL);//判断插件是否自动卸载
        this.local = json.optInt(KEY_LOCAL);
        this.start_icon = json.optInt(KEY_START_ICON);
        this.upgrade_type = json.optInt(KEY_UPGRADE_TYPE);
        this.invisible = json.optInt(KEY_PLUGIN_VISIBLE,invisible);
        mSuffixType = json.optString(KEY_SUFFIX_TYPE);
        this.packageName = json.optString(KEY_PAK_NAME);
        this.plugin_gray_ver = json.optString(KEY_GRAY_VER);//标识某个灰度版本
        this.plugin_ver = json.optString(KEY_PLUGIN_VER); //标识插件的数字版本
        this.plugin_refs = json.optString(KEY_PLUGIN_REFS);
        this.is_base = json.optInt(KEY_IS_BASE,is_base);
        allowedDownloadMobile = json.optInt(KEY_ALLOW_DOWNLOAD_MOBILE, allowedDownloadMobile);
        allowedDownloadAuto = json.optInt(KEY_ALLOWED_DOWNLOAD_AUTO, allowedDownloadAuto);
        updateFrequency = json.optDouble(KEY_UPDATE_FREQUENCY, updateFrequency);
        previousAllowedDownloadMobile = json.optLong(KEY_PREVIOUS_ALLOWED_DOWNLOAD_MOBILE, previousAllowedDownloadMobile);
        srcApkPath = json.optString(KEY_APK_PATH);
        srcApkPkgName = json.optString(KEY_APK_PKG_NAME);
        srcApkVersion = json.optString(KEY_APK_VERSION);
        app_ver = json.optString(KEY_APP_VERSION);
        pluginPath = json.optString(KEY_PLUGIN_PATH);
        support_min_version = json.optString(KEY_SUPPORT_MIN_VERSION);
        is_deliver_startup = json.optInt(KEY_IS_DELIEVE_STARTUP, is_deliver_startup);
        this.patches = json.optString(KEY_PATCHES);
        this.mergeBaseVer = json.optString(KEY_PATCH_MERGE_BASE_VER);
        this.priority = json.optInt(KEY_PRIORITY);
        // A missing errorcode keeps -1, the unmapped value.
        this.errorCode = json.optInt(KEY_ERRORCODE, -1);
        this.recoveryMode = json.optInt(KEY_RECOVERY_MODE, recoveryMode);

        // Network configs pick per-ABI fields; cached records already hold the chosen values.
        if(certainPlugin.isFromNetwork()) {
            initParamsByAbi(json);
        } else {
            initParamsFromCache(json);
        }

        // Auto-uninstall overrides the config and turns off automatic download.
        if (autoUninstall > 0) {
            allowedDownloadAuto = 0;
        }

        BasePluginState pluginState = null;
        // Null when no state was saved; the name is resolved before it reaches
        // BasePluginState.create.
        String pluginStateClzName = json.optString("mPluginState.class_name", null);
        // check may transfer to other state
        if (!TextUtils.isEmpty(url) && pluginTotalSize != 0) {
            if (TextUtils.isEmpty(md5)) {
                pluginState = BasePluginState.create(this, PluginClassResolver.resolveClassName(pluginStateClzName), "downloaded_plugin_sign_not_pass_validate");
            } else {
                pluginState = BasePluginState.create(this, PluginClassResolver.resolveClassName(pluginStateClzName), json.optString("mPluginState.mStateReason"));
            }
        } else {
            pluginState = BasePluginState.create(this, PluginClassResolver.resolveClassName(pluginStateClzName), "downloaded_plugin_file_not_pass_validate");
        }
        // A null result keeps the OriginalState set by the chained constructor.
        if (pluginState != null) {
            mPluginState = pluginState;
        }
        // Progress is always rebuilt, with zero or empty fields when the keys are absent, so
        // mPluginDownloadObject is non-null after this constructor.
        PluginDownloadObject downloadObject = new PluginDownloadObject();
        downloadObject.downloadPath = json.optString("mFileDownloadStatus.downloadPath");
        downloadObject.reason = json.optInt("mFileDownloadStatus.reason");
        downloadObject.currentStatus = json.optInt("mFileDownloadStatus.status");
        downloadObject.downloadedBytes = json.optLong("mFileDownloadStatus.bytes_downloaded_so_far");
        downloadObject.totalSizeBytes = json.optLong("mFileDownloadStatus.total_size_bytes");
        downloadObject.originalUrl = json.optString("mFileDownloadStatus.originalUrl");
        downloadObject.downloadUrl = json.optString("mFileDownloadStatus.downloadUrl");
        downloadObject.errorCode = json.optString("mFileDownloadStatus.errorCode");
        mPluginDownloadObject = downloadObject;
    }

    /**
     * Reports 0 when no download object is attached.
     */
    public long getDownloadedBytes() {
        return (mPluginDownloadObject == null) ? 0 : mPluginDownloadObject.downloadedBytes;
    }

    /**
     * Prefers the size the download reported. Example: totalSizeBytes 0 with pluginTotalSize
     * 5,000,000 returns 5,000,000, while totalSizeBytes 4,800,000 returns 4,800,000.
     */
    public long getDownloadTotalBytes() {
        return (mPluginDownloadObject != null && mPluginDownloadObject.totalSizeBytes > 0) ? mPluginDownloadObject.totalSizeBytes : pluginTotalSize;
    }

    /**
     * Splits plugin_refs on commas and drops empty pieces, e.g. "a,,b" gives [a, b]; null or empty
     * input gives an empty list, never null.
     */
    public List<String> getPluginRefs() {
        List<String> list = new ArrayList<String>();
        if (!TextUtils.isEmpty(plugin_refs)) {
            String[] refs = plugin_refs.split(",");
            for (String str : refs) {
                if (!TextUtils.isEmpty(str)) {
                    list.add(str);
                }
            }
        }

        return list;
    }

    @Override
    public String toString() {
        // Writes the runtime class under class.name, so create rebuilds the same subclass from
        // this string.
        return toJsonStr(getClass());
    }

    /**
     * Clears the observer only if it is the one passed in, so an old registrant cannot remove a
     * newer observer.
     */
    public void unRegisterPluginObserver(PluginObserver pluginObserver) {
        if (mPluginObserver != null && mPluginObserver == pluginObserver) {
            mPluginObserver = null;
        }
    }

    public void unRegisterPluginObserver() {
        mPluginObserver = null;
    }

    public boolean isFromSdcard() {
        return false;
    }

    // update onLineInstance if data changed
    public OnLineInstance update(OnLineInstance onLineInstance) {
        // Copies each compared field that differs and returns this if any changed, or null if none
        // did; id, ver, packageName, crc, scrc, patch_url and patch_md5 are not compared and keep
        // their current values.
        OnLineInstance retInstance = null;
        if (!TextUtils.equals(name, onLineInstance.name)) {
            name = onLineInstance.name;
            retInstance = this;
        }
        if (!TextUtils.equals(desc, onLineInstance.desc)) {
            desc = onLineInstance.desc;
            retInstance = this;
        }
        if (plugin_type != onLineInstance.plugin_type) {
            plugin_type = onLineInstance.plugin_type;
            retInstance = this;
        }
        if (!TextUtils.equals(support_min_version, onLineInstance.support_min_version)) {
            support_min_version = onLineInstance.support_min_version;
            retInstance = this;
        }
        if (is_deliver_startup != onLineInstance.is_deliver_startup) {
            is_deliver_startup = onLineInstance.is_deliver_startup;
            retInstance = this;
        }
        if (allowedDownloadMobile != onLineInstance.allowedDownloadMobile) {
            allowedDownloadMobile = onLineInstance.allowedDownloadMobile;
            retInstance = this;
        }
        if (allowedDownloadAuto != onLineInstance.allowedDownloadAuto) {
            allowedDownloadAuto = onLineInstance.allowedDownloadAuto;
            retInstance = this;
        }
        // Differences of 1e-7 or less are not treated as a change.
        if (Math.abs(updateFrequency - onLineInstance.updateFrequency) > 1e-7) {
            updateFrequency = onLineInstance.updateFrequency;
            retInstance = this;
        }
        if (invisible != onLineInstance.invisible) {
            invisible = onLineInstance.invisible;
            retInstance = this;
        }
        if (isAllowUninstall != onLineInstance.isAllowUninstall) {
            isAllowUninstall = onLineInstance.isAllowUninstall;
            retInstance = this;
        }
        if (autoUninstall != onLineInstance.autoUninstall) {
            autoUninstall = onLineInstance.autoUninstall;
            retInstance = this;
        }
        if (start_icon != onLineInstance.start_icon) {
            start_icon = onLineInstance.start_icon;
            retInstance = this;
        }
        if (!TextUtils.equals(patches, onLineInstance.patches)) {
            patches = onLineInstance.patches;
            retInstance = this;
        }
        if (!TextUtils.equals(url, onLineInstance.url)) {
            url = onLineInstance.url;
            retInstance = this;
        }
        if (!TextUtils.equals(icon_url, onLineInstance.icon_url)) {
            icon_url = onLineInstance.icon_url;
            retInstance = this;
        }
        if (!TextUtils.equals(plugin_icon_url, onLineInstance.plugin_icon_url)) {
            plugin_icon_url = onLineInstance.plugin_icon_url;
            retInstance = this;
        }
        if (!TextUtils.equals(h5_url, onLineInstance.h5_url)) {
            h5_url = onLineInstance.h5_url;
            retInstance = this;
        }
        if (!TextUtils.equals(plugin_refs, onLineInstance.plugin_refs)) {
            plugin_refs = onLineInstance.plugin_refs;
            retInstance = this;
        }
        if (pluginTotalSize != onLineInstance.pluginTotalSize) {
            pluginTotalSize = onLineInstance.pluginTotalSize;
            retInstance = this;
        }
        if (!TextUtils.equals(md5, onLineInstance.md5)) {
            md5 = onLineInstance.md5;
            retInstance = this;
        }
        if (priority != onLineInstance.priority) {
            priority = onLineInstance.priority;
            retInstance = this;
        }
        if (recoveryMode != onLineInstance.recoveryMode) {
            recoveryMode = onLineInstance.recoveryMode;
            retInstance = this;
        }
        // Compared by reference, so any distinct download object counts as a change and replaces
        // the current one.
        if (mPluginDownloadObject != onLineInstance.mPluginDownloadObject) {
            mPluginDownloadObject = onLineInstance.mPluginDownloadObject;
            retInstance = this;
        }
        // Copied every time but never counted as a change, so a difference only in these two
        // fields still returns null.
        fromSource = onLineInstance.fromSource;
        app_ver = onLineInstance.app_ver;
        return retInstance;
    }

    /**
     * With no class given, toJSON records the runtime class.
     */
    public String toJsonStr() {
        return toJSON(null).toString();
    }

    public String toJsonStr(Class clazz) {
        JSONObject jsonObject = toJSON(clazz);
        return jsonObject.toString();
    }

    /**
     * A null clazz means the runtime class; any other value is written under class.name, while
     * self_class.name always holds the runtime class. On JSONException the stack trace is printed
     * and the keys put so far are returned.
     */
    public JSONObject toJSON(Class clazz) {
        JSONObject json = new JSONObject();
        try {
            if (clazz == null) {
                clazz = this.getClass();
            }
            json.put(KEY_CLASS_NAME, clazz.getName());
            json.put(KEY_SELF_CLASS_NAME, this.getClass().getName());//用于在从本地恢复的时候判读是哪个子类
            json.put(KEY_ID, this.id);
            json.put(KEY_NAME, this.name);
            json.put(KEY_PLUGIN_TYPE, (int)this.plugin_type);
            json.put(KEY_CRC, this.crc);
            json.put(KEY_SCRC, this.scrc);
            json.put(KEY_TYPE, (int)this.type);
            json.put(KEY_VER, (int)this.ver);
            json.put(KEY_DESC, this.desc);
            json.put(KEY_ICON_URL, this.icon_url);
            json.put(KEY_PLUGIN_ICON_URL, this.plugin_icon_url);
            json.put(KEY_H5_URL, this.h5_url);
            json.put(KEY_URL, this.url);
            json.put(KEY_UNINSTALL_FLAG, this.isAllowUninstall);
            json.put(KEY_PLUGIN_TOTAL_SIZE, this.pluginTotalSize);
            json.put(KEY_LOCAL, this.local);
            json.put(KEY_START_ICON, (int)this.start_icon);
            json.put(KEY_UPGRADE_TYPE, (int) this.upgrade_type);
            json.put(KEY_PLUGIN_VISIBLE, this.invisible);
            json.put(KEY_SUFFIX_TYPE, mSuffixType);
            json.put(KEY_PAK_NAME, this.packageName);
            json.put(KEY_GRAY_VER, this.plugin_gray_ver);
            json.put(KEY_PLUGIN_VER, this.plugin_ver);
            json.put(KEY_PLUGIN_REFS, this.plugin_refs);
            json.put(KEY_IS_BASE, this.is_base);
            json.put(KEY_ALLOW_DOWNLOAD_MOBILE, this.allowedDownloadMobile);
            json.put(KEY_ALLOWED_DOWNLOAD_AUTO, this.allowedDownloadAuto);
            json.put(KEY_AUTOUNINSTALL, this.autoUninstall);
            json.put(KEY_UPDATE_FREQUENCY, this.updateFrequency);
            json.put(KEY_PREVIOUS_ALLOWED_DOWNLOAD_MOBILE, this.previousAllowedDownloadMobile);
            json.put(KEY_APK_PATH, this.srcApkPath);
            json.put(KEY_APK_PKG_NAME, this.srcApkPkgName);
            json.put(KEY_APK_VERSION, this.srcApkVersion);
            json.put(KEY_APP_VERSION, this.app_ver);
            json.put(KEY_PLUGIN_PATH, this.pluginPath);
            json.put(KEY_IS_DELIEVE_STARTUP, this.is_deliver_startup);
            json.put(KEY_SUPPORT_MIN_VERSION, this.support_min_version);
            json.put(KEY_MD5, this.md5);
            json.put(KEY_PATCH_URL, this.patch_url);
            json.put(KEY_PATCH_MD5, this.patch_md5);
            json.put(KEY_PATCHES, this.patches);
            json.put(KEY_PATCH_MERGE_BASE_VER, this.mergeBaseVer);
            json.put(KEY_PRIORITY, this.priority);
            json.put(KEY_LOCAL_PRIORITY, this.local_priority);
            json.put(KEY_ERRORCODE, this.errorCode);
            json.put(KEY_RECOVERY_MODE, this.recoveryMode);

            // Stores the state's class name, which the JSON constructor resolves to rebuild the
            // state, and the time elapsed since the state's mTime rather than the timestamp
            // itself.
            json.put("mPluginState.name", mPluginState.getName());
            json.put("mPluginState.class_name", mPluginState.getClass().getName());
            json.put("mPluginState.mStateReason", mPluginState.mStateReason);
            json.put("mPluginState.mStateLevel", mPluginState.mStateLevel);
            json.put("mPluginState.mDuration", System.currentTimeMillis() - mPluginState.mTime);

            // Skipped when null; the constructor then restores an object with zeroed fields.
            if (mPluginDownloadObject != null) {
                json.put("mFileDownloadStatus.downloadPath", mPluginDownloadObject.downloadPath);
                json.put("mFileDownloadStatus.reason", mPluginDownloadObject.reason);
                json.put("mFileDownloadStatus.status", mPluginDownloadObject.currentStatus);
                json.put("mFileDownloadStatus.bytes_downloaded_so_far", mPluginDownloadObject.downloadedBytes);
                json.put("mFileDownloadStatus.total_size_bytes", mPluginDownloadObject.totalSizeBytes);
                json.put("mFileDownloadStatus.originalUrl", mPluginDownloadObject.originalUrl);
                json.put("mFileDownloadStatus.downloadUrl", mPluginDownloadObject.downloadUrl);
                json.put("mFileDownloadStatus.errorCode", mPluginDownloadObject.errorCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public boolean canOffLine(String message) {
        return true;
    }

    public boolean allowedDownloadAutomatic() {
        // Both conditions are checked because the constructor zeroes allowedDownloadAuto only when
        // autoUninstall is set at load time, while update can later change either field on its
        // own.
        return this.autoUninstall == 0 && this.allowedDownloadAuto == 1;
    }

    //主要作用是，检测是否需要进行自动升级/下载
    /**
     *  核验能否通过
     *
     *  @param ctx             上下文
     *  @param isSilentUpgrade 是否需要静默升级（不考WIFI网络状态）
     */
    public boolean allowedDownloadNotUnderWifi(Context ctx, boolean isSilentUpgrade) {
        // A silent upgrade on any connection other than Wi-Fi or none is allowed at once, skipping
        // the mode and interval checks and leaving the timestamp untouched.
        if (isSilentUpgrade && underMeteredNetwork(ctx)) {
            return true;
        }
        // The branches that grant permission record the current time, so this call has a side
        // effect and two calls within one interval cannot both succeed.
        switch (allowedDownloadMobile) {
            case ALLOWED_MOBILE_NET_TYPE_ALL: {
                // Needs the package on the whitelist and a full interval since the last grant.
                // Example: with updateFrequency 3, a last grant 2 days ago fails and one 4 days
                // ago passes.
                boolean eligibility = PackageWhitelist.trustedPackages.contains(packageName)
                        && (System.currentTimeMillis() - previousAllowedDownloadMobile) > (ONE_DAY * updateFrequency);
                if (eligibility) {
                    previousAllowedDownloadMobile = System.currentTimeMillis();
                }
                return eligibility;
            }
            // Any value other than 0, 2 or 3 also refuses.
            case ALLOWED_MOBILE_NET_TYPE_NONE:
            default: {
                return false;
            }
            case ALLOWED_MOBILE_NET_TYPE_4G:
            case ALLOWED_MOBILE_NET_TYPE_4G_3G: {
                //跳过网络状态检测，使用时间间隔进行比较
                boolean eligibility = (System.currentTimeMillis() - previousAllowedDownloadMobile) > (ONE_DAY * updateFrequency);
                // Same interval rule as mode 0 but without the whitelist; because the timestamp
                // starts at 0, the first call succeeds.
                if (eligibility) {
                    previousAllowedDownloadMobile = System.currentTimeMillis();
                }
                return eligibility;
            }
        }
    }

    /**
     * Every status other than OFF and WIFI counts as metered, including any status not named here.
     */
    private boolean underMeteredNetwork(Context ctx) {
        NetworkStatus status = NetworkTypeUtils.getNetworkStatus(ctx);
        return !(NetworkStatus.OFF == status || NetworkStatus.WIFI == status); //OFF IS NOT WIFI
    }

    /**
     * Only the value 1 triggers auto-uninstall, while any positive value already turns off
     * automatic download in the JSON constructor.
     */
    public boolean shouldAutoUninstall() {
        return this.autoUninstall == 1;
    }

    public void registerPluginObserver(PluginObserver pluginObserver) {
        this.mPluginObserver = pluginObserver;
    }

    /**
     * Asks the owner to put the sdcard instance in this one's place and returns it.
     */
    public OnLineInstance loadSdcardInstance(SdcardInstance sdcardInstance) {
        certainPlugin.replaceOnlineInstance(this, sdcardInstance);
        return sdcardInstance;
    }

    public OnLineInstance unloadSdcardInstance() {
        return null;
    }

    /**
     * Each switchTo method replaces the state object before notifying, so the observer always
     * reads the new state.
     */
    public void switchToOriginalState(String message) {
        mPluginState = new OriginalState(this, message);
        if (mPluginObserver != null) {
            mPluginObserver.onPluginStateChanged(this);
        }
    }

    /**
     * Takes the file path from the download when it has one; otherwise an existing pluginPath is
     * kept. If both are empty it throws after storing the download object but before changing the
     * state.
     */
    public void switchToDownloadedState(String message, PluginDownloadObject pluginDownloadObject) {
        this.mPluginDownloadObject = pluginDownloadObject;
        if (pluginDownloadObject != null && !TextUtils.isEmpty(pluginDownloadObject.downloadPath)) {
            pluginPath = pluginDownloadObject.downloadPath;
        } else if (TextUtils.isEmpty(pluginPath)) {
            throw new IllegalStateException("pluginPath is empty and downloadObject path is null");
        }

        mPluginState = new DownloadedState(this, message);
        if (mPluginObserver != null) {
            mPluginObserver.onPluginStateChanged(this);
        }
    }

    public void switchToInstalledState(String message) {
        mPluginState = new InstalledState(this, message);
        if (mPluginObserver != null) {
            mPluginObserver.onPluginStateChanged(this);
        }
    }

    public void switchToDownloadingState(String message, @NonNull PluginDownloadObject pluginDownloadObject) {
        this.mPluginDownloadObject = pluginDownloadObject;
        BasePluginState oldPluginState = this.mPluginState;
        mPluginState = new DownloadingState(this, message);
        // Re-entering DownloadingState keeps the first start time, so the duration toJSON writes
        // covers the whole download.
        if (oldPluginState instanceof DownloadingState) {
            // 保留原来的下载开始时间
            mPluginState.mTime = oldPluginState.mTime;
        }
        if (mPluginObserver != null) {
            mPluginObserver.onPluginStateChanged(this);
        }
    }

    public void switchToInstallingState(String message) {
        mPluginState = new InstallingState(this, message);
        if (mPluginObserver != null) {
            mPluginObserver.onPluginStateChanged(this);
        }
    }

    public void switchToUninstallingState(String message) {
        mPluginState = new UninstallingState(this, message);
        if (mPluginObserver != null) {
            mPluginObserver.onPluginStateChanged(this);
        }
    }

    public void switchToDownloadPausedState(String message, @NonNull PluginDownloadObject pluginDownloadObject) {
        this.mPluginDownloadObject = pluginDownloadObject;
        mPluginState = new DownloadPausedState(this, message);
        if (mPluginObserver != null) {
            mPluginObserver.onPluginStateChanged(this);
        }
    }

    public void switchToUninstalledState(String message) {
        mPluginState = new UninstalledState(this, message);

        // Resets progress so a later download counts its bytes from zero.
        if (mPluginDownloadObject != null) {
            mPluginDownloadObject.downloadedBytes = 0;

        }
        if (mPluginObserver != null) {
            mPluginObserver.onPluginStateChanged(this);
        }
    }

    public void switchToDownloadFailedState(String reason, @NonNull PluginDownloadObject pluginDownloadObject) {
        this.mPluginDownloadObject = pluginDownloadObject;
        // The state must be set before mapping, because mappingErrorCode takes the error text from
        // the download object, not from the reason string, when the current state is
        // DownloadFailedState.
        mPluginState = new DownloadFailedState(this, reason);
        int errorCode = mappingErrorCode(reason);
        this.errorCode = errorCode;

        if (mPluginObserver != null) {
            mPluginObserver.onPluginStateChanged(this);
        }
    }

    public void switchToInstallFailedState(String reason) {
        mPluginState = new InstallFailedState(this, reason);
        // Here the state is InstallFailedState, so the code is parsed from the reason string
        // itself.
        int errorCode = mappingErrorCode(reason);
        this.errorCode = errorCode;
        if (mPluginObserver != null) {
            mPluginObserver.onPluginStateChanged(this);
        }
    }

    public void switchToUninstallFailedState(String reason) {
        mPluginState = new UninstallFailedState(this, reason);
        // As in the uninstalled transition, progress bytes are reset to zero.
        if (mPluginDownloadObject != null) {
            mPluginDownloadObject.downloadedBytes = 0;

        }
        if (mPluginObserver != null) {
            mPluginObserver.onPluginStateChanged(this);
        }

    }

    public void switchToOffLineState(String reason) {
        mPluginState = new OffLineState(this, reason);
        if (mPluginObserver != null) {
            mPluginObserver.onPluginStateChanged(this);
        }
    }

    /**
     * 将失败原因映射为错误码，无法解析时返回-1
     *
     * @param reason
     */
    private int mappingErrorCode(String reason) {
        // Fixed reasons map to fixed codes: file and sign validation failures give 2000 and 2003,
        // patch and old-file failures give 3000 to 3003, and an empty or restore-fallback reason
        // gives -1.
        if (TextUtils.isEmpty(reason) || TextUtils.equals(reason, "fallback state when restore from local")) {
            return -1;
        }
        if (TextUtils.equals(reason, "downloaded_plugin_file_not_pass_validate")) {
            return 2000;
        } else if (TextUtils.equals(reason, "downloaded_plugin_sign_not_pass_validate")) {
            return 2003;
        } else if (TextUtils.equals(reason, "downloaded_plugin_old_file_not_pass_validate")) {
            return 3001;
        } else if (TextUtils.equals(reason, "downloaded_plugin_patch_file_not_pass_validate")) {
            return 3000;
        } else if (TextUtils.equals(reason, "downloaded_plugin_patch_sign_not_pass_validate")) {
            return 3002;
        } else if (TextUtils.equals(reason, "plugin_patch_merge_failed")) {
            return 3003;
        }

        // Otherwise the text comes from the download object's error reason after a download
        // failure, or else from what follows "code:" in the reason; example: "install failed code:
        // 404-x" yields "404-x".
        String tempReason;
        if (mPluginState instanceof DownloadFailedState && mPluginDownloadObject != null) {
            tempReason = mPluginDownloadObject.getErrorReason().trim();
        } else {
            int index = reason.indexOf("code:");
            if (index > 0) {
                tempReason = reason.substring(index + "code:".length()).trim();
            } else {
                tempReason = reason.trim();
            }
        }

        // With "#" the second piece is used, or the first if only one remains; with "-" the first
        // piece is used. Examples: "a#123#b" gives 123, "5#" gives 5, "404-x" gives 404.
        if (tempReason.contains("#")) {
            String[] list = tempReason.split("#");
            if (list.length >= 2) {
                tempReason = list[1];
            } else {
                tempReason = list[0];
            }
        } else if (tempReason.contains("-")) {
            tempReason = tempReason.split("-")[0];
        }

        // Text that still is not an integer maps to -1.
        try {
            return Integer.parseInt(tempReason.trim());
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
            return -1;
        }
    }

    public void setAppProxy(AppProxy appProxy) {
    }

    @Override
    public int compareTo(OnLineInstance another) {
        String f1 = this.plugin_ver;
        String gf1 = this.plugin_gray_ver;
        String f2 = another.plugin_ver;
        String gf2 = another.plugin_gray_ver;
        // Version order comes from FingerPrintHelper; the gray version matters only on a tie.
        int cmp = FingerPrintHelper.compareVersion(f1, f2);
        // At equal versions the instance without a gray version ranks higher; two gray builds tie
        // whatever their gray strings are.
        if (cmp == 0) {
            // 版本号相等的话，判断是不是灰度包
            if (TextUtils.isEmpty(gf1) && !TextUtils.isEmpty(gf2)) {
                return 1;
            } else if (!TextUtils.isEmpty(gf1) && TextUtils.isEmpty(gf2)) {
                return -1;
            } else {
                return 0;
            }
        }
        return cmp;
    }

    public boolean isSupportMinVersion() {
        // Uses the owner's minimum version, not this instance's support_min_version field.
        String supportMinVersion = this.certainPlugin.getSupportMinVersion();
        String packageName = this.packageName;
        String plugin_ver = this.plugin_ver;
        // Without both a package name and a plugin version the check fails.
        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(plugin_ver)) {
            boolean supported = TextUtils.isEmpty(supportMinVersion)
                    || FingerPrintHelper.compareVersion(plugin_ver, supportMinVersion) >= 0;
            // 部分插件另有单独配置的最低版本
            HashMap minVersions = PackageWhitelist.cacheMap;
            // Packages without their own entry need only meet the owner's minimum; listed packages
            // must meet both minimums.
            if (!minVersions.containsKey(packageName)) {
                return supported;
            }
            String minVersion = (String) minVersions.get(packageName);
            if (supported && FingerPrintHelper.compareVersion(plugin_ver, minVersion) >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Logs the refusal and always returns false.
     */
    public boolean canKillPluginProcess() {
        DebugLog.warnFormat("OnLineInstance", "plugin ", this.packageName, " canKillPluginProcess ", false);
        return false;
    }

    public String getPluginVersion() {
        // A gray version, when present, is reported in place of plugin_ver.
        return TextUtils.isEmpty(plugin_gray_ver) ? plugin_ver : plugin_gray_ver;
    }

    /**
     * 本地路径没有scheme时，按插件类型加上对应的scheme
     */
    public String getSchemePath() {
        Uri uri = Uri.parse(pluginPath);
        String ret = pluginPath;
        String scheme = uri.getScheme();
        String path = uri.getPath();

        if (!TextUtils.isEmpty(path) && TextUtils.isEmpty(scheme)) {
            StringBuilder sb = new StringBuilder();
            int plugType = this.plugin_type;
            if (plugType == TYPE_SO) {
                sb.append("so://");
            } else if (plugType == TYPE_DEX) {
                sb.append("dex://");
            } else {
                sb.append("file://");
            }
            sb.append(path);
            ret = sb.toString();
        }

        return ret;
    }

    public OnLineInstance getUpgradeInstance() {
        OnLineInstance upgradableInstance = null;

        //1. 获取插件主体更新实例
        CertainPlugin certainPlugin = this.certainPlugin;
        // Returns the owner's highest instance only when compareTo shows it is newer than this one
        // and it is not yet installed; otherwise returns null.
        OnLineInstance highestVersionInstance = certainPlugin.getHighestVersionInstance();

        //2. 如果本地插件版本小于升级实例版本，但升级版本不是已经安装状态，则返回升级实例
        if (highestVersionInstance != null && this.compareTo(highestVersionInstance) < 0
                && !(highestVersionInstance.mPluginState instanceof InstalledState)) {
            upgradableInstance = highestVersionInstance;
        }
        return upgradableInstance;
    }

    public OnLineInstance getHigherVersionInstalledInstance() {
        OnLineInstance higherInstance = null;
        // Locks the owner's list so the index found stays valid during the scan.
        synchronized (this.certainPlugin.mCertainInstances) {
            int curIndex = this.certainPlugin.mCertainInstances.indexOf(this);
            // Walks down from the end and overwrites the result at each match, so it returns the
            // newer installed instance nearest after this one; if this instance is not in the
            // list, indexOf gives -1 and the whole list is scanned.
            for (int i = this.certainPlugin.mCertainInstances.size() - 1; i >= curIndex + 1; i--) {
                OnLineInstance instance = this.certainPlugin.mCertainInstances.get(i);
                if ((instance.mPluginState instanceof InstalledState) && this.compareTo(instance) < 0) {
                    higherInstance = instance;
                }
            }
        }

        return higherInstance;
    }

    public OnLineInstance getLowerVersionInstalledInstance() {
        synchronized (this.certainPlugin.mCertainInstances) {
            int curIndex = this.certainPlugin.mCertainInstances.indexOf(this);
            // Returns the first older installed instance found walking backward, which is the
            // nearest one before this; if this instance is absent from the list the loop does not
            // run and null is returned.
            for (int i = curIndex - 1; i >= 0; i--) {
                OnLineInstance instance = this.certainPlugin.mCertainInstances.get(i);
                if ((instance.mPluginState instanceof InstalledState) && instance.compareTo(this) < 0) {
                    return instance;
                }
            }
        }
        return null;
    }
}

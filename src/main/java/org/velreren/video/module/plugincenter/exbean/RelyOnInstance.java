/*
 * Wraps one plugin instance (mSelfInstance) together with the plugins named in its comma-separated
 * plugin_refs, and exposes a combined state for the group. The constructors copy the wrapped
 * instance's fields, unregister its observer and replay its current state through the matching
 * switchTo method. Each switchTo call forwards to the wrapped instance first and then sets this
 * object's own state. Downloaded and installed are not set directly: they go through
 * updatePluginState, which reports them only once every relied plugin is ready. Relied plugins
 * reach mReliedPlugins through the PluginObserver callbacks, each of which reruns
 * updatePluginState, and the nested state classes consult them before allowing download or
 * install.
 */
package org.velreren.video.module.plugincenter.exbean;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import debug.DebugLog;

import player.QosReporter;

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
 * Acts both as an instance in the plugin list and as an observer of other instances; byte counts,
 * sdcard loading and several checks are answered by the wrapped instance, some of them combined
 * with the relied plugins.
 */
public class RelyOnInstance extends OnLineInstance implements PluginObserver {
    private static final String TAG = "RelyOnInstance";
    /**
     * The wrapped instance whose state this object mirrors; it is set by
     * switchToCorrespondingState and swapped by loadSdcardInstance and unloadSdcardInstance.
     */
    public OnLineInstance mSelfInstance;
    /**
     * Relied plugins keyed by package name; the observer callbacks add or overwrite entries but
     * never remove them, and the map stays empty until a callback matches a ref.
     */
    public Map<String, CertainPlugin> mReliedPlugins = new HashMap();

    /**
     * Uninstalled state that refuses downloading while any relied plugin with a known state
     * reports that it cannot be relied upon for download.
     */
    public class RelyOnUninstalledState extends UninstalledState {
        public RelyOnUninstalledState(OnLineInstance onLineInstance, String str) {
            super(onLineInstance, str);
        }

        @Override
        public boolean canDownload(String str) {
            for (Map.Entry<String, CertainPlugin> entry : RelyOnInstance.this.mReliedPlugins.entrySet()) {
                OnLineInstance displayedInstance = entry.getValue().getDisplayedInstance();
                // A relied plugin with no state yet does not block; only an explicit refusal does.
                if (displayedInstance.mPluginState != null && !displayedInstance.mPluginState.canReliedUponDownload(str)) {
                    new StringBuilder("plugin ").append(mOnLineInstance.packageName).append(" RelyOnUninstalledState, has relied plugin ").append(displayedInstance.packageName);
                    return false;
                }
            }
            // With no refusal the ordinary uninstalled-state rule decides, so an empty map reduces
            // to that rule.
            return super.canDownload(str);
        }
    }

    /**
     * Downloading state whose canDownload ignores the parent rule and depends only on the relied
     * plugins.
     */
    public class RelyDownloadingState extends DownloadingState {
        public RelyDownloadingState(OnLineInstance onLineInstance, String str) {
            super(onLineInstance, str);
        }

        @Override
        public boolean canDownload(String str) {
            // Returns true at the first relied plugin that is installed or can itself download;
            // with no relied plugins, or none that qualify, the answer is false.
            for (Map.Entry<String, CertainPlugin> entry : RelyOnInstance.this.mReliedPlugins.entrySet()) {
                OnLineInstance displayedInstance = entry.getValue().getDisplayedInstance();
                if (displayedInstance != null && (displayedInstance.mPluginState instanceof InstalledState)) {
                    return true;
                }
                if (displayedInstance.mPluginState != null && displayedInstance.mPluginState.canDownload(str)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Downloaded state whose install check is the wrapped instance's own check, narrowed by the
     * relied plugins.
     */
    public class RelyDownloadedState extends DownloadedState {
        public RelyDownloadedState(OnLineInstance onLineInstance, String str) {
            super(onLineInstance, str);
        }

        @Override
        public int canInstallExt(String str) {
            BasePluginState selfState = RelyOnInstance.this.mSelfInstance.mPluginState;
            // A result of 1 is treated as permission and checked further; any other value is
            // returned unchanged.
            int result = selfState.canInstallExt(str);
            if (result == 1) {
                // Example: the wrapped check returns 1, but relied plugin A refuses
                // canReliedUponInstall, so the method logs both package names and returns 0 even
                // though the wrapped instance is ready.
                for (Map.Entry<String, CertainPlugin> entry : RelyOnInstance.this.mReliedPlugins.entrySet()) {
                    OnLineInstance displayedInstance = entry.getValue().getDisplayedInstance();
                    if (displayedInstance != null && displayedInstance.mPluginState != null && !displayedInstance.mPluginState.canReliedUponInstall(str)) {
                        QosReporter.logInfo("plugin %s RelyDownloadedState, has relied plugin %s offline, that can not be installed", this.mOnLineInstance.packageName, displayedInstance.packageName);
                        return 0;
                    }
                }
            } else if (RelyOnInstance.this.mSelfInstance.mPluginState != selfState) {
                // the self instance moved to another state meanwhile, follow it
                RelyOnInstance.applyCorrespondingState(RelyOnInstance.this, RelyOnInstance.this.mSelfInstance);
            }
            return result;
        }
    }

    /**
     * Original state that keeps the parent's canDownload answer but turns true into false when a
     * relied plugin refuses download.
     */
    public class RelyOriginalState extends OriginalState {
        public RelyOriginalState(OnLineInstance onLineInstance, String str) {
            super(onLineInstance, str);
        }

        @Override
        public boolean canDownload(String str) {
            // The parent is asked first, so relied plugins are scanned only when the plugin itself
            // could download.
            boolean canDownload = super.canDownload(str);
            if (canDownload) {
                for (Map.Entry<String, CertainPlugin> entry : RelyOnInstance.this.mReliedPlugins.entrySet()) {
                    OnLineInstance displayedInstance = entry.getValue().getDisplayedInstance();
                    if (displayedInstance != null && displayedInstance.mPluginState != null && !displayedInstance.mPluginState.canReliedUponDownload(str)) {
                        String packageName = this.mOnLineInstance.packageName;
                        String reliedPackageName = displayedInstance.packageName;
                        try {
                            new StringBuilder("plugin ").append(packageName).append(" RelyOriginalState, has relied plugin ").append(reliedPackageName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return false;
                    }
                }
            }
            return canDownload;
        }
    }

    /**
     * Builds the wrapped instance from JSON through OnLineInstance.create, passing the
     * "self_class.name" key, then wraps it exactly as the other constructor does.
     */
    public RelyOnInstance(CertainPlugin certainPlugin, JSONObject json) {
        this(certainPlugin, OnLineInstance.create(certainPlugin, json, "self_class.name"));
    }

    /**
     * Copies the wrapped instance's descriptive and download fields so this object answers the
     * same queries, then adopts its state. The copy is a snapshot, so later reassignments on the
     * wrapped instance are not seen here, except where methods below re-read them (pluginPath,
     * errorCode).
     */
    public RelyOnInstance(CertainPlugin certainPlugin, @NonNull OnLineInstance onLineInstance) {
        super(certainPlugin);
        this.mPluginDownloadObject = onLineInstance.mPluginDownloadObject;
        this.id = onLineInstance.id;
        this.name = onLineInstance.name;
        this.plugin_type = onLineInstance.plugin_type;
        this.crc = onLineInstance.crc;
        this.scrc = onLineInstance.scrc;
        this.type = onLineInstance.type;
        this.ver = onLineInstance.ver;
        this.desc = onLineInstance.desc;
        this.icon_url = onLineInstance.icon_url;
        this.plugin_icon_url = onLineInstance.plugin_icon_url;
        this.h5_url = onLineInstance.h5_url;
        this.url = onLineInstance.url;
        this.isAllowUninstall = onLineInstance.isAllowUninstall;
        this.autoUninstall = onLineInstance.autoUninstall;
        this.pluginTotalSize = onLineInstance.pluginTotalSize;
        this.local = onLineInstance.local;
        this.start_icon = onLineInstance.start_icon;
        this.upgrade_type = onLineInstance.upgrade_type;
        this.invisible = onLineInstance.invisible;
        this.mSuffixType = onLineInstance.mSuffixType;
        this.packageName = onLineInstance.packageName;
        this.plugin_gray_ver = onLineInstance.plugin_gray_ver;
        this.plugin_ver = onLineInstance.plugin_ver;
        this.plugin_refs = onLineInstance.plugin_refs;
        this.is_base = onLineInstance.is_base;
        this.allowedDownloadMobile = onLineInstance.allowedDownloadMobile;
        this.allowedDownloadAuto = onLineInstance.allowedDownloadAuto;
        this.updateFrequency = onLineInstance.updateFrequency;
        this.previousAllowedDownloadMobile = onLineInstance.previousAllowedDownloadMobile;
        this.srcApkPath = onLineInstance.srcApkPath;
        this.srcApkPkgName = onLineInstance.srcApkPkgName;
        this.srcApkVersion = onLineInstance.srcApkVersion;
        this.pluginPath = onLineInstance.pluginPath;
        this.support_min_version = onLineInstance.support_min_version;
        this.is_deliver_startup = onLineInstance.is_deliver_startup;
        this.md5 = onLineInstance.md5;
        this.patch_url = onLineInstance.patch_url;
        this.patch_md5 = onLineInstance.patch_md5;
        this.patches = onLineInstance.patches;
        this.mergeBaseVer = onLineInstance.mergeBaseVer;
        this.priority = onLineInstance.priority;
        this.recoveryMode = onLineInstance.recoveryMode;
        this.fromSource = onLineInstance.fromSource;
        // Runs after the copies so values set during the replay, such as pluginPath and
        // mPluginDownloadObject, are not overwritten by them.
        switchToCorrespondingState(onLineInstance);
    }

    /**
     * Adopts onLineInstance as the wrapped instance and replays its current state on this object.
     */
    private void switchToCorrespondingState(@NonNull OnLineInstance onLineInstance) {
        this.mSelfInstance = onLineInstance;
        // The wrapped instance's observer is unregistered first, before the replay below switches
        // the wrapped instance again.
        if (!(onLineInstance == null || onLineInstance.mPluginObserver == null)) {
            onLineInstance.unRegisterPluginObserver();
        }
        // The replay uses this object's own switchTo methods, which also switch the wrapped
        // instance again into the same state with the same reason; the download-related states
        // pass along the wrapped instance's download object.
        if (onLineInstance != null && onLineInstance.mPluginState != null) {
            // The instanceof chain depends on order: a state class that extends another listed
            // class is caught by the first test it matches.
            if (onLineInstance.mPluginState instanceof UninstallFailedState) {
                switchToUninstallFailedState(onLineInstance.mPluginState.mStateReason);
                String stateReason = onLineInstance.mPluginState.mStateReason;
            } else if (onLineInstance.mPluginState instanceof DownloadingState) {
                switchToDownloadingState(onLineInstance.mPluginState.mStateReason, onLineInstance.mPluginDownloadObject);
                String stateReason = onLineInstance.mPluginState.mStateReason;
            } else if (onLineInstance.mPluginState instanceof DownloadPausedState) {
                switchToDownloadPausedState(onLineInstance.mPluginState.mStateReason, onLineInstance.mPluginDownloadObject);
                String stateReason = onLineInstance.mPluginState.mStateReason;
            } else if (onLineInstance.mPluginState instanceof DownloadedState) {
                switchToDownloadedState(onLineInstance.mPluginState.mStateReason, onLineInstance.mPluginDownloadObject);
                String stateReason = onLineInstance.mPluginState.mStateReason;
            } else if (onLineInstance.mPluginState instanceof DownloadFailedState) {
                switchToDownloadFailedState(onLineInstance.mPluginState.mStateReason, onLineInstance.mPluginDownloadObject);
                String stateReason = onLineInstance.mPluginState.mStateReason;
            } else if (onLineInstance.mPluginState instanceof InstallingState) {
                switchToInstallingState(onLineInstance.mPluginState.mStateReason);
                String stateReason = onLineInstance.mPluginState.mStateReason;
            } else if (onLineInstance.mPluginState instanceof InstalledState) {
                switchToInstalledState(onLineInstance.mPluginState.mStateReason);
                String stateReason = onLineInstance.mPluginState.mStateReason;
            } else if (onLineInstance.mPluginState instanceof InstallFailedState) {
                switchToInstallFailedState(onLineInstance.mPluginState.mStateReason);
                String stateReason = onLineInstance.mPluginState.mStateReason;
            } else if (onLineInstance.mPluginState instanceof UninstallingState) {
                switchToUninstallingState(onLineInstance.mPluginState.mStateReason);
                String stateReason = onLineInstance.mPluginState.mStateReason;
            } else if (onLineInstance.mPluginState instanceof UninstalledState) {
                switchToUninstalledState(onLineInstance.mPluginState.mStateReason);
                String stateReason = onLineInstance.mPluginState.mStateReason;
            } else if (onLineInstance.mPluginState instanceof OriginalState) {
                switchToOriginalState(onLineInstance.mPluginState.mStateReason);
                String stateReason = onLineInstance.mPluginState.mStateReason;
            } else if (onLineInstance.mPluginState instanceof OffLineState) {
                switchToOffLineState(onLineInstance.mPluginState.mStateReason);
                String stateReason = onLineInstance.mPluginState.mStateReason;
            }
        } else if (onLineInstance != null && onLineInstance.mPluginState == null) {
            // A wrapped instance without any state starts both objects in the original state with
            // reason "initialize".
            switchToOriginalState("initialize");
        }
    }

    /**
     * Recomputes this object's state from the wrapped instance's state and the relied plugins.
     * Only two cases are handled: wrapped downloaded while this object is at level 4 or below or
     * offline, and wrapped installed while at level 7 or below or offline; in every other case the
     * state is left as it is.
     */
    private void updatePluginState(String str, boolean checkInstall) {
        String failReason = null;
        String.valueOf(checkInstall);
        // Kept so the end of the method can decide whether observers must be told.
        int previousLevel = this.mPluginState.mStateLevel;
        if ((previousLevel <= 4 || (this.mPluginState instanceof OffLineState)) && (this.mSelfInstance.mPluginState instanceof DownloadedState)) {
            if (DebugLog.enabled) {
                String.valueOf(this.mPluginState instanceof OffLineState);
                String.valueOf(this.mSelfInstance.mPluginState instanceof DownloadedState);
            }
            // allReady: every relied plugin is downloaded; reliedOffline: stopped at an offline relied plugin
            boolean allReady = true;
            boolean reliedOffline = false;
            // A relied plugin that is neither ready, failed nor offline only clears allReady and
            // the scan goes on, so a later failed or offline plugin still decides the outcome;
            // failed and offline stop the scan at once, so whichever comes first in map order
            // wins.
            for (Map.Entry<String, CertainPlugin> entry : this.mReliedPlugins.entrySet()) {
                OnLineInstance displayedInstance = entry.getValue().getDisplayedInstance();
                // Relied plugins without an instance or state are skipped and so count as ready.
                if (displayedInstance == null || displayedInstance.mPluginState == null) {
                    continue;
                }
                if (displayedInstance.mPluginState.canReliedUponDownloaded(str)) {
                    displayedInstance.mPluginState.toString();
                } else if (displayedInstance.mPluginState instanceof DownloadFailedState) {
                    // Example: relied plugin B in DownloadFailedState with reason "timeout" yields
                    // "Relied upon B download failed due to timeout", which becomes this object's
                    // failure reason below.
                    failReason = "Relied upon " + displayedInstance.packageName + " download failed due to " + displayedInstance.mPluginState.mStateReason;
                    allReady = false;
                    break;
                } else if (!(displayedInstance.mPluginState instanceof OffLineState)) {
                    new StringBuilder("Relied upon ").append(displayedInstance.packageName).append(" not downloaded ready and with state ").append(displayedInstance.mPluginState.mStateLevel);
                    allReady = false;
                    displayedInstance.mPluginState.toString();
                } else {
                    reliedOffline = true;
                    allReady = false;
                    break;
                }
            }
            // Priority is all ready, then failure, then offline; if some plugin is merely not
            // ready, an offline wrapper returns to original and any other state is kept.
            if (allReady) {
                // This is the only place the wrapper becomes downloaded, and it uses the
                // install-aware RelyDownloadedState.
                this.mPluginState = new RelyDownloadedState(this, str);
            } else if (!TextUtils.isEmpty(failReason)) {
                this.mPluginState = new DownloadFailedState(this, failReason);
            } else if (reliedOffline) {
                this.mPluginState = new OffLineState(this, "relied upon is offline");
            } else if (this.mPluginState instanceof OffLineState) {
                this.mPluginState = new RelyOriginalState(this, "relied upon is back online");
            }
        } else if ((previousLevel <= 7 || (this.mPluginState instanceof OffLineState)) && (this.mSelfInstance.mPluginState instanceof InstalledState)) {
            if (DebugLog.enabled) {
                String.valueOf(this.mPluginState instanceof OffLineState);
                String.valueOf(this.mSelfInstance.mPluginState instanceof InstalledState);
            }
            // allReady: every relied plugin is installed; reliedOffline: stopped at an offline relied plugin
            boolean allReady = true;
            boolean reliedOffline = false;
            // Mirrors the download scan with install checks: InstallFailedState ends the scan with
            // a reason, offline ends it with reliedOffline, and anything else not ready only
            // clears allReady.
            for (Map.Entry<String, CertainPlugin> entry : this.mReliedPlugins.entrySet()) {
                OnLineInstance displayedInstance = entry.getValue().getDisplayedInstance();
                if (displayedInstance.mPluginState.canReliedUponInstalled(str)) {
                    displayedInstance.mPluginState.toString();
                } else if (displayedInstance.mPluginState instanceof InstallFailedState) {
                    failReason = "Relied upon " + displayedInstance.packageName + " install failed due to " + displayedInstance.mPluginState.mStateReason;
                    allReady = false;
                    break;
                } else if (!(displayedInstance.mPluginState instanceof OffLineState)) {
                    new StringBuilder("Relied upon ").append(displayedInstance.packageName).append(" not installed ready and with state ").append(displayedInstance.mPluginState.mStateLevel);
                    allReady = false;
                    displayedInstance.mPluginState.toString();
                } else {
                    reliedOffline = true;
                    allReady = false;
                    break;
                }
            }
            // On success the wrapper takes a plain InstalledState.
            if (allReady) {
                this.mPluginState = new InstalledState(this, str);
            } else if (!TextUtils.isEmpty(failReason)) {
                this.mPluginState = new InstallFailedState(this, failReason);
            } else if (reliedOffline) {
                this.mPluginState = new OffLineState(this, "relied upon is offline");
            } else if (this.mPluginState instanceof OffLineState) {
                this.mPluginState = new RelyOriginalState(this, "relied upon is back online");
            }
        }
        if (DebugLog.enabled) {
            String.valueOf(this.mPluginState.canInstall(str));
        }
        // The canInstall result is not used here; the observer callbacks pass true, while
        // switchToDownloadedState and switchToInstalledState pass false.
        if (checkInstall) {
            this.mPluginState.canInstall(str);
        }
        // Observers hear only of level changes, so a recomputation that ends at the same level, or
        // leaves the state untouched, stays silent; the switchTo methods below notify without
        // comparing levels.
        if (this.mPluginObserver != null && previousLevel != this.mPluginState.mStateLevel) {
            this.mPluginObserver.onPluginStateChanged(this);
        }
    }

    /**
     * True as soon as one relied plugin has no displayed instance or is offline; an empty map
     * gives false.
     */
    public boolean isReliedUponOffline() {
        for (Map.Entry<String, CertainPlugin> entry : this.mReliedPlugins.entrySet()) {
            OnLineInstance displayedInstance = entry.getValue().getDisplayedInstance();
            if (displayedInstance == null || (displayedInstance.mPluginState instanceof OffLineState)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean careAbout(OnLineInstance onLineInstance) {
        for (String ref : Arrays.asList(this.plugin_refs.split(","))) {
            if (TextUtils.equals(ref, onLineInstance.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing; relied plugins are picked up by onPluginListChanged and onPluginStateChanged
     * instead.
     */
    public void onPluginListFetched(boolean success, Map<String, CertainPlugin> map) {
    }

    /**
     * Looks up each ref in the new list and stores each hit under the plugin's own package name.
     * Refs missing from the list keep whatever entry they had, and the state is recomputed, with
     * an install check, only if at least one ref was found.
     */
    public void onPluginListChanged(Map<String, CertainPlugin> map) {
        boolean found = false;
        for (String str : this.plugin_refs.split(",")) {
            CertainPlugin certainPlugin = (CertainPlugin) map.get(str);
            if (certainPlugin != null) {
                found = true;
                this.mReliedPlugins.put(certainPlugin.getPackageName(), certainPlugin);
            }
        }
        if (found) {
            String packageName = this.mSelfInstance.packageName;
            updatePluginState("onPluginListChanged", true);
        }
    }

    @Override
    public void onPluginStateChanged(OnLineInstance onLineInstance) {
        boolean found = false;
        for (String str : this.plugin_refs.split(",")) {
            if (str.equals(onLineInstance.packageName)) {
                found = true;
                this.mReliedPlugins.put(str, onLineInstance.certainPlugin);
            }
        }
        if (found) {
            if (this.mSelfInstance != null) {
                String packageName = this.mSelfInstance.packageName;
            }
            updatePluginState("onPluginStateChanged", true);
        }
    }

    public void unRegisterSelf() {
    }

    @Override
    public void switchToOriginalState(String str) {
        if (this.mSelfInstance != null) {
            this.mSelfInstance.switchToOriginalState(str);
            String packageName = this.mSelfInstance.packageName;
        }
        this.mPluginState = new RelyOriginalState(this, str);
        if (this.mPluginObserver != null) {
            this.mPluginObserver.onPluginStateChanged(this);
        }
    }

    @Override
    public void switchToDownloadingState(String str, @NonNull PluginDownloadObject pluginDownloadObject) {
        this.mSelfInstance.switchToDownloadingState(str, pluginDownloadObject);
        String packageName = this.mSelfInstance.packageName;
        this.mPluginDownloadObject = pluginDownloadObject;
        this.mPluginState = new RelyDownloadingState(this, str);
        if (this.mPluginObserver != null) {
            this.mPluginObserver.onPluginStateChanged(this);
        }
    }

    @Override
    public void switchToDownloadPausedState(String str, @NonNull PluginDownloadObject pluginDownloadObject) {
        this.mSelfInstance.switchToDownloadPausedState(str, pluginDownloadObject);
        String packageName = this.mSelfInstance.packageName;
        this.mPluginDownloadObject = pluginDownloadObject;
        this.mPluginState = new DownloadPausedState(this, str);
        if (this.mPluginObserver != null) {
            this.mPluginObserver.onPluginStateChanged(this);
        }
    }

    @Override
    public void switchToDownloadFailedState(String str, @NonNull PluginDownloadObject pluginDownloadObject) {
        this.mSelfInstance.switchToDownloadFailedState(str, pluginDownloadObject);
        String packageName = this.mSelfInstance.packageName;
        this.mPluginDownloadObject = pluginDownloadObject;
        this.mPluginState = new DownloadFailedState(this, str);
        this.errorCode = this.mSelfInstance.errorCode;
        if (this.mPluginObserver != null) {
            this.mPluginObserver.onPluginStateChanged(this);
        }
    }

    @Override
    public void switchToDownloadedState(String str, @NonNull PluginDownloadObject pluginDownloadObject) {
        this.mSelfInstance.switchToDownloadedState(str, pluginDownloadObject);
        String packageName = this.mSelfInstance.packageName;
        this.mPluginDownloadObject = pluginDownloadObject;
        this.pluginPath = this.mSelfInstance.pluginPath;
        updatePluginState(str, false);
    }

    @Override
    public void switchToUninstallingState(String str) {
        this.mSelfInstance.switchToUninstallingState(str);
        String packageName = this.mSelfInstance.packageName;
        this.mPluginState = new UninstallingState(this, str);
        if (this.mPluginObserver != null) {
            this.mPluginObserver.onPluginStateChanged(this);
        }
    }

    @Override
    public void switchToUninstalledState(String str) {
        this.mSelfInstance.switchToUninstalledState(str);
        String packageName = this.mSelfInstance.packageName;
        this.mPluginState = new RelyOnUninstalledState(this, str);
        if (this.mPluginObserver != null) {
            this.mPluginObserver.onPluginStateChanged(this);
        }
    }

    @Override
    public void switchToInstallingState(String str) {
        this.mSelfInstance.switchToInstallingState(str);
        String packageName = this.mSelfInstance.packageName;
        this.mPluginState = new InstallingState(this, str);
        if (this.mPluginObserver != null) {
            this.mPluginObserver.onPluginStateChanged(this);
        }
    }

    @Override
    public void switchToInstalledState(String str) {
        this.mSelfInstance.switchToInstalledState(str);
        String packageName = this.mSelfInstance.packageName;
        updatePluginState(str, false);
    }

    @Override
    public void switchToInstallFailedState(String str) {
        this.mSelfInstance.switchToInstallFailedState(str);
        String packageName = this.mSelfInstance.packageName;
        this.mPluginState = new InstallFailedState(this, str);
        // Copied after the wrapped instance's switch, as in the download failure case.
        this.errorCode = this.mSelfInstance.errorCode;
        if (this.mPluginObserver != null) {
            this.mPluginObserver.onPluginStateChanged(this);
        }
    }

    @Override
    public void switchToUninstallFailedState(String str) {
        this.mSelfInstance.switchToUninstallFailedState(str);
        String packageName = this.mSelfInstance.packageName;
        this.mPluginState = new UninstallFailedState(this, str);
        if (this.mPluginObserver != null) {
            this.mPluginObserver.onPluginStateChanged(this);
        }
    }

    @Override
    public void switchToOffLineState(String str) {
        // Takes the wrapped instance offline too; updatePluginState can later move the wrapper
        // from offline to RelyOriginalState, but only while the wrapped instance is downloaded or
        // installed.
        this.mSelfInstance.switchToOffLineState(str);
        String packageName = this.mSelfInstance.packageName;
        this.mPluginState = new OffLineState(this, str);
        if (this.mPluginObserver != null) {
            this.mPluginObserver.onPluginStateChanged(this);
        }
    }

    @Override
    public long getDownloadTotalBytes() {
        long downloadTotalBytes = this.mSelfInstance.getDownloadTotalBytes();
        Iterator it = this.mReliedPlugins.entrySet().iterator();
        while (true) {
            long total = downloadTotalBytes;
            if (it.hasNext()) {
                OnLineInstance displayedInstance = ((CertainPlugin) ((Map.Entry) it.next()).getValue()).getDisplayedInstance();
                downloadTotalBytes = displayedInstance != null ? displayedInstance.getDownloadTotalBytes() + total : total;
            } else {
                return total;
            }
        }
    }

    @Override
    public long getDownloadedBytes() {
        long downloadedBytes = this.mSelfInstance.getDownloadedBytes();
        Iterator it = this.mReliedPlugins.entrySet().iterator();
        while (true) {
            long total = downloadedBytes;
            if (it.hasNext()) {
                OnLineInstance displayedInstance = ((CertainPlugin) ((Map.Entry) it.next()).getValue()).getDisplayedInstance();
                downloadedBytes = displayedInstance != null ? displayedInstance.getDownloadedBytes() + total : total;
            } else {
                return total;
            }
        }
    }

    @Override
    public boolean isFromSdcard() {
        return this.mSelfInstance instanceof SdcardInstance;
    }

    @Override
    public OnLineInstance loadSdcardInstance(@NonNull SdcardInstance sdcardInstance) {
        this.mSelfInstance = sdcardInstance;
        this.pluginPath = sdcardInstance.pluginPath;
        return this;
    }

    @Override
    public OnLineInstance unloadSdcardInstance() {
        if (this.mSelfInstance instanceof SdcardInstance) {
            this.pluginPath = (this.mSelfInstance = ((SdcardInstance) this.mSelfInstance).mOnLineInstance).pluginPath;
        }
        return this;
    }

    @Override
    public boolean canOffLine(String str) {
        return this.mSelfInstance.canOffLine(str);
    }

    @Override
    public OnLineInstance update(OnLineInstance onLineInstance) {
        OnLineInstance selfUpdated = this.mSelfInstance.update(onLineInstance);
        OnLineInstance updated = super.update(onLineInstance);
        return updated != null ? updated : selfUpdated;
    }

    @Override
    public boolean allowedDownloadNotUnderWifi(Context context, boolean flag) {
        boolean allowedDownloadNotUnderWifi = super.allowedDownloadNotUnderWifi(context, flag);
        this.mSelfInstance.previousAllowedDownloadMobile = this.previousAllowedDownloadMobile;
        return allowedDownloadNotUnderWifi;
    }

    @Override
    public boolean isSupportMinVersion() {
        return this.mSelfInstance.isSupportMinVersion();
    }

    @Override
    public void setAppProxy(AppProxy appProxy) {
        super.setAppProxy(appProxy);
        if (this.mSelfInstance != null) {
            this.mSelfInstance.setAppProxy(appProxy);
        }
    }

    @Override
    public String toString() {
        // Appends the wrapped instance's class and state so both states appear side by side.
        return super.toString() + ", mSelfInstance=" + this.mSelfInstance.getClass().getSimpleName() + ", " + this.mSelfInstance.mPluginState;
    }

    @Override
    public JSONObject toJSON(Class cls) {
        JSONObject json = this.mSelfInstance.toJSON(getClass());
        try {
            json.put("RelyOnInstance.mPluginState.name", this.mPluginState.getName());
            json.put("RelyOnInstance.mPluginState.class_name", this.mPluginState.getClass().getName());
            json.put("RelyOnInstance.mPluginState.mStateReason", this.mPluginState.mStateReason);
            json.put("RelyOnInstance.mPluginState.mStateLevel", this.mPluginState.mStateLevel);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
            return json;
        }
    }

    /**
     * Static route to switchToCorrespondingState, used by RelyDownloadedState to resynchronize
     * with the wrapped instance after its state object has changed.
     */
    public static void applyCorrespondingState(RelyOnInstance relyOnInstance, OnLineInstance onLineInstance) {
        relyOnInstance.switchToCorrespondingState(onLineInstance);
    }
}

package org.velreren.video.module.plugincenter.exbean.state;

import androidx.annotation.NonNull;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;

import debug.DebugLog;

import org.velreren.video.module.plugincenter.exbean.OnLineInstance;

/**
 * The state of one plugin instance in its life: original, downloading, paused, download failed,
 * downloaded, installing, install failed, installed, uninstalling, uninstall failed, uninstalled,
 * offline. The level orders the states along that path; the can* answers tell the plugin center
 * what may happen next.
 */
public abstract class BasePluginState {
    public static final int LEVEL_ORIGINAL = 0;
    public static final int LEVEL_DOWNLOADING = 1;
    public static final int LEVEL_DOWNLOAD_PAUSED = 2;
    public static final int LEVEL_DOWNLOAD_FAILED = 3;
    public static final int LEVEL_DOWNLOADED = 4;
    public static final int LEVEL_INSTALLING = 5;
    public static final int LEVEL_INSTALL_FAILED = 6;
    public static final int LEVEL_INSTALLED = 7;
    public static final int LEVEL_UNINSTALLING = 8;
    public static final int LEVEL_UNINSTALL_FAILED = 9;
    public static final int LEVEL_UNINSTALLED = 10;
    public static final int LEVEL_OFFLINE = 11;

    private static final String TAG = "BasePluginState";

    public final OnLineInstance mOnLineInstance;
    public String mStateReason;
    public int mStateLevel;
    /** When the instance entered this state (ms). */
    public long mTime;

    protected BasePluginState(OnLineInstance onLineInstance, String reason, int level) {
        this.mOnLineInstance = onLineInstance;
        this.mStateReason = reason;
        this.mStateLevel = level;
        this.mTime = System.currentTimeMillis();
    }

    /**
     * The state of the named class for the instance, as restored from its saved form; null when
     * the class cannot be made. States nested in an instance class get that instance as their
     * outer object.
     */
    public static BasePluginState create(OnLineInstance instance, String className, String reason) {
        if (className == null) {
            return null;
        }
        try {
            Class<?> cls = Class.forName(className);
            if (!BasePluginState.class.isAssignableFrom(cls) || Modifier.isAbstract(cls.getModifiers())) {
                return null;
            }
            Class<?> outer = cls.getEnclosingClass();
            if (outer != null && !Modifier.isStatic(cls.getModifiers())) {
                if (!outer.isInstance(instance)) {
                    return null;
                }
                Constructor<?> c = cls.getDeclaredConstructor(outer, OnLineInstance.class, String.class);
                c.setAccessible(true);
                return (BasePluginState) c.newInstance(instance, instance, reason);
            }
            Constructor<?> c = cls.getDeclaredConstructor(OnLineInstance.class, String.class);
            c.setAccessible(true);
            return (BasePluginState) c.newInstance(instance, reason);
        } catch (ReflectiveOperationException | RuntimeException e) {
            DebugLog.warn(TAG, "cannot create state " + className + ": " + e);
            return null;
        }
    }

    /** Short name of the state, as saved with the instance. */
    public String getName() {
        return getClass().getSimpleName();
    }

    public boolean canDownload(String reason) {
        return false;
    }

    /** 1 when the instance may be installed now, 0 when not. */
    public int canInstallExt(String reason) {
        return 0;
    }

    public boolean canInstall(String reason) {
        return canInstallExt(reason) == 1;
    }

    /** Whether the instance is in the install part of its life (downloaded up to installed). */
    public boolean isInstallStatus() {
        return mStateLevel >= LEVEL_DOWNLOADED && mStateLevel <= LEVEL_INSTALLED;
    }

    /** Whether a plugin that relies on this one may download; only an offline plugin stops it. */
    public boolean canReliedUponDownload(String reason) {
        return true;
    }

    /** Whether a plugin that relies on this one may install; only an offline plugin stops it. */
    public boolean canReliedUponInstall(String reason) {
        return true;
    }

    /** Whether this plugin's files are ready for a plugin that relies on it. */
    public boolean canReliedUponDownloaded(String reason) {
        return mStateLevel >= LEVEL_DOWNLOADED && mStateLevel <= LEVEL_INSTALLED;
    }

    public boolean canReliedUponInstalled(String reason) {
        return mStateLevel == LEVEL_INSTALLED;
    }

    /** Whether a state restored from the saved instance is kept. */
    public boolean onRestore() {
        return true;
    }

    @NonNull
    @Override
    public String toString() {
        return getName() + "{level=" + mStateLevel + ", reason=" + mStateReason + "}";
    }
}

/*
 * Keeps a process-wide registry of native library owners keyed by library name, fans source state
 * changes out to registered listeners, and resolves installed library files on disk. Path
 * resolution builds a directory from the display source's package, version, optional gray version
 * and type under the app's private native_lib directory. A worker thread starts with the instance.
 * The main-process check used for logging is computed once and kept in static fields of
 * ExceptionReporter.
 */
package app.nativelib2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.talrevel.ExceptionReporter;
import app.privacy.DeviceIdentity;
import debug.DebugLog;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.velreren.video.nativelib.model.LibraryOwner;
import org.velreren.video.nativelib.model.SoSource;
import org.velreren.video.nativelib.pm.LibraryManagerService;
import org.velreren.video.nativelib.state.StateListener;

public final class LibraryManager implements StateListener {
    /**
     * Maps a library name to its LibraryOwner; a lookup with an unknown name gets null.
     */
    public final ConcurrentHashMap owners = new ConcurrentHashMap();
    public Context context;
    public File nativeLibDir;
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public final Handler workerHandler;

    /**
     * Holds the single instance, built along with its worker thread when Holder is first accessed.
     */
    public static final class Holder {
        public static final LibraryManager INSTANCE = new LibraryManager();
    }

    public LibraryManager() {
        new ConcurrentHashMap();
        new ConcurrentHashMap();
        new CopyOnWriteArrayList();
        // The worker thread runs for the instance's lifetime, and workerHandler posts onto its
        // looper.
        HandlerThread handlerThread = new HandlerThread("LibraryManagerWorker", 0);
        handlerThread.start();
        this.workerHandler = new Handler(handlerThread.getLooper());
        new Handler(Looper.getMainLooper());
    }

    /**
     * Gives the owner's display source, or null when no owner is registered under that name.
     */
    public final SoSource findSource(String soName) {
        LibraryOwner owner = (LibraryOwner) this.owners.get(soName);
        if (owner != null) {
            return owner.getDisplaySource();
        }
        return null;
    }

    @Override
    public final boolean careAbout(SoSource source) {
        return true;
    }

    @Override
    public final void onStateChanged(SoSource source) {
        // Only non-null listeners whose careAbout accepts this source are notified, in
        // registration order. Because iteration walks a snapshot, listeners added during dispatch
        // are not called this round.
        List<StateListener> ls = listeners;
        for (StateListener listener : ls) {
            if (listener != null && listener.careAbout(source)) {
                listener.onStateChanged(source);
                String pkg = source.pkg;
                String clsName = source.getState().clsName;
                listener.toString();
            }
        }
        Context context = this.context;
        // Lazily determines once whether the current process is the application's main process
        if (ExceptionReporter.debugEnabled == null) {
            // Needs context to be set before the first call. When the application info has no
            // process name, the package name is used as the main process name. The current process
            // name is fetched once and cached in sourceTag.
            ApplicationInfo appInfo = context.getApplicationInfo();
            String s = null;
            if (appInfo != null) {
                s = appInfo.processName;
            }
            String pname = s;
            if (TextUtils.isEmpty(pname)) {
                pname = context.getPackageName();
            }
            String sourceTag = ExceptionReporter.sourceTag;
            if (TextUtils.isEmpty(sourceTag)) {
                sourceTag = DeviceIdentity.getCurrentProcessName(context);
                ExceptionReporter.sourceTag = sourceTag;
            }
            ExceptionReporter.debugEnabled = TextUtils.equals(sourceTag, pname);
        }
        // In the main process the change is logged.
        if (ExceptionReporter.debugEnabled) {
            DebugLog.debugFormat("LibraryManager", "onStateChanged: ", source.pkg, " ", source.getState().clsName);
        }
    }

    /**
     * Gives the absolute path of an installed library file. It gives an empty string when either
     * name is empty, when no owner is registered, when the display source is missing or not
     * installed, or when the directory or file does not exist.
     */
    @Deprecated
    public final String resolveLibraryPath(String soName, String libName) {
        boolean compare = TextUtils.isEmpty(libName);
        String libPath = "";
        if (compare || TextUtils.isEmpty(soName)) {
            return libPath;
        }
        LibraryOwner owner = (LibraryOwner) this.owners.get(soName);
        if (owner == null) {
            return libPath;
        }
        SoSource source = owner.getDisplaySource();
        if (source == null || !source.getState().isInstalled()) {
            return libPath;
        }
        SoSource soSource = findSource(soName);
        if (soSource != null) {
            // The native library directory is created on first use and cached
            File baseDir;
            // Without a context, only a directory cached earlier can be used; if none was cached,
            // the empty path is returned.
            if (this.context == null) {
                baseDir = this.nativeLibDir;
            } else {
                if (this.nativeLibDir == null) {
                    this.nativeLibDir = this.context.getDir("native_lib", 0);
                }
                baseDir = this.nativeLibDir;
            }
            if (baseDir != null) {
                String pkg = soSource.pkg;
                String version = soSource.version;
                String gray = soSource.gray_ver;
                // Example: pkg p, version 2 and type t give /p/2/t, and with gray version g they
                // give /p/2/g/t.
                String subDir = TextUtils.isEmpty(gray) ? "/" + pkg + "/" + version + "/" + soSource.type : "/" + pkg + "/" + version + "/" + gray + "/" + soSource.type;
                File realDir = new File(baseDir, subDir);
                if (!realDir.exists()) {
                    realDir.getAbsolutePath();
                    return libPath;
                }
                // Normalizes the name to the lib<name>.so form
                String libNameWithSuffix = libName;
                // foo becomes libfoo.so and foo.so becomes libfoo.so. A name already starting with
                // lib is used unchanged, so libfoo stays libfoo.
                if (!libName.startsWith("lib") && !libName.endsWith(".so")) {
                    libNameWithSuffix = "lib" + libName + ".so";
                } else if (!libName.startsWith("lib") && libName.endsWith(".so")) {
                    libNameWithSuffix = "lib".concat(String.valueOf(libName));
                }
                File required = new File(realDir, libNameWithSuffix);
                if (required.exists()) {
                    libPath = required.getAbsolutePath();
                }
                if (TextUtils.isEmpty(libPath)) {
                    required.getAbsolutePath();
                    return libPath;
                }
                required.getAbsolutePath();
            }
        }
        return libPath;
    }

    /**
     * Adapts a LibraryManagerService to StateListener by passing every state change straight to
     * it.
     */
    public final class ManagerStateListener implements StateListener {
        public final LibraryManagerService service;

        public ManagerStateListener(LibraryManagerService service) {
            this.service = service;
            Looper.myLooper();
        }

        @Override
        public final boolean careAbout(SoSource source) {
            return true;
        }

        @Override
        public final void onStateChanged(SoSource source) {
            this.service.onStateChanged(source);
        }

        /**
         * Equality and hash follow the wrapped service, so equals-based list operations such as
         * contains or remove match any wrapper around the same service.
         */
        @Override
        public final boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ManagerStateListener)) {
                return false;
            }
            ManagerStateListener other = (ManagerStateListener) obj;
            return this.service.equals(other.service);
        }

        @Override
        public final int hashCode() {
            return this.service.hashCode();
        }
    }
}

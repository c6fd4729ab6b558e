/*
 * Looks up the display source registered for one library name in the shared LibraryManager
 * instance. It returns at once when no source is registered, and otherwise checks whether the
 * source's state allows installing for the given ABI.
 */
package app.nativelib2;

import org.velreren.video.nativelib.model.SoSource;

public final class LibraryInstallTask implements Runnable {
    public final LibraryManager manager;
    public final String soName;
    public final String abi;

    public LibraryInstallTask(LibraryManager manager, String soName, String abi) {
        this.manager = manager;
        this.soName = soName;
        this.abi = abi;
    }

    @Override
    public final void run() {
        SoSource source = LibraryManager.Holder.INSTANCE.findSource(soName);
        LibraryManager libraryManager = manager;
        libraryManager.getClass();
        if (source == null) {
            return;
        }
        if (source.getState().canInstall(abi)) {
            throw null;
        }
        throw null;
    }
}

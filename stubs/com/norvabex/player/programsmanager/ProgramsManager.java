// Stand-in for the native player engine (not served by any registry): makes the core's preload managers. The native core is not installed here, so none can be
// made: CreateMctoProgramsManager throws ProgramsManagerInvalidException.
package com.norvabex.player.programsmanager;

public final class ProgramsManager {
    private static final String NOT_INSTALLED = "player core not installed";

    private ProgramsManager() {
    }

    public static IMctoProgramsManager CreateMctoProgramsManager(IMctoProgramsManagerHandler handler)
            throws ProgramsManagerInvalidException {
        throw new ProgramsManagerInvalidException(NOT_INSTALLED);
    }

    /** Only a manager this core made can be destroyed, and the stand-in makes none. */
    public static void DestoryMctoProgramsManager(IMctoProgramsManager manager) {
        throw new IllegalArgumentException("not a manager of this core: " + manager);
    }
}

/*
 * Holds a lib folder prefix ending in the platform file separator.
 */
package library.path;

import java.io.File;

public final class LibraryPaths {

    public static final String LIB_PREFIX;

    static {
        LIB_PREFIX = "lib" + File.separator;
    }
}

/*
 * Accepts only names ending in the dumping heap dump suffix, for use with directory listings.
 */
package app.heapdump;

import java.io.File;
import java.io.FilenameFilter;

public final class DumpingFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith("_dumping.hprof");
    }
}

/*
 * Accepts names that contain the analyzing heap dump suffix after the first character and end with
 * the bitmap image suffix.
 */
package app.heapdump;

import java.io.File;
import java.io.FilenameFilter;

public final class BitmapFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        return name.indexOf("_analyzing.hprof") > 0 && name.endsWith(".bitmap.jpg");
    }
}

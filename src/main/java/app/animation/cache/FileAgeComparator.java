/*
 * Orders files by ascending last-modified time, so sorting puts the least recently modified first;
 * both arguments are cast to File.
 */
package app.animation.cache;

import java.io.File;
import java.util.Comparator;

public final class FileAgeComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        File a = (File) o1;
        File b = (File) o2;
        final long aModified = a.lastModified();
        final long bModified = b.lastModified();
        return Long.compare(aModified, bModified);
    }
}

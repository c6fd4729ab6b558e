/*
 * Orders files by modification time, newest first, by comparing b's time to a's; for example,
 * times 200 and 100 put 200 first.
 */
package app.publisher.panel;

import java.io.File;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class NewestFirstComparator implements Comparator<File> {
    @Override
    public final int compare(File a, File b) {
        return ComparisonsKt.compareValues(b.lastModified(), a.lastModified());
    }
}

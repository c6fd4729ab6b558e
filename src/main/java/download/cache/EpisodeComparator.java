/*
 * Orders DownloadObject records by ascending episode number when sorting lists of downloads.
 */
package download.cache;

import java.util.Comparator;

import org.velreren.video.module.download.exbean.DownloadObject;

public final class EpisodeComparator implements Comparator {
    @Override
    public final int compare(Object object1, Object object2) {
        DownloadObject object = (DownloadObject) object1;
        DownloadObject object2_ = (DownloadObject) object2;
        // The difference is negative, zero or positive; for example, episodes 3 and 5 give -2.
        return object.episode - object2_.episode;
    }
}

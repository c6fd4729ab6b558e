/*
 * Data holder for one image feed page: content ids, a page stay Timer2, a page show count, report
 * parameters, and per-image ImageInfo2 records keyed by image index, which ImageTracker fills and
 * FlushRunnable reads.
 */
package imagefeed;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class FeedInfo {

    public String contentId;
    public String contentTypeSeid;

    public String pageFrom;
    public String seid;

    @NonNull
    public ConcurrentHashMap<Integer, ImageInfo2> images;

    public int showCount;
    /**
     * Raw map; FlushRunnable creates it when null and puts rtime and tm into it.
     */
    public HashMap extraParams;
    public Timer2 stayTimer;

    public static final class ImageInfo2 {

        @NonNull
        public final Timer2 stayTimer = new Timer2();
        @NonNull
        public final Timer2 loadTimer = new Timer2();
        @NonNull
        public final Timer2 viewTimer = new Timer2();
        public int width;
        public int height;
        public boolean isGif;
        public String url;
        public boolean gif;
        public boolean cached;
        public boolean entered;
        public boolean thumb;
        public boolean hdLoaded;
        public int showCount;
    }
}

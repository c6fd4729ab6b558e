/*
 * Named group of photos; the name is fixed, but the photo list can be replaced, as the all-photos
 * bucket is.
 */
package app.photo.picker;

import java.util.ArrayList;

public final class AlbumBucket {
    public final String name;
    public ArrayList photos;

    public AlbumBucket(String name) {
        this.name = name;
        this.photos = new ArrayList();
    }
}

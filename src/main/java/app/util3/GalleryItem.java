package app.util3;

/**
 * An entry of the publish gallery grid: a media file or the take-photo tile.
 */
public interface GalleryItem {
}

package app.util3;

/**
 * The take-photo tile of the gallery grid; has no body and carries only the GalleryItem type.
 */
public final class TakePhotoItem implements GalleryItem {
}

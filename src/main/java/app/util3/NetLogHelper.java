package app.util3;

/**
 * Has no body and carries only the GalleryItem type.
 */
public final class NetLogHelper implements GalleryItem {
}

package compress;

/** Result of compressing one image before upload. */
public interface ImageCompressCallback {
    /** Compression failed; localPath is the original image. */
    void compressFailed(String localPath);

    /** filePath is the compressed copy of the image at localPath. */
    void compressed(String localPath, String filePath);
}

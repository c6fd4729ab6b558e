package app.image4;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Common interface for image decoding classes.
 */
public interface ImageDecoder {

    /**
     * Decode an image.
     *
     * @param context An android context, for content resolver.
     * @param uri     Uri describing the resource to load.
     * @return Never null.
     * @throws Exception {@see BitmapFactory#decodeStream}.
     */
    Bitmap decode(Context context, Uri uri) throws Exception;

}

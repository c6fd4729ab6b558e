package app.image4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

import java.io.IOException;

public interface ImageRegionDecoder {

    /**
     * Initialise the decoder.
     *
     * @param context An Android context.
     * @param uri     Uri of the source image.
     * @return Dimensions of the bitmap.
     * @throws IOException if initialisation is unsuccessful.
     */
    Point init(Context context, Uri uri) throws IOException;

    /**
     * Decode a region of the image with the given sample size.
     *
     * @param sRect      to load
     * @param sampleSize Sample size for subsampling
     * @return Bitmap
     */
    Bitmap decodeRegion(int sampleSize, Rect sRect);

    /**
     * Check if the decoder is ready to be used.
     *
     * @return True if the decoder can be used - false if it must be init'ed again.
     */
    boolean isReady();

    /**
     * Recycle any resources held by the decoder and perform any cleanup. Subsequent
     * use of the decoder will require that it is initialised again.
     */
    void recycle();



}

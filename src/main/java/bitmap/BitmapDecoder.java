/*
 * Decodes bitmaps from file descriptors with caller options; release frees the implementation's
 * resources.
 */
package bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileDescriptor;

public interface BitmapDecoder {
    Bitmap decodeFileDescriptor(FileDescriptor imageFile, BitmapFactory.Options options);

    void release();
}

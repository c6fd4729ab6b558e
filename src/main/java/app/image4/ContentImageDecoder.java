/*
 * Decodes a whole image Uri into an ARGB_8888 Bitmap, picking the source by Uri prefix: app
 * assets, plain file paths, or anything else through the ContentResolver. Resource Uris throw
 * UnsupportedOperationException and a null decode throws NullPointerException.
 */
package app.image4;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

public final class ContentImageDecoder implements ImageDecoder {

    @Override
    public Bitmap decode(Context context, Uri uri) throws Exception {
        String uriString = uri.toString();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        Bitmap bitmap;

        if (uriString.startsWith("android.resource://")) {
            throw new UnsupportedOperationException("do not support android resource now");

        } else if (uriString.startsWith("file:///android_asset/")) {
            String assetName = uriString.substring(22);
            bitmap = BitmapFactory.decodeStream(context.getAssets().open(assetName), null, options);
        } else if (uriString.startsWith("file://")) {
            bitmap = BitmapFactory.decodeFile(uriString.substring(7), options);
        } else {
            InputStream inputStream = null;
            try {
                ContentResolver contentResolver = context.getContentResolver();
                inputStream = contentResolver.openInputStream(uri);
                bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
            }
        }
        // BitmapFactory returns null instead of throwing for data it cannot read, so this turns
        // that case into an exception.
        if (bitmap == null) {
            throw new NullPointerException("Skia image region decoder returned null bitmap - image format may not be supported");
        }
        return bitmap;
    }
}

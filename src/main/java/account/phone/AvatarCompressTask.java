/*
 * Runs off the UI thread to shrink the image at the helper's imagePath, writes it back to that
 * same path, then calls the helper's upload(). AvatarHelper queues it on AsyncTask.SERIAL_EXECUTOR
 * after a crop result. It decodes the file. For helpers that are not an EditInfoViewHolder, it
 * re-encodes the image as JPEG at falling quality until the data is at most about 100 KB, then
 * saves the result over the original file. upload() runs whether or not the decode succeeded, but
 * not when the helper has no host.
 */
package account.phone;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.common.Logger2;

import com.iqiyi.pexui.editinfo.EditInfoUtils;
import com.iqiyi.pexui.editinfo.EditInfoViewHolder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class AvatarCompressTask implements Runnable {
    public final AvatarHelper helper;
    public AvatarCompressTask(AvatarHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void run() {
        //  host disposed?
        if (helper.host == null) {
            return;
        }

        //  decode bitmap inSampleSize
        String     imagePath = helper.imagePath;
        final BitmapFactory.Options options
                   = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        int     w = options.outWidth;
        int     h = options.outHeight;
        float   maxWidth    = 120f;
        float   maxHeight   = 200f;
        int   inSampleSize  = 1;
        if (w > h  &&  w > maxWidth) {
            inSampleSize  = (int)(w / maxWidth);
        } else if (w < h  &&  h > maxHeight) {
            inSampleSize  = (int)(h / maxHeight);
        }
        // Any value below 1 is clamped to 1, which decodes the file at full size.
        options.inSampleSize =
                  inSampleSize <= 0
                ? 1
                : inSampleSize;
        Bitmap  bitmap =
            BitmapFactory.decodeFile(imagePath, options
            );

        //  decode bitmap success?
        if (bitmap != null) {
            //  not embedded in edit info view holder?
            if (!(helper instanceof EditInfoViewHolder)) {
                //  compress until the data is at most 100kb
                final
                ByteArrayOutputStream   baos
                        = new ByteArrayOutputStream();
                bitmap.compress(
                    Bitmap.CompressFormat.JPEG,
                    100, baos);
                int     i  = 100;
                Bitmap  compressed;
                try {
                    // Sizes are compared in whole kilobytes by integer division, so 103,423 bytes
                    // floors to 100 and ends the loop. The first pass re-encodes at quality 100
                    // again, and each later pass lowers quality by 10.
                    while(baos.toByteArray().length / 1024
                               > 100/* 100kb */)
                    {
                        baos.reset();
                        bitmap.compress(
                            Bitmap.CompressFormat.JPEG,
                            i, baos);
                        i -= 10;
                    }
                    //  bitmap rebuilt from the compressed data
                    compressed =
                        BitmapFactory.decodeStream(
                            new ByteArrayInputStream(
                                baos.toByteArray()),
                            null, null
                        )
                    ;
                } finally {
                    // The original bitmap is recycled and the stream closed even if encoding or
                    // decoding throws. Only the decoded copy carries on as bitmap.
                    bitmap.recycle();
                    try {
                        baos.close();
                    } catch (IOException e) {
                        Logger2.log("EditInfoUtils", e.toString());
                    }
                }
                bitmap = compressed;
            }

            // Overwrites the file at imagePath, so upload() then reads the compressed version.
            EditInfoUtils.saveBitmap(
                bitmap, helper.imagePath
            );

            // decodeStream can yield null, and the isRecycled check avoids releasing the same
            // bitmap twice.
            if (
                bitmap != null  &&  !bitmap.isRecycled())
            {
                    bitmap.recycle();
            }
        }

        // Also reached when decoding failed, in which case upload() sees the file at imagePath
        // unchanged.
        helper.upload();
    }
}

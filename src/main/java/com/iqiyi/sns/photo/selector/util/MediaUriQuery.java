/*
 * Looks up an image's MediaStore row by its file path and stores the content URI built from that
 * row's id in the first slot of a shared array, so callers read the result from the array rather
 * than from a return value.
 */
package com.iqiyi.sns.photo.selector.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.net.Uri;

public final class MediaUriQuery {

    public final Context context;
    public final String path;
    public final Uri[] resultUris;

    public MediaUriQuery(Context context, String path, Uri[] resultUris) {
        this.context = context;
        this.path = path;
        this.resultUris = resultUris;
    }

    public final void queryMediaUri() {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=?", new String[]{path}, null);
            // Only the first matching row is used; with no match the slot keeps whatever it
            // already held.
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(0);
                this.resultUris[0] = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception clears the slot, and the finally block closes the cursor on every
            // path.
            this.resultUris[0] = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}

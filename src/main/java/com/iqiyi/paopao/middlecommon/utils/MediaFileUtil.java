package com.iqiyi.paopao.middlecommon.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

/** Looks up media files in the MediaStore. */
public final class MediaFileUtil {

    private MediaFileUtil() {
    }

    /**
     * The content uri (under contentUri, e.g. the external images table) of the media row whose
     * DATA column is filePath; null when there is none or the query fails.
     */
    public static Uri queryMediaFileByPath(Context context, Uri contentUri, String filePath) {
        if (context == null || contentUri == null || TextUtils.isEmpty(filePath)) {
            return null;
        }
        try (Cursor cursor = context.getContentResolver().query(contentUri,
                new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DATA + "=?",
                new String[]{filePath}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(contentUri, cursor.getLong(0));
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }
}

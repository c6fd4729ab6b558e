/*
 * Queries the external MediaStore files table for images, videos or both, keeps only rows whose
 * MIME type is in the caller's supported sets, and groups them into AlbumBucket lists by the name
 * of each file's parent folder. Rows come newest-modified first, so each bucket and the leading
 * all-photos bucket keep that order. A video gets its duration from the MediaStore column or, when
 * that is zero or less, by probing the file, and one longer than 15 minutes is dropped. The query
 * runs synchronously; AlbumQueryTask calls it and passes the result on.
 */
package app.photo.picker;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.iqiyi.sns.photo.selector.entity.PhotoInfo;
import com.iqiyi.sns.photo.selector.util.PhotoListUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class AlbumLoader {

    /**
     * Must be set before queryAlbums runs; AlbumPopupWindow assigns the activity's resolver.
     */
    public ContentResolver contentResolver;

    /**
     * @param isSelectSupportImage 是否查询图片
     * @param isSelectSupportVideo 是否查询视频
     * @param supportImages        支持的图片 MIME 类型
     * @param supportVideos        支持的视频 MIME 类型
     * @return 按目录分组的相册列表，第一个为全部图片
     */
    public final ArrayList queryAlbums(boolean isSelectSupportImage, boolean isSelectSupportVideo,
                                       HashSet supportImages, HashSet supportVideos) {
        ArrayList albums = new ArrayList();
        ArrayList allPhotos = new ArrayList();
        // Maps folder name to bucket, so each folder gets one bucket, while albums keeps the
        // buckets in first-seen order.
        HashMap map = new HashMap();
        // Union of the supported MIME types for the media kinds being queried; rows outside it are
        // skipped even though MediaStore returned them.
        HashSet supportFormats = new HashSet();
        String selection = "";
        String[] searchConditionArgs = null;
        // The two flags choose the WHERE clause: one media type when only one kind is wanted, or
        // both types joined with or.
        if (isSelectSupportImage && !isSelectSupportVideo) {
            supportFormats.addAll(supportImages);
            selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "= ?";
            int mediaType = MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
            searchConditionArgs = new String[]{String.valueOf(mediaType)};
        } else if (!isSelectSupportImage && isSelectSupportVideo) {
            supportFormats.addAll(supportVideos);
            selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "= ?";
            int mediaType = MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
            searchConditionArgs = new String[]{String.valueOf(mediaType)};
        } else if (isSelectSupportImage) {
            supportFormats.addAll(supportImages);
            supportFormats.addAll(supportVideos);
            selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "= ?" + " or "
                    + MediaStore.Files.FileColumns.MEDIA_TYPE + " = ?";
            int mediaType1 = MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
            int mediaType2 = MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
            searchConditionArgs = new String[]{String.valueOf(mediaType1), String.valueOf(mediaType2)};
        } else {
            // Neither kind requested, so an empty list is returned without querying MediaStore.
            return albums;
        }

        String[] projections = new String[]{MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.DURATION,
                MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Files.FileColumns._ID};
        // Sorted by modification date newest first, with ties broken by folder name ignoring case.
        Cursor cursor = contentResolver.query(
                MediaStore.Files.getContentUri("external"), projections,
                selection, searchConditionArgs, MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC, " + MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME + " COLLATE NOCASE ASC");
        if (cursor != null) {
            // moveToNext from the start position tests for at least one row; an empty cursor is
            // closed and the empty list is returned, with no all-photos bucket.
            if (!cursor.moveToNext()) {
                cursor.close();
            } else {
                // Places the cursor on the first row explicitly before reading; the emptiness test
                // has already stepped onto it.
                cursor.moveToFirst();
                do {
                    String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE));
                    // Rows with no MIME type or an unsupported one are skipped entirely and appear
                    // in no bucket.
                    if (!TextUtils.isEmpty(mimeType) && supportFormats.contains(mimeType)) {
                        String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));

                        // Holds the row's _ID column, which is stored as the photo id and appended
                        // to the content URI below.
                        int mediaType = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));

                        PhotoInfo photoInfo = new PhotoInfo();
                        photoInfo.mimeType = mimeType;
                        photoInfo.id = mediaType;
                        photoInfo.path = path;
                        // A MIME type present in both sets counts as video, because this check
                        // comes first.
                        if (supportVideos.contains(mimeType)) {
                            long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DURATION));
                            // For a stored duration of zero or less, MediaPlayer is tried first
                            // and MediaMetadataRetriever only if that throws; a null path, or a
                            // file neither can read, ends with a duration of 0.
                            if (duration <= 0) {
                                if (path != null) {
                                    try {
                                        MediaPlayer player = new MediaPlayer();
                                        player.setDataSource(path);
                                        player.prepare();
                                        duration = player.getDuration();
                                        player.release();
                                    } catch (Exception e) {
                                        // Stays 0 when the retriever fails or reports a duration
                                        // that does not parse as a long.
                                        long retrievedDuration = 0;
                                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                        try {
                                            retriever.setDataSource(path);
                                            long parsed = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

                                            retriever.release();
                                            retrievedDuration = parsed;
                                        } catch (Exception e1) {
                                            // 无法读取时长时按 0 处理
                                        }
                                        duration = retrievedDuration;
                                    }
                                } else {
                                    duration = 0;
                                }
                            }

                            // Durations are in milliseconds, so 900000 is 15 minutes; continue
                            // inside the do-while still advances to the next row.
                            if (duration > 900000L) {
                                //从所有的视频中过滤掉超长视频
                                continue;
                            }
                            photoInfo.duration = duration;
                            // The URI is the row id on the video collection here, or on the image
                            // collection in the branch below, matching the kind found.
                            photoInfo.uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaType);
                            photoInfo.isVideo = true;
                        } else if (supportImages.contains(mimeType)) {
                            photoInfo.uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaType);
                            photoInfo.isVideo = false;
                        }

                        int defaultType = PhotoListUtil.DEFAULT_TYPE;
                        String bucketDispName = null;
                        // The bucket name is the last folder in the path:
                        // /sdcard/DCIM/Camera/a.jpg gives Camera, while /a.jpg gives an empty
                        // folder path and a null name.
                        int pos = path.lastIndexOf('/');
                        String folderPath = null;
                        if (pos != -1) {
                            folderPath = path.substring(0, pos);
                            int pos2 = folderPath.lastIndexOf('/');
                            int length = folderPath.length();
                            if (pos2 != -1 && pos2 < length) {
                                bucketDispName = folderPath.substring(pos2 + 1, length);
                            } else {
                                bucketDispName = null;
                            }
                        }

                        // HashMap accepts a null key, so all files without a folder name share one
                        // bucket whose name is null.
                        if (!map.containsKey(bucketDispName)) {
                            AlbumBucket dirInfo = new AlbumBucket(bucketDispName);
                            map.put(bucketDispName, dirInfo);
                            albums.add(dirInfo);
                        }
                        ((AlbumBucket) map.get(bucketDispName)).photos.add(photoInfo);
                        // Every kept row also goes into the combined list, in cursor order.
                        allPhotos.add(photoInfo);
                    }
                } while (cursor.moveToNext());
                cursor.close();

                AlbumBucket albumBucket = new AlbumBucket("全部图片");
                albumBucket.photos = allPhotos;
                // The combined bucket goes in at index 0, ahead of the folder buckets, so a
                // selectedIndex of 0 means all photos.
                albums.add(0, albumBucket);
                return albums;
            }
        }
        // Reached for a null or empty cursor; the list is then empty.
        return albums;
    }
}

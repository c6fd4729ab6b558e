/*
 * Shows a local image in a crop view whose frame follows a width-to-height ratio from the
 * launching intent, and starts saving the crop on confirm. onCreate reads the path, prefix and
 * ratio and sizes the frame; onResume, or a granted storage permission, calls decodeAndShowImage,
 * which decodes on a background job, rotates by the EXIF orientation on the main thread and hands
 * the bitmap to the crop view. lastBitmap holds the previous decode so it can be recycled on the
 * next decode or on destroy. Confirming clears old temporary crop files for the same prefix before
 * a PhotoCropSaver job runs.
 */
package com.iqiyi.channels.videoComment.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.iqiyi.channels.videoComment.view.PhotoCropView;
import com.iqiyi.paopao.middlecommon.utils.MediaFileUtil;
import com.iqiyi.snsrn.R;

import debug.DebugLog;
import debug.LogConfig;
import app.permission2.PermissionUtil;
import app.videocomment.image.PhotoCropSaver;
import app.statistics4.StatisticsPoster;
import app.videocomment.VideoCommentHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.velreren.basecore.io.FileUtils;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.context.QyContext;

public class PhotoCropActivity extends FragmentActivity implements View.OnClickListener {

    public PhotoCropView cropView;
    public TextView confirmButton;
    public TextView returnButton;
    /**
     * Path of the source image from the intent; read again on the main thread for the EXIF lookup.
     */
    public String imagePath;
    /**
     * Bitmap from the most recent decode, stored 100 ms after the display step is posted; it may
     * already be recycled, which is why each recycle checks isRecycled first.
     */
    public Bitmap lastBitmap;

    /**
     * Checked on every resume; request code 123 ties the request to onRequestPermissionsResult.
     */
    public static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Filled from VideoCommentHelper once permission is held, just before decoding starts.
     */
    public String cacheDirPath;
    /**
     * Intent prefix with a trailing dash, used in onClick to match temporary crop files for
     * deletion.
     */
    public String picturePrefix;

    // 裁切比例 = 宽度 / 高度
    public float cutProportion = 1.7724868f;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_crop_layout);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }

        imagePath = intent.getStringExtra("key_image_path");
        picturePrefix = intent.getStringExtra("key_recommend_picture_prefix") + "-";
        // The default matches the field initializer, so a missing extra keeps the same ratio.
        cutProportion = intent.getFloatExtra("key_recommend_picture_prefix_cutproportion", 1.7724868f);
        if (!FileUtils.isFileExist(imagePath)) {
            finish();
        }

        cropView = findViewById(R.id.cv_crop_image);
        confirmButton = findViewById(R.id.confirm_picture);
        returnButton = findViewById(R.id.return_to_rechoose);

        // Frame height is the focus width divided by the ratio; a 670-pixel width gives about 378
        // pixels.
        int cropHeight = (int) (cropView.getFocusWidth() / cutProportion);

        cropView.setFocusHeight(cropHeight);

        confirmButton.setOnClickListener(this);
        returnButton.setOnClickListener(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the last decoded bitmap unless the display step already recycled it.
        if (lastBitmap != null && !lastBitmap.isRecycled()) {
            lastBitmap.recycle();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        StatisticsPoster sp = new StatisticsPoster();
        sp.htParam = "22";
        sp.rpage = "tg_cutpic";
        sp.rParam = "";
        sp.sendEvent();
        DebugLog.debugFormat("PhotoCropActivity", "onResume time:", System.currentTimeMillis());
        // Decoding starts on every resume while the permission is held, so coming back to this
        // screen decodes the file again and replaces lastBitmap.
        if (PermissionUtil.hasPermissions(this, REQUIRED_PERMISSIONS)) {
            cacheDirPath = VideoCommentHelper.getCacheDirPath();
            decodeAndShowImage(imagePath);
        } else {
            PermissionUtil.requestPermissionsWithDesc(123, this, REQUIRED_PERMISSIONS);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty results, as when the request is interrupted, are ignored and nothing is decoded.
        if (permissions == null || permissions.length <= 0 || grantResults == null || grantResults.length <= 0) {
            return;
        }
        // Only the first result is read because REQUIRED_PERMISSIONS has a single entry.
        boolean isGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
        switch (requestCode) {
            case 123:
                if (isGranted) {
                    cacheDirPath = VideoCommentHelper.getCacheDirPath();
                    decodeAndShowImage(imagePath);
                }
                break;
            default:
        }
    }

    /**
     * Decodes path off the main thread, falling back to a media-store Uri when a direct file
     * decode returns null, then posts the display step to the main looper. An out-of-memory error
     * or a missing stream ends the job with nothing shown.
     */
    public final void decodeAndShowImage(final String path) {
        JobManagerUtils.postRunnable(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmapTmp = null;
                try {
                    bitmapTmp = BitmapFactory.decodeFile(path);
                    if (bitmapTmp == null) {
                        if (LogConfig.debugEnabled) {
                            Log.e("PaoPao", "[PhotoCropActivity] decodeFile is null, queryMediaFileByPath");
                        }
                        // 直接解码失败时，通过媒体库查询到的 Uri 再次解码
                        Uri fileUri = MediaFileUtil.queryMediaFileByPath(PhotoCropActivity.this,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, path);
                        if (fileUri != null) {
                            bitmapTmp = BitmapFactory.decodeStream(QyContext.getAppContext().getContentResolver()
                                    .openInputStream(fileUri), null, null);
                        }
                    }
                } catch (OutOfMemoryError e) {
                    DebugLog.error("PhotoCropActivity", "decode bitmap OutOfMemoryError");
                    return;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
                // decoded is captured by both posted runnables: the display step may recycle it
                // after rotating, and the delayed step stores it in lastBitmap.
                final Bitmap decoded = bitmapTmp == null ? null
                        : bitmapTmp;
                final Context context = PhotoCropActivity.this;
                final Bitmap finalDecoded = decoded;
                new Handler(PhotoCropActivity.this.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed decode leaves the crop view unchanged.
                        if (finalDecoded == null)
                            return;
                        PhotoCropView cv = cropView;
                        Bitmap bitmap = finalDecoded;

                        String imgPath = imagePath;
                        // The media-store Uri is needed only on API 24 and up, where ExifInterface
                        // is built from a file descriptor; older releases read EXIF straight from
                        // the path.
                        Uri uri = MediaFileUtil.queryMediaFileByPath(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imgPath);
                        int rotation = 0;
                        try {
                            ExifInterface exif = null;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                if (uri != null) {
                                    ParcelFileDescriptor pfd = null;
                                    try {
                                        pfd = context.getContentResolver().openFileDescriptor(uri, "r");
                                        if (pfd != null) {
                                            exif = new ExifInterface(pfd.getFileDescriptor());
                                        }
                                    } finally {
                                        if (pfd != null) {
                                            // The descriptor is closed once the constructor has
                                            // read the attributes, whether or not that succeeded.
                                            pfd.close();
                                        }
                                    }
                                }
                            } else {
                                exif = new ExifInterface(imgPath);
                            }
                            if (exif != null) {
                                // A missing tag counts as normal; ORIENTATION_ROTATE_90 maps to 90
                                // degrees, turning a 4000x3000 bitmap into 3000x4000 below, while
                                // any other value, flips included, leaves rotation at 0.
                                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                                switch (orientation) {
                                    case ExifInterface.ORIENTATION_ROTATE_90:
                                        rotation = 90;
                                        break;
                                    case ExifInterface.ORIENTATION_ROTATE_180:
                                        rotation = 180;
                                        break;
                                    case ExifInterface.ORIENTATION_ROTATE_270:
                                        rotation = 270;
                                        break;
                                    case ExifInterface.ORIENTATION_UNDEFINED:
                                    case ExifInterface.ORIENTATION_NORMAL:
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } catch (IOException e) {
                            // An EXIF read failure leaves rotation at 0 and the image is still
                            // shown.
                            e.printStackTrace();
                        }

                        Matrix matrix = new Matrix();
                        matrix.postRotate(rotation);
                        Bitmap bm = null;
                        try {
                            // Filtering smooths the rotated pixels; an out-of-memory error here
                            // falls back to the unrotated bitmap.
                            bm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        } catch (OutOfMemoryError e) {
                        }

                        Bitmap bt = bm != null ? bm : bitmap;
                        // createBitmap can return the source itself, for instance with rotation 0
                        // on an immutable bitmap, so the source is recycled only when a new bitmap
                        // replaced it.
                        if (bitmap != bt)
                            bitmap.recycle();
                        cv.setImageBitmap(bt);
                    }
                });

                // Queued on the main thread 100 ms after the display step, so the previous
                // lastBitmap is recycled only after the new image is in place.
                cropView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (lastBitmap != null && !lastBitmap.isRecycled()) {
                            lastBitmap.recycle();
                        }
                        lastBitmap = decoded;
                    }
                }, 100);
            }
        }, 1, 0L, "", "");
        // Logged when the job is posted, not when decoding ends.
        DebugLog.debugFormat("PhotoCropActivity", "decodeImgFileAndShow:", System.currentTimeMillis());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.confirm_picture) {
            /* 打点 */
            StatisticsPoster sp = new StatisticsPoster();
            sp.htParam = "20";
            sp.rpage = "tg_cutpic";
            sp.rseat = "confirm_cut";
            sp.sendEvent();

            // Clears leftovers such as temp-cover-1.jpeg for the prefix cover before a new save;
            // files for other prefixes stay.
            String tmpFilePrefix = "temp-" + picturePrefix;
            String cacheDirPath = VideoCommentHelper.getCacheDirPath();
            File cacheDir = new File(cacheDirPath);
            File[] files = cacheDir.listFiles();
            for (File f : files) {
                String fileName = f.getName();
                if (fileName.startsWith(tmpFilePrefix)
                        && fileName.endsWith(".jpeg")) {
                    f.delete();
                }
            }
            // The saver receives this activity and runs as a background job.
            JobManagerUtils.postRunnable(new PhotoCropSaver(PhotoCropActivity.this), 1, 0L, "", "");
        } else if (id == R.id.return_to_rechoose) {
            // The cancel event is sent after the back press is handled.
            super.onBackPressed();
            /* 打点 */
            StatisticsPoster sp = new StatisticsPoster();
            sp.htParam = "20";
            sp.rpage = "tg_cutpic";
            sp.rseat = "cancel_cut";
            sp.sendEvent();
        }
    }
}

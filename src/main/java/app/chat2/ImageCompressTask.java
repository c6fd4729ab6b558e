/*
 * Turns a local image into an upload-ready file and starts its upload for a chat message. run
 * reads the EXIF orientation, decodes the file subsampled, shrinks it to fit 1080 wide by 1920
 * high, and rotates it upright. It then writes the result beside the source with a "_trans"
 * suffix, as WebP or JPEG at quality 90. The upload uses that file when it was written and is
 * non-empty, and the original path otherwise. If the source is not an existing file, the message
 * is marked failed with status 104 and reported through the callback instead.
 */
package app.chat2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.iqiyi.im.core.utils.IMFileUtils;
import com.iqiyi.sdk.cloud.upload.api.entity.UploadData;
import com.iqiyi.sns.photo.selector.util.ImageUriResolver;
import com.iqiyi.sns.photo.selector.util.PhotoTypeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.velreren.basecore.widget.ToastUtils;
import org.velreren.context.QyContext;

import app.chat3.ChatMessageCallback;
import app.debug.EvvolioLog;
import app.media3.ImageUtils;
import app.util.TrafficPlayHelper;

/**
 * 图片压缩上传任务
 *
 * <ol>
 *   <li>读取EXIF方向信息</li>
 *   <li>降采样解码 → 缩放至1920x1080限制</li>
 *   <li>按EXIF方向旋转</li>
 *   <li>WebP/JPEG格式压缩（quality=90）</li>
 *   <li>上传压缩后文件，压缩失败时上传原图</li>
 * </ol>
 */
public final class ImageCompressTask implements Runnable {

    /** 原始图片路径 */
    public final String path;
    /** 日志记录构建器 */
    public final StringBuilder log;
    /** 飞鸽聊天Activity上下文 */
    public final com.iqiyi.im.ui.activity.IMFeiGeChatActivity activity;
    /** 关联的消息实体 */
    public final com.iqiyi.im.core.entity.MessageEntity message;
    /** 消息发送回调 */
    public final ChatMessageCallback callback;

    public ImageCompressTask(String path,
                             StringBuilder log,
                             com.iqiyi.im.ui.activity.IMFeiGeChatActivity activity,
                             com.iqiyi.im.core.entity.MessageEntity message,
                             ChatMessageCallback callback) {
        this.path = path;
        // log is kept by reference; run appends its size line to this same builder and sends the
        // builder's whole text as the upload's extra log.
        this.log = log;
        this.activity = activity;
        this.message = message;
        this.callback = callback;
    }

    /**
     * Runs on the calling thread: decode, resize, rotate, encode, then hand off to
     * ChatHandler.uploadMediaFile. Decode and encode exceptions are caught, so the method still
     * reaches the upload or the failure report.
     */
    @Override
    public final void run() {
        String sourcePath = path; // 图片原始路径
        Bitmap compressedBitmap = null;
        // 读取图片方向信息
        int rotate = 0;
        try {
            ExifInterface exif;
            // From Android 10 on, the path is first resolved to a MediaStore URI and EXIF is read
            // through its file descriptor. When no URI is found, or on older versions, EXIF is
            // read from the path directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                final Context context = QyContext.getAppContext();
                final Uri externalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                final Uri mediaUri = ImageUriResolver.resolveImageUri(context, sourcePath);
                if (mediaUri == null) {
                    exif = new ExifInterface(sourcePath);
                } else {
                    exif = new ExifInterface(QyContext.getAppContext().getContentResolver()
                            .openFileDescriptor(mediaUri, "r").getFileDescriptor());
                }
            } else {
                exif = new ExifInterface(sourcePath);
            }
            // A missing tag yields 0. That value, ORIENTATION_NORMAL and any other orientation not
            // listed fall to default and leave rotate at 0.
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                default:
                    break;
            }
            // This first pass fills only outWidth and outHeight, so the sample size is computed
            // without allocating pixels.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(sourcePath, options);
            // 计算降采样比例
            options.inSampleSize = ImageUtils.calculateSampleSize(options);
            // The second pass decodes the pixels. Afterwards outWidth and outHeight hold the
            // subsampled size, which the bounds check below uses.
            options.inJustDecodeBounds = false;
            compressedBitmap = BitmapFactory.decodeFile(sourcePath, options);

            float hig = options.outHeight;
            float wid = options.outWidth;

            float targetWidth = 1080;
            float targetHight = 1920;
            // Example: a decoded 2000x1500 bitmap exceeds the 1080 width, so scale =
            // min(1920/1500, 1080/2000) = 0.54 and the result is 1080x810, with the aspect ratio
            // kept. The limits are checked before rotation, so they apply to the unrotated
            // orientation.
            if (hig > targetHight || wid > targetWidth)
            {
                float scale = Math.min(targetHight / hig, targetWidth / wid);
                Bitmap bm = null;
                if (scale == 1.0f)
                {
                    bm = compressedBitmap;
                } else
                {
                    // A failed scale, by exception or OutOfMemoryError, leaves bm null, so the
                    // unscaled bitmap is kept and processing continues.
                    try
                    {
                        Matrix matrix = new Matrix();
                        matrix.postScale(scale, scale);
                        bm = Bitmap.createBitmap(compressedBitmap, 0, 0, compressedBitmap.getWidth(), compressedBitmap.getHeight(), matrix, true);
                    } catch (Exception ex)
                    {
                        ex.printStackTrace();
                    } catch (OutOfMemoryError error)
                    {
                        error.printStackTrace();
                    }
                }
                if (bm != null)
                {
                    // The old bitmap is recycled only after the new one exists, so the bitmap kept
                    // in compressedBitmap is not the recycled one.
                    compressedBitmap.recycle();
                    compressedBitmap = bm;
                }
            }
            // Rotation runs after scaling, so it works on the smaller bitmap. A 90 or 270 matrix
            // swaps the output's width and height.
            if (rotate > 0) {
                Matrix matrix = new Matrix();
                matrix.setRotate((float) rotate);
                Bitmap rotateBitmap = Bitmap.createBitmap(compressedBitmap, 0, 0, compressedBitmap.getWidth(), compressedBitmap.getHeight(), matrix, true);
                if (rotateBitmap != null) {
                    compressedBitmap.recycle();
                }
                compressedBitmap = rotateBitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(sourcePath, options);
                // 计算降采样比例
                options.inSampleSize = ImageUtils.calculateSampleSize(options);
                options.inJustDecodeBounds = false;
                compressedBitmap = BitmapFactory.decodeFile(sourcePath, options);
            } catch (Exception ex) {
                ex.printStackTrace();
                compressedBitmap = null;
            }
        }
        // The existence check comes after decoding; a missing file ends in the failure branch
        // below.
        File file = new File(sourcePath);
        if (file.isFile() && file.exists()) {
            // The output sits beside the source, e.g. /x/a.jpg becomes /x/a.jpg_trans. A file
            // already at that path is overwritten by FileOutputStream.
            String path2 = file.getAbsolutePath() + "_trans"; // 图片保存路径
            boolean result = false; // 图片压缩标志
            // Only an "image/webp" type reported for path2 selects WEBP; any other type, or null,
            // gives JPEG.
            String type = PhotoTypeUtil.getMimeType(path2);
            final boolean isWebp = "image/webp".equals(type);

            Bitmap.CompressFormat format = isWebp ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.JPEG;

            FileOutputStream out = null;
            try {
                out = new FileOutputStream(path2);
                // A null compressedBitmap throws NullPointerException here. The catch leaves
                // result false, and the original file is uploaded.
                compressedBitmap.compress(format, 90, out);
                out.flush();
                result = true;
            } catch (Exception ex) {
                ex.printStackTrace();
                result = false;
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            EvvolioLog.debugVarargs("BitmapUtil", "compressImg result ", result + "for : ", path2);
            // Output that exists but has length 0 keeps the original path, so an empty file is not
            // uploaded.
            if (result) {
                long filesize = -1L;
                if (!TextUtils.isEmpty(path2)) {
                    File f2 = new File(path2);
                    if (f2.exists() && f2.isFile()) {
                        filesize = f2.length();
                    }
                }
                if (filesize > 0) {
                    sourcePath = path2;
                }
            }
            // The line logs the original path but the size of the file actually chosen for upload.
            StringBuilder logBuilder = log.append("ChatHandler: pic file tran path = " + path + ",filesize = " + IMFileUtils.getFileSize(sourcePath) + "\n");
            UploadData i_data = TrafficPlayHelper.buildUploadData("image", sourcePath);
            i_data.setUploadStrategy(1);
            i_data.setExtraLog(logBuilder.toString());
            // The UploadData and the direct argument both carry the same chosen path.
            ChatHandler.uploadMediaFile(activity, sourcePath, i_data, message, callback);
        } else {
            ToastUtils.defaultToast(activity, "路径不存在");
            // 104 is the same status SightUploadFailureHandler sets on upload failure. It is set
            // on the entity, stored through updateSendStatus, then reported to the callback.
            message.setSendStatus(104);
            long sessionId = message.getSessionId();
            ChatHandler.updateSendStatus(message.getChatType(), 104, sessionId, message.getMessageId(), message.getBusiness());
            callback.sendReport(activity, message);
        }
    }
}

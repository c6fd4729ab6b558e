/*
 * Uploads a local image to the cloud upload service and reports either picture data or an error
 * code to a PictureCallback. uploadImageAuthorized checks the shared TokenManager, and when no
 * token is held it requests one, so that TokenResponseCallback later calls uploadImage.
 * uploadImage passes http and https paths straight through, compresses local files, then hands
 * them to startUpload, which queues an upload carrying the current token. UploadCallbackImpl turns
 * the server result into PictureData with its dimensions corrected for orientation, or reports the
 * failure code. Along the way, a QoS record keyed by path in records.imageTasks collects
 * compression, request and total timings.
 */
package publish.upload2;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.iqiyi.hcim.utils.encode.SensitiveUserChecker;
import com.iqiyi.sdk.cloud.upload.api.UploadHelper;
import com.iqiyi.sdk.cloud.upload.api.callback.UploadCallBack;
import com.iqiyi.sdk.cloud.upload.api.entity.UploadData;
import com.iqiyi.sdk.cloud.upload.api.entity.UploadResult;
import com.iqiyi.sns.publisher.exlib.PictureData;

import app.publish3.PictureCallback;
import compress.ImageCompressCallback;
import app.publish2.ImageCompressKt;
import app.publish4.ImageUploadQos;
import app.publish4.PublishQos;

import debug.DebugLog;

import java.io.File;
import java.io.IOException;

import org.velreren.context.QyContext;

public final class ImageUploader {

    public final PictureCallback uploader;

    /**
     * Bounds-only decoding makes BitmapFactory.decodeFile fill only outWidth, outHeight and
     * outMimeType, without allocating pixels. These options are reused by every upload callback of
     * this instance.
     */
    public ImageUploader(@NonNull PictureCallback uploader, PublishQos records) {
        this.uploader = uploader;
        this.decodeOptions = new BitmapFactory.Options();
        decodeOptions.inJustDecodeBounds = true;
        // All uploaders share one TokenManager, so a token fetched for one serves them all.
        tokenManager = TokenManager.TokenHolder.instance;
        this.records = records;
    }

    public final BitmapFactory.Options decodeOptions;

    @NonNull
    public final TokenManager tokenManager;

    public final PublishQos records;

    public synchronized void uploadImageAuthorized(String imagePath) {
        if (!tokenManager.hasToken()) {
            // TokenManager keeps one pending listener, so a newer request replaces the path
            // waiting from an earlier one.
            tokenManager.requestToken(new TokenCallback(this, imagePath));
        } else {
            uploadImage(imagePath);
        }
    }

    public synchronized void uploadImage(String imagePath) {
        // A remote URL is not uploaded. It is delivered at once, with both url and localPath set
        // to it and no QoS record.
        if (!TextUtils.isEmpty(imagePath) && (imagePath.startsWith("http://")
                || imagePath.startsWith("https://"))) {
            PictureData pictureData = new PictureData();
            pictureData.url = imagePath;

            pictureData.localPath = imagePath;
            uploader.onPicture(pictureData);
            return;
        }

        ImageUploadQos qos = null;
        // One QoS record per path, reused when the same path is uploaded again; startTime
        // restarts on each call. With null records or an empty path, qos stays null and all timing
        // is skipped.
        if (records != null && !TextUtils.isEmpty(imagePath)) {
            qos = (ImageUploadQos) records.imageTasks.get(imagePath);
            if (qos == null) {
                qos = new ImageUploadQos();
                qos.publishQos = records;
                qos.uploadState = 0;
                qos.filePath = imagePath;
                records.imageTasks.put(imagePath, qos);
            }
            qos.startTime = System.currentTimeMillis();
        }
        final ImageUploadQos uploadRecords = qos;
        // Compression falls back to the uncompressed file. On failure, the same path is both
        // reported and sent.
        ImageCompressKt.compressImage(imagePath, qos, new ImageCompressCallback() {
            @Override
            public void compressFailed(String localPath) {
                DebugLog.debugFormat("compressFailed");
                startUpload(ImageUploader.this, localPath, localPath, uploadRecords);
            }

            @Override
            public void compressed(String localPath, String filePath) {
                // When convertedPaths has an entry for localPath, that entry becomes the path
                // reported back instead. Removing it means each entry is used only once.
                String rawpath = ImageCompressKt.convertedPaths.remove(localPath);
                if (TextUtils.isEmpty(rawpath)) {
                    startUpload(ImageUploader.this, localPath, filePath, uploadRecords);
                } else {
                    startUpload(ImageUploader.this, rawpath, filePath, uploadRecords);
                }

                // These compression stats are set after startUpload has already queued the task
                // and stamped uploadTime. handleTime is only computed when compressStart was
                // recorded, that is, when it is greater than 0.
                if (uploadRecords != null) {
                    uploadRecords.uploadState = 1;
                    if (uploadRecords.compressStart > 0L) {
                        uploadRecords.handleTime = System.currentTimeMillis() - uploadRecords.compressStart;
                    }
                }
            }
        });
    }

    /**
     * filePath is the path reported back to the callback, and localPath is the file actually sent.
     * The token is read at call time, so a direct uploadImage call with no token sends the empty
     * string.
     */
    public static void startUpload(@NonNull ImageUploader uploader,
                                    String filePath,
                                    String localPath,
                                    ImageUploadQos recordsTmp) {
        UploadData uploadData = new UploadData();
        uploadData.setLocalfilePath(localPath);
        uploadData.setAccessToken(uploader.tokenManager.token);
        // The file type comes from detecting the image format of the file's content, not from its
        // extension.
        String fileType = SensitiveUserChecker.detectImageFormat(new File(localPath)).getFileExtension();
        uploadData.setFileType(fileType);
        uploadData.setUploadStrategy(1);
        uploadData.setBusiType("image");

        if (recordsTmp != null) {
            recordsTmp.uploadTime = System.currentTimeMillis();
            // This overwrites the record's path with the file sent, so it can differ from its key
            // in imageTasks.
            recordsTmp.filePath = localPath;
            recordsTmp.fileType = uploadData.getFileType();
        }
        // The inner callback instance is bound to this uploader, giving it access to the
        // PictureCallback and the shared decode options.
        UploadHelper.getInstance().addTask(QyContext.getAppContext(), uploadData,
                uploader.new UploadCallbackImpl(filePath, localPath, recordsTmp));
    }

    /**
     * Carries the uploader and the waiting path from a token request to TokenResponseCallback,
     * which resumes the upload with them.
     */
    static final class TokenCallback {
        final ImageUploader imageUploader;

        final String url;

        TokenCallback(ImageUploader imageUploader, String url) {
            this.imageUploader = imageUploader;
            this.url = url;
        }
    }

    public final class UploadCallbackImpl implements UploadCallBack {

        public final String filePath;

        public String localPath;

        public final ImageUploadQos qos;

        public UploadCallbackImpl(String filePath, String localPath, ImageUploadQos qos) {
            this.filePath = filePath;
            this.localPath = localPath;
            this.qos = qos;
            // An empty localPath falls back to filePath, so onSuccess still has a file to decode
            // bounds from.
            if (TextUtils.isEmpty(localPath)) {
                this.localPath = filePath;
            }
        }

        @Override
        public void onProgress(int progress) {

        }

        @Override
        public void onFail(int code, String reason) {
            // A failure is reported with the numeric code as text, together with the path reported
            // back.
            uploader.onPictureEvent(String.valueOf(code), this.filePath);

            if (qos != null) {
                String errorCode = String.valueOf(code);
                long now = System.currentTimeMillis();
                qos.state = errorCode;
                qos.ext = "upload fail:" + reason;
                qos.uploadState = 0;
                // reqTime measures from queueing the upload. totalTime measures from the
                // uploadImage call.
                if (qos.uploadTime > 0L) {
                    qos.reqTime = now - qos.uploadTime;
                }
                if (qos.startTime > 0L) {
                    qos.totalTime = System.currentTimeMillis() - qos.startTime;
                }
                if (qos.startTime > 0L) {
                    qos.totalTime = System.currentTimeMillis() - qos.startTime;
                    // Resetting startTime to 0 marks the task finished, so a later callback
                    // cannot recompute totalDuration from it.
                    qos.startTime = 0L;
                }
            }
        }

        @Override
        public void onSuccess(UploadData data, UploadResult result) {
            PictureData pictureData = new PictureData();
            pictureData.localPath = this.filePath;

            // Bounds and mime type come from the file actually sent, while EXIF orientation below
            // is read from the reported path.
            BitmapFactory.decodeFile(localPath, decodeOptions);

            pictureData.mimeType = decodeOptions.outMimeType;

            int degree;
            try {
                // An unreadable EXIF is treated as normal orientation, so the decoded width and
                // height are kept as they are.
                ExifInterface exifInterface = new ExifInterface(pictureData.localPath);
                degree = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
            } catch (IOException e) {
                e.printStackTrace();
                degree = ExifInterface.ORIENTATION_NORMAL;
            }

            // For 90 or 270 degree orientations, width and height are swapped to give displayed
            // dimensions. Example: a stored 4000x3000 image tagged ROTATE_90 reports width 3000
            // and height 4000.
            if (degree == ExifInterface.ORIENTATION_ROTATE_90
                    || degree == ExifInterface.ORIENTATION_ROTATE_270) {
                pictureData.width = decodeOptions.outHeight;
                pictureData.height = decodeOptions.outWidth;
            } else {
                pictureData.width = decodeOptions.outWidth;
                pictureData.height = decodeOptions.outHeight;
            }

            pictureData.type = data.getFileType();
            pictureData.fileId = result.getFileID();
            pictureData.location = result.getInnerURL();
            pictureData.url = result.getShareURL();

            if (qos != null) {
                long fileSize = data.getFileSize();
                long now = System.currentTimeMillis();
                qos.fileId = pictureData.fileId;
                qos.fileType = pictureData.mimeType;
                qos.url = pictureData.url;
                qos.uploadState = 1;
                // Converted from bytes to kilobytes by integer division. Example: 2048000 bytes
                // gives 2000.
                qos.fileSize = fileSize / 1024L;
                // If compression left originalSize at 0, it falls back to the uploaded size.
                if (qos.originalSize == 0L) {
                    qos.originalSize = qos.fileSize;
                }
                if (qos.uploadTime > 0L) {
                    qos.reqTime = now - qos.uploadTime;
                }
                if (qos.startTime > 0L) {
                    qos.totalTime = now - qos.startTime;
                }
                // As in onFail, clearing startTime marks this record finished.
                if (qos.startTime > 0L) {
                    qos.totalTime = System.currentTimeMillis() - qos.startTime;
                    qos.startTime = 0L;
                }
            }

            // The callback runs last, after the QoS record has been updated.
            uploader.onPicture(pictureData);
        }
    }
}

/*
 * Checks the face detection result for a picked image on the change-face screen and, if it passes,
 * adds the image to the face adapter and refreshes the submit state. The progress dialog is closed
 * first, whatever the outcome. Exactly one face is required; when the media size is known the box
 * must also stay inside a 1% margin and cover at least 1% of the image, and each failed check ends
 * with a toast.
 */
package com.iqiyi.evvolio.publish.face;

import android.graphics.Rect;

import app.loadingdialog.LoadingDialog;
import debug.DebugLog;

import com.iqiyi.evvolio.publish.gallery.entity.MediaEntity;

import java.util.List;

import org.velreren.basecore.widget.ToastUtils;

public final class FaceResultRunnable implements Runnable {
    public final List faces;
    public final ChangeFaceActivity activity;
    public final MediaEntity media;

    public FaceResultRunnable(List faces, ChangeFaceActivity activity, MediaEntity media) {
        this.faces = faces;
        this.activity = activity;
        this.media = media;
    }

    @Override
    public final void run() {
        DebugLog.debug("ChangeFaceActivity", this.faces.toString());
        LoadingDialog loadingDialog = this.activity.progressDialog;
        FaceTemplateAdapter faceAdapter = this.activity.faceAdapter;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        MediaEntity media = this.media;
        ChangeFaceActivity activity = this.activity;
        // Zero faces and several faces both reject the image.
        if (faces.size() != 1) {
            ToastUtils.defaultToast(activity, "未检测出单人正面清晰人脸，请重新选择");
            return;
        }
        FaceDetectionResult face = (FaceDetectionResult) faces.get(0);
        int imgWidth = media.getWidth();
        int imgHeight = media.getHeight();
        // Without a positive width and height the box checks are skipped and the single-face test
        // alone decides.
        if (imgWidth > 0 && imgHeight > 0) {
            Rect bounds = face.boundingBox;
            // The same 0.01 serves as the edge margin ratio and as the minimum area ratio below.
            float minMarginRatio = 0.01f;
            int minWidthMargin = (int) (imgWidth * minMarginRatio);
            int minHeightMargin = (int) (imgHeight * minMarginRatio);
            float maxMarginRatio = 1 - minMarginRatio;
            int maxWidth = (int) (imgWidth * maxMarginRatio);
            int maxHeight = (int) (imgHeight * maxMarginRatio);
            // For a 1000x800 image the box must lie within 10..990 horizontally and 8..792
            // vertically.
            boolean fullyVisible = (bounds.left >= minWidthMargin) && (bounds.top >= minHeightMargin) && (bounds.right <= maxWidth) && (bounds.bottom <= maxHeight);
            if (!fullyVisible) {
                ToastUtils.defaultToast(activity, "人脸不完整，请选择包含完整人脸的图片");
                return;
            }
            // E.g. a 100x100 box in a 1000x800 image covers 10000/800000 = 0.0125, just above the
            // 0.01 minimum.
            float faceArea = bounds.width() * bounds.height();
            float imgArea = imgWidth * imgHeight;
            float areaRatio = faceArea / imgArea;
            if (areaRatio < minMarginRatio) {
                ToastUtils.defaultToast(activity, "人脸区域过小");
                return;
            }
            faceAdapter.onItemPicked(media.getAbsolutePath());
            activity.updateSubmitState();
            return;
        }
        faceAdapter.onItemPicked(media.getAbsolutePath());
        activity.updateSubmitState();
    }
}

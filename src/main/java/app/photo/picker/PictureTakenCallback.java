/*
 * Camera capture callback that hands the captured bytes to a SaveTakenPhotoTask, posted to the job
 * queue with the TakePhotoActivity callback label. The activity reference is read from the
 * callback holder at the moment the picture arrives.
 */
package app.photo.picker;

import android.hardware.Camera;

import com.iqiyi.sns.photo.selector.ui.activity.ActivityRef;
import com.iqiyi.sns.photo.selector.ui.activity.SaveTakenPhotoTask;
import com.iqiyi.sns.photo.selector.ui.activity.TakePhotoActivity;

import camera.CameraCallbackHolder;

import org.velreren.basecore.jobquequ.JobManagerUtils;

public final class PictureTakenCallback implements Camera.PictureCallback {

    public final CameraCallbackHolder callbackHolder;

    public PictureTakenCallback(CameraSession session, CameraCallbackHolder callbackHolder) {
        this.callbackHolder = callbackHolder;
    }

    @Override
    public final void onPictureTaken(byte[] data, Camera camera) {
        ActivityRef ref = (ActivityRef) callbackHolder.activityRef;
        // Without an activity reference the capture is dropped and nothing is saved.
        if (ref != null) {
            SaveTakenPhotoTask task = new SaveTakenPhotoTask(ref, data);
            JobManagerUtils.postRunnable(task, 1,
                    0L, "", "TakePhotoActivity::EasyPhoto callback");
        }
    }
}

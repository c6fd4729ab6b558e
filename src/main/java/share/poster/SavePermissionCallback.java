/*
 * Receives the storage request result and shows a toast on the poster's host activity. There is
 * one message for success and another for failure.
 */
package share.poster;

import app.share.ShareUtils;
import com.velreren.baselib.privacy.permission.StorageRequest;

public final class SavePermissionCallback implements StorageRequest.StorageResultCallback {

    public final AbstractPosterActivity robot;

    public SavePermissionCallback(AbstractPosterActivity robot) {
        this.robot = robot;
    }

    @Override
    public final void onResult(boolean success) {
        AbstractPosterActivity poster = robot;
        if (success) {
            ShareUtils.showToast(poster.getHostActivity(), "保存相册成功");
        } else {
            // Any false result, whatever its cause, shows this same failure message.
            ShareUtils.showToast(poster.getHostActivity(), "保存相册失败");
        }
    }
}

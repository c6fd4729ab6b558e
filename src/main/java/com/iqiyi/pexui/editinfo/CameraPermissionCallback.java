package com.iqiyi.pexui.editinfo;

import com.velreren.baselib.callback.Callback;

/**
 * Answer of CameraPermissionHelper.requestCameraPermission for the avatar editor: "success"
 * (camera granted) opens the camera, as the activity's own permission flow does; "fail" does
 * nothing.
 */
public final class CameraPermissionCallback implements Callback<String> {
    public final EditInfoViewHolder holder;

    public CameraPermissionCallback(EditInfoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onCallback(String result) {
        if ("success".equals(result)) {
            // openImageSource(0) is the camera path.
            holder.openImageSource(0);
        }
    }
}

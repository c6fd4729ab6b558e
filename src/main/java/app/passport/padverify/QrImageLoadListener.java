/*
 * Follows the load of a QR image started by PadScanVerifyDialog.loadQrCode and keeps the token it
 * encodes. On success it stops the spinner, creates the dialog's handler, posts a 60-second
 * QrTimeoutTask and schedules the first two-second poll for the token. On failure it restores the
 * placeholder, stops the spinner, marks the dialog refreshable so a tap reloads, and logs the
 * error.
 */
package app.passport.padverify;

import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.drawee.controller.BaseControllerListener;

import org.velreren.android.video.ui.account.R;

import app.common.Logger2;
import app.auth.LogBuffer;

public final class QrImageLoadListener extends BaseControllerListener {
    public final String imageId;
    public final PadScanVerifyDialog owner;

    public QrImageLoadListener(PadScanVerifyDialog owner, String imageId) {
        this.owner = owner;
        this.imageId = imageId;
    }

    @Override
    public final void onFinalImageSet(String id, @Nullable Object imageInfo,
                                @Nullable Animatable anim) {
        final PadScanVerifyDialog owner = this.owner;
        if (!PadScanVerifyDialog.isDialogShowing(owner)) {
            return;
        }
        Logger2.log("PadScanVerifyDialog", "onFinalImageSet success ,id is :" + id);

        View imageView = owner.refreshView;
        if (imageView != null) {
            imageView.clearAnimation();
            owner.refreshView.setVisibility(View.GONE);
        }
        // A fresh handler replaces the old one, which loadQrCode has already cancelled, so only
        // this image's tasks run on it.
        owner.handler = new Handler();
        owner.handler.postDelayed(new QrTimeoutTask(owner), 60 * 1000);
        owner.scheduleRefresh(imageId);
        if (owner.firstShow) {
            owner.firstShow = false;
        }
    }

    @Override
    public final void onFailure(String id, Throwable throwable) {
        final PadScanVerifyDialog owner = this.owner;
        // Set before the showing check, like the token-request failure path.
        owner.refreshable = true;
        if (!PadScanVerifyDialog.isDialogShowing(owner)) {
            return;
        }
        Logger2.log("PadScanVerifyDialog", "onFinalImageSet failed : " + throwable);
        if (owner.qrImage != null) {
            owner.qrImage.setImageResource(R.drawable.psdk_qrlogin_bg);
        }
        if (owner.refreshView != null) {
            owner.refreshView.clearAnimation();
            owner.refreshView.setVisibility(View.GONE);
        }
        // A null throwable is logged as the literal text "nul".
        LogBuffer.getInstance().append(throwable != null ? throwable.toString() : "nul");
    }
}

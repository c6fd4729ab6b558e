package app.share.presenter;

import android.graphics.Bitmap;
import android.view.View;

import app.share.ui.SharePanel;
import org.velreren.android.corejar.deliver.share.ShareBean;
import share.poster.PosterImageCallback;

/**
 * The share dialog's inner image (ShareBean.getDialogInnerImgUrl) once loaded: it is shown in the
 * panel's image frame; when it can't be loaded the frame is hidden, so no empty space remains.
 */
public final class DialogImageCallback implements PosterImageCallback {
    public final SharePresenter presenter;
    public final ShareBean shareBean;

    public DialogImageCallback(SharePresenter presenter, ShareBean shareBean) {
        this.presenter = presenter;
        this.shareBean = shareBean;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        SharePanel panel = presenter.sharePopWindow;
        if (panel == null || panel.topFrame == null || panel.topImage == null) {
            return;
        }
        if (bitmap == null) {
            panel.topFrame.setVisibility(View.GONE);
            return;
        }
        panel.topImage.setImageBitmap(bitmap);
        panel.topFrame.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String message) {
        SharePanel panel = presenter.sharePopWindow;
        if (panel != null && panel.topFrame != null) {
            panel.topFrame.setVisibility(View.GONE);
        }
    }
}

/*
 * Uploads the compressed avatar and reports the outcome on the main thread. upload() passes
 * imagePath and the session's auth cookie to AvatarUploader, whose handler is uploadHandler.
 * Messages with what 1 carry the new icon string; messages with what 2 carry an optional error
 * string. Success updates the current user's icon and tells the view, while failure calls onCancel
 * on the view and shows a message.
 */
package account.phone;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.pexui.editinfo.AvatarUploader;
import com.iqiyi.pexui.editinfo.EditInfoView;
import com.iqiyi.pexui.editinfo.IconDataCallback;
import com.iqiyi.psdk.exui.R;

import account.dialog.DialogUtils;

import app.compat2.ThemeSupportFragment;

import app.passport.util.PassportManager;
import session.UserSession;

import app.page.PassportBaseActivity;

import org.velreren.basecore.widget.ToastUtils2;

import app.passport.login.PassportUtils;

public final class AvatarUploadHelper extends AvatarHelper {
    public final Handler uploadHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message message) {
            AvatarHelper helper = AvatarUploadHelper.this;
            ThemeSupportFragment view = helper.editInfoView;
            PassportBaseActivity host = helper.host;
            // Messages that arrive after the host is gone are dropped, as are codes other than 1
            // and 2.
            if (host != null) {
                int what = message.what;
                if (what != 1) {
                    if (what == 2) {
                        ((EditInfoView) view).onCancel();
                        Object obj = message.obj;
                        if (obj instanceof String) {
                            String error = (String) obj;
                            // Errors starting with P00181 show a dialog with the text after the
                            // first #. For P00181#text that is text; with no # the whole string is
                            // shown, since indexOf returns -1.
                            if (error.startsWith("P00181")) {
                                DialogUtils.showSignInFailedDialog(host, error.substring(error.indexOf("#") + 1), null);
                                return;
                            }
                            ToastUtils2.showMessage(host, error);
                            return;
                        }
                        // A failure without a String payload falls back to the generic
                        // upload-failure text.
                        ToastUtils2.showText(host, R.string.psdk_tips_upload_avator_failure);
                        return;
                    }
                } else {
                    ((EditInfoView) view).onCancel();
                    ToastUtils2.showText(host, R.string.psdk_tips_upload_avator_success);
                    String icon = (String) message.obj;
                    UserInfo info = PassportManager.getCurrentUser();
                    // The icon is set on the login response only if one exists, but the user is
                    // saved and the view notified in either case.
                    if (info.getLoginResponse() != null) {
                        info.getLoginResponse().icon = icon;
                    }
                    PassportManager.updateUser(info);
                    ((EditInfoView) view).onIconChanged(icon);
                }
            }
        }
    };

    public AvatarUploadHelper(PassportBaseActivity host, ThemeSupportFragment fragment, EditInfoView editInfoView, Bundle bundle) {
        super(host, fragment, editInfoView, bundle);
    }

    @Override
    public final void upload() {
        String path = imagePath;
        // Null or invalid paths skip the upload entirely, so no message reaches the handler and
        // the view is not notified.
        if (path != null && !PassportUtils.isInvalidString(path)) {
            AvatarUploader uploader = new AvatarUploader();
            uploader.handler = uploadHandler;
            if (!PassportUtils.isInvalidString(imagePath)) {
                AvatarUploader.uploadAvatar(imagePath, UserSession.getAuthCookie(), new IconDataCallback(uploader, true));
            }
        }
    }
}

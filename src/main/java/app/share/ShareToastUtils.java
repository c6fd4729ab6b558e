/*
 * Shows share-result toasts from any thread. On the main looper they appear at once; otherwise
 * they are posted to ShareTaskRunner.mainHandler. showShareResultToast picks a default message by
 * result type and lets the ShareBean's flags suppress it.
 */
package app.share;

import android.content.Context;
import android.os.Looper;

import com.velreren.baselib.utils.StringUtils;
import com.velreren.share.R;

import org.velreren.android.corejar.deliver.share.ShareBean;

import app.share.toast.ShareToast;
import share.log.ShareLog;
import share.poster.ShareResultTransfer;

public final class ShareToastUtils {
    
    /**
     * A non-zero res is shown as given; zero falls back to resDefault, e.g. res 0 with
     * sns_share_success shows that string.
     */
    public static void showToastByRes(Context context, int res, int resDefault) {
        if (res != 0) {
            if (Looper.getMainLooper() != Looper.myLooper()) {
                ShareTaskRunner.mainHandler.post(new ToastTask(context, res));
                return;
            } else {
                ShareToast.showRes(context, res);
                return;
            }
        }
        if (!StringUtils.isEmpty("")) {
            showToast(context, "");
            return;
        }
        if (Looper.getMainLooper() != Looper.myLooper()) {
            ShareTaskRunner.mainHandler.post(new ToastTask(context, resDefault));
        } else {
            ShareToast.showRes(context, resDefault);
        }
    }

    public static void showShareResultToast(Context context, ShareBean l, int type, int msgRes) {
        ShareResultTransfer posterResultTransfer;
        String SHARE_MODULE_TAG = "ShareToastUtils ";
        // When no bean is passed, the one held by ShareResultTransfer.instance is used, and that
        // may also be null.
        if (l == null) {
            posterResultTransfer = ShareResultTransfer.instance;
            l = posterResultTransfer.shareBean;
        }
        if (l == null) {
            ShareLog.log(SHARE_MODULE_TAG, "toast shareBean is null");
        }
        // This is true exactly when a bean exists. With l null the ternary yields a boxed 1, which
        // is not null, so the result is false; the flags are then skipped and the default toast
        // always shows.
        boolean isNewPkg = (l == null ? 1 : null) == null;
        // Types 1, 2 and 3 default to the success, fail and cancel strings. Any other type shows
        // the thanks string but is gated by the success flag.
        switch (type) {
            case 1:
                if (isNewPkg && !l.isShowSuccessResultToast()) {
                    String str = SHARE_MODULE_TAG;
                    ShareLog.log(str, "not show success toast");
                    break;
                } else {
                    showToastByRes(context, msgRes, R.string.sns_share_success);
                }
                break;
            case 2:
                if (isNewPkg && !l.isShowFailResultToast()) {
                    ShareLog.log(SHARE_MODULE_TAG, "not show fail toast");
                    break;
                } else {
					showToastByRes(context, msgRes, R.string.sns_share_fail);
                }
                break;
            case 3:
                if (isNewPkg && !l.isShowCancelResultToast()) {
                    ShareLog.log(SHARE_MODULE_TAG, "not show cancel toast");
                    break;
                } else {
					showToastByRes(context, msgRes, R.string.sns_share_cancel);
                }
                break;
            default:
                if (isNewPkg && !l.isShowSuccessResultToast()) {
                    ShareLog.log(SHARE_MODULE_TAG, "not show toast");
                    break;
                } else {
					showToastByRes(context, msgRes, R.string.share_share_wx_thanks);
                }
                break;
		}
    }

    /**
     * Uses the same thread dispatch as showToastByRes, but for plain text.
     */
    public static void showToast(Context context, String toast) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ShareToast.showText(context, toast);
        } else {
            ShareTaskRunner.mainHandler.post(new Runnable() {
                public void run() {
                    ShareToast.showText(context, toast);
                }
            });
        }
    }
}

/*
 * Shows a URL in a second web panel inside a non-cancelable dialog with a close button.
 * showPermissionDialog inflates the permission layout, builds a new QYWebviewCorePanel from the
 * caller's panel and adds it to the container at the caller panel's width. It then loads the URL,
 * shows the dialog and hands the dialog to the new panel.
 */
package app.velmetro;

import android.app.Activity;
import android.app.Dialog;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.iqiyi.qywebcontainer.R;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.velreren.baselib.utils.StringUtils;

import app.zaldaza.ExceptionUtils2;
import app.webdownload.BottomDownloadController;

import java.io.File;

import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.context.QyContext;

public final class PermissionPopup {
    public final QYWebviewCorePanel panel;
    public final AdExtraEntity adExtraEntity;
    public final BottomDownloadController webDependent;
    /**
     * This is resolved during class initialisation, so the app context must be available before
     * any static member of this class is first used.
     */
    public static final File SPGG_DIR = StorageCheckor.getInternalDataFilesDir(QyContext.getAppContext(), "app/spgg");

    public static final String LOTTIE = "lottie";

    public PermissionPopup(QYWebviewCorePanel panel, AdExtraEntity adExtraEntity) {
        this.panel = panel;
        // webDependent is read once here; later changes to the panel's field are not seen.
        this.webDependent = panel.webDependent;
        this.adExtraEntity = adExtraEntity;
    }

    public static void showPermissionDialog(PermissionPopup popup, Activity activity, QYWebviewCorePanel panel, String url) {
        QYWebviewCorePanel storePanel;
        // With no activity or an empty URL, nothing is built or shown.
        if (activity == null || StringUtils.isEmpty(url)) {
            return;
        }
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popwindow_permission, (ViewGroup) null);
        Dialog dialog = new Dialog(new ContextThemeWrapper(activity, R.style.PermissionPopWindowAlertDialog));
        dialog.setContentView(contentView);
        FrameLayout container = (FrameLayout) contentView.findViewById(R.id.permissionContainer);
        // When the panel cannot be built, the throwable is reported and the dialog is never shown.
        try {
            storePanel = new QYWebviewCorePanel(panel);
            storePanel.getWebview().setBackgroundResource(R.drawable.store_popup_bg);
        } catch (Throwable t) {
            ExceptionUtils2.reportThrowable(t);
            storePanel = null;
        }
        if (storePanel == null) {
            return;
        }
        // A non-positive width, such as before the panel is laid out, falls back to -1 here and
        // for the window width below.
        int width = panel.getWidth();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width > 0 ? width : -1, -1);
        layoutParams.gravity = 17;
        container.addView(storePanel, layoutParams);
        ((ImageView) contentView.findViewById(R.id.image_close_view)).setOnClickListener(new StoreDialogCloseListener(storePanel));
        // The URL starts loading before the dialog is shown.
        storePanel.loadUrl(url);
        Window window = dialog.getWindow();
        // A dialog without a window returns early and is never shown.
        if (window == null) {
            return;
        }
        window.setGravity(8388693);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        if (width <= 0) {
            width = -1;
        }
        window.setLayout(width, -2);
        window.setBackgroundDrawableResource(17170445);
        // The new panel keeps the dialog that hosts it.
        storePanel.setStoreAlertDialog(dialog);
    }
}

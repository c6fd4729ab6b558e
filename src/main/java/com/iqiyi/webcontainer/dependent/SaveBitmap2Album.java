/*
 * Shows a full-screen bottom popup for an image in a web panel, with optional save and share
 * actions, and saves images through the host delegate. Saving goes through
 * checkPermissionAndSaveBitmap: below Android 13, when asked to check and the write-storage
 * permission is missing, it shows an explanatory popup, requests the permission and returns
 * without saving. Otherwise it asks the delegate to save, shows a toast and reports the url
 * through the panel's JS callback, or failing that its core callback. The static
 * permissionPopupWindow is shared by showPermissionPopupWindow and hidePermissionPopupWindow, and
 * both touch it only on the main thread.
 */
package com.iqiyi.webcontainer.dependent;

import android.Manifest;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import web.timing.ShareItem;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.iqiyi.webview.JSObject;
import com.iqiyi.webview.webcore.pemission.PermissionNotificationManager;
import com.velreren.baselib.utils.JsonUtils;

import java.util.Arrays;
import java.util.List;

import logging.ErrorReporter;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.context.QyContext;
import org.velreren.context.permission.PermissionPopupWindow;
import org.velreren.webview.R;

import permission.PermissionUtils;

import crypto.Base64Codec;

public class SaveBitmap2Album {

    public static void saveBitmap2AlbumDialog(final QYWebviewCorePanel mQYWebCorePanel, final String imgUrl) {

        // Returns without showing anything when there is no host activity or it is finishing.
        if (mQYWebCorePanel.mHostActivity == null || mQYWebCorePanel.mHostActivity.isFinishing()) {
            return;
        }
        final View contentView = LayoutInflater.from(mQYWebCorePanel.mHostActivity).inflate(R.layout.webview_popwindow, null);

        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x7f000000));

        // Tapping the dimmed full-screen root dismisses the popup; the isShowing check prevents a
        // second dismiss.
        contentView.findViewById(R.id.popwindow_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        popupWindow.setAnimationStyle(R.style.top_menu_anim);
        // The progress bar serves only as the anchor for showAtLocation, with the popup placed at
        // the bottom and no offset.
        popupWindow.showAtLocation(mQYWebCorePanel.getProgressBar(), Gravity.BOTTOM, 0, 0);

        // The save row stays hidden unless long-press arguments exist and isHideSave is present
        // and not 1, because a missing key defaults to 1. For example, {"isHideSave":0} shows it
        // and {} hides it.
        if (mQYWebCorePanel.getLongPressedEventArguments() != null && mQYWebCorePanel.getLongPressedEventArguments().optInt("isHideSave", 1) != 1) {
            TextView save = (TextView) contentView.findViewById(R.id.save_img);
            contentView.findViewById(R.id.save_img_baseline).setVisibility(View.VISIBLE);
            save.setVisibility(View.VISIBLE);
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes true so the permission check runs; the popup is dismissed even when
                    // that check returns early to request permission.
                    checkPermissionAndSaveBitmap(true, mQYWebCorePanel, imgUrl);
                    popupWindow.dismiss();
                }
            });
        }

        // Same rule as save, keyed on isHideShare.
        if (mQYWebCorePanel.getLongPressedEventArguments() != null && mQYWebCorePanel.getLongPressedEventArguments().optInt("isHideShare", 1) != 1) {
            contentView.findViewById(R.id.share_img_baseline).setVisibility(View.VISIBLE);
            TextView share = (TextView) contentView.findViewById(R.id.share_img);
            share.setVisibility(View.VISIBLE);
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareItem shareItem = new ShareItem();

                    shareItem.title = QyContext.getAppContext().getString(R.string.share_img);
                    shareItem.desc = QyContext.getAppContext().getString(R.string.share_img);

                    // Type 3 is the default, and the data URL check runs before the .gif check.
                    // For data:image/png;base64,<payload>, split(",")[1] decodes the text between
                    // the first and second comma.
                    shareItem.shareType = 3;
                    if (imgUrl.startsWith("data:") && imgUrl.contains(";base64,")) {
                        shareItem.imageBytes = Base64Codec.decode(imgUrl.split(",")[1], 0);
                    } else if (imgUrl.endsWith(".gif")) {
                        shareItem.gifImgUrl = imgUrl;
                        shareItem.shareType = 4;
                    } else {
                        shareItem.imgUrl = imgUrl;
                    }
                    // The item is stored on the panel before shareToThirdParty is called.
                    mQYWebCorePanel.setWebViewShareItem(shareItem);
                    mQYWebCorePanel.shareToThirdParty("undefinition_block");
                    popupWindow.dismiss();
                }
            });
        }

        View cancel = contentView.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }


    /**
     * Holds the most recent permission popup; it is assigned on the UI thread by
     * showPermissionPopupWindow and cleared by hidePermissionPopupWindow.
     */
    public static PopupWindow permissionPopupWindow;

    public static void checkPermissionAndSaveBitmap(boolean shouldRequestPermission, QYWebviewCorePanel mQYWebCorePanel, String bitmapUrl) {
        // On Android 13 and above the permission branch is skipped and saving proceeds directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (shouldRequestPermission && !PermissionUtils.hasPermission(mQYWebCorePanel.mHostActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionPopupWindow(mQYWebCorePanel.mHostActivity);
                // The result comes back to the host activity with request code 105; this method
                // returns without saving.
                ActivityCompat.requestPermissions(mQYWebCorePanel.mHostActivity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 105);
                return;
            }
        }
        // save image
        if (DelegateUtil.getInstance().delegate != null) {
            DelegateUtil.getInstance().delegate.saveBitmap2Album(bitmapUrl);
        }
        ToastUtils.defaultToast(QyContext.getAppContext(), R.string.save_img_2_album);

        // JSInterface Context
        if (mQYWebCorePanel.getJSCallBack() != null) {
            JSObject jsObject = new JSObject();
            jsObject.put("url", bitmapUrl);
            mQYWebCorePanel.getJSCallBack().handle(jsObject, true);
            // 方法回调
        } else if (mQYWebCorePanel.getQYWebviewCoreCallback() != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("url", bitmapUrl);
                List<String> keys = Arrays.asList("data", "result");
                List<Object> values = Arrays.asList(jsonObject, 1);
                // Sends a JSON object built from the keys data and result, with the url object and
                // 1 as values.
                mQYWebCorePanel.getQYWebviewCoreCallback().invoke(JsonUtils.buildJson(keys, values), true);
            } catch (JSONException e) {
                // On failure the same keys are sent with result 0 and whatever the url object
                // holds.
                ErrorReporter.info("", "SaveBitmap2Album", e);
                List<String> keys = Arrays.asList("data", "result");
                List<Object> values = Arrays.asList(jsonObject, 0);
                mQYWebCorePanel.getQYWebviewCoreCallback().invoke(JsonUtils.buildJson(keys, values), true);
            }
        }
    }

    public static void showPermissionPopupWindow(Activity mContext) {
        // The decor view is read on the calling thread, and the popup itself is built inside
        // runOnUiThread.
        View decorView = mContext.getWindow().getDecorView();
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The title and message come from PermissionNotificationManager, keyed by
                // READ_EXTERNAL_STORAGE.
                String title = PermissionNotificationManager.getInstance().getPermissionNotificationTitle(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
                String message = PermissionNotificationManager.getInstance().getPermissionNotificationMessage(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);

                permissionPopupWindow = PermissionPopupWindow.createPermissionPopupWindow(decorView, title, message);
            }
        });
    }

    public static void hidePermissionPopupWindow() {
        // Posting to the main looper lets this be called from any thread. Clearing the field
        // afterwards makes repeat calls no-ops.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (permissionPopupWindow != null) {
                    permissionPopupWindow.dismiss();
                    permissionPopupWindow = null;
                }
            }
        });
    }

}

/*
 * Shows connection and scan error dialogs driven by extras on each incoming intent. onCreate
 * routes its launch intent through onNewIntent, which merges the extras into the fields and then
 * picks an outcome by errorCode. The outcome is a waiting dialog for a pending TV connection,
 * closing on TVS1010, or an error dialog whose title depends on the code and screenType. Both
 * dialog fields are built once and re-shown on later intents, and the waiting dialog is dismissed
 * before any error dialog appears.
 */
package com.velreren.scan;

import app.scan.CloseTvConnectListener;
import app.scan.ErrorDialogDismissListener;
import app.scan.ErrorDialogFinishListener;
import app.scan.HelpClickListener;
import app.scan.IgnoreKeyListener;
import app.scan.NoOpClickListener;
import app.scan.NoOpDialogClickListener;
import statusbar.StatusBarUtils;

import com.velreren.baselib.utils.StringUtils;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import org.velreren.basecore.widget.dialog.AlertDialog1;
import org.velreren.basecore.widget.dialog.AlertDialog2;
import org.velreren.basecore.widget.dialog.GeneralAlertDialog;

public class ErrorDialogActivity extends FragmentActivity {
    /**
     * This default message is kept when an intent has no non-empty message; errorCode likewise
     * keeps its last non-empty value across intents.
     */
    public String errorMessage = "投屏连接出错，请确保手机与TV端星河影视app已连接至同一wifi，并尝试重新扫码或选择其他投屏方式连接";
    public String errorCode = "";
    public int screenType = 0;
    public static final int DEFAULT_SCREEN_TYPE = 0;

    public GeneralAlertDialog scanErrorDialog;
    public GeneralAlertDialog connectDialog;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launch intent goes through the same path as later intents, so super.onNewIntent also
        // runs during creation.
        onNewIntent(getIntent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StatusBarUtils.with(this).destroy();
    }

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String message = bundle.getString("KEY_SCAN_DIALOG_MSG");
            if (!StringUtils.isEmpty(message)){
                errorMessage = message;
            }
            String code = bundle.getString("KEY_SCAN_DIALOG_CODE");
            if (!StringUtils.isEmpty(code)) {
                errorCode = code;
            }
            // Unlike the strings, screenType resets to 0 when an intent that has extras lacks the
            // key.
            screenType = bundle.getInt("KEY_SCAN_TV_SCREEN_TYPE", DEFAULT_SCREEN_TYPE);
        }

        final StatusBarUtils statusBarUtils = StatusBarUtils.with(this);
        statusBarUtils.apply();
        // Codes outside this list, including an empty code, take the block below with the
        // two-button dialog; codes in the list skip to the single-button dialog at the end.
        if (!"TVS0001".equals(errorCode) &&
                !"E00025".equals(errorCode) &&
                !"11".equals(errorCode) &&
                !"14".equals(errorCode) &&
                !"E00022".equals(errorCode) &&
                !"E00023".equals(errorCode) &&
                !"E00024".equals(errorCode) &&
                !"E00021".equals(errorCode) &&
                !"19".equals(errorCode)) {
            // TVS1009 shows the waiting dialog with outside touches disabled and a key listener
            // attached, and the activity stays open for a following intent such as TVS1010.
            if ("TVS1009".equals(errorCode)) {
                // Waiting for the TV to accept the connection
                if (connectDialog == null) {
                    connectDialog = new AlertDialog1.Builder(ErrorDialogActivity.this)
                            .setTitle("正在连接电视端设备")
                            .setMessage("请在电视的询问窗口选择\"允许\"")
                            .setPositiveButton("取消", new CloseTvConnectListener(ErrorDialogActivity.this)).show();
                    connectDialog.setCanceledOnTouchOutside(false);
                    connectDialog.setOnKeyListener(new IgnoreKeyListener());
                } else {
                    if (!connectDialog.isShowing()) {
                        connectDialog.show();
                    }
                }
                return;
            } else if ("TVS1010".equals(errorCode)) {
                if (connectDialog != null && connectDialog.isShowing()) {
                    connectDialog.dismiss();
                }
                finish();
                return;
            } else {
                if (connectDialog != null && connectDialog.isShowing()) {
                    connectDialog.dismiss();
                }
                String title = "投屏连接出错";
                if (screenType == 7) {
                    title = "绑定遇到问题";
                }
                // A TempScanCloud_ prefix overrides the screenType title, so TempScanCloud_5 with
                // screenType 7 still gets its own title.
                if (!StringUtils.isEmpty(errorCode) && errorCode.startsWith("TempScanCloud_")) {
                    title = "扫码投屏遇到问题";
                }
                // Only the first build uses title and errorMessage; a later intent re-shows the
                // same dialog with its first text.
                if (scanErrorDialog == null) {
                    scanErrorDialog = new AlertDialog2.Builder(ErrorDialogActivity.this)
                            .setTitle(title).setMessage(errorMessage)
                            .setNegativeButton("问题反馈", new HelpClickListener(ErrorDialogActivity.this))
                            .setPositiveButton("重新扫码", new NoOpDialogClickListener())
                            .setOnDismissListener(new ErrorDialogFinishListener(ErrorDialogActivity.this)).show();
                } else {
                    if (!scanErrorDialog.isShowing()) {
                        scanErrorDialog.show();
                    }
                }
                return;
            }
        }
        if (connectDialog != null && connectDialog.isShowing()) {
            connectDialog.dismiss();
        }

        String title = "投屏连接出错";
        if (screenType == 7) {
            title = "绑定遇到问题";
        }
        // Here the code sets the title after screenType. Codes 11, 14 and 19 get the default title
        // even when screenType is 7, and E00021 to E00024 get the screenType 7 title for any
        // screenType.
        if (("11".equals(errorCode) ||
                "14".equals(errorCode)) ||
                "19".equals(errorCode)) {
            title = "投屏连接出错";
        } else if ("E00022".equals(errorCode) ||
                "E00023".equals(errorCode) ||
                "E00024".equals(errorCode) ||
                "E00021".equals(errorCode)) {
            title = "绑定遇到问题";
        } else if ("E00025".equals(errorCode)) {
            title = "二维码有误";
        }
        // scanErrorDialog is shared with the branch above. If that branch built the two-button
        // dialog first, this path re-shows it instead of building the single-button one.
        if (scanErrorDialog == null) {
            scanErrorDialog = new AlertDialog1.Builder(ErrorDialogActivity.this)
                    .setTitle(title).setMessage(errorMessage)
                    .setPositiveButton("重新扫码", new NoOpClickListener())
                    .setOnDismissListener(new ErrorDialogDismissListener(ErrorDialogActivity.this)).show();
        } else {
            if (!scanErrorDialog.isShowing()) {
                scanErrorDialog.show();
            }
        }
    }
}

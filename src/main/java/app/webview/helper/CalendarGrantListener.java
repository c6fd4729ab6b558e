/*
 * Handles the positive button of the calendar permission prompt: it asks the host for
 * WRITE_CALENDAR and, when the result arrives, either inserts the pending event or reports the
 * refusal and remembers it.
 */
package app.webview.helper;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import app.zaldaza.SharedPrefsHelper;
import belnolor.PermissionResultCallback;
import org.velreren.context.QyContext;

public final class CalendarGrantListener implements DialogInterface.OnClickListener{
        public final CalendarEventHelper helper;
        public CalendarGrantListener(CalendarEventHelper owner) { helper = owner; }
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            // Closes the prompt before the permission request starts.
            if(dialog != null)
                dialog.dismiss();
            String[] permissions = new String[1];
            permissions[0] = Manifest.permission.WRITE_CALENDAR;
            helper.host.checkPermissions(10000, permissions, new PermissionResultCallback() {

/////////////////在回调中判断请求结果///////////////////////////
                @Override
                public final void onPermissionResult(int requestCode, int[] grantResults) {
                    // Results for other request codes are ignored; 10000 must match the code
                    // passed to checkPermissions above.
                    if(requestCode == 10000){
                        // An empty result array counts as a refusal.
                        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            //用户同意使用
                            helper.insertEvent();
                        } else {
                            //用户拒绝使用or没有授权
                            helper.callback.onResult(12, "\u7528\u6237\u62d2\u7edd\u7533\u8bf7\u65e5\u5386\u6743\u9650");
                            // Stores the refusal, so addAlertWithTitle reports it without
                            // prompting next time.
                            SharedPrefsHelper.putBooleanAsStringTo(QyContext.getAppContext(), "SP_HAS_REJECTED_CALENDAR_PERMISSSION", true, "webview_sp", false);
                        }
                    }
                }
            });
        }

    }

/*
 * Handles the outcome of the device check started from CheckDevicePopup. On failure it shows a
 * warning dialog with configurable text and an optional guide link. On success it compares the
 * returned string and a stored value with the user's phone. It then either reports a passed check
 * and closes the popup, or shows a different failure dialog. Each path sends its own pingback.
 */
package devicemanage;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.iqiyi.psdk.exui.R;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import app.common.Logger2;
import app.passport.login.PingbackUtils;
import app.passport.login.PassportUtils;
import app.passport.util.PBUtil;
import passport.module.PassportUtil;
import psdk.v.PTV;

import org.velreren.basecore.widget.dialog.AlertDialog2;
import org.velreren.video.module.icommunication.Callback;

public final class DeviceCheckCallback extends Callback {
    public final CheckDevicePopup popup;
    public DeviceCheckCallback(CheckDevicePopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onFail(Object error) {
        Logger2.log("CheckDevicePopWindow", "onPrefetchMobilePhoneFail");
        Activity activity = popup.activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.psdk_dialog_check_device_fail, null);
        ((PTV)view.findViewById(R.id.message)).setText(ScrollBridgeUtil.getStringConfig("psdk_device_check_check_fail_words", "抱歉，无法确认此设备为本人设备。", "com.iqiyi.passportsdk.SharedPreferences"));
        // An empty configured URL hides the guide row; any other value makes the row visible and
        // clickable with that URL.
        String guideUrl = ScrollBridgeUtil.getStringConfig("psdk_device_check_check_guide_url", "", "com.iqiyi.passportsdk.SharedPreferences");
        if(TextUtils.isEmpty(guideUrl)) {
            Logger2.log("CheckDevicePopWindow", "onPrefetchMobilePhoneFail ：url is empty");
            view.findViewById(R.id.guide_layout).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.guide_layout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.guide_layout).setOnClickListener(new WifiOffGuideClickListener(popup, guideUrl));
        }

        // Touching outside the dialog does not close it; the positive button carries its own
        // listener.
        new AlertDialog2.Builder(activity).setImage(R.drawable.psdk_icon_dialog_warn).setTitle("验证失败").setContentView(view).setPositiveButton("知道了", new WifiOffDismissListener()).setOnDismissListener(null).setCanceledOnTouchOutside(false).show();
        PingbackUtils.sendPingbackSimple("check_fail_wifioff", "check_device");
    }

    @Override
    public final void onSuccess(Object data) {
        String result = (String)data;
        String currentPhone = PassportUtil.getStoredSessionToken();
        String userPhone = PBUtil.getPhone();
        // The check passes when either the stored value is valid and equals the user's phone, or
        // the result is valid and ends with the user's phone. Example: with user phone 12345 and
        // an empty stored value, result 8612345 passes through the second test, while result
        // 8699999 fails.
        boolean isPhoneUseful = !((PassportUtils.isInvalidString(currentPhone) || !currentPhone.equals(userPhone)) && (PassportUtils.isInvalidString(result) || !result.endsWith(userPhone)));
        Logger2.log("CheckDevicePopWindow", "prefetchMobilePhone#onSuccess : currentPhone=" + currentPhone + " userPhone=" + PBUtil.getPhone() + " result=" + result);
        // Passing also needs a listener; with a null listener the failure dialog is shown even
        // when the phone matches.
        if(isPhoneUseful && popup.checkPassListener != null) {
            popup.checkPassListener.onCheckPassed();
            popup.dismiss();
            PingbackUtils.sendPingbackSimple("check_pass", "check_device");
        } else {
            Logger2.log("CheckDevicePopWindow", "prefetchMobilePhone#onSuccess : show known dialog !!! isPhoneUseful=" + isPhoneUseful);
            Logger2.log("CheckDevicePopWindow", "onCheckDeviceFail");
            (new AlertDialog2.Builder(popup.activity)).setImage(R.drawable.psdk_icon_dialog_warn).setTitle("验证失败").setMessage(ScrollBridgeUtil.getStringConfig("psdk_device_check_check_fail_words_2", "抱款，无法确认此设备为本人设备。为保证账号安全，暂不支持将本机设置为主设备。", "com.iqiyi.passportsdk.SharedPreferences")).setPositiveButton("知道了", new CheckFailDismissListener()).setOnDismissListener(null).setCanceledOnTouchOutside(false).show();
            PingbackUtils.sendPingbackSimple("check_fail", "check_device");
        }

    }
}

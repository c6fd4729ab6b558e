/*
 * Handles the check and skip buttons, with type choosing the target. Type 0 enforces a per-day cap
 * on device checks, keeping the day and the count in shared-preference ints, and starts a phone
 * prefetch whose result goes to DeviceCheckCallback. Any other type finishes a LanviRioActivity
 * with finishWithReport(true) and sends a skip pingback.
 */
package devicemanage;

import android.view.View;

import app.common.Logger2;
import app.galvavan.MobileLoginHelper;
import app.passport.login.PingbackUtils;

import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import java.util.Calendar;
import java.util.Date;

import org.velreren.android.video.ui.account.lite.LanviRioActivity;
import org.velreren.basecore.widget.ToastUtils;

/**
 * @description 验证或跳过事件监听
 */
public final class CheckOrSkipClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public CheckOrSkipClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0: {
                CheckDevicePopup popup = (CheckDevicePopup) target;
                Logger2.info("CheckDevicePopWindow", "checkDevice");
                // Daily cap read from config, with 100 passed as the default.
                int serverCheckLimitTimes = ScrollBridgeUtil.getIntConfig(100, "psdk_device_check_limit_times", "com.iqiyi.passportsdk.SharedPreferences");
                Calendar mCalendar = Calendar.getInstance();
                mCalendar.setFirstDayOfWeek(Calendar.MONDAY);
                mCalendar.setTime(new Date());
                // Only DAY_OF_YEAR is read, so the first-day-of-week setting has no effect on the
                // comparison.
                int currentDayOfYear = mCalendar.get(Calendar.DAY_OF_YEAR);
                int sharedCount = ScrollBridgeUtil.getIntConfig(0, "psdk_device_check_limit_times_local", "com.iqiyi.passportsdk.SharedPreferences");
                int lastQueryDayOfYear = ScrollBridgeUtil.getIntConfig(0, "psdk_device_check_limit_day_local", "com.iqiyi.passportsdk.SharedPreferences");
                Logger2.info("CheckDevicePopWindow", "checkDevice : serverLimitTimes=" + serverCheckLimitTimes + " localLimitTimes=" + sharedCount + " currentDayOfYear=" + currentDayOfYear + " localLimitDay=" + lastQueryDayOfYear);
                // Same day as the last stored check: with a cap of 3 and a stored count of 3, the
                // toast is shown; with a stored count of 2, the count becomes 3 before the
                // prefetch, so the attempt counts even if the check later fails.
                if (currentDayOfYear == lastQueryDayOfYear) {
                    if (sharedCount >= serverCheckLimitTimes) {
                        Logger2.info("CheckDevicePopWindow", "checkDevice : reach times limit. serverLimitTimes=" + serverCheckLimitTimes);
                        ToastUtils.defaultToast(popup.activity, "每日仅限" + serverCheckLimitTimes + "次，今日已达上限");
                    } else {
                        ScrollBridgeUtil.putIntConfig(sharedCount + 1, "psdk_device_check_limit_times_local", "com.iqiyi.passportsdk.SharedPreferences");
                        MobileLoginHelper.prefetchPhoneWithTimeout(popup.activity, 5 * 1000, new DeviceCheckCallback(popup), "CheckDevicePopWindow", false);
                    }
                } else {
                    // 新的一天重新计数
                    ScrollBridgeUtil.putIntConfig(1, "psdk_device_check_limit_times_local", "com.iqiyi.passportsdk.SharedPreferences");
                    // Any other stored day, including the initial 0, starts a new count: it was
                    // set to 1 for this attempt just above, and today becomes the stored day.
                    ScrollBridgeUtil.putIntConfig(currentDayOfYear, "psdk_device_check_limit_day_local", "com.iqiyi.passportsdk.SharedPreferences");
                    MobileLoginHelper.prefetchPhoneWithTimeout(popup.activity, 5 * 1000, new DeviceCheckCallback(popup), "CheckDevicePopWindow", false);
                }
                // Sent on every type-0 tap, including when the cap was reached.
                PingbackUtils.sendPassportPingbackWithRseat("check_device", "check_device", "check_device");
                break;
            }
            default: {
                LanviRioActivity activity = (LanviRioActivity) target;
                Logger2.info("LanviRioActivity--->", "jumpView cancel click");
                activity.finishWithReport(true);
                PingbackUtils.sendPassportPingbackWithRseat("skip_click", "skipLogin", "pssdkhalf");
                break;
            }
        }

    }
}

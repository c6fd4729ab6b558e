/*
 * Takes an event given as string arguments, checks it, gets write-calendar permission and inserts
 * the event with one reminder into the system calendar, reporting the outcome through
 * ResultCallback. addAlertWithTitle stores the arguments in fields first, because insertEvent may
 * run later from CalendarGrantListener, after the user answers, and reads those fields. Permission
 * is asked through PermissionHost. A shared-preference flag, written false on the granted path and
 * true by CalendarGrantListener on refusal, skips the prompt once the user has refused. The
 * callback gets code 10 on success and code 12 on every failure or duplicate.
 */
package app.webview.helper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.iqiyi.webview.container.R;

import java.util.TimeZone;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.basecore.widget.dialog.AlertDialog1;
import org.velreren.basecore.widget.dialog.AlertDialog2;
import org.velreren.context.QyContext;

public final class CalendarEventHelper {
    public String allDay;
    public long endTime;
    public final PermissionHost host;
    public long startTime;
    public final ResultCallback callback;
    public String description;
    public String title;
    public long alarmTime;
    /**
     * Only compared against "0" in insertEvent: "0" hides the result dialog, and any other value,
     * null included, shows it.
     */
    public String showDialog;

    /**
     * Shows a one-button message dialog on the host activity; the button only dismisses it.
     */
    public static void showMessageDialog(CalendarEventHelper helper, String message) {
        new AlertDialog1.Builder(helper.host.getActivity()).setMessage(message)
                .setPositiveButton(R.string.phone_affirm_info, new DismissListener()).show();
    }

    public CalendarEventHelper(PermissionHost host, ResultCallback callback) {
        this.callback = callback;
        this.host = host;
    }
    public final void addAlertWithTitle(String showDialog, String allDay, String startTime, String endTime, String alarmTime, String title, String description) {
        this.showDialog = showDialog;
        this.allDay = allDay;
        // Times arrive as seconds in strings and are kept in milliseconds, so "1800" becomes
        // 1800000. An empty string becomes 0, which then fails the check below, and a non-numeric
        // string throws NumberFormatException out of this method.
        this.startTime = TextUtils.isEmpty(startTime) ? 0L : Long.parseLong(startTime) * 1000L;
        this.endTime = TextUtils.isEmpty(endTime) ? 0L: Long.parseLong(endTime) * 1000L;
        this.alarmTime = TextUtils.isEmpty(alarmTime) ? 0L : Long.parseLong(alarmTime) * 1000L;
        this.title = title;
        this.description = description;
        // Requires an activity, a non-empty title, all three times positive, and alarm <= start <=
        // end. For example start 1000 s, end 2000 s and alarm 900 s pass, while alarm 1100 s falls
        // through to the failure toast below.
        if (this.host.getActivity() != null && !TextUtils.isEmpty(this.title) && this.startTime > 0L && this.endTime > 0L && this.alarmTime > 0L && this.startTime <= this.endTime && this.alarmTime <= this.startTime) {
            // The runtime permission is checked only on API 23 and above; older releases take the
            // else branch and insert directly.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (
                    host.getActivity() == null
                            || ContextCompat.checkSelfPermission(host.getActivity(), Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED
            )){ // android 6.0
                //如果拒绝过就不用再弹出提示了 直接回调用户拒绝授权
                if(SharedPrefsHelper.getBooleanFrom(host.getActivity(), "SP_HAS_REJECTED_CALENDAR_PERMISSSION", false, "webview_sp")){
                    // Once the flag is stored, a refusal is reported at once with no prompt; only
                    // CalendarGrantListener sets it true.
                    callback.onResult(12, "用户拒绝申请日历权限");
                    return;
                }
                // The prompt's buttons carry the flow on: the positive listener requests the
                // permission and may call insertEvent, and the negative one only reports code 12.
                AlertDialog2.Builder builder = new AlertDialog2.Builder(host.getActivity());
                builder.setTitle(R.string.phone_iqiyi_want_to_access_calendar).setMessage(R.string.phone_iqiyi_want_to_access_calendar)
                        .setPositiveButton(R.string.phone_allow_permission_request, new CalendarGrantListener(this))
                        .setNegativeButton(R.string.phone_forBid_permission_request, new CalendarDenyListener(this)).show();
                return;
            }else{
                // Clears the refusal flag, so a later loss of the permission shows the prompt
                // again instead of failing at once.
                SharedPrefsHelper.putBooleanAsStringTo(QyContext.getAppContext(), "SP_HAS_REJECTED_CALENDAR_PERMISSSION", false, "webview_sp", false);
                insertEvent();
                return;
            }
        }
        // Reached only when the validation above fails.
        ToastUtils.defaultToast(this.host.getActivity(), R.string.phone_calendar_event_add_failure);
        callback.onResult(12, "传入的参数不合法");
    }

    public final void insertEvent() {
        String allDay = this.allDay;
        long startTime = this.startTime;
        long endTime = this.endTime;
        long alarmTime = this.alarmTime;
        String title = this.title;
        String description = this.description;
        Activity activity = this.host.getActivity();
        Uri eventUri;

        // A local class lets the success path and the duplicate path share one way of building the
        // message, optionally showing it and reporting it.
        class ResultNotifier {
            void notify(int code) {
                CalendarEventHelper helper = CalendarEventHelper.this;
                ResultCallback callback = helper.callback;
                PermissionHost host = helper.host;
                String message;
                if(code == 1){
                    //添加成功就弹窗提示
                    message = host.getActivity().getResources().getString(R.string.phone_calendar_event_add_sucsess);
                    if (!"0".equals(helper.showDialog)) {
                        showMessageDialog(helper, message);
                    }
                    // Success is the only path that reports code 10.
                    callback.onResult(10, message);
                }else{
                    //重复添加只提示
                    message = host.getActivity().getResources().getString(R.string.phone_has_subscribed);
                    if (!"0".equals(helper.showDialog)) {
                        showMessageDialog(helper, message);
                    }
                    // Any code other than 1, here only the 2 from the duplicate check, is reported
                    // as code 12.
                    callback.onResult(12, message);
                }
            }
        }
        ResultNotifier notifier = new ResultNotifier();
        // Duplicates are detected by title alone through CalendarSaveList, so a second event with
        // the same title is not inserted.
        if (CalendarSaveList.isInCalendarList(activity, title)) {
            notifier.notify(2);
            return;
        }
        ContentValues values = new ContentValues();
        values.put("calendar_id", 1);
        values.put("title", title);
        values.put("description", description);
        values.put("dtstart", startTime);
        values.put("dtend", endTime);
        values.put("hasAlarm", 0);

        // Only "0" and "1" set allDay; any other string leaves the column out of the row.
        if (allDay.equals("0")) {
            values.put("allDay", 0);
        } else if (allDay.equals("1")) {
            values.put("allDay", 1);
        }
        TimeZone tz = TimeZone.getDefault();
        // The event row carries a time zone, and the device default is used for it.
        values.put(CalendarContract.Events.EVENT_TIMEZONE, tz.getID());

        try {
            eventUri = activity.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
            // A null Uri means the provider created no row, so no reminder is attempted.
            if (eventUri == null) {
                callback.onResult(12, "添加日历失败");
                ToastUtils.defaultToast(QyContext.getAppContext(), R.string.phone_calendar_event_add_failure);
                return;
            }
            // The new event id is parsed from the returned Uri and links the reminder row to the
            // event.
            long eventId = ContentUris.parseId(eventUri);
            ContentValues reminderValues = new ContentValues();
            reminderValues.put("event_id", eventId);
            // The reminder offset is in whole minutes before the start, truncated: start 3600000
            // ms and alarm 2700000 ms give 900000 / 60000 = 15.
            reminderValues.put("minutes", (startTime - alarmTime) / 60000L);
            reminderValues.put("method", 0);
            activity.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminderValues);
            // Recording the title after both inserts sends the next call with this title down the
            // duplicate path.
            CalendarSaveList.addToCalendarList(activity, title);
            notifier.notify(1);
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
            String message = e.getMessage();
            callback.onResult(12, "添加日历失败");
            ToastUtils.defaultToast(QyContext.getAppContext(), R.string.phone_calendar_event_add_failure);
        }
    }
}

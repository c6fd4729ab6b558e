/*
 * Click handler whose type picks the action. Type 0 closes a LogoutDialog and reports the close.
 * Any other type checks the date picked in a BirthdayEditFragment and saves it as a timestamp. The
 * target must be the class that matches the type, or the cast throws ClassCastException.
 */
package app.dialog;

import android.view.View;

import com.iqiyi.psdk.exui.R;
import com.iqiyi.pexui.editinfo.BirthdayEditFragment;
import com.iqiyi.pexui.editinfo.EditInfoUtils;

import app.auth.TipHelper;
import app.passport.login.PingbackUtils;

import java.util.Calendar;

public final class BirthdayClickListener implements View.OnClickListener {
    public final int type;
    public final View.OnCreateContextMenuListener target;

    public BirthdayClickListener(View.OnCreateContextMenuListener target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                ((LogoutDialog) this.target).dismiss();
                PingbackUtils.sendLoginEmbedPingback("20", "diy_scene_1", "diy_scene_1", "diy_scene_close");
                return;
            default: {
                BirthdayEditFragment fragment = (BirthdayEditFragment) this.target;
                Calendar calendar = Calendar.getInstance();
                int year = fragment.datePicker.getYear();
                int month = fragment.datePicker.getMonth();
                int dayOfMonth = fragment.datePicker.getDayOfMonth();
                // Calendar field 1 is YEAR, 2 is MONTH and 5 is DAY_OF_MONTH. The checks compare
                // year, then month, then day, so a later field is tested only when the earlier
                // ones are equal.
                int i = calendar.get(1);
                if (year > i) {
                    TipHelper.showToastRes(R.string.psdk_half_info_year_cant_set_future, fragment.activity);
                    return;
                }
                if (year == i) {
                    int i2 = calendar.get(2);
                    if (month > i2) {
                        TipHelper.showToastRes(R.string.psdk_half_info_month_cant_set_future, fragment.activity);
                        return;
                    } else if (month == i2 && dayOfMonth > calendar.get(5)) {
                        TipHelper.showToastRes(R.string.psdk_half_info_day_cant_set_future, fragment.activity);
                        return;
                    }
                }
                StringBuilder sb = new StringBuilder();
                sb.append(year).append("-");
                // DatePicker months are zero based, so month + 1 is written, with a leading zero
                // when month is below 9. For example, year 1990, month 2, day 5 gives "1990-03-5",
                // and month 9 gives an unpadded "10".
                sb.append(month < 9 ? "0" : "").append(month + 1).append("-").append(dayOfMonth);
                // The birthday goes in the second argument as a timestamp string; the other two
                // arguments are passed empty.
                fragment.saveEditInfo("", String.valueOf(EditInfoUtils.convertDateToTimestamp(sb.toString())), "");
                return;
            }
        }
    }
}

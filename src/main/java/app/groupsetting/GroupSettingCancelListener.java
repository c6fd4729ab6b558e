/*
 * Closes the dialog for any button index; the index argument is not read, and the settings screen
 * is left unchanged.
 */
package app.groupsetting;

import android.content.DialogInterface;

import com.iqiyi.interact.wechat.setting.activity.GroupSettingActivity;

public final class GroupSettingCancelListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int flag = GroupSettingActivity.NO_FLAG;
        dialogInterface.dismiss();
    }
}

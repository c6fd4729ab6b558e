/*
 * Closes the dialog whichever button is pressed; the index argument is ignored, and no group
 * setting is changed by this click.
 */
package app.groupsetting;

import android.content.DialogInterface;

import com.iqiyi.interact.wechat.setting.activity.GroupSettingActivity;

public final class GroupSettingDismissListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int flag = GroupSettingActivity.NO_FLAG;
        dialogInterface.dismiss();
    }
}

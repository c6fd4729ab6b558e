/*
 * Closes the dialog for any button index it receives; the index argument is not read.
 */
package app.groupsetting;

import android.content.DialogInterface;

import com.iqiyi.interact.wechat.setting.activity.GroupMemberActivity;

public final class GroupMemberDismissListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int flag = GroupMemberActivity.INITIAL_FLAG;
        dialogInterface.dismiss();
    }
}

/*
 * On a dialog click, sends a dissolve-or-leave request for the settings screen's current group,
 * passing its group id and whether the user is the owner.
 */
package app.groupsetting;

import android.content.DialogInterface;

import com.iqiyi.interact.wechat.setting.activity.GroupSettingActivity;

import app.chat.DissolveOrLeaveGroupRequest;

public final class GroupOwnerCheckListener implements DialogInterface.OnClickListener {

    public final GroupSettingActivity activity;

    public GroupOwnerCheckListener(GroupSettingActivity groupSettingActivity) {
        this.activity = groupSettingActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int flag = GroupSettingActivity.NO_FLAG;
        // The dialog is not dismissed here. Instead, it is passed to get() together with the
        // activity inside a GroupSettingRequestBuilder.
        new DissolveOrLeaveGroupRequest(this.activity.getGroupInfo().getGroupId(), this.activity.getGroupInfo().isOwner()).get(new GroupSettingRequestBuilder(this.activity, dialogInterface));
    }
}

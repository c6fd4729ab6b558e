/*
 * Confirms a join-type choice. On a dialog click, it posts the chosen join type and its extra data
 * for the settings screen's group, registers a JoinTypeUpdateCallback that holds the chosen config
 * and the activity, and then closes the dialog.
 */
package app.groupsetting;

import android.content.DialogInterface;

import com.iqiyi.interact.wechat.entity.GroupSettingEntity;
import com.iqiyi.interact.wechat.setting.activity.GroupSettingActivity;

import app.chat.JoinTypeUpdateRequest;
import kotlin.Unit;

public final class JoinTypeConfirmListener implements DialogInterface.OnClickListener {

    public final GroupSettingEntity.JoinTypeConfig joinTypeConfig;
    public final GroupSettingActivity activity;

    public JoinTypeConfirmListener(GroupSettingEntity.JoinTypeConfig joinTypeConfig, GroupSettingActivity groupSettingActivity) {
        this.joinTypeConfig = joinTypeConfig;
        this.activity = groupSettingActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int flag = GroupSettingActivity.NO_FLAG;
        // post() takes a lambda that configures the request holder, here by setting its result
        // callback. Returning Unit.INSTANCE satisfies the Kotlin function type.
        new JoinTypeUpdateRequest(this.activity.getGroupInfo().getGroupId(), this.joinTypeConfig.getJoinType(), this.joinTypeConfig.getJoinExt()).post(holder -> {
            holder.resultCallback = new JoinTypeUpdateCallback(this.joinTypeConfig, this.activity);
            return Unit.INSTANCE;
        });
        // The dialog is dismissed as soon as post() returns, whatever the request's result turns
        // out to be.
        dialogInterface.dismiss();
    }
}

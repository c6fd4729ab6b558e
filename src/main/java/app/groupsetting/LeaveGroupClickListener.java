/*
 * On a dialog click, asks to remove the members selected in the member screen's adapter from the
 * group found through GroupCache, and registers MemberRemoveSuccess, holding the dialog and the
 * activity, as the result callback.
 */
package app.groupsetting;

import android.content.DialogInterface;

import com.iqiyi.interact.wechat.setting.activity.GroupMemberActivity;

import java.util.LinkedHashMap;

import app.chat.RemoveMembersRequest;
import app.chat.request.GroupCache;
import kotlin.Unit;

public final class LeaveGroupClickListener implements DialogInterface.OnClickListener {

    public final GroupMemberActivity activity;

    public LeaveGroupClickListener(GroupMemberActivity groupMemberActivity) {
        this.activity = groupMemberActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int flag = GroupMemberActivity.INITIAL_FLAG;
        LinkedHashMap cache = GroupCache.cache;
        // The group id is resolved via GroupCache.getValidGroup with a null second argument. The
        // dialog is not dismissed here but handed on to MemberRemoveSuccess.
        new RemoveMembersRequest(GroupCache.getValidGroup(this.activity.groupId, null).getGroupId(), this.activity.memberSelectAdapter.selectedMembers).get(holder -> {
            holder.resultCallback = new MemberRemoveSuccess(dialogInterface, this.activity);
            return Unit.INSTANCE;
        });
    }
}

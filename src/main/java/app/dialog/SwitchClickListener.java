/*
 * Handles two clicks chosen by kind: 0 closes the one-key login dialog and logs the close, and any
 * other value opens group-info editing from a group-created card.
 */
package app.dialog;

import android.view.View;

import java.util.LinkedHashMap;

import com.iqiyi.interact.wechat.chat.adapter.viewholder.BaseChatViewHolder;
import com.iqiyi.interact.wechat.chat.adapter.viewholder.GroupCreateSuccessCardViewHolder;
import com.iqiyi.interact.wechat.setting.activity.ModifyGroupInfoActivity;

import app.model3.CreateGroupSuccessCardEntity;
import app.passport.login.PingbackUtils;
import chat.msglist.MessageListAdapter;

/** Click listener whose behaviour is selected by {@code kind}. */
public final class SwitchClickListener implements View.OnClickListener {

    public final int kind;

    public final Object target;

    /**
     * Target is cast by kind, so 0 needs a OneKeyLoginDialog and any other value needs a
     * GroupCreateSuccessCardViewHolder.
     */
    public SwitchClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;

    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0: {
                OneKeyLoginDialog self = (OneKeyLoginDialog) this.target;
                self.dismiss();
                PingbackUtils.sendLoginEmbedPingback("20", OneKeyLoginDialog.getSceneId(), OneKeyLoginDialog.getSceneId(), "diy_scene_close");
                break;
            }
            default: {
                BaseChatViewHolder self = (GroupCreateSuccessCardViewHolder) this.target;
                // The holder's entity must be a CreateGroupSuccessCardEntity, and its group id
                // selects the group to edit. The pingback goes through the holder's adapter with
                // an empty extra map.
                ModifyGroupInfoActivity.ModifyGroupInfoLauncher.start(self.context, ((CreateGroupSuccessCardEntity) self.getEntity()).getGroupId());
                self.adapter.sendPingback("20", "guidance_card", new LinkedHashMap<>(), "notice_setting");
            }
        }
    }
}

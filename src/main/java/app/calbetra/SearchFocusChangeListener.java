/*
 * Reacts to focus changes of a search field by sending a click pingback when focus is gained,
 * choosing between two activity types by a numeric kind. The kind is fixed at construction and
 * selects both the cast applied to the owner and the pingback arguments.
 */
package app.calbetra;

import android.view.View;

import com.iqiyi.interact.wechat.BaseWeChatActivity;
import com.iqiyi.interact.wechat.related.activity.RelatedBaseActivity;
import com.iqiyi.interact.wechat.setting.activity.GroupMemberActivity;

public final class SearchFocusChangeListener implements View.OnFocusChangeListener {

    public final BaseWeChatActivity owner;
    public final int kind;

    public SearchFocusChangeListener(BaseWeChatActivity owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean gainedFocus) {
        // Kind 0 treats the owner as a RelatedBaseActivity and any other value as a
        // GroupMemberActivity, so pairing a kind with the wrong owner throws ClassCastException on
        // the first focus change.
        switch (kind) {
            case 0:
                RelatedBaseActivity activity = (RelatedBaseActivity) owner;
                boolean hasFocus = gainedFocus;
                if (hasFocus) {
                    // Only gaining focus is reported; losing focus sends nothing.
                    RelatedBaseActivity.sendPingback(activity, "20", "research_bar", "research_episodes");
                } else {
                    int state = RelatedBaseActivity.STATE_DEFAULT;
                }
                return;
            default:
                GroupMemberActivity activity1 = (GroupMemberActivity) owner;
                if (gainedFocus) {
                    GroupMemberActivity.sendClickPingback(activity1, "20", "search_box", "search_click");
                } else {
                    int flag = GroupMemberActivity.INITIAL_FLAG;
                }
                return;
        }
    }

}

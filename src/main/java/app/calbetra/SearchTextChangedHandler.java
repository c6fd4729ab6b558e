/*
 * Kotlin callback run when search text changes, shared by two screens and switched on a kind fixed
 * at construction. For kind 0 it reloads the default page once the text is cleared; otherwise it
 * either searches group members or returns to search mode, depending on the search box's current
 * text.
 */
package app.calbetra;

import android.text.Editable;

import com.iqiyi.interact.wechat.BaseWeChatActivity;
import com.iqiyi.interact.wechat.related.activity.RelatedBaseActivity;
import com.iqiyi.interact.wechat.setting.activity.GroupMemberActivity;
import com.iqiyi.interact.wechat.view.SearchBoxView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Implements Function1 so it can be passed where Kotlin expects a one-argument lambda; every path
 * returns Unit.INSTANCE.
 */
public final class SearchTextChangedHandler implements Function1 {

    public final BaseWeChatActivity owner;
    public final int kind;

    public SearchTextChangedHandler(BaseWeChatActivity owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object value) {
        switch (kind) {
            case 0: {
                RelatedBaseActivity activity = (RelatedBaseActivity) owner;
                // A null editable falls through without reloading.
                Editable editable = (Editable) value;
                int state = RelatedBaseActivity.STATE_DEFAULT;
                // Cleared search text switches back to the default page.
                if (editable != null && editable.length() == 0) {
                    activity.loadPage(2);
                }
                return Unit.INSTANCE;
            }
            default: {
                // This branch reads the text from the search box, not from the passed editable,
                // and counts a missing box or null text as empty.
                boolean isEmpty = true;
                GroupMemberActivity activity = (GroupMemberActivity) owner;
                Editable editable = (Editable) value;
                SearchBoxView searchBoxView = activity.search_box;
                String text = null;
                if (searchBoxView != null) {
                    text = searchBoxView.getText();
                }
                if (text != null) {
                    if (text.length() != 0) {
                        isEmpty = false;
                    }
                }
                // Example: text "ab" runs searchMembers; text "" or no search box runs
                // showSearchMode.
                if (!isEmpty) {
                    activity.searchMembers();
                } else {
                    activity.showSearchMode();
                }
                return Unit.INSTANCE;
            }
        }
    }

}

/*
 * Runnable that performs one of three UI updates, picked by mode, on the object it was built with.
 * Mode 0 lays out a join-chat group title. Mode 1 refreshes an at-and-reply view's adapter. Every
 * other mode nudges a poster pager so it re-selects its current page. The target must be of the
 * type that mode expects, or the cast in run throws ClassCastException.
 */
package app.chat.ui;

import android.text.Layout;
import android.widget.TextView;

import com.iqiyi.interact.wechat.chat.activity.JoinChatActivity;
import com.iqiyi.evvolio.message.atandreply.AtAndReplyView;
import com.velreren.share.model.SharePosterMoreImageActivity;

public final class UiUpdateRunnable implements Runnable {
    /**
     * Selects the branch in run: 0, 1, or anything else for the pager case.
     */
    public final int mode;
    /**
     * Cast in run to the activity or view that the mode needs.
     */
    public final Object target;

    public UiUpdateRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Builds the title as group name plus member count in full-width brackets and
                // measures it with the text view's paint. If the view is null, both widths are 0
                // and the one-line branch runs. Example: title 300 px wide, view 240 px wide,
                // layout on one line gives a name, newline, then count.
                JoinChatActivity activity = (JoinChatActivity) target;
                String fullName = activity.groupInfo.getGroupName();
                fullName = fullName != null ? fullName + "（" + activity.groupInfo.getMemberCount() + "人）" : null;
                TextView nameView = activity.nameView;
                // Pixel width of the one-line title text, or 0 when there is no view or paint.
                Integer nameWidth = nameView != null ? (nameView.getPaint() == null ? 0 : ((int) nameView.getPaint().measureText(fullName))) : 0;
                nameView = activity.nameView;
                int paintWidth = nameView != null ? nameView.getWidth() : 0;
                if (nameWidth > paintWidth) {
                    nameView = activity.nameView;
                    if (nameView != null) {
                        Layout layout = nameView.getLayout();
                        // A wide title is split only while the current layout is a single line;
                        // otherwise the one-line title is written back.
                        if (layout != null && layout.getLineCount() == 1) {
                            // Too wide for a single line: move the member count to a second line
                            nameView = activity.nameView;
                            if (nameView != null) {
                                fullName = activity.groupInfo.getGroupName();
                                nameView.setText(fullName != null ? fullName + "\n（" + activity.groupInfo.getMemberCount() + "人）" : null);
                            }
                        }
                        else {
                            nameView = activity.nameView;
                            if (nameView != null) {
                                fullName = activity.groupInfo.getGroupName();
                                nameView.setText(fullName != null ? fullName + "（" + activity.groupInfo.getMemberCount() + "人）" : null);
                            }
                        }
                    }
                }
                else {
                    nameView = activity.nameView;
                    if (nameView != null) {
                        fullName = activity.groupInfo.getGroupName();
                        nameView.setText(fullName != null ? fullName + "（" + activity.groupInfo.getMemberCount() + "人）" : null);
                    }
                }
                break;
            case 1:
                // Mode 1 delegates wholly to the view's static refresh helper.
                AtAndReplyView.refreshAdapter((AtAndReplyView) target);
                break;
            default:
                SharePosterMoreImageActivity act = ((SharePosterMoreImageActivity) target);
                // Animates to a neighbouring page, then back to currentIndex. Example: index 0
                // goes to 1 then 0; index 3 goes to 2 then 3.
                act.posterPager.setCurrentItem(act.currentIndex == 0 ? act.currentIndex + 1 : act.currentIndex - 1, true);
                act.posterPager.setCurrentItem(act.currentIndex, true);
                break;
        }
    }
}

/*
 * Handles a user picked from the mention search. Once 20 users are mentioned it refuses, it
 * ignores users already mentioned, and otherwise it sends a click pingback, inserts "@nickname "
 * into the owning publisher's edit text at the cursor, records the mention and closes the panel.
 * The mention list is read from the popup's publisher view, while the text is written through the
 * popup's listener, which has to be a PublisherListenerB.
 */
package mention;

import android.text.Editable;

import app.publisher.ui.CommentPublisherView;
import app.publisher.ui.PublisherBaseView;
import app.publisher.ui.PublisherListenerB;
import com.iqiyi.sns.publisher.api.utils.PingbackUtils;
import com.iqiyi.sns.publisher.exlib.PublishAtData;
import com.iqiyi.sns.publisher.impl.R;
import com.iqiyi.sns.publisher.impl.widget.MentionEditText;

import java.util.List;
import java.util.Objects;

import org.velreren.basecore.widget.ToastUtils;

public final class AtUserSelectionHandler implements AtUserAdapter.OnAtUserSelectedListener {

    public final AtSearchFloatView view;

    public AtUserSelectionHandler(AtSearchFloatView view) {
        this.view = view;
    }

    @Override
    public void onSelected(PublishAtData at, boolean search) {
        PublisherBaseView publishView = view.getPublishView();
        MentionEditText editText = publishView != null ? publishView.editText : null;
        List<String> selectedUserIds = editText != null ? editText.getAtUserIdList() : null;
        // The count is checked before the duplicate test, so at 20 mentions even a repeated pick
        // shows the limit toast.
        if ((selectedUserIds != null ? selectedUserIds.size() : 0) >= 20) {
            ToastUtils.defaultToast(view.getContext(), R.string.mention_user_limit);
            return;
        }

        PublisherBaseView publishView2 = view.getPublishView();
        MentionEditText editText2 = publishView2 != null ? publishView2.editText : null;
        List<String> selectedUserIds2 = editText2 != null ? editText2.getAtUserIdList() : null;
        if (selectedUserIds2 == null || !selectedUserIds2.contains(at.uid)) {
            String block = "at_search";
            // result_click when a search keyword was set, recommend_click otherwise.
            String rseat = search ? "result_click" : "recommend_click";
            PingbackUtils.sendPingback("20", "comt_at_search", block, rseat, view.getPingbackParams());
            AtSearchFloatView.AtSearchListener listener = view.getListener();
            if (listener != null) {
                CommentPublisherView owner = ((PublisherListenerB) listener).owner;
                String insertText = "@" + at.nickname + " ";
                int cursorPosition = owner.editText.getSelectionStart();
                Editable text = owner.editText.getText();
                if (text != null) {
                    // When the owner is tagged TRUE under id_manual_input_at and the character
                    // before the cursor is @, that @ is removed so it is not doubled: in "hi @"
                    // with the cursor at 4, it is deleted, the cursor moves to 3, and the result
                    // is "hi @Tom ".
                    if (Objects.equals(owner.getTag(R.id.id_manual_input_at), Boolean.TRUE) && cursorPosition >= 1) {
                        int last = cursorPosition - 1;
                        String lastChar = String.valueOf(text.charAt(last));
                        if ("@".equals(lastChar)) {
                            text.delete(last, cursorPosition);
                            cursorPosition = last;
                        }
                    }
                    text.insert(cursorPosition, insertText);
                    // insertMention gets the same start position and text after that text is
                    // already in the field.
                    owner.editText.insertMention(at, cursorPosition, insertText, "@");
                }
                // The panel closes and the publisher switches to panel 1 even when the text is
                // null and nothing was inserted.
                owner.atPanel.dismiss();
                owner.switchPanel(1);
            }
        }
    }
}

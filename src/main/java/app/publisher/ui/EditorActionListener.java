/*
 * Editor action listener that sends the owning full-screen publisher's content when the keyboard's
 * send action fires.
 */
package app.publisher.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import com.iqiyi.sns.publisher.impl.view.publisher.FullScreenPublisherView;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final FullScreenPublisherView owner;

    public EditorActionListener(FullScreenPublisherView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Action id 4 is EditorInfo.IME_ACTION_SEND. Returning true consumes that action; any
        // other action returns false and keeps its default handling.
        if (actionId == 4) {
            owner.onSend();
            return true;
        }
        return false;
    }
}

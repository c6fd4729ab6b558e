/*
 * Opens the profile for a fixed adapter position captured when the listener is built. If the item
 * later moves, the stored position is not updated.
 */
package app.message.reply;

import android.view.View;

import com.iqiyi.evvolio.message.atandreply.AtAndReplyAdapter;

public final class IndexClickListener implements View.OnClickListener {

    public final AtAndReplyAdapter adapter;

    public final int position;

    public IndexClickListener(AtAndReplyAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        adapter.openProfile(position);
    }
}

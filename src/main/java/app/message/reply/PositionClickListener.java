/*
 * On click, asks the adapter to open the profile for the position stored at construction. The
 * position is not read again, so it must stay valid for the row.
 */
package app.message.reply;

import android.view.View;

import com.iqiyi.evvolio.message.atandreply.AtAndReplyAdapter;

public final class PositionClickListener implements View.OnClickListener {

    public final AtAndReplyAdapter adapter;

    public final int position;

    public PositionClickListener(AtAndReplyAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        adapter.openProfile(position);
    }
}

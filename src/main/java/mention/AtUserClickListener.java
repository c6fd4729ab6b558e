/*
 * Click handler for one row of AtUserAdapter that turns the user at its bound position into a
 * PublishAtData and passes it to the adapter's listener, dropping clicks that come too soon after
 * the previous accepted one.
 */
package mention;

import android.text.TextUtils;
import android.view.View;

import com.iqiyi.sns.publisher.exlib.PublishAtData;

import cupid.union.ContextSorter;

public final class AtUserClickListener implements View.OnClickListener {

    public final AtUserAdapter adapter;
    public final int position;

    public AtUserClickListener(AtUserAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            long now = System.currentTimeMillis();
            long interval = now - ContextSorter.lastSeenTime;
            // Ignores repeated clicks within 500 ms
            if (1L > interval || interval >= 501L) {
                ContextSorter.lastSeenTime = now;
                PublishAtData atData = new PublishAtData();
                atData.uid = adapter.users.get(position).uid;
                atData.nickname = adapter.users.get(position).nickname;
                // The second argument is true when a keyword is set, which marks the pick as a
                // search result.
                adapter.listener.onSelected(atData, !TextUtils.isEmpty(adapter.keyword));
            }
        }
    }
}

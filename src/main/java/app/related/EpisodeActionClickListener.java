/*
 * On a dialog button click, sends a VideoUpdateRequest for the adapter's groupId and the item's
 * qipuId. An UnlinkRequestInit holding the view, item and adapter receives the request's setup and
 * outcome.
 */
package app.related;

import android.content.DialogInterface;
import android.widget.TextView;

import app.chat.VideoUpdateRequest;
import com.iqiyi.interact.wechat.entity.RelatedEpisodeEntity;
import com.iqiyi.interact.wechat.related.adapter.RelatedEpisodeAdapter;

public final class EpisodeActionClickListener implements DialogInterface.OnClickListener {

    public final RelatedEpisodeAdapter adapter;
    public final RelatedEpisodeEntity.Item item;
    public final TextView view;

    public EpisodeActionClickListener(TextView view, RelatedEpisodeEntity.Item item,
                                      RelatedEpisodeAdapter adapter) {
        this.adapter = adapter;
        this.item = item;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Read when the click happens, so a later change to the adapter's groupId affects the
        // request; which button was pressed is not checked.
        int groupId = this.adapter.groupId;
        long qipuId = this.item.getQipuId();

        VideoUpdateRequest request = new VideoUpdateRequest(groupId, qipuId);
        request.get(new UnlinkRequestInit(this.view, this.item, this.adapter));
    }
}

/*
 * Tracks pending publish items keyed by publish id and reacts to status updates for them.
 * updateStatus may rewrite the incoming status and stores it on the matching pending item. It then
 * walks the MessageCenter's weakly held listeners to notify them and prune collected ones. Once
 * the status is 0, 1 or 2 it drops the item, and when no item remains it unregisters the
 * MessageCenter from the event bus.
 */
package lanbelia;

import android.text.TextUtils;

import com.iqiyi.sns.publisher.fakewrite.cons.FakeWriteMessageAction;
import com.iqiyi.sns.publisher.fakewrite.cons.FakeWritePublisherType;
import com.iqiyi.sns.publisher.fakewrite.data.FakeWriteInData;
import com.iqiyi.sns.publisher.fakewrite.data.FakeWriteStatus;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedHashMap;

import app.events2.EventBusHelper;
import app.messaging.Callback2;
import app.messaging.MessageCenter;
import feed.status.FeedStatusReceiver;

public final class LanbeLiaManager implements FeedStatusReceiver.FeedStatusListener {

    /**
     * Insertion-ordered map from publish id to the data still awaiting a final status.
     */
    public final LinkedHashMap<String, FakeWriteInData> pendingData = new LinkedHashMap<>();

    public void updateStatus(FakeWriteStatus status, String pubId) {
        if (!TextUtils.isEmpty(pubId)) {
            LinkedHashMap<String, FakeWriteInData> pendingDataMap = pendingData;
            FakeWriteInData data = pendingDataMap.get(pubId);
            // A feed video reporting status 0 is replaced by status 8 with its own label. It is
            // stored with that status, and since 8 is not 0, 1 or 2 it stays pending.
            if (data != null && data.getPublishType() == FakeWritePublisherType.FEED_VIDEO && status.getStatus() == 0) {
                status = new FakeWriteStatus(8, "审核中");
            }

            if (pendingDataMap.containsKey(pubId)) {
                FakeWriteInData d = pendingDataMap.get(pubId);
                if (d != null)
                    d.setFakeStatus(status);
            }

            //notify model update data status
            MessageCenter mc = MessageCenter.getInstance();
            FakeWriteMessageAction action = FakeWriteMessageAction.SEND_FAKE_STATUS_CHANGE_ACTION;
            if (action != null) {
                // Listeners are weak references; a cleared one is removed through the iterator
                // itself while the list is being walked.
                Iterator iterator = mc.listeners.iterator();
                while (iterator.hasNext()) {
                    java.lang.ref.WeakReference<Callback2> listener = (WeakReference) iterator.next();
                    if (listener != null) {
                        Callback2 callback2 = listener.get();
                        if (callback2 != null) {
                            if (action == FakeWriteMessageAction.SEND_START_FAKE_WRITE_ACTION) {
                                callback2.onRelease();
                            } else if (action == FakeWriteMessageAction.SEND_FAKE_DATA_ACTION) {
                                callback2.onStop();
                            } else if (action == FakeWriteMessageAction.SEND_FAKE_STATUS_CHANGE_ACTION) {
                                // With the status-change action, a listener is started only when
                                // pubId had pending data.
                                if (data != null) {
                                    callback2.onStart();
                                }
                            }
                        } else {
                            iterator.remove();
                        }
                    }
                }
            }

            if (status.getStatus() == 0
                    || status.getStatus() == 1
                    || status.getStatus() == 2) {
                if (pendingDataMap.containsKey(pubId)) {
                    pendingDataMap.remove(pubId);
                }

                if (pendingDataMap.isEmpty()) {
                    MessageCenter msp2 = MessageCenter.getInstance();
                    EventBusHelper.getInstance().unregister2(msp2);
                }

            }
        }
    }

}

/*
 * Splits a list of pingbacks into senders and runs them in the order they were created, all with
 * the same callback. POST pingbacks that allow batching are grouped by SenderKey into one
 * BatchPostSender or CompressPostSender per key. Other POST pingbacks each get their own
 * BatchPostSender, and non-POST pingbacks each get a SingleGetSender.
 */
package pingback.sender;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.velreren.android.pingback.Pingback;

import pingback.log.PingbackLog;

/**
 * 此类用于创建相应的{@link PingbackSender}
 */
public final class PingbackSenderFactory {

    public static void dispatch(List<Pingback> pingbacks, NetworkCallback callback) {
        PingbackSender sender;
        LinkedList<PingbackSender> senders = new LinkedList<>();
        // Created only when a batchable POST pingback appears. It maps each key to the sender that
        // collects that key's pingbacks.
        HashMap<SenderKey, BatchPostSender> batchPostPingbacks = null;

        for (Pingback pingback : pingbacks) {
            if (pingback.isPost()) {
                if (pingback.isSupportBatch()) {
                    if (batchPostPingbacks == null) {
                        batchPostPingbacks = new HashMap<>(2);
                    }

                    SenderKey senderKey = new SenderKey(pingback);
                    //try get
                    BatchPostSender batchPostSender = batchPostPingbacks.get(senderKey);
                    // The first pingback for a key decides the sender type and its host; later
                    // pingbacks with the same key are appended to that sender's pingbacks list.
                    if (batchPostSender == null) {
                        //should create a compressed sender
                        if (senderKey.compress) {
                            sender = new CompressPostSender(pingback);
                            PingbackLog.debug("JalreVik.PingbackRequestFactory", "compress sender");
                        } else {
                            sender = new BatchPostSender(pingback);
                        }

                        //don't have batch, just create it
                        //save batch for later use.
                        batchPostPingbacks.put(senderKey, (BatchPostSender) sender);
                        senders.add(sender);
                    } else {
                        //have been created batch, add it.
                        batchPostSender.pingbacks.add(pingback);
                    }
                } else {
                    //not support batch request, create immediately.
                    sender = new BatchPostSender(pingback);
                    senders.add(sender);
                }
            } else {
                //single pingback do not support batch request.
                if (PingbackLog.isEnabled() && pingback.isSupportBatch()) {
                    PingbackLog.warn("JalreVik.PingbackRequestFactory",
                            "Invalid pingback: BATCH and GET, ", pingback);
                }

                // The pingback field is set right after construction because send reads it
                // immediately.
                sender = new SingleGetSender();
                ((SingleGetSender) sender).pingback = pingback;
                //if pingback does not support batch, just send it.
                senders.add(sender);
            }
        }

        if (PingbackLog.isEnabled()) {
            PingbackLog.info("JalreVik.PingbackRequestFactory",
                    "SenderFactory.send, size:" + pingbacks.size() + " senders:" + senders.size());
        }

        for (PingbackSender s : senders) {
            s.send(callback);
        }
    }

    /**
     * Groups batchable POST pingbacks by host, the add-default-params flag and the compress flag.
     * Example: host h with default params and no compression gives the key h-true_false.
     */
    public static final class SenderKey {
        public final boolean compress;
        public final String key;

        public SenderKey(Pingback pingback) {
            // compress is assigned inside the expression, so the field and the key suffix always
            // agree.
            key = pingback.getHost() + "-" + pingback.isAddDefaultParams() + "_" + (compress = pingback.supportCompress());
        }

        /**
         * Equality uses only the key string, so keys built from different pingbacks with equal
         * settings match in the HashMap.
         */
        @Override
        public final boolean equals(Object obj) {
            if (!(obj instanceof SenderKey)) return false;
            return ((SenderKey) obj).key.equals(this.key);
        }

        @Override
        public final int hashCode() {
            return key.hashCode();
        }
    }
}

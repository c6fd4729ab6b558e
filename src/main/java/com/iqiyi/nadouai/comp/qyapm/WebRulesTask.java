package com.iqiyi.nadouai.comp.qyapm;

import java.util.HashMap;

import ad.handler.AdPresenter;
import app.ads.CallbackAdapter;

import org.velreren.basecore.widget.commonwebview.WebRules;

/**
 * taskType 0 resolves the DNS hosts of a WebRules payload; any other value re-lays out the ad
 * managers of an AdPresenter payload (AdsController posts it after a top margin change). The payload
 * must match its type.
 */
public final class WebRulesTask implements Runnable {
    public final int taskType;
    public final Object payload;

    public WebRulesTask(final Object payload, final int taskType) {
        this.taskType = taskType;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                try {
                    for (int i = 0; i < ((WebRules) payload).dns.size(); ++i) {
                        CallbackAdapter adapter;
                        // Lazily creates the shared host-to-IP holder
                        synchronized (CallbackAdapter.class) {
                            // Created lazily under the class lock so concurrent tasks share one
                            // map.
                            if (CallbackAdapter.instance == null) {
                                CallbackAdapter created = new CallbackAdapter();
                                created.callback = new HashMap<>();
                                CallbackAdapter.instance = created;
                            }
                            adapter = CallbackAdapter.instance;
                        }
                        String host = ((WebRules) payload).dns.get(i);
                        // Any exception, including a null resolver, ends the loop silently.
                        // Entries already stored stay in the map.
                        String ip = QyApmConfigLoader.monitorCallback.getDomainIp(((WebRules) payload).dns.get(i));
                        ((HashMap) adapter.callback).put(host, ip);
                    }
                } catch (final Exception ignored) {
                }

                break;
            default:
                AdPresenter.notifyAdViewReattached((AdPresenter) payload);
                break;
        }
    }
}

/*
 * Carries one throwable plus business ids, a sync flag and sampling settings. shouldSample decides
 * once whether the context is reported and caches that in sampled, while buildMessage lazily
 * creates the message holder.
 */
package org.velreren.android.bizexception;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import push.config.PacketConfigHolder;
import app.push.prefs.PushPrefUtils;

import java.util.Random;

public class ExceptionContext {
    public Throwable sysThrowable;
    public String bizId;
    public String subBizId;
    public boolean sync;
    public int sampleCount = 10;
    public int sampleRange = 100;
    public int retryLimit = 3;
    public PacketConfigHolder messageHolder;
    /**
     * After the first shouldSample call this is 1 for report or 0 for drop.
     */
    public int sampled = -1;   // 采样状态，负值表示尚未计算

    /**
     * @return 上报message
     */
    @Nullable
    public final String buildMessage() {
        // The first call builds the holder from createBuilder, which subclasses can override;
        // later calls reuse it.
        if (messageHolder == null) {
            final PushPrefUtils builder = createBuilder();
            int threshold = sampleCount;
            int range = sampleRange;
            String.valueOf(threshold);
            String.valueOf(range);
            final PacketConfigHolder holder = new PacketConfigHolder();
            String.valueOf(3);
            String.valueOf(retryLimit);
            holder.config = builder;
            messageHolder = holder;
        }

        final PacketConfigHolder holder = messageHolder;
        if (holder != null) {
            if (holder.config != null) {
                TextUtils.isEmpty("");
            }
            // The branch above always leaves a holder in place, so the result here is an empty
            // string.
            return "";
        }
        return null;
    }

    public PushPrefUtils createBuilder() {
        return new PushPrefUtils();
    }

    public final boolean shouldSample() {
        if (sampled < 0) {
            // Without both ids the context is never sampled.
            if (TextUtils.isEmpty(subBizId) || TextUtils.isEmpty(bizId)) {
                sampled = 0;
            } else {
                int thresh = sampleRange;
                int start = sampleCount;

                // Reported when 0 <= sampleCount <= sampleRange and either they are equal or a
                // draw from 0 to range-1 is at most sampleCount; with the defaults 10 and 100 the
                // draw hits 11 of 100 values, about 11%. The equality test runs first, so a range
                // of 0 needs a count of 0 and nextInt(0) is never called.
                sampled = thresh >= 0 && thresh >= start && start >= 0
                    && (start == thresh || new Random().nextInt(thresh) <= start) ? 1 : 0;
            }
        }
        return sampled > 0;
    }
}

/*
 * Receives an ADN load result for a ColdSplash. It records the first result in loadResult under
 * that object's mutex and wakes one thread waiting there.
 */
package com.norvabex.ads.splash;

import java.util.HashMap;

import com.norvabex.ads.union.AdnCacheManager;

    public final class UnionStatusListener implements AdnCacheManager.AdnLoadCallback {
        public final ColdSplash coldSplash;

        /**
         * 只记录第一次结果：0 记为1，2 记为-1，其它记为2，并唤醒等待的线程
         */
        @Override
        public final void onResult(int edtStatus, HashMap result) {
            ColdSplash coldSplash = this.coldSplash;
            synchronized (coldSplash.mutex) {
                // 0 means nothing has been recorded yet. Every mapped value is nonzero, so later
                // callbacks neither overwrite the result nor notify again.
                if (coldSplash.loadResult == 0) {
                    if (edtStatus == 0) {
                        coldSplash.loadResult = 1;
                    } else if (edtStatus == 2) {
                        coldSplash.loadResult = -1;
                    } else {
                        coldSplash.loadResult = 2;
                    }
                    coldSplash.mutex.notify();
                }
            }
        }

        public UnionStatusListener(final ColdSplash coldSplash) {
            this.coldSplash = coldSplash;
        }
    }

/*
 * Init callback of QiUnion that acts only for entrance 4. It stores 1 on success or -1 on failure
 * in ColdSplash.initResult under mutex2, then wakes one waiting thread.
 */
package com.norvabex.ads.splash;

import com.norvabex.unionsdk.QiUnion;

// 等待联盟sdk初始化完毕：类型4初始化结束时记录结果并唤醒等待的线程
    class ColdSplash$1 implements QiUnion.InitCallback {
        final ColdSplash this$0;

        @Override
        public void fail(int pingbackEntrance, int errorCode, String queryId) {
            // Other entrance values are ignored, so no thread is woken for them.
            if (pingbackEntrance == 4) {
                synchronized (this$0.mutex2) {
                    this$0.initResult = -1;
                    this$0.mutex2.notify();
                }
            }
        }

        @Override
        public void onSuccess(int pingbackEntrance) {
            if (pingbackEntrance == 4) {
                synchronized (this$0.mutex2) {
                    this$0.initResult = 1;
                    this$0.mutex2.notify();
                }
            }
        }

        public ColdSplash$1(final ColdSplash this$0) {
            this.this$0 = this$0;
        }
    }

/*
 * Behaves as one of two no-argument actions, chosen by the tag given at construction: tag 0
 * empties FollowHelper's static pendingActions collection and writes a debug log under the
 * "FollowHelper" tag, while any other tag returns a new UIColor built from two fixed integers.
 */
package com.iqiyi.nadouai.profile.viewmodel;

import com.iqiyi.nadouai.base.helper.FollowHelper;

import debug.DebugLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ui.style.UIColor;

public final class PendingFollowCleaner implements Function0 {
    public final int tag;

    public PendingFollowCleaner(final int n) {
        this.tag = n;
    }

    @Override
    public final Object invoke() {
        switch (this.tag) {
            case 0: {
                final FollowHelper instance = FollowHelper.INSTANCE;
                FollowHelper.pendingActions.clear();
                DebugLog.debug("FollowHelper", "\u6e05\u9664\u5f85\u5904\u7406\u5173\u6ce8\u64cd\u4f5c");
                return Unit.INSTANCE;
            }
            // Every nonzero tag, negative ones included, lands here, and a new UIColor is
            // allocated on each call.
            default: {
                return new UIColor(-854534, -15395561);
            }
        }
    }
}

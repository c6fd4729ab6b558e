/*
 * Returns Unit after emptying FollowHelper's pending actions for kind 0, and fresh UISize values
 * for the other kinds.
 */
package com.iqiyi.nadouai.home.card;

import com.iqiyi.nadouai.base.helper.FollowHelper;

import debug.DebugLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ui.style.UISize;

/**
 * Three unrelated actions chosen by $kind. The caller must know which kind returns Unit and which
 * returns a UISize.
 */
public final class FollowClearLambda implements Function0 {
    public final int $kind;

    public FollowClearLambda(int i) {
        this.$kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.$kind) {
            case 0:
                {
                    // pendingActions is reached statically through FollowHelper, so this clear
                    // empties the one shared collection; a debug line is logged after it.
                    FollowHelper followHelper = FollowHelper.INSTANCE;
                    FollowHelper.pendingActions.clear();
                    DebugLog.debug("FollowHelper", "清除待处理关注操作");
                    return Unit.INSTANCE;
                }
            case 1:
                return new UISize("26px", "30px", "34px", "38px");
            // Any kind other than 0 and 1, including negatives, gets this size built from five
            // strings instead of four, as a new object on each call.
            default:
                return new UISize("48px", "52px", "56px", "66px", "60px");
        }
    }
}

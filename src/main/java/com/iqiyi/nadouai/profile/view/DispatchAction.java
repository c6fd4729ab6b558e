/*
 * Runs one of two click actions chosen by kind, and the target's type depends on that kind: kind 0
 * expects a Function0 to invoke, and any other kind expects a FansGroupsActivity to close.
 */
package com.iqiyi.nadouai.profile.view;

import com.iqiyi.interact.wechat.fans.activity.FansGroupsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DispatchAction implements Function0 {
    public final int kind;
    public final Object target;

    public DispatchAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Function0 target = (Function0) this.target;
                target.invoke();
                return Unit.INSTANCE;
            default:
                // A target of the wrong type for its kind fails here with ClassCastException. In
                // half mode the activity slides out through animateSlide(false) instead of
                // finishing at once.
                FansGroupsActivity activity = (FansGroupsActivity) this.target;
                if (!activity.getHalfMode()) {
                    activity.finish();
                } else {
                    activity.animateSlide(false);
                }
                return Unit.INSTANCE;
        }
    }
}

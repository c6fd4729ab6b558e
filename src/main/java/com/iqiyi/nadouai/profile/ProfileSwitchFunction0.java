/*
 * No-argument callback whose type picks both how source is cast and what it returns.
 */
package com.iqiyi.nadouai.profile;

import androidx.compose.runtime.MutableState;

import com.iqiyi.nadouai.profile.viewmodel.ProfileViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KType;

public final class ProfileSwitchFunction0 implements Function0<Object> {
    public final int type;
    public final Object source;

    public ProfileSwitchFunction0(Object source, int type) {
        this.type = type;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0: {
                // blockedState 1 gives the message for the user having blocked the other account,
                // 2 gives the message for the other side's setting, and any other value gives an
                // empty string.
                int state = ((Number) ((ProfileViewModel) source).blockedState.getValue()).intValue();
                return state == 1 ? "你已拉黑对方，无法查看TA的内容" : (state == 2 ? "由于对方设置，无法查看TA的内容" : "");
            }
            case 1: {
                ((MutableState) source).setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 2: {
                Function0<Unit> destroyedHandler = (Function0<Unit>) this.source;
                // A null handler is skipped.
                if (destroyedHandler != null) {
                    destroyedHandler.invoke();
                }
                return Unit.INSTANCE;
            }
            default: {
                // Returns the classifier of the first KType in the list. An empty list throws
                // IndexOutOfBoundsException.
                return ((KType)((List) source).get((int)0)).getClassifier();
            }
        }
    }

}

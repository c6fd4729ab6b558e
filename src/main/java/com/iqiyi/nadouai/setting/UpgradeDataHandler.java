/*
 * Result callback for an upgrade request: given a success flag, an UpgradeData and a message, it
 * stores the data in state only when the request succeeded and returned data.
 */
package com.iqiyi.nadouai.setting;

import androidx.compose.runtime.MutableState;

import com.iqiyi.nadouai.setting.request.UpgradeData;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class UpgradeDataHandler implements Function3 {
    public final MutableState state;

    public UpgradeDataHandler(MutableState state) {
        this.state = state;
    }

    @Override
    public final Object invoke(Object o1, Object o2, Object o3) {
        boolean success = (Boolean)o1;
        UpgradeData data = (UpgradeData)o2;
        String message = (String)o3;
        // Failures and null data are ignored, and the message is never read, so state keeps its
        // old value; for example, (true, null, "x") changes nothing.
        if (success && data != null) {
            this.state.setValue(data);
        }
        return Unit.INSTANCE;
    }
}

/*
 * Restart block for SettingPermissionChecker.privacyManagementContent. It stores the context,
 * three booleans, three callbacks and change flags, so a call with a Composer repeats
 * privacyManagementContent with the same values. The booleans are copied when it is built, so a
 * rerun uses those copies and not any later value.
 */
package com.iqiyi.nadouai.setting;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SwitchGroupRecompose implements Function2 {
    public final Context context;
    public final boolean enabled;
    public final boolean checked;
    public final boolean visible;
    public final Function1 onChange;
    public final Function1 onPrivacyChange;
    public final Function1 onSelect;
    public final int changedFlags;

    /**
     * The boolean and callback parameters must stay in the same order as
     * privacyManagementContent's, because invoke forwards them position for position.
     */
    public SwitchGroupRecompose(Context context, boolean enabled, boolean checked, boolean visible, Function1 onChange, Function1 onPrivacyChange, Function1 onSelect, int changedFlags) {
        this.context = context;
        this.enabled = enabled;
        this.checked = checked;
        this.visible = visible;
        this.onChange = onChange;
        this.onPrivacyChange = onPrivacyChange;
        this.onSelect = onSelect;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        ((Integer) o1).intValue();
        // Forcing bit 1 means, for example, that flags 2 become 3.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        SettingPermissionChecker.privacyManagementContent(context, enabled, checked, visible, onChange, onPrivacyChange, onSelect, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}

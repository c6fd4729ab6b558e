package com.iqiyi.nadouai.setting;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart block for UpgradeDialog. It replays the captured title, subtitle and three callbacks.
 */
public final class SettingSectionRecompose implements Function2 {
    public final String title;
    public final String subtitle;
    public final Function0 onItemClick;
    public final Function0 onToggle;
    public final Function0 onHelp;
    public final int changedFlags;

    public SettingSectionRecompose(String title, String subtitle, Function0 onItemClick, Function0 onToggle, Function0 onHelp, int changedFlags) {
        this.title = title;
        this.subtitle = subtitle;
        this.onItemClick = onItemClick;
        this.onToggle = onToggle;
        this.onHelp = onHelp;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        ((Integer) o1).getClass();
        // Bit 0 forces the replay. The incoming int is unused beyond its cast.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        SettingPageKt.UpgradeDialog(title, subtitle, onItemClick, onToggle, onHelp, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}

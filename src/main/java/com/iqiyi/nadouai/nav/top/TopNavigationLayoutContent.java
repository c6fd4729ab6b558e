/*
 * Snapshots every argument of one TopNavigation call, from modifier and controller through
 * paddings, spacing and the scrollable flag, so the whole navigation bar can be recomposed again
 * from a Composer alone. invoke takes that Composer from its first argument and ignores the
 * second. Two changed-flag words and one default mask travel with the arguments, and only the
 * first word gets the force bit before the call.
 */
package com.iqiyi.nadouai.nav.top;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TopNavigationLayoutContent implements Function2 {
    public final Modifier $modifier;
    public final NavigationTopNavController $navController;
    public final int $selectedIndex;
    public final int $tabCount;
    public final float $navigationHeight;
    public final List $tabStyles;
    public final TabAnimationSpec $animationSpec;
    public final Function2 $indicator;
    public final Function2 $tabContent;
    public final float $startPadding;
    public final float $endPadding;
    public final float $tabSpacing;
    public final boolean $scrollable;
    public final int $$changed;
    public final int $$changed1;
    public final int $$default;

    /**
     * Parameter order here puts tabContent before indicator, as the TopNavigation call below does,
     * though the fields are declared the other way round. Both are Function2, so a swap would
     * still compile and silently exchange the two slots.
     */
    public TopNavigationLayoutContent(Modifier modifier,
            NavigationTopNavController navController,
            int selectedIndex,
            int tabCount,
            float navigationHeight,
            List tabStyles,
            TabAnimationSpec animationSpec,
            Function2 tabContent,
            Function2 indicator,
            float startPadding,
            float endPadding,
            float tabSpacing,
            boolean scrollable,
            int changed,
            int changed1,
            int defaultValue) {
        this.$modifier = modifier;
        this.$navController = navController;
        this.$selectedIndex = selectedIndex;
        this.$tabCount = tabCount;
        this.$navigationHeight = navigationHeight;
        this.$tabStyles = tabStyles;
        this.$animationSpec = animationSpec;
        this.$tabContent = tabContent;
        this.$indicator = indicator;
        this.$startPadding = startPadding;
        this.$endPadding = endPadding;
        this.$tabSpacing = tabSpacing;
        this.$scrollable = scrollable;
        this.$$changed = changed;
        this.$$changed1 = changed1;
        this.$$default = defaultValue;
    }

    @Override
    public final Object invoke(Object fobj, Object bobj0) {
        Composer composer = (Composer) fobj;

        // Setting bit 0 on the first word forces TopNavigation to run again rather than skip.
        int defaultComposerUpdate0 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        // The second word is only passed through updateChangedFlags, with nothing added.
        int composeInternalDefaultsChanged = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1);

        // $$default is forwarded raw, without updateChangedFlags.
        TopNavigationKt.TopNavigation(this.$modifier,
                this.$navController,
                this.$selectedIndex,
                this.$tabCount,
                this.$navigationHeight,
                this.$tabStyles,
                this.$animationSpec,
                this.$tabContent,
                this.$indicator,
                this.$startPadding,
                this.$endPadding,
                this.$tabSpacing,
                this.$scrollable,
                composer,
                defaultComposerUpdate0,
                composeInternalDefaultsChanged,
                this.$$default);
        return Unit.INSTANCE;
    }

}

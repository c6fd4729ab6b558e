/*
 * Re-runs one TemplateView call for a recompose scope. The constructor captures the video, the
 * selection flag, the delete callback and the caller's change flags. Each invoke(composer, flags)
 * then draws TemplateView again with exactly those captured values.
 */
package com.iqiyi.nadouai.home.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.iqiyi.nadouai.home.bean.ShortVideo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CardActionComposable implements Function2 {
    public final int $$changed;
    public final Function0 $onDeleteClick;
    public final boolean $selected;
    public final ShortVideo $short_video;

    public CardActionComposable(ShortVideo shortVideo, boolean selected, Function0 onDeleteClick, int changed) {
        this.$short_video = shortVideo;
        this.$selected = selected;
        this.$onDeleteClick = onDeleteClick;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ((Integer) changedArg).getClass();
        Composer composer = (Composer) composerArg;
        // The flags argument given to invoke is only cast and then dropped. The captured flags are
        // used instead, with bit 1 forced on before updateChangedFlags: for example, a captured 6
        // becomes 7.
        BlockTemplateKt.TemplateView(this.$short_video, this.$selected, this.$onDeleteClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}

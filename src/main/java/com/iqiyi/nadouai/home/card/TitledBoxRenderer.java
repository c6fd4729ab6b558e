/*
 * Recomposes the story top background inside a Box by calling topBackground on the stored BoxScope
 * with the stored title.
 */
package com.iqiyi.nadouai.home.card;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TitledBoxRenderer implements Function2 {
    public final BoxScope $scope;
    public final String $title;
    public final int $changed;

    /**
     * The scope is kept so that the background composable can be laid out within the same Box it
     * came from.
     */
    public TitledBoxRenderer(BoxScope boxScope, String str, int i) {
        this.$scope = boxScope;
        this.$title = str;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // The second invoke argument is ignored after its cast, and the stored flags, with the
        // lowest bit ORed in, go through updateChangedFlags.
        BlockStoryTopItemKt.topBackground(this.$scope, this.$title, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
        return Unit.INSTANCE;
    }
}

/*
 * Forwards a click to handleFollowClick with the captured name, subtitle, dialog state and
 * context. It does nothing else and returns Unit.
 */
package com.iqiyi.nadouai.home.card;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SearchItemClickAction implements Function0 {
    public final Context $context;
    public final MutableState $dialogVisible;
    public final String $name;
    public final String $subtitle;

    public SearchItemClickAction(String name, String subtitle, MutableState dialogVisible, Context context) {
        this.$name = name;
        this.$subtitle = subtitle;
        this.$dialogVisible = dialogVisible;
        this.$context = context;
    }

    @Override
    public final Object invoke() {
        MutableState dialogVisible = this.$dialogVisible;
        Context context = this.$context;
        // The dialog state is passed along, so handleFollowClick can change it.
        BlockSearchUserItemKt.handleFollowClick(this.$name, this.$subtitle, dialogVisible, context);
        return Unit.INSTANCE;
    }
}

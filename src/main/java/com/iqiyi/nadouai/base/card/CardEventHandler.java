/*
 * Receives user actions and display events for a card data model; implementations are passed as
 * the renderer into every card composable closure.
 */
package com.iqiyi.nadouai.base.card;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CardEventHandler {
    /**
     * The callback may be null; when it is given, it receives the CardResult.
     */
    void handleAction(@NotNull CardViewDataModel cardViewDataModel, @NotNull CMPEvent cMPEvent, @Nullable Function1<? super CardResult, Unit> function1);

    void handleEvent(@NotNull CardViewDataModel cardViewDataModel, @NotNull CardEvent cardEvent);
}

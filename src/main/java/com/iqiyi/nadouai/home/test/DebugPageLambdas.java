/*
 * Holds thirteen composable lambda singletons, each built once at class initialization by
 * composableLambdaInstance from its own integer key, a false tracking flag and the body to run.
 * Because the fields are static and final, every caller shares the same instance. Other classes
 * here read them as button content: DebugSwitchRowContent passes lambda2 and
 * DebugTestButtonContent passes lambda3 to TextButton. Bodies for lambda4 and lambda6 are built
 * with argument 1 from classes outside this package.
 */
package com.iqiyi.nadouai.home.test;

import androidx.compose.material3.hm_2;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import org.jetbrains.annotations.NotNull;

public final class DebugPageLambdas {

    /**
     * The first argument is the key the runtime associates with this lambda, distinct for each
     * field here.
     */
    @NotNull
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-1675301273, false, new DebugPageLambda1());

    /**
     * Used by DebugSwitchRowContent as the TextButton label.
     */
    @NotNull
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(-898372746, false, new DebugPageLambda2());

    /**
     * Used by DebugTestButtonContent as the TextButton label.
     */
    @NotNull
    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(1749231608, false, new DebugPageLambda3());

    @NotNull
    public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(1383254973, false,
            new androidx.compose.ui.text.b0_2(1));

    @NotNull
    public static final ComposableLambda lambda5 = ComposableLambdaKt.composableLambdaInstance(-968499120, false, new DebugPageLambda5());

    @NotNull
    public static final ComposableLambda lambda6 = ComposableLambdaKt.composableLambdaInstance(306914234, false, new hm_2(1));

    @NotNull
    public static final ComposableLambda lambda7 = ComposableLambdaKt.composableLambdaInstance(1762296305, false, new DebugPageLambda7());

    @NotNull
    public static final ComposableLambda lambda8 = ComposableLambdaKt.composableLambdaInstance(-1177075106, false, new DebugPageLambda8());

    @NotNull
    public static final ComposableLambda lambda9 = ComposableLambdaKt.composableLambdaInstance(-104793323, false, new DebugPageLambda9());

    @NotNull
    public static final ComposableLambda lambda10 = ComposableLambdaKt.composableLambdaInstance(-593694930, false, new DebugPageLambda10());

    @NotNull
    public static final ComposableLambda lambda11 = ComposableLambdaKt.composableLambdaInstance(-1405868153, false, new DebugPageLambda11());

    @NotNull
    public static final ComposableLambda lambda12 = ComposableLambdaKt.composableLambdaInstance(239716393, false, new DebugPageLambda12());

    @NotNull
    public static final ComposableLambda lambda13 = ComposableLambdaKt.composableLambdaInstance(1078475103, false, new DebugPageLambda13());
}

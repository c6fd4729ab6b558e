package mainscreen.ui;

import androidx.compose.foundation.lazy.grid.g0;
import androidx.compose.foundation.lazy.grid.i0_2;
import androidx.compose.material3.pt_2;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import org.jetbrains.annotations.NotNull;

/**
 * Static lambda singletons. Each key must stay unique and unchanged so composition matches its
 * groups. LoginGuideCallback uses emptyContent to clear the guide.
 */
public final class MainComposables {
    @NotNull
    public static final ComposableLambda emptyContent = ComposableLambdaKt.composableLambdaInstance(660288011, false, new pt_2(2));

    @NotNull
    public static final ComposableLambda initialContent = ComposableLambdaKt.composableLambdaInstance(-942279327, false, new g0(1));

    @NotNull
    public static final ComposableLambda tipsContent = ComposableLambdaKt.composableLambdaInstance(1856343525, false, new i0_2(2));
}

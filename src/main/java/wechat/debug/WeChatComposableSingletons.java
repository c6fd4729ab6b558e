/*
 * Holds composable lambdas that are created once, when the class is loaded, so the screen reuses
 * the same instances on every recomposition. Each is registered under a fixed integer key, with
 * tracking turned off (the false argument). Other code reads these fields directly, for example
 * the Scaffold call in Content.
 */
package wechat.debug;

import androidx.compose.material3.ik_2;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import org.jetbrains.annotations.NotNull;

public final class WeChatComposableSingletons {
    @NotNull
    public static final ComposableLambda lambda$1185261728 = ComposableLambdaKt.composableLambdaInstance(1185261728, false, new WeChatContentLambda());
    @NotNull
    public static final ComposableLambda lambda$1767847044 = ComposableLambdaKt.composableLambdaInstance(1767847044, false, new GroupIdJumpTextLambda());
    @NotNull
    public static final ComposableLambda lambda$2000729915 = ComposableLambdaKt.composableLambdaInstance(2000729915, false, new RegisterJumpTextLambda());
    @NotNull
    public static final ComposableLambda lambda$503010672 = ComposableLambdaKt.composableLambdaInstance(503010672, false, new RegisterJumpButtonLambda());
    @NotNull
    public static final ComposableLambda lambda$609583282 = ComposableLambdaKt.composableLambdaInstance(609583282, false, new ik_2(1));
    @NotNull
    public static final ComposableLambda lambda$1730534393 = ComposableLambdaKt.composableLambdaInstance(1730534393, false, new GroupIdJumpButtonLambda());
    /**
     * The field name drops the sign, but the key passed in is -1781207562. Content passes this
     * instance as the third argument of its Scaffold call.
     */
    @NotNull
    public static final ComposableLambda lambda$1781207562 = ComposableLambdaKt.composableLambdaInstance(-1781207562, false, new androidx.compose.material3.internal.n_2(1));
}

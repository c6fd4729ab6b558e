/*
 * A Function1 that holds two Function1s, a Function0, an AnimationSpec and a DecayAnimationSpec.
 * It forwards all five, plus its own argument, to AnchoredDraggableState.Companion's h.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.animation.core.DecayAnimationSpec;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class q_2 implements Function1 {
    public final Function1 a;
    public final Function0 b;
    public final AnimationSpec c;
    public final DecayAnimationSpec d;
    public final Function1 e;

    /**
     * Constructor order differs from field order: the first Function1 becomes a and the second
     * becomes e. Because invoke passes them as a, b, c, d, e, swapping the two Function1 arguments
     * changes which one is passed first.
     */
    public q_2(AnimationSpec animationSpec, DecayAnimationSpec decayAnimationSpec, Function1 function1, Function0 function0, Function1 function12) {
        this.a = function1;
        this.b = function0;
        this.c = animationSpec;
        this.d = decayAnimationSpec;
        this.e = function12;
    }

    @Override
    public final Object invoke(Object obj) {
        return ((AnchoredDraggableState.Companion) null).h(this.a, this.b, this.c, this.d, this.e, obj);
    }
}

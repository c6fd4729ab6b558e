/*
 * A shared TwoWayConverter between ScrollAnimationData and AnimationVector4D, with each direction
 * handled by a separate kind-0 function object.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.animation.core.AnimationVector4D;
import androidx.compose.animation.core.TwoWayConverter;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class ScrollVectorConverter implements TwoWayConverter<ScrollAnimationData, AnimationVector4D> {
    @NotNull
    public static final ScrollVectorConverter INSTANCE = new ScrollVectorConverter();

    @Override
    @NotNull
    public final Function1<AnimationVector4D, ScrollAnimationData> getConvertFromVector() {
        // Each getter call returns a new function instance rather than a cached one.
        return new AnimationVectorDecoderFunction(0);
    }

    @Override
    @NotNull
    public final Function1<ScrollAnimationData, AnimationVector4D> getConvertToVector() {
        // The encoder orders components as leading value, offset x, offset y, trailing value.
        return new VelocityVectorConverterFunction(0);
    }
}

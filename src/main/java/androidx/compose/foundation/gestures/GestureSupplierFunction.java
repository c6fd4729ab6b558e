/*
 * A Function0 over one captured target whose kind picks the work: an anchored-drag target value, a
 * pager's current page, a dismiss callback, toggling a MutableState, or a serial descriptor for a
 * singleton serializer.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.foundation.pager.DescriptorBuilderFunction;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.material.ExposedDropdownMenu_androidKt;
import androidx.compose.material3.DragHandleKt;
import androidx.compose.runtime.MutableState;

import descriptor.DescriptorBuilders;
import app.descriptor.SerialDescriptor;
import app.descriptor.ValueClassKind;

import kotlin.jvm.functions.Function0;

import serializer.SingletonSerializer;

public final class GestureSupplierFunction implements Function0 {
    public final int kind;
    public final Object target;

    public GestureSupplierFunction(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return AnchoredDraggableState.computeTargetValue((AnchoredDraggableState) this.target);
            case 1:
                return PagerState.computeCurrentPage((PagerState) this.target);
            case 2:
                return ExposedDropdownMenu_androidKt.invokeDismiss((Function0) this.target);
            case 3:
                return DragHandleKt.toggleState((MutableState) this.target);
            // Any kind outside 0 to 3 builds a descriptor named kotlin.Unit of ValueClassKind with
            // no element descriptors. Its builder is a kind-3 DescriptorBuilderFunction bound to
            // the serializer, and a new descriptor is built on each call.
            default:
                SingletonSerializer singletonSerializer = (SingletonSerializer) this.target;
                return DescriptorBuilders.buildDescriptor("kotlin.Unit", ValueClassKind.INSTANCE, new SerialDescriptor[0], new DescriptorBuilderFunction(singletonSerializer, 3));
        }
    }
}

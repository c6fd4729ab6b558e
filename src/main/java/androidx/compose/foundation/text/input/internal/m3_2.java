/*
 * No-argument action picked by the kind in a. Kind 0 and kind 1 ask helpers on the stored
 * decorator node or selection manager for a value. Kind 2 calls the stored Function0, drops its
 * result and returns Unit. Other kinds return the child serializers of a choice item set.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt;

import app.serial.Codec;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import serializers.ChildSerializerProvider;
import serializers.ChoiceItems;
import serializers.EmptySerializersHolder;

public final class m3_2 implements Function0 {
    public final int a;
    public final Object b;

    public m3_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 0: {
                return TextFieldDecoratorModifierNode.o((TextFieldDecoratorModifierNode) this.b);
            }
            case 1: {
                return TextFieldSelectionManager_androidKt.g((TextFieldSelectionManager) this.b);
            }
            case 2: {
                ((Function0) this.b).invoke();
                return Unit.INSTANCE;
            }
            default: {
                ChildSerializerProvider serializer = ((ChoiceItems) this.b).serializer;
                Codec[] result;
                // If the serializer is null or returns null, the shared empty serializer array is
                // returned instead, so this case never returns null.
                if (serializer != null) {
                    result = serializer.childSerializers();
                    if (result != null) {
                        return result;
                    }
                }
                result = EmptySerializersHolder.emptySerializers;
                return result;
            }
        }
    }
}

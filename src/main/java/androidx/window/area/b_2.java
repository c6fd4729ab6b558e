/*
 * Function0 whose invoke returns one of three values, picked by the int given at construction.
 */
package androidx.window.area;

import com.velreren.qyui.utils.ColorUtils2;
import kotlin.jvm.functions.Function0;
import app.json.serializers.JsonPrimitiveSerializer;
import ui.style.UIColor;

/**
 * Returns a value chosen by a. Any value other than 1 or 2 yields the serializer descriptor.
 */
public final class b_2 implements Function0 {
    public final int a;

    public b_2(int i) {
        this.a = i;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 1:
                // Case 1 applies the alpha factors 0.85 and 0.6 to two base colors before building
                // the UIColor.
                return new UIColor(ColorUtils2.withAlpha(0.85f, -1), ColorUtils2.withAlpha(0.6f, -16710387));
            case 2:
                // Cases 1 and 2 build a new UIColor on every call, while the default case returns
                // the same static descriptor object each time.
                return new UIColor(218103808, Integer.valueOf(234881023), Integer.valueOf(654311423));
            default:
                return JsonPrimitiveSerializer.descriptor;
        }
    }
}

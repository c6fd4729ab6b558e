/*
 * Calls TransformScope.transformBy_d_4ec7I after filling in omitted arguments from the defaults
 * bitmask. Bit 1 sets zoom to 1, bit 2 sets pan to Offset zero, and bit 4 sets rotation to 0. For
 * example, defaults = 5 keeps the given pan but resets zoom and rotation. A non-null superCall
 * throws instead.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.geometry.Offset;

public final class w2_2 {
    public static void a(TransformScope scope, float zoomChange, long panChange, float rotationChange, int defaults, Object superCall) {
        if (superCall == null) {
            if ((defaults & 1) != 0) {
                zoomChange = 1.0f;
            }
            if ((defaults & 2) != 0) {
                panChange = Offset.Companion.getZero_F1C5BW0();
            }
            if ((defaults & 4) != 0) {
                rotationChange = 0.0f;
            }
            scope.transformBy_d_4ec7I(zoomChange, panChange, rotationChange);
            return;
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: transformBy-d-4ec7I");
    }
}

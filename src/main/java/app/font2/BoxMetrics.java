/*
 * Immutable holder of four box edges and a corner radius.
 */
package app.font2;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class BoxMetrics {

    public final float right;
    public final float top;
    public final float bottom;
    public final float left;
    public final float radius;

    /**
     * The argument order differs from the field order: radius comes before bottom, so callers must
     * pass them in that order.
     */
    public BoxMetrics(float left, float top, float right, float radius, float bottom, int flags) {
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.radius = radius;
    }

}

/*
 * Supplies default bodies for graphics layer scope members as static methods that take the scope
 * explicitly. The getters a to g return fixed defaults: the default shadow color, source-over
 * blending, no color filter, automatic compositing, no render effect and an unspecified size. The
 * setters h to m discard their argument. The letters n to t and w to B only forward to those
 * defaults, and the unit conversions pass straight to DpConverter or LayerScopeLongProvider. None
 * of the defaults reads the scope argument.
 */
package androidx.compose.ui.graphics;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.unit.DpRect;

import org.jetbrains.annotations.Nullable;

import density.DpConverter;
import density.LayerScopeLongProvider;

public final class z2_2 {
    public static void A(GraphicsLayerScope scope, RenderEffect renderEffect) {
        l(scope, renderEffect);
    }

    public static void B(GraphicsLayerScope scope, long j) {
        m(scope, j);
    }

    /**
     * Uses LayerScopeLongProvider, as K does; every other conversion here goes through
     * DpConverter.
     */
    public static float C(GraphicsLayerScope scope, long j) {
        return LayerScopeLongProvider.spToDp(scope, j);
    }

    public static float D(GraphicsLayerScope scope, float f) {
        return DpConverter.pxToDp(scope, f);
    }

    public static float E(GraphicsLayerScope scope, int i) {
        return DpConverter.intPxToDp(scope, i);
    }

    public static long F(GraphicsLayerScope scope, long j) {
        return DpConverter.sizeToDpSize(scope, j);
    }

    public static float G(GraphicsLayerScope scope, long j) {
        return DpConverter.spToPx(scope, j);
    }

    public static float H(GraphicsLayerScope scope, float f) {
        return DpConverter.dpToPx(scope, f);
    }

    public static Rect I(GraphicsLayerScope scope, DpRect dpRect) {
        return DpConverter.dpRectToRect(scope, dpRect);
    }

    public static long J(GraphicsLayerScope scope, long j) {
        return DpConverter.dpSizeToSize(scope, j);
    }

    public static long K(GraphicsLayerScope scope, float f) {
        return LayerScopeLongProvider.dpToSp(scope, f);
    }

    public static long L(GraphicsLayerScope scope, float f) {
        return DpConverter.pxToSp(scope, f);
    }

    public static long M(GraphicsLayerScope scope, int i) {
        return DpConverter.intPxToSp(scope, i);
    }

    /**
     * Returns the same default shadow color as g, so n and t give equal values.
     */
    public static long a(GraphicsLayerScope scope) {
        return GraphicsLayerScopeKt.getDefaultShadowColor();
    }

    public static int b(GraphicsLayerScope scope) {
        return BlendMode.Companion.getSrcOver_0nO6VwU();
    }

    @Nullable
    public static ColorFilter c(GraphicsLayerScope scope) {
        // Null means no color filter is set; p passes this null straight through, so callers must
        // handle it.
        return null;
    }

    public static int d(GraphicsLayerScope scope) {
        return CompositingStrategy.Companion.getAuto__NrFUSI();
    }

    @Nullable
    public static RenderEffect e(GraphicsLayerScope scope) {
        // Null means no render effect is set, and r returns it unchanged.
        return null;
    }

    public static long f(GraphicsLayerScope scope) {
        // Unspecified is a sentinel value distinct from a zero size, so check for it before
        // treating the result as real dimensions.
        return Size.Companion.getUnspecified_NH_jbRc();
    }

    public static long g(GraphicsLayerScope scope) {
        return GraphicsLayerScopeKt.getDefaultShadowColor();
    }

    /**
     * Discards the value, so after w(scope, x) a call to n(scope) still returns the default shadow
     * color rather than x.
     */
    public static void h(GraphicsLayerScope scope, long j) {
    }

    public static void i(GraphicsLayerScope scope, int i) {
    }

    public static void j(GraphicsLayerScope scope, @Nullable ColorFilter colorFilter) {
    }

    public static void k(GraphicsLayerScope scope, int i) {
    }

    /**
     * Like the other setters, this accepts null and discards it; after A(scope, effect), r(scope)
     * still returns null.
     */
    public static void l(GraphicsLayerScope scope, @Nullable RenderEffect renderEffect) {
    }

    public static void m(GraphicsLayerScope scope, long j) {
    }

    public static long n(GraphicsLayerScope scope) {
        return a(scope);
    }

    public static int o(GraphicsLayerScope scope) {
        return b(scope);
    }

    public static ColorFilter p(GraphicsLayerScope scope) {
        return c(scope);
    }

    public static int q(GraphicsLayerScope scope) {
        return d(scope);
    }

    public static RenderEffect r(GraphicsLayerScope scope) {
        return e(scope);
    }

    public static long s(GraphicsLayerScope scope) {
        return f(scope);
    }

    public static long t(GraphicsLayerScope scope) {
        return g(scope);
    }

    /**
     * Rounds the sp value to whole pixels through DpConverter, as v does for dp values.
     */
    public static int u(GraphicsLayerScope scope, long j) {
        return DpConverter.roundSpToPx(scope, j);
    }

    public static int v(GraphicsLayerScope scope, float f) {
        return DpConverter.roundDpToPx(scope, f);
    }

    public static void w(GraphicsLayerScope scope, long j) {
        h(scope, j);
    }

    public static void x(GraphicsLayerScope scope, int i) {
        i(scope, i);
    }

    public static void y(GraphicsLayerScope scope, ColorFilter colorFilter) {
        j(scope, colorFilter);
    }

    public static void z(GraphicsLayerScope scope, int i) {
        k(scope, i);
    }
}

/*
 * A draw modifier node that draws its content and then paints up to four platform edge effects
 * over it for overscroll. Each side's effect is drawn on the native canvas, rotated so the
 * effect's top edge lies along that side and shifted inward by that side's padding. If any edge
 * reports that it needs another frame, the overscroll effect is invalidated once after all edges
 * are drawn. Every draw first hands the current size to the overscroll effect.
 */
package androidx.compose.foundation;

import android.graphics.Canvas;
import android.widget.EdgeEffect;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.graphics.AndroidCanvas_androidKt;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNode;
import androidx.compose.ui.node.DelegatingNode;
import androidx.compose.ui.node.DrawModifierNode;

import kotlin.math.MathKt;

import org.jetbrains.annotations.NotNull;

public final class d1_2 extends DelegatingNode implements DrawModifierNode {
   /**
    * Receives the size on every draw and is invalidated when any edge still needs drawing.
    */
   public final AndroidEdgeEffectOverscrollEffect a;
   /**
    * Supplies the four EdgeEffect objects drawn here; each side's field is checked with u0_2.f
    * before that side is drawn.
    */
   public final u0_2 b;
   /**
    * Insets for the edge effects; left and right are resolved with the current layout direction.
    */
   public final PaddingValues c;

   public d1_2(@NotNull SuspendingPointerInputModifierNode node, @NotNull AndroidEdgeEffectOverscrollEffect overscrollEffect, @NotNull u0_2 edgeEffects, @NotNull PaddingValues padding) {
      this.a = overscrollEffect;
      this.b = edgeEffects;
      this.c = padding;
      // Adds the pointer input node to this node's delegation chain, so both act as one modifier.
      this.delegate(node);
   }

   // Draws the edge effect rotated by the given angle and translated by the packed offset.
   public static boolean a(float degrees, long offset, EdgeEffect edgeEffect, Canvas canvas) {
      // save and restoreToCount undo both the rotation and the translation, so every edge starts
      // from the unrotated canvas.
      int saveCount = canvas.save();
      canvas.rotate(degrees);
      // The offset packs x as float bits in the high 32 bits and y in the low 32 bits. Because
      // translate runs after rotate, the shift is measured in the rotated frame.
      canvas.translate(Float.intBitsToFloat((int)(offset >> 32)), Float.intBitsToFloat((int)(offset & 4294967295L)));
      // EdgeEffect.draw returns true while the effect still wants another frame, and that value is
      // passed back to the caller.
      boolean needsRedraw = edgeEffect.draw(canvas);
      canvas.restoreToCount(saveCount);
      return needsRedraw;
   }

   @Override
   public void draw(@NotNull ContentDrawScope scope) {
      long size = scope.getSize_NH_jbRc();
      AndroidEdgeEffectOverscrollEffect overscrollEffect = this.a;
      // The size is updated before the empty check, so the effect also learns about a zero size.
      overscrollEffect.updateSize_uvyYCjk$foundation_release(size);
      // With an empty size the content is still drawn, but no edge effect is drawn or invalidated.
      if (Size.isEmpty_impl(scope.getSize_NH_jbRc())) {
         scope.drawContent();
      } else {
         scope.drawContent();
         boolean leftRedraw = false;
         // The value is read only so that this draw is observed and runs again when the signal
         // changes.
         overscrollEffect.getRedrawSignal$foundation_release().getValue();
         Canvas canvas = AndroidCanvas_androidKt.getNativeCanvas(scope.getDrawContext().getCanvas());
         u0_2 edges = this.b;
         boolean hasLeft = u0_2.f(edges.f);
         PaddingValues padding = this.c;
         long bits;
         if (hasLeft) {
            EdgeEffect leftEffect = edges.c();
            float negativeHeight = -Float.intBitsToFloat((int)(scope.getSize_NH_jbRc() & 4294967295L));
            float leftPadding = scope.toPx_0680j_4(padding.calculateLeftPadding_u2uoSUM(scope.getLayoutDirection()));
            bits = (long)Float.floatToRawIntBits(negativeHeight);
            // At 270 degrees the effect's top edge runs along the left side. Translating by
            // (-height, leftPadding) in the rotated frame moves it back into bounds, inset by the
            // padding: height 1000 and padding 16 give (-1000, 16). The low half is masked with
            // 0xFFFFFFFF so a negative float's bits cannot sign-extend into x.
            leftRedraw = a(270.0F, Offset.constructor_impl((long)Float.floatToRawIntBits(leftPadding) & 4294967295L | bits << 32), leftEffect, canvas);
         }

         boolean topRedraw = leftRedraw;
         if (u0_2.f(edges.d)) {
            EdgeEffect topEffect = edges.e();
            float topPadding = scope.toPx_0680j_4(padding.calculateTopPadding_D9Ej5fM());
            bits = (long)Float.floatToRawIntBits(0.0F);
            topRedraw = leftRedraw;
            // The top edge needs no rotation and only moves down by the top padding, with x at 0.
            if (a(0.0F, Offset.constructor_impl(bits << 32 | (long)Float.floatToRawIntBits(topPadding) & 4294967295L), topEffect, canvas)) {
               // The redraw flag is only ever set and never cleared, so a request from an earlier
               // edge survives the later edges.
               topRedraw = true;
            }
         }

         boolean needsInvalidate = topRedraw;
         if (u0_2.f(edges.g)) {
            EdgeEffect rightEffect = edges.d();
            int roundedWidth = MathKt.roundToInt(Float.intBitsToFloat((int)(scope.getSize_NH_jbRc() >> 32)));
            float rightPadding = scope.toPx_0680j_4(padding.calculateRightPadding_u2uoSUM(scope.getLayoutDirection()));
            bits = (long)Float.floatToRawIntBits(0.0F);
            needsInvalidate = topRedraw;
            // At 90 degrees, translating y by -width + rightPadding places the effect along the
            // right side, inset by the padding: width 800 and padding 16 give y = -784. Here the
            // width is rounded to whole pixels first.
            if (a(90.0F, Offset.constructor_impl(bits << 32 | (long)Float.floatToRawIntBits(-(float)roundedWidth + rightPadding) & 4294967295L), rightEffect, canvas)) {
               needsInvalidate = true;
            }
         }

         if (u0_2.f(edges.e)) {
            EdgeEffect bottomEffect = edges.b();
            float bottomPadding = scope.toPx_0680j_4(padding.calculateBottomPadding_D9Ej5fM());
            float negativeWidth = -Float.intBitsToFloat((int)(scope.getSize_NH_jbRc() >> 32));
            float bottomY = -Float.intBitsToFloat((int)(scope.getSize_NH_jbRc() & 4294967295L)) + bottomPadding;
            bits = (long)Float.floatToRawIntBits(negativeWidth);
            boolean bottomRedraw;
            // At 180 degrees, (-width, -height + bottomPadding) brings the flipped effect back
            // onto the bottom side, raised by the bottom padding.
            if (a(180.0F, Offset.constructor_impl(bits << 32 | (long)Float.floatToRawIntBits(bottomY) & 4294967295L), bottomEffect, canvas)) {
               bottomRedraw = true;
            } else {
               bottomRedraw = needsInvalidate;
            }

            needsInvalidate = bottomRedraw;
         }

         if (needsInvalidate) {
            // This is called at most once per draw, after every enabled edge has drawn, whichever
            // edges asked for it.
            overscrollEffect.invalidateOverscroll$foundation_release();
         }
      }

   }

   @Override
   public void onMeasureResultChanged() {
      androidx.compose.ui.node.d_2.a(this);
   }
}

/*
 * A rect-list node that reads and writes the host view's prefer-keep-clear rectangles and requires
 * API 33. currentRects gathers the view's current list into a fresh vector, and updateRects hands
 * a vector's list view back to the view.
 */
package androidx.compose.foundation;

import android.graphics.Rect;

import androidx.annotation.RequiresApi;
import androidx.compose.runtime.collection.MutableVector;

import java.util.List;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

@RequiresApi(33)
public final class b2_2 extends RectListNode {
   @Override
   @NotNull
   public MutableVector<Rect> currentRects() {
      // The vector starts with a backing array of 16 and a size of 0, so addAll at the current
      // size appends the view's rectangles from index 0.
      MutableVector rects = new MutableVector(new Rect[16], 0);
      List preferKeepClearRects = this.getView().getPreferKeepClearRects();
      rects.addAll(rects.getSize(), preferKeepClearRects);
      return rects;
   }

   @Override
   public void updateRects(@NotNull MutableVector<Rect> rects) {
      // asMutableList passes the vector's contents as a List, the type the view setter takes.
      this.getView().setPreferKeepClearRects(rects.asMutableList());
   }

   // Not usable: always throws.
   public b2_2() {
      super(null);
      throw null;
   }

   public b2_2(Function1 rectProvider) {
      super(rectProvider);
   }
}

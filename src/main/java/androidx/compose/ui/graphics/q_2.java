/*
 * Sets a render node's vertical translation, in pixels, to the given value.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;

public final class q_2 {
    public static void c(RenderNode node, float translationY) {
        node.setTranslationY(translationY);
    }
}

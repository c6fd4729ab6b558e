/*
 * A drawWithContent lambda. It first draws the node's own content, then draws the image with the
 * stored color filter, but only when the condition supplier returns true. When flip is set, the
 * image is mirrored about the centre of the draw area, using a transform placed between a canvas
 * save and restore. The content is drawn on every call; only the image layer depends on the
 * condition.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.graphics.drawscope.DrawContext;
import androidx.compose.ui.graphics.drawscope.DrawScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FlippableImageDrawer implements Function1 {
    public final ColorFilter colorFilter;
    public final Function0 condition;
    public final boolean flip;
    public final ImageBitmap image;

    public FlippableImageDrawer(Function0 condition, boolean flip, ImageBitmap image, ColorFilter colorFilter) {
        this.condition = condition;
        this.flip = flip;
        this.image = image;
        this.colorFilter = colorFilter;
    }

    @Override
    public final Object invoke(Object p1) {
        ContentDrawScope $this$drawWithContent = (ContentDrawScope)p1;
        $this$drawWithContent.drawContent();
        // The condition is checked on each invocation, so a change in its result shows on the next
        // draw.
        if (!(Boolean)this.condition.invoke()) {
            return Unit.INSTANCE;
        }
        if (this.flip) {
            // The centre and size are read before the transform changes anything, so the finally
            // block can put the earlier size back.
            long center_F1C5BW0 = $this$drawWithContent.getCenter_F1C5BW0();
            DrawContext drawContext = $this$drawWithContent.getDrawContext();
            long previousSize = drawContext.getSize_NH_jbRc();
            drawContext.getCanvas().save();
            try {
                // Mirror horizontally around the center before drawing the image
                drawContext.getTransform().scale_0AR0LA0(-1.0F, 1.0F, center_F1C5BW0);
                DrawScope.C($this$drawWithContent, this.image, 0L, 0.0F, null, this.colorFilter, 0, 46, null);
            } finally {
                // Restore runs in finally, so a failure while drawing the image still removes the
                // mirror transform from the shared canvas.
                drawContext.getCanvas().restore();
                drawContext.setSize_uvyYCjk(previousSize);
            }
        } else {
            DrawScope.C($this$drawWithContent, this.image, 0L, 0.0F, null, this.colorFilter, 0, 46, null);
        }
        return Unit.INSTANCE;
    }
}

/*
 * Captures the arguments of one QYImage call so the same call can be replayed with a given
 * Composer when that scope recomposes.
 */
package app.ui.image;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * 重组时再次调用 QYImage
 */
public final class ContentImageLambda implements Function2<Composer, Integer, Unit> {
    public final String title;
    public final Integer width;
    public final ContentScale contentScale;
    public final Modifier modifier;
    /**
     * Changed-state flags from the original call; invoke ORs in the lowest bit and passes the
     * result through updateChangedFlags before handing it to QYImage.
     */
    public final int flags;
    public final Integer height;
    public ContentImageLambda(String title, Modifier modifier, Integer width, Integer height, ContentScale contentScale, int flags) {
        this.title = title;
        this.modifier = modifier;
        this.width = width;
        this.height = height;
        this.contentScale = contentScale;
        this.flags = flags;
    }

    /**
     * Calls QYImage with the stored title, modifier, width, height and scale in their original
     * order, then returns Unit.
     */
    @Override
    public final Unit invoke(Composer composer, Integer num) {
        QYImageKt.QYImage(this.title, this.modifier, this.width, this.height,
                this.contentScale, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}

/*
 * An abstract row model that overrides the window-change hook and adds a width check. Its
 * protected constructor passes a null holder, mode and row type and model type 0 to AbsRowModel,
 * so the theme, color and scale steps find no card and keep their defaults.
 */
package org.velreren.basecard.v3.viewmodel.row;

import android.content.res.Configuration;

import org.velreren.basecard.common.utils.CollectionUtils2;
import org.velreren.screentools.WindowSizeType;

import app.holder.ContainerViewHolder;
import app.holder.ImageViewHolder;

public abstract class WindowAwareRowModel<VH extends ContainerViewHolder> extends AbsRowModel<VH> {

    public final void checkCardWidth() {
        if (CollectionUtils2.size(null) > 0) {
            throw null;
        }
    }

    @Override
    public final void onConfigOrWindowChange(Configuration newConfig, WindowSizeType windowSizeType) {
        if (!CollectionUtils2.isCollectionEmpty(null)) {
            throw null;
        }
    }

    public static class WindowAwareRowHolder extends ImageViewHolder {
    }
    protected WindowAwareRowModel() {
        super(null, null, 0, null);
    }
}

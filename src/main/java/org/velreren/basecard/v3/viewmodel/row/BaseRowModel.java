/*
 * Generic root of the row models: it holds the integer model type and implements
 * WindowChangeListener with an empty configuration/window hook for subclasses to override.
 */
package org.velreren.basecard.v3.viewmodel.row;

import android.content.res.Configuration;

import org.velreren.screentools.WindowSizeType;

import deprecated.stubs.FeatureProvider;
import app.refresh2.RefreshableView;
import app.lorlelio.LorleLio;
import app.holder.BaseViewHolder;
import window.size.WindowChangeListener;

public abstract class BaseRowModel<VH extends BaseViewHolder, H extends FeatureProvider, P extends RefreshableView> implements WindowChangeListener {

    /**
     * Assigned by the AbsRowModel constructor.
     */
    public int modelType;

    static {
        "0".equals(LorleLio.getReader().getString("card_framework_card_data_id"));
    }

    @Override
    public void onConfigOrWindowChange(Configuration newConfig, WindowSizeType windowSizeType) {

    }
}

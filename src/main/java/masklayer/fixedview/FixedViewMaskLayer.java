/*
 * A panel that shows a view supplied from outside instead of building its own. The layer type
 * decides whether its size comes from that view's layout params or from the panel's default size.
 */
package masklayer.fixedview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.player3.PlayerStatusHolder;

import app.rightpanel.BaseViewPanel;

public final class FixedViewMaskLayer extends BaseViewPanel<FixedViewMaskLayerFactory> {
    public View contentView;
    public int layerType;

    public FixedViewMaskLayer(Activity activity, ViewGroup hostGroup, PlayerStatusHolder playerStatusHolder) {
        super(activity, hostGroup, playerStatusHolder);
    }

    @Override
    public int getShowMode() {
        // Types 10, 6, 7 and 8 give mode 0. Any other type gives the other constant, so widthFor
        // and heightFor fall back to defaultSize. For example, layerType 6 takes its size from
        // contentView's params, while layerType 3 uses defaultSize.
        if (layerType != 10 && layerType != 6 && layerType != 7 && layerType != 8) {
            return -369031923;
        }
        return 0;
    }

    @Override
    public int widthFor(int showMode) {
        // Mode 0 also falls back to the default size when contentView has no layout params.
        if (showMode == 0 && contentView.getLayoutParams() != null) {
            return contentView.getLayoutParams().width;
        }
        return defaultSize.width;
    }

    @Override
    public int heightFor(int showMode) {
        if (showMode == 0 && contentView.getLayoutParams() != null) {
            return contentView.getLayoutParams().height;
        }
        return defaultSize.height;
    }

    /**
     * The layer has no data binding; its content is the view handed in through the factory.
     */
    @Override
    public void setData(Object dataObj) {
    }

    @Override
    public View createView(@NonNull Context context, @NonNull ViewGroup parentView) {
        return contentView;
    }
}

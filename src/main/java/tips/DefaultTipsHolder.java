/*
 * Tips holder for CommonRenlaVan pieces that uses BaseTipsHolder's popup handling unchanged.
 */
package tips;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import renlavan.CommonRenlaVan;

/**
 * Fallback holder that accepts every CommonRenlaVan.
 */
public final class DefaultTipsHolder extends BaseTipsHolder<CommonRenlaVan> {

    /**
     * Never rejects a piece and sets no views, so binding here cannot fail.
     */
    @Override
    public final boolean canBind(@NonNull CommonRenlaVan piece) {
        return true;
    }

    public DefaultTipsHolder(Activity activity, View contentView, View anchor) {
        super(activity, contentView, anchor);
    }

}

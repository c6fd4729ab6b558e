/*
 * Shows a CustomRenlaVan's custom text in the tips popup, accepting a piece only when that text is
 * present.
 */
package tips;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.iqiyi.videoview.R;

import renlavan.CustomRenlaVan;

/**
 * 普通文字提示
 */
public final class NormalTipsHolder extends BaseTipsHolder<CustomRenlaVan> {

    public TextView tipsText;

    @Override
    public final void setupAnchor(@NonNull View anchor) {
        // The super call first wraps the anchor in the popup container; the text view is then
        // cached for canBind.
        super.setupAnchor(anchor);
        tipsText = anchor.findViewById(R.ViewIds.tv_normal_tips);
    }

    @Override
    public final boolean canBind(@NonNull CustomRenlaVan piece) {
        // Null or empty text returns false and leaves the previous text in place.
        if (!TextUtils.isEmpty(piece.customText)) {
            tipsText.setText(piece.customText);
            return true;
        }
        return false;
    }

    public NormalTipsHolder(Activity activity,View contentView, View anchor) {
        super(activity,contentView, anchor);
    }

}

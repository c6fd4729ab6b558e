/*
 * Tip view that shows a CustomPanelTips text in the tv_normal_tips view found under its anchor.
 */
package player.tips;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.iqiyi.videoview.R;

import panel.tips.CustomPanelTips;
import video.piecemeal.PiecemealItem;

public final class NormalTipsView extends BaseTipsView 
{
    public TextView tipsTextView;

    @Override
    public final void setupAnchor(@NonNull View anchor) {
        // setupAnchor must run before canBind, which writes into this TextView.
        tipsTextView = (TextView) anchor.findViewById(R.id.tv_normal_tips);
    }

    @Override
    public final boolean canBind(@NonNull PiecemealItem item) 
    {
        CustomPanelTips tips = (CustomPanelTips) item;

        // Binding succeeds only for non-empty text; null or empty text returns false and leaves
        // the previous text in place.
        if (! TextUtils.isEmpty(tips.tipText)) {
            tipsTextView.setText(tips.tipText);
            return true;
        }
        return false;
    }

    public NormalTipsView(Activity activity, View parent, View anchor) {
        super(activity, parent, anchor);
    }
}

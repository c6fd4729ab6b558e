/*
 * Builds the shared expression panel for a MentionEditText and wires its callbacks back to this
 * controller. The layout and the text field are created once and then reused across later
 * attachLayout calls. The input listener and host callback read editText, rpage, ce and
 * extraParams from this object, so those fields must be set before panel events arrive.
 */
package com.iqiyi.sns.publisher.impl.view.emotion;

import android.widget.RelativeLayout;

import app.state4.IndexState;
import com.iqiyi.sns.publisher.api.utils.PingbackUtils;
import com.iqiyi.sns.publisher.impl.widget.MentionEditText;
import com.velreren.sns.emotionsdk.emotion.views.Expressions;
import com.velreren.sns.emotionsdk.emotion.views.ExpressionsLayoutBase;
import com.velreren.sns.emotionsdk.emotion.views.ExpressionsLayoutCommon;

import java.util.Map;

public final class EmotionPanelController {
    /**
     * Generated once per controller, so every pingback from this panel reports the same ce through
     * ExpressionHostCallback.
     */
    public final String ce = PingbackUtils.generateRequestId();
    public String rpage;
    public final Map<String, String> extraParams;
    public ExpressionsLayoutBase layout;
    public Expressions expressions;
    public MentionEditText editText;
    public String expressionsKey;

    public EmotionPanelController(String rpage, Map<String, String> extraParams) {
        this.rpage = rpage;
        if (rpage == null) {
            this.rpage = "ppfbq_pl";
        }
        this.extraParams = extraParams;
    }

    public final ExpressionsLayoutBase attachLayout(MentionEditText editText, RelativeLayout parent, int disableFeatures, boolean canLoad) {
        IndexState index = new IndexState();
        index.index = disableFeatures;
        // Rebuilds only when no layout or text field exists yet; on later calls the editText and
        // disableFeatures arguments are ignored.
        if (layout == null || this.editText == null) {
            this.editText = editText;
            layout = new ExpressionsLayoutCommon(parent.getContext(), expressionsKey, index);
            layout.setEmojiconMenuListener(new ExpressionInputListener(this));

            // With canLoad false the layout is built and loaded but not attached to parent.
            if (canLoad) {
                parent.addView(layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));
            }
            // The Expressions instance and its host callback are fetched and set only once per
            // controller.
            if (expressions == null) {
                expressions = Expressions.getInstance();
                expressions.setHostMessageCallback(new ExpressionHostCallback(this));
            }
            expressions.getData(layout, null);
        } else if (canLoad) {
            parent.removeAllViews();
            parent.addView(layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
        }

        return layout;
    }
}

package org.velreren.basecore.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The flow layout of tag views; card layouts give it wrap_content margin params
 * (ViewLayoutUtils.createLayoutParams).
 */
public class TagFlowLayout extends FlowLayout {

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

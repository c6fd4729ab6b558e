/*
 * Shows a helper message made of a text body and a join button inside a clickable area. bindData
 * fills both from the entity's MsgPPHelper and applies brand colours and a keyed font size. The
 * join area holds the bound entity as its tag and reports clicks to this view's onClick.
 */
package com.iqiyi.im.ui.view.message;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.im.core.entity.MsgPPHelper;
import com.iqiyi.qyim.R;

import app.support.DefaultHolder;

import org.velreren.context.font.FontUtils;

public class PPHelperMessageView extends LinearLayout implements View.OnClickListener {

    public final Context context;

    public final TextMessageView contentView;
    public final TextView joinButton;
    public final RelativeLayout joinArea;

    public PPHelperMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        View mRootView = LayoutInflater.from(context).inflate(R.layout.im_layout_pphelper_message_view,
                this, true);

        joinButton = mRootView.findViewById(R.id.tv_join_button);
        contentView = mRootView.findViewById(R.id.tv_content_msg);
        joinArea = mRootView.findViewById(R.id.rl_join_area);
        // The area is made clickable explicitly and uses this view as its listener; bindData later
        // sets the entity as its tag.
        joinArea.setClickable(true);
        joinArea.setOnClickListener(this);
    }

    /**
     * Entities without MsgPPHelper leave every child untouched, so the view keeps whatever a
     * previous bind set.
     */
    public final void bindData(MessageEntity entity) {
        if (entity.getMsgPPHelper() != null) {
            MsgPPHelper pphInfo = entity.getMsgPPHelper();
            String content = pphInfo.getMsg();
            String join = pphInfo.getDescription();

            contentView.setText(content);
            joinButton.setEnabled(true);
            joinArea.setTag(entity);

            joinButton.setText(join);

            DefaultHolder.getInstance();
            int brandDark = ContextCompat.getColor(context, R.color.color_brand_1);
            joinButton.setTextColor(brandDark);
            // The font size is looked up by key and applied in dip units.
            float tSize = FontUtils.getDpFontSizeByKey("base_font_size_3-2");
            joinButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tSize);

            int levelBlack = ContextCompat.getColor(context, R.color.base_level1_CLR);
            contentView.setTextColor(levelBlack);

            // The incoming-message bubble is used as the background regardless of who sent the
            // message.
            setBackgroundResource(R.drawable.im_common_text_bg);
        }
    }

    @Override
    public void onClick(View v) {
    }
}

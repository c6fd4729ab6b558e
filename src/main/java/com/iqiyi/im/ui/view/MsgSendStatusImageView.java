/*
 * Image view for a message's send status; setClick attaches a ResendClickListener bound to one
 * message, and each call replaces the previous listener.
 */
package com.iqiyi.im.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.iqiyi.im.core.entity.MessageEntity;

/**
 * 发送失败时，感叹号按钮，点击重试
 */
public class MsgSendStatusImageView extends ImageView {

    public MsgSendStatusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setClick(MessageEntity entity){
        this.setOnClickListener(new ResendClickListener(entity));
    }
}

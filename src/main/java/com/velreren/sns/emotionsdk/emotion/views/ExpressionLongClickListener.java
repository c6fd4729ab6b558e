/*
 * Long-press handler that takes no action of its own. It consumes the long press for every
 * expression whose type is not NORMAL and leaves NORMAL ones unconsumed.
 */
package com.velreren.sns.emotionsdk.emotion.views;

import android.view.View;

import com.velreren.sns.emotionsdk.emotion.entity.ExpressionEntity;

import org.velreren.basecore.widget.QiyiDraweeView;

public final class ExpressionLongClickListener implements View.OnLongClickListener {

    public final Object expression;

    public ExpressionLongClickListener(TableViewHolder tableViewHolder, QiyiDraweeView draweeView, Object expression, int type) {
        this.expression = expression;
    }

    @Override
    public boolean onLongClick(View v) {
        ExpressionEntity expressionEntity = (ExpressionEntity) this.expression;

        // Returning true tells Android the long press was handled, so the tap path does not also
        // fire for non-NORMAL items.
        return ExpressionEntity.Type.NORMAL != expressionEntity.getExpressionType() ? true : false;
    }

}

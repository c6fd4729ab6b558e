/*
 * Receives expression data from the expressions SDK and loads it into the layout's expressions
 * view. A non-null result is cast to a copy-on-write list of entities, wrapped as a NORMAL-type
 * ExpressionList and passed to initData.
 */
package chatinput;

import com.velreren.sns.emotionsdk.emotion.entity.ExpressionEntity;
import com.velreren.sns.emotionsdk.emotion.entity.ExpressionList;
import com.velreren.sns.emotionsdk.emotion.views.Expressions;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ExpressionCallback implements Expressions.Callback {
    public final MultifuncLayout layout;

    public ExpressionCallback(MultifuncLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onCallback(final Object obj) {
        // A null result leaves the expressions layout as it was.
        if (obj != null) {
            CopyOnWriteArrayList<ExpressionEntity> result = (CopyOnWriteArrayList<ExpressionEntity>) obj;
            ExpressionList expressionList = new ExpressionList(result, ExpressionEntity.Type.NORMAL);
            layout.expressionsLayout.initData(expressionList);
        }
    }
}

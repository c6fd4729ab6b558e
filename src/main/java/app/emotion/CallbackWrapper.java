/*
 * Adapts an expression callback so the wrapped callback always gets EmotionTool's current
 * hot-expression list instead of the list passed in.
 */
package app.emotion;

import com.velreren.sns.emotionsdk.emotion.entity.ExpressionEntity;
import com.velreren.sns.emotionsdk.emotion.views.Expressions;

import java.util.List;

public final class CallbackWrapper implements Expressions.Callback<List<ExpressionEntity>> {
    public final Expressions.Callback<List<ExpressionEntity>> callback;

    public CallbackWrapper(Expressions.Callback<List<ExpressionEntity>> callback) {
        this.callback = callback;
    }

    @Override
    public void onCallback(List<ExpressionEntity> expressionEntities) {
        // The argument is ignored; hotEntries is read at call time.
        callback.onCallback(EmotionTool.hotEntries);
    }
}

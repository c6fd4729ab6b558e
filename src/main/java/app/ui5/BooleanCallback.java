/*
 * Adapts a Kotlin one-argument function to the Callback type: a successful Boolean result is
 * handed straight to the function supplied at construction.
 */
package app.ui5;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.velreren.video.module.icommunication.Callback;

/**
 * 将布尔结果转交给回调
 */
public final class BooleanCallback extends Callback<Boolean> {

    public BooleanCallback(final Function1<Boolean, Unit> callback) {
        this.onResult = callback;
    }

    @Override
    public final void onSuccess(final Boolean support) {
        this.onResult.invoke(support);
    }

    public final Function1<Boolean, Unit> onResult;
}

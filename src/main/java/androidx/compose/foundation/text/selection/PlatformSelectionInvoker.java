/*
 * Adapts PlatformSelectionBehaviors_androidKt.a to a four-argument function. It casts the
 * arguments, in order, to a coroutine context, a Context, a selected text type and a locale list,
 * so a wrong order fails the casts.
 */
package androidx.compose.foundation.text.selection;

import android.content.Context;

import androidx.compose.ui.text.intl.LocaleList;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function4;

public final class PlatformSelectionInvoker implements Function4 {
    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        return PlatformSelectionBehaviors_androidKt.a((CoroutineContext)p1, (Context)p2, (SelectedTextType)p3, (LocaleList)p4);
    }
}

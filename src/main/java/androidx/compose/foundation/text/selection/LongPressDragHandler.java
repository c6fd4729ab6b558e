/*
 * A pointer input handler that runs down-and-drag gesture detection with the stored text drag
 * observer inside the given pointer scope. It returns the suspension marker when detection
 * suspends, and Unit once detection completes.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.foundation.text.LongPressTextDragObserverKt;
import androidx.compose.foundation.text.TextDragObserver;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class LongPressDragHandler implements PointerInputEventHandler {
    public final TextDragObserver dragObserver;

    public LongPressDragHandler(TextDragObserver dragObserver) {
        this.dragObserver = dragObserver;
    }

    @Override
    public final Object invoke(PointerInputScope pointerInputScope, Continuation<? super Unit> continuation) {
        Object obj = LongPressTextDragObserverKt.detectDownAndDragGesturesWithObserver(pointerInputScope, this.dragObserver, continuation);
        // The marker must be passed back unchanged so the coroutine can resume later. Returning
        // Unit here instead would end the handler before the gesture finishes.
        if (obj == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return obj;
        }
        return Unit.INSTANCE;
    }
}

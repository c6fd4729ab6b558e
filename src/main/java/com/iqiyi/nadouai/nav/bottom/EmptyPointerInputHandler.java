/*
 * Pointer input handler that does nothing: invoke returns Unit at once without awaiting or reading
 * any pointer event.
 */
package com.iqiyi.nadouai.nav.bottom;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class EmptyPointerInputHandler implements PointerInputEventHandler {
    /**
     * It holds no state, so one shared instance serves all uses.
     */
    public static final EmptyPointerInputHandler INSTANCE = new EmptyPointerInputHandler();

    @Override // androidx.compose.ui.input.pointer.PointerInputEventHandler
    public final Object invoke(PointerInputScope pointerInput, Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
}

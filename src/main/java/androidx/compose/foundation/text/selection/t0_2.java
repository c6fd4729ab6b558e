/*
 * Composes the caller's content and then, when the selection manager is in touch mode, focused,
 * and holding a selection that is not trivially collapsed, composes a start handle and an end
 * handle over it. For each handle it remembers three objects in composition slots: a drag
 * observer, an offset action, and a pointer-input handler. The observer and action are rebuilt
 * when the handle's start/end flag changes, and the handler is rebuilt when the observer instance
 * changes. Replace groups are opened and closed in matching pairs on every branch.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.foundation.text.TextDragObserver;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt;
import androidx.compose.ui.text.style.ResolvedTextDirection;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Runs as the innermost lambda body. u0_2 wraps it with the same key, 610483127, after providing
 * the selection registrar.
 */
public final class t0_2 implements Function2 {
    /**
     * Caller's content, invoked first with a zero changed-mask on every executed pass.
     */
    public final Function2<Composer, Integer, Unit> a;
    /**
     * Source of touch mode, focus, the current selection, handle line heights and drag observers.
     */
    public final SelectionManager b;

    public t0_2(Function2<? super Composer, ? super Integer, Unit> content, SelectionManager selectionManager) {
        this.a = (Function2<Composer, Integer, Unit>) content;
        this.b = selectionManager;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int flags = ((Number) changedArg).intValue();
        // Skips the body only when the low two bits of the changed mask equal 2. In that case
        // skipToGroupEnd keeps the previous output.
        if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(610483127, flags, -1, "androidx.compose.foundation.text.selection.SelectionContainer.<anonymous>.<anonymous>.<anonymous> (SelectionContainer.kt:128)");
            }
            // The content is composed before any handle, so the handles come later in the
            // composition order.
            this.a.invoke(composer, 0);
            SelectionManager manager = this.b;
            // Any one failing check (not in touch mode, not focused, or a trivially collapsed
            // selection) hides both handles.
            if (!manager.isInTouchMode() || !manager.getHasFocus() || manager.isTriviallyCollapsedSelection$foundation_release()) {
                // The empty group gives this branch its own key, so the composer can tell the two
                // branches apart when the condition flips.
                composer.startReplaceGroup(2013602667);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1736225307);
                Selection it = manager.getSelection();
                // A null selection opens a group and adds no handles. The endReplaceGroup calls
                // after the if/else close it the same way as the non-null group.
                if (it == null) {
                    composer.startReplaceGroup(2011629175);
                } else {
                    Selection selection = it;
                    composer.startReplaceGroup(2011629176);
                    composer.startReplaceGroup(-1736222526);
                    // One handle for the selection start (true) and one for its end (false).
                    List<Boolean> handles = CollectionsKt.listOf(new Boolean[]{true, false});
                    // Always two iterations, start first, so each handle reads its remembered
                    // slots in a fixed order on every recomposition.
                    int size = handles.size();
                    for (int index = 0; index < size; index++) {
                        boolean isStartHandle = handles.get(index).booleanValue();
                        boolean observerInvalid = composer.changed(isStartHandle);
                        Object rememberedObserver = composer.rememberedValue();
                        // Reuses the stored observer unless the flag differs from the last pass or
                        // the slot has never been filled.
                        if (observerInvalid || rememberedObserver == Composer.Companion.getEmpty()) {
                            Object newObserver = manager.handleDragObserver(isStartHandle);
                            composer.updateRememberedValue(newObserver);
                            rememberedObserver = newObserver;
                        }
                        final TextDragObserver dragObserver = (TextDragObserver) rememberedObserver;
                        boolean changed = composer.changed(isStartHandle);
                        Object rememberedAction = composer.rememberedValue();
                        if (changed || rememberedAction == Composer.Companion.getEmpty()) {
                            // The action class is chosen by handle kind and bound to the manager.
                            // It is cached under the same rule as the observer.
                            Object newAction = isStartHandle ? new q0_2(manager, 0) : new r0_2(manager, 0);
                            composer.updateRememberedValue(newAction);
                            rememberedAction = newAction;
                        }
                        final Function0 offsetAction = (Function0) rememberedAction;
                        // Each handle takes its text direction from its own selection anchor.
                        ResolvedTextDirection direction = isStartHandle ? selection.getStart().getDirection() : selection.getEnd().getDirection();
                        float handleHeight = isStartHandle ? manager.getStartHandleLineHeight() : manager.getEndHandleLineHeight();
                        SelectionContainerKt$b offset = new SelectionContainerKt$b(offsetAction);
                        boolean areHandlesCrossed = selection.getHandlesCrossed();
                        Modifier.Companion placement = Modifier.Companion;
                        // Keyed on observer identity, so a new observer also gives a new handler.
                        boolean handlerInvalid = composer.changedInstance(dragObserver);
                        Object rememberedHandler = composer.rememberedValue();
                        if (handlerInvalid || rememberedHandler == Composer.Companion.getEmpty()) {
                            Object newHandler = new s0_2(dragObserver);
                            composer.updateRememberedValue(newHandler);
                            rememberedHandler = newHandler;
                        }
                        // pointerInput is keyed on the same observer, so gesture handling restarts
                        // when the observer changes.
                        AndroidSelectionHandles_androidKt.SelectionHandle_wLIcFTc(offset, isStartHandle, direction, areHandlesCrossed, 0L, handleHeight, SuspendingPointerInputFilterKt.pointerInput(placement, dragObserver, (PointerInputEventHandler) rememberedHandler), composer, 0, 16);
                    }
                    // Closes the per-handle group opened before the loop. The next two calls close
                    // the selection group and the outer branch group.
                    composer.endReplaceGroup();
                }
                composer.endReplaceGroup();
                composer.endReplaceGroup();
            }
            // traceEventEnd is called only if tracing is active, mirroring the traceEventStart
            // guard.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return Unit.INSTANCE;
            }
            return Unit.INSTANCE;
        } else {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
    }
}

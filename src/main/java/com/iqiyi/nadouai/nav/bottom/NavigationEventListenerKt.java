/*
 * Composable that ties a NavigationEventBus and a page id to the page's callbacks through effects.
 * It registers two DisposableEffects, built from onDismiss and from content, and four
 * LaunchedEffects keyed on the bus and the page id. Each effect object is cached with
 * rememberedValue and rebuilt only when the bus instance changes or a related argument reads as
 * changed. The function runs inside a restart group, so on recomposition Compose can call it alone
 * again with the same arguments through NavigationEventListenerRestart.
 */
package com.iqiyi.nadouai.nav.bottom;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.ScopeUpdateScope;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.Nullable;

/* compiled from: IBottomNavPage.kt */
public final class NavigationEventListenerKt {
    @Composable
    public static final void rememberNavigationEventListener(@Nullable NavigationEventBus listener, @Nullable String pageId,
            @Nullable Function1 onSelect, @Nullable Function1 onReselect, @Nullable Function2 content,
            @Nullable Function0 onDismiss, @Nullable Composer composer, int changed) {
        // The restart group opened here is closed by endRestartGroup at the end, on both the
        // executed and the skipped path.
        Composer restartComposer = composer.startRestartGroup(1229437214);
        int dirty;
        // Each argument owns a three-bit group in the flags. When the caller left a group at 0
        // (unknown), the composer is asked and the group is set to changed or same, for example 4
        // or 2 for listener and 32 or 16 for pageId.
        if ((changed & 6) == 0) {
            dirty = (restartComposer.changedInstance(listener) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= restartComposer.changed(pageId) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= restartComposer.changedInstance(onSelect) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= restartComposer.changedInstance(onReselect) ? 2048 : 1024;
        }
        // Besides the content check, 0x30000 here and 0xc00000 on the next line are ORed in as
        // fixed group values that are not read from the composer.
        int contentDirty = ((changed & 0x6000) == 0 ? dirty | (restartComposer.changedInstance(content) ? 16384 : 8192) : dirty) | 0x30000;
        int allDirty = ((0x180000 & changed) == 0 ? contentDirty | (restartComposer.changedInstance(onDismiss) ? 1048576 : 524288) : contentDirty) | 0xc00000;
        // The mask 0x492493 keeps bit 0 plus the low bit of each group, and 4793490 is 0x492492,
        // the pattern in which every group reads same. The body is skipped only when nothing is
        // forced and every group reads same or static; for example, a listener reported changed
        // (4) clears its low bit and makes the body run.
        if (restartComposer.shouldExecute((0x492493 & allDirty) != 4793490, allDirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1229437214, allDirty, -1,
                        "com.iqiyi.nadouai.nav.bottom.rememberNavigationEventListener (IBottomNavPage.kt:275)");
            }
            // Rebuilt when the onDismiss group reads changed (1048576) or the bus instance
            // differs; otherwise the cached DismissListenerEffect is reused, so DisposableEffect
            // receives the same factory.
            boolean dismissInvalid = (0x380000 & allDirty) == 1048576 | restartComposer.changedInstance(listener);
            // Cached values are matched by call order, so the sequence of rememberedValue reads in
            // this method must stay fixed.
            Object dismissEffect = restartComposer.rememberedValue();
            if (dismissInvalid || dismissEffect == Composer.Companion.getEmpty()) {
                dismissEffect = new DismissListenerEffect(0, onDismiss, listener);
                restartComposer.updateRememberedValue(dismissEffect);
            }
            Function1 dismissEffectFactory = (Function1) dismissEffect;
            int listenerFlags = allDirty & 0xe;
            // Shifting right by 15 moves the onDismiss group from bits 19-21 to bits 4-6, the slot
            // of DisposableEffect's second key, while listenerFlags supplies the first key's
            // group.
            EffectsKt.DisposableEffect(listener, onDismiss, dismissEffectFactory, restartComposer, allDirty >> 15 & 0x70 | listenerFlags);
            // Same rule for content: rebuilt when its group reads changed (16384) or the bus
            // instance differs.
            boolean contentInvalid = (0xe000 & allDirty) == 16384 | restartComposer.changedInstance(listener);
            Object contentEffect = restartComposer.rememberedValue();
            if (contentInvalid || contentEffect == Composer.Companion.getEmpty()) {
                contentEffect = new ContentListenerEffect(content, listener);
                restartComposer.updateRememberedValue(contentEffect);
            }
            // Shifting by 9 moves the content group from bits 13-15 to bits 4-6 for the second
            // key.
            EffectsKt.DisposableEffect(listener, content, (Function1) contentEffect, restartComposer, listenerFlags | allDirty >> 9 & 0x70);
            boolean listenerChanged = restartComposer.changedInstance(listener);
            int pageIdFlags = allDirty & 0x70;
            // onSelect's block is rebuilt when the bus differs, pageId reads changed (32) or
            // onSelect reads changed (256).
            boolean selectInvalid = listenerChanged | pageIdFlags == 32 | (allDirty & 0x380) == 256;
            Object selectEffect = restartComposer.rememberedValue();
            if (selectInvalid || selectEffect == Composer.Companion.getEmpty()) {
                selectEffect = new IBottomNavPageKt$rememberNavigationEventListener$3$1(listener, pageId, onSelect, null);
                restartComposer.updateRememberedValue(selectEffect);
            }
            Function2 selectBlock = (Function2) selectEffect;
            int keyFlags = allDirty & 0x7e;
            // 0x7e passes the listener and pageId groups as the two key groups; LaunchedEffect
            // cancels and restarts its block when either key changes.
            EffectsKt.LaunchedEffect(listener, pageId, selectBlock, restartComposer, keyFlags);
            // onReselect's block follows the same rule, with its own changed value 2048.
            boolean reselectInvalid = restartComposer.changedInstance(listener) | pageIdFlags == 32 | (allDirty & 0x1c00) == 2048;
            Object reselectEffect = restartComposer.rememberedValue();
            if (reselectInvalid || reselectEffect == Composer.Companion.getEmpty()) {
                reselectEffect = new IBottomNavPageKt$rememberNavigationEventListener$4$1(listener, pageId, onReselect, null);
                restartComposer.updateRememberedValue(reselectEffect);
            }
            EffectsKt.LaunchedEffect(listener, pageId, (Function2) reselectEffect, restartComposer, keyFlags);
            boolean fifthInvalid = restartComposer.changedInstance(listener) | (0x70000 & allDirty) == 131072;
            Object fifthEffect = restartComposer.rememberedValue();
            if (fifthInvalid || fifthEffect == Composer.Companion.getEmpty()) {
                fifthEffect = new IBottomNavPageKt$rememberNavigationEventListener$5$1(listener, null, null);
                restartComposer.updateRememberedValue(fifthEffect);
            }
            // All four LaunchedEffects share the keys listener and pageId, so they restart
            // together when either one changes.
            EffectsKt.LaunchedEffect(listener, pageId, (Function2) fifthEffect, restartComposer, keyFlags);
            boolean sixthInvalid = pageIdFlags == 32 | restartComposer.changedInstance(listener) | (allDirty & 0x1c00000) == 8388608;
            Object sixthEffect = restartComposer.rememberedValue();
            if (sixthInvalid || sixthEffect == Composer.Companion.getEmpty()) {
                sixthEffect = new IBottomNavPageKt$rememberNavigationEventListener$6$1(listener, pageId, null, null);
                restartComposer.updateRememberedValue(sixthEffect);
            }
            EffectsKt.LaunchedEffect(listener, pageId, (Function2) sixthEffect, restartComposer, keyFlags);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // On the skipped path the composer keeps the effects from the last composition.
            restartComposer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        // endRestartGroup returns null when no state read in this group can trigger a restart;
        // otherwise the restart lambda keeps the original arguments and changed flags.
        if (scope != null) {
            scope.updateScope(new NavigationEventListenerRestart(listener, pageId, onSelect, onReselect, content, onDismiss, changed));
        }
    }

}

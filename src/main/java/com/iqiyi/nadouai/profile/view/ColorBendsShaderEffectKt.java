/*
 * Chooses how the colour-bend background is drawn and, on the GL path, hosts a native view inside
 * Compose. ColorBendsAutoEffect records change flags for modifier, colors, five fixed floats and
 * renderMode. It then resolves AUTO to a concrete mode and calls either
 * ColorBendsGLSurfaceViewWrapper or ColorBendsComposeEffectKt.ColorBendsEffect, remapping its flag
 * word to each callee's slot layout. The wrapper repeats the same checks and remembers a factory
 * object built from colors, rebuilding it when colors or any flagged float reports a change, then
 * hands it to AndroidView. Both functions register an object holding their original arguments with
 * their restart scope so the runtime can rerun them.
 */
package com.iqiyi.nadouai.profile.view;

import android.os.Build;

import androidx.compose.material.sa_2;
import androidx.compose.material3.q7;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;

import java.util.List;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

/**
 * 彩带背景效果实现
 */
public final class ColorBendsShaderEffectKt {

    /**
     * 彩带效果 Compose 实现
     * 
     * 根据渲染模式选择 GLSurfaceView 或 Compose 实现
     * 
     * @param modifier Compose Modifier
     * @param colors 颜色列表
     * @param renderMode 渲染模式
     */
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public static final void ColorBendsAutoEffect(@Nullable Modifier modifier, @Nullable List colors,
            @Nullable ColorBendsRenderMode renderMode, @Nullable Composer composer, int changed) {
        // Each parameter owns a 3-bit slot, slot i at bits 3i+1 to 3i+3, with bit 0 as the force
        // flag. A slot the caller already filled is trusted. Otherwise the composer compares the
        // value and sets the slot's low bit for same or middle bit for different, e.g. 2 or 4 for
        // modifier and 16 or 32 for colors.
        Composer restarted = composer.startRestartGroup(-822373114);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (restarted.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            // colors is compared by instance identity, so a new list with equal contents still
            // counts as changed.
            dirty |= restarted.changedInstance(colors) ? 32 : 16;
        }
        // 固定参数值同样参与变更检测
        if ((changed & 0x180) == 0) {
            dirty |= restarted.changed(0.2F) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= restarted.changed(1.0F) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= restarted.changed(1.0F) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= restarted.changed(1.0F) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            dirty |= restarted.changed(0.1F) ? 1048576 : 524288;
        }
        if ((0xc00000 & changed) == 0) {
            // renderMode is compared through its ordinal, with null mapped to -1, and fills slot 7
            // (bits 22 to 24).
            dirty |= restarted.changed(renderMode == null ? -1 : renderMode.ordinal()) ? 8388608 : 4194304;
        }
        // 0x492493 keeps bit 0 and the low bit of all eight slots, and the body may skip only when
        // the result equals 0x492492: no force and every slot same or static. Example: if only
        // colors changed, slot 1 holds 32, bit 4 is clear, the values differ and the body runs.
        if (restarted.shouldExecute((0x492493 & dirty) != 4793490, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-822373114, dirty, -1,
                        "com.iqiyi.nadouai.profile.view.ColorBendsAutoEffect (ColorBendsShaderEffect.kt:37)");
            }
            ColorBendsRenderMode effectiveMode;
            // AUTO resolves to GL_SURFACE_VIEW on both sides of the SDK check, so it always takes
            // the GL path; any other mode is used as given.
            switch (renderMode) {
                case AUTO:
                    effectiveMode = Build.VERSION.SDK_INT > 28 // Android 10
                            ? ColorBendsRenderMode.GL_SURFACE_VIEW
                            : ColorBendsRenderMode.GL_SURFACE_VIEW;
                    break;
                default:
                    effectiveMode = renderMode;
                    break;
            }
            // Each branch opens a replace group with its own key, so switching mode discards the
            // old subtree instead of reusing its slots; every resolved mode other than
            // GL_SURFACE_VIEW goes to the Compose implementation.
            switch (effectiveMode) {
                case GL_SURFACE_VIEW:
                    restarted.startReplaceGroup(-823111967);
                    // Masking with 0x3ffffe keeps slots 0 to 6 (modifier, colors, five floats) in
                    // the layout the wrapper uses, dropping the force bit and the renderMode slot.
                    ColorBendsGLSurfaceViewWrapper(modifier, colors, restarted, 0x3ffffe & dirty);
                    restarted.endReplaceGroup();
                    break;
                default:
                    {
                        restarted.startReplaceGroup(-26541459);
                        // Slots 0 to 2 pass unchanged through 0x3fe. Shifting by 3 moves dirty
                        // slots 4 and 5 (the second and third 1.0F) into slots 3 and 4, while slot
                        // 3 and the renderMode slot are left out.
                        int shifted = dirty >> 3;
                        ColorBendsComposeEffectKt.ColorBendsEffect(modifier, colors, restarted,
                                dirty & 0x3fe | shifted & 0x1c00 | shifted & 0xe000);
                        restarted.endReplaceGroup();
                        break;
                    }
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restarted.skipToGroupEnd();
        }
        // The runtime may return no scope; when it does return one, the rerun object receives the
        // original changed word, not dirty.
        ScopeUpdateScope scope = restarted.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ColorBendsAutoEffectLambda(modifier, colors, renderMode, changed));
        }
    }
    
    /**
     * 将 GLSurfaceView 封装为 Compose 组件
     * 
     * 使用 AndroidView 包装原生 GLSurfaceView
     */
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public static final void ColorBendsGLSurfaceViewWrapper(Modifier modifier, List colors, Composer composer,
            int changed) {
        // The seven slots here match the first seven of ColorBendsAutoEffect, so flags passed down
        // from it can be trusted unchanged.
        Composer restarted = composer.startRestartGroup(-1576823108);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (restarted.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= restarted.changedInstance(colors) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= restarted.changed(0.2F) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= restarted.changed(1.0F) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= restarted.changed(1.0F) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= restarted.changed(1.0F) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            dirty |= restarted.changed(0.1F) ? 1048576 : 524288;
        }
        // 0x92493 selects bit 0 and the low bit of slots 0 to 6; a result equal to 0x92492 means
        // nothing is forced or changed, so the existing view is kept.
        if (restarted.shouldExecute((0x92493 & dirty) != 599186, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1576823108, dirty, -1,
                        "com.iqiyi.nadouai.profile.view.ColorBendsGLSurfaceViewWrapper (ColorBendsShaderEffect.kt:89)");
            }
            // 颜色或参数变化时重新创建 factory
            boolean invalid = (dirty & 0x380) == 256 | restarted.changedInstance(colors) | (dirty & 0x1c00) == 2048
                    | (0xe000 & dirty) == 16384 | (0x70000 & dirty) == 131072 | (0x380000 & dirty) == 1048576;
            // On first composition rememberedValue returns Composer.Empty, which also forces
            // creation; otherwise the stored factory is reused.
            Object factory = restarted.rememberedValue();
            if (invalid || factory == Composer.Companion.getEmpty()) {
                factory = new q7(colors, 1);
                restarted.updateRememberedValue(factory);
            }
            // Shifting dirty left by 3 and masking with 0x70 moves the modifier flags from slot 0
            // into slot 1, where modifier sits among AndroidView's parameters.
            AndroidView_androidKt.AndroidView((Function1) factory, modifier, null, restarted, dirty << 3 & 0x70, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restarted.skipToGroupEnd();
        }
        // As in ColorBendsAutoEffect, the rerun object is given the original changed word together
        // with modifier and colors.
        ScopeUpdateScope scope = restarted.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new sa_2(changed, 1, modifier, colors));
        }
    }
}

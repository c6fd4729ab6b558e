/*
 * Drag callback that turns each drag delta into an absolute finger position and tests it against a
 * list of click areas. The position is the stored offset plus the delta; the stored offset itself
 * is not updated here. Each area's rectangle is grown by four margins converted to pixels with the
 * current density, and the first area containing the point wins. Its click fires only if at least
 * 300 ms have passed since the last accepted click recorded in the shared ClickThrottleState.
 */
package app.ui5;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.unit.Density;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 拖动时检测手指是否落在某个点击区域内，命中则按防抖规则触发点击
 */
public final class DragHitTester implements Function1<Offset, Unit> {

    public DragHitTester(
            MutableState<Offset> fingerOffset,
            List<ClickTargetInfo> targetInfo,
            Density density,
            ClickThrottleState throttler) {

        this.offsetState = fingerOffset;
        this.hitAreas = targetInfo;
        this.density = density;
        this.throttler = throttler;
    }

    @Override
    public final Unit invoke(Offset offset) {

        // 上一次坐标 x 初始值 + 本次手指点击偏移量 == 手指的实时偏移
        float fingerX = Float.intBitsToFloat((int) (((Offset) this.offsetState.getValue()).unbox_impl() >> 32))
                + Float.intBitsToFloat((int) (offset.unbox_impl() >> 32));
        // 上一次坐标 y 初始值 + 本次手指点击偏移量 == 手指的实时偏移
        float fingerY = Float.intBitsToFloat((int) (((Offset) this.offsetState.getValue()).unbox_impl() & 0xffffffffL))
                + Float.intBitsToFloat((int) (offset.unbox_impl() & 0xffffffffL));

        // Offset packs x into the high 32 bits and y into the low 32 bits as raw float bits; for
        // example x=10f and y=20f pack to 0x41200000 in the high half and 0x41A00000 in the low
        // half.
        final long finger = Offset.constructor_impl(
                ((long) Float.floatToRawIntBits(fingerX) << 32) | (Float.floatToRawIntBits(fingerY) & 0xffffffffL));

        // Areas are checked in list order and the loop stops at the first hit, so overlapping
        // areas favour the earlier entry.
        for (final ClickTargetInfo target : this.hitAreas) {

            // 目标区域的位置（浮点坐标）与尺寸（整数宽高）
            long position = target.position;
            long size = target.size;

            // Margins are converted through the current Density, so the extra touch area scales
            // with screen density.
            float expandTopPx = this.density.toPx_0680j_4(target.expandTop);
            float expandBottomPx = this.density.toPx_0680j_4(target.expandBottom);
            float expandStartPx = this.density.toPx_0680j_4(target.expandStart);
            float expandEndPx = this.density.toPx_0680j_4(target.expandEnd);

            // Position x is float bits while the width is an int in the high half of size; for
            // example x=100, width=40 and 8 px margins on both sides give left=92 and right=148.
            float left = Float.intBitsToFloat((int) (position >> 32)) - expandStartPx;

            float top = Float.intBitsToFloat((int) (position & 0xffffffffL)) - expandTopPx;

            float right = Float.intBitsToFloat((int) (position >> 32)) + (int) (size >> 32) + expandEndPx;

            float bottom = Float.intBitsToFloat((int) (position & 0xffffffffL)) + (int) (size & 0xffffffffL) + expandBottomPx;

            // validate target bounds
            float checkX = Float.intBitsToFloat((int) (finger >> 32));
            float checkY = Float.intBitsToFloat((int) (finger & 0xffffffffL));

            // Edges are inclusive, so a finger exactly on the grown border counts as a hit.
            if (checkX >= left && checkX <= right && checkY >= top && checkY <= bottom) {

                // 防抖：距上次点击不足 300ms 时忽略
                ClickThrottleState state = this.throttler;

                final long timeNow = System.currentTimeMillis();

                // One throttle state is shared by all areas, so any hit within 300 ms of the last
                // accepted click is dropped; for example a last click at 1000 ms and now 1250 ms
                // gives 250, below 300, so nothing fires.
                if (timeNow - state.lastClickTime >= 300L) {
                    state.lastClickTime = timeNow;
                    target.onClick.invoke();
                }

                // Even a throttled hit ends the search, so a dropped click never falls through to
                // a later overlapping area.
                break;
            }
        }

        return Unit.INSTANCE;
    }

    public final MutableState<Offset> offsetState;

    public final List<ClickTargetInfo> hitAreas;

    public final Density density;

    public final ClickThrottleState throttler;
}

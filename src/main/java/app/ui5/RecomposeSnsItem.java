/*
 * Restart lambda that repeats a call to CMPUiTips.LikeCountDialog for a captured SnsItem, source
 * string and click callback. On every run the stored flags get their lowest bit forced on and pass
 * through updateChangedFlags, and the composer given to invoke is passed along.
 */
package app.ui5;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.iqiyi.nadouai.home.bean.SnsItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RecomposeSnsItem implements Function2<Composer, Integer, Unit> {

    public RecomposeSnsItem(
            CMPUiTips uiTips,
            SnsItem item,
            String content,
            Function0<Unit> risk,
            int changedFlags) {

        this.owner = uiTips;
        this.item = item;
        // Holds the constructor's content argument, forwarded as LikeCountDialog's second
        // argument.
        this.source = content;
        this.onClick = risk;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Unit invoke(Composer composer, Integer integer) {

        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);

        owner.LikeCountDialog(this.item, this.source, this.onClick, composer, changed);
        return Unit.INSTANCE;
    }

    public final CMPUiTips owner;

    public final SnsItem item;

    public final String source;

    public final Function0<Unit> onClick;

    public final int changedFlags;
}

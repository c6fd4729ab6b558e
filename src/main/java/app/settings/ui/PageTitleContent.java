/*
 * Function2 that holds a page source, a title, a visibility flag and two int masks, and on each
 * invoke calls settingHeader with them and the given Composer. The second argument is cast to
 * Number and its value discarded, so a non-Number argument throws ClassCastException.
 */
package app.settings.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.iqiyi.nadouai.base.page.PageDataSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PageTitleContent implements Function2 {
    public final int $$changed;
    public final int $$default;
    public final PageDataSource $page;
    public final boolean $visible;
    public final String $title;

    public PageTitleContent(PageDataSource page, String title, boolean visible, int changed, int defaultFlags) {
        this.$page = page;
        this.$title = title;
        this.$visible = visible;
        this.$$changed = changed;
        this.$$default = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // Bit 0 of the changed mask is set and the result goes through updateChangedFlags; the
        // default mask is forwarded as is.
        SettingComponentsKt.settingHeader(this.$page, this.$title, this.$visible, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}

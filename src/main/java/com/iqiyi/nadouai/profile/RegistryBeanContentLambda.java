/*
 * Restart callback that calls MainUserIPViewsKt.MainUserIPPage again with the captured page and
 * RegistryBean.
 */
package com.iqiyi.nadouai.profile;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.iqiyi.nadouai.base.page.PageDataSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.velreren.video.router.registry.RegistryBean;

public final class RegistryBeanContentLambda implements Function2<Composer, Integer, Unit> {
    public final RegistryBean bean;
    public final PageDataSource page;
    public final int changed;

    public RegistryBeanContentLambda(PageDataSource page, RegistryBean bean, int changed) {
        this.page = page;
        this.bean = bean;
        this.changed = changed;
    }

    @Override
    public final Unit invoke(Composer composer, Integer force) {
        // The Integer argument is ignored. The stored flags get bit 0 set to force the call, then
        // pass through updateChangedFlags.
        MainUserIPViewsKt.MainUserIPPage(this.page, this.bean, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}

package com.iqiyi.nadouai.base.page;

import androidx.compose.material3.fi_2;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.unit.Dp;

import app.theme.colors.DesignTokens;
import app.theme.colors.TypographyTokens;

import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class PageConfig2 extends PageConfigBuilder<PageState> {
    public float horizontalSpacing;
    public float verticalSpacing;
    public int columnCount;
    public boolean preloadEnabled;
    @NotNull
    public Function2<? super Integer, ? super Integer, Integer> spanProvider;
    @NotNull
    public LoadingUIType loadingUiType;
    @NotNull
    public PageDestroyStrategy destroyStrategy;
    /**
     * Defaults: 5 dp spacing both ways, 2 columns, LOADING UI and the DESTROY strategy;
     * preloadEnabled stays false.
     */
    public PageConfig2() {
        TypographyTokens typography = DesignTokens.INSTANCE.typography;
        float defaultPadding = 5;
        // Dp.constructor_impl keeps the raw 5 as a dp value; it is not converted to pixels.
        this.horizontalSpacing = Dp.constructor_impl(defaultPadding);
        this.verticalSpacing = Dp.constructor_impl(defaultPadding);
        this.columnCount = 2;
        this.spanProvider = new fi_2(2);
        this.loadingUiType = LoadingUIType.LOADING;
        this.destroyStrategy = PageDestroyStrategy.DESTROY;
    }

}

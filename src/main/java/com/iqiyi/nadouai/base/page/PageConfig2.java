package com.iqiyi.nadouai.base.page;

import androidx.compose.runtime.internal.StabilityInferred;


import com.iqiyi.nadouai.home.IntConstantFunction;

import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class PageConfig2 extends PageConfigBuilder<PageState> {
    public float horizontalSpacing;
    public float verticalSpacing;
    public int columnCount;
    /** Content padding of the grid in dp at the start, top and end; 0 by default. */
    public int startPadding;
    public int topPadding;
    public int endPadding;
    public boolean preloadEnabled;
    @NotNull
    public Function2<? super Integer, ? super Integer, Integer> spanProvider;
    @NotNull
    public LoadingUIType loadingUiType;
    @NotNull
    public PageDestroyStrategy destroyStrategy;
    /**
     * Defaults: 5 dp spacing both ways, 2 columns each item one column wide, LOADING UI and the
     * DESTROY strategy;
     * preloadEnabled stays false.
     */
    public PageConfig2() {
        float defaultPadding = 5;
        // A Dp is its raw float, so 5 stays a dp value; it is not converted to pixels.
        this.horizontalSpacing = defaultPadding;
        this.verticalSpacing = defaultPadding;
        this.columnCount = 2;
        this.spanProvider = new IntConstantFunction(1);
        this.loadingUiType = LoadingUIType.LOADING;
        this.destroyStrategy = PageDestroyStrategy.DESTROY;
    }

}

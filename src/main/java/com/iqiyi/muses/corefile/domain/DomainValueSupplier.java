/*
 * Builds one value on each invoke, chosen by selector: 0 a new fixed thread pool coroutine context
 * named dl with one thread per available processor, 1 a new random UUID string, 2 a UIColor from
 * two fixed ints, and any other value a five-part UISize.
 */
package com.iqiyi.muses.corefile.domain;

import kotlin.jvm.functions.Function0;
import kotlin.uuid.Uuid;

import kotlinx.coroutines.ThreadPoolDispatcherKt;

import ui.style.UIColor;
import ui.style.UISize;

public final class DomainValueSupplier implements Function0 {
    public final int selector;

    public DomainValueSupplier(int i) {
        this.selector = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return ThreadPoolDispatcherKt.newFixedThreadPoolContext(Runtime.getRuntime().availableProcessors(), "dl");
            case 1:
                return Uuid.Companion.random().toString();
            case 2:
                return new UIColor(-5910, -11730915);
            default:
                return new UISize("46px", "50px", "54px", "66px", "58px");
        }
    }
}

/*
 * A restart lambda for MainProfilePage. It captures the page title, visibility, data source,
 * registry, result callback and the Compose flag words, and each invoke replays the same
 * MainProfilePage call with the Composer it is given. The changed-flags argument passed to invoke
 * is ignored in favour of the captured changedBits.
 */
package com.iqiyi.nadouai.profile;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.iqiyi.nadouai.base.page.PageDataSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.velreren.video.router.registry.RegistryBean;

public final class MainProfileBlockComposable implements Function2 {
    public final String pageTitle;
    public final boolean isVisible;
    public final PageDataSource pageState;
    public final RegistryBean registry;
    public final Function1 onResult;

    /**
     * The captured values are forwarded in this same order to MainProfilePage, so each must keep
     * its matching parameter's type.
     */
    public MainProfileBlockComposable(String pageTitle, boolean isVisible, PageDataSource pageState, RegistryBean registry, Function1 onResult, int changedBits, int flags) {
        this.pageTitle = pageTitle;
        this.isVisible = isVisible;
        this.pageState = pageState;
        this.registry = registry;
        this.onResult = onResult;
        this.changedBits = changedBits;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Bit 0 is OR-ed into the captured changedBits before updateChangedFlags normalizes them.
        // flags is forwarded untouched as the final argument.
        MainProfilePageKt.MainProfilePage(pageTitle, isVisible, pageState, registry, onResult, composer, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1), flags);
        return Unit.INSTANCE;
    }

    /**
     * changedBits and flags are final and set once in the constructor, so every replay sends
     * identical flag words.
     */
    public final int changedBits;
    public final int flags;
}

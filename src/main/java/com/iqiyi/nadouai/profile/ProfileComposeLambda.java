/*
 * Compose content whose branch is chosen by type. Type 0 treats receiver as an IpContinueFragment
 * and shows MainIPContinuePage for its registryBean. Any other value treats receiver as a
 * SearchActivity and shows SearchPage. Each branch may skip when the composer allows, and emits
 * trace markers only while tracing is active.
 */
package com.iqiyi.nadouai.profile;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.iqiyi.nadouai.search.SearchActivity;
import com.iqiyi.nadouai.search.SearchPageKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Compose content shared by the IP continue fragment (type 0) and the search page (other types).
 */
public final class ProfileComposeLambda implements Function2<Composer, Integer, Unit> {
    /**
     * Must match the receiver's class, since the receiver is cast without a check and a mismatch
     * throws ClassCastException.
     */
    public final int type;
    public final Object receiver;

    public ProfileComposeLambda(Object receiver, int type) {
        this.type = type;
        this.receiver = receiver;
    }

    @Override
    public final Unit invoke(Composer composer, Integer changed) {
        switch (this.type) {
            case 0: {
                IpContinueFragment fragment = (IpContinueFragment) this.receiver;
                // (changed & 3) == 2 means the caller reports no change, so the composer may skip.
                // Bit 0 forces execution.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(798479147, changed, -1,
                                "com.iqiyi.nadouai.profile.IpContinueFragment.ComposeContent.<anonymous> (IpContinueFragment.kt:50)");
                    }
                    // Passes null first, then the fragment's registryBean, with the flag value 6
                    // forwarded unchanged.
                    MainIPContinuePageKt.MainIPContinuePage(null, fragment.registryBean, composer, 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                SearchActivity searchActivity = (SearchActivity) this.receiver;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(85519813, changed, -1,
                                "com.iqiyi.nadouai.search.SearchActivity.onCreate.<anonymous>.<anonymous> (SearchActivity.kt:31)");
                    }
                    // The activity supplies itself, its pageReceiverHolder and its register
                    // params, with flags 0.
                    SearchPageKt.SearchPage(searchActivity, searchActivity.pageReceiverHolder, searchActivity.getRegisterParams(), composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}

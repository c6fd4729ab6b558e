/*
 * Implements the reward lifecycle hooks together with click handling in one controller, so one
 * object can serve as both lifecycle target and click listener.
 */
package com.norvabex.sspsdk.ssp.reward;

import android.view.View;

public final class RewardViewController implements RewardLifecycle, View.OnClickListener {

    @Override
    public void resume() {
        throw null;
    }

    @Override
    public void pause() {
        throw null;
    }

    @Override
    public void destroy() {
        throw null;
    }

    @Override
    public void onClick(View view) {
        throw null;
    }
}

/*
 * Binds a DownloadState to reward content through a single method.
 */
package com.norvabex.sspsdk.ssp.reward;

import app.net.check.DownloadState;

public final class RewardDataBinder {

    public void bind(DownloadState state) {
        throw null;
    }

}

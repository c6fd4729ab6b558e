/*
 * A BaseTask subclass whose work is started through execute.
 */
package com.norvabex.sspsdk.ssp.reward;

import task.BaseTask;

public final class RewardTask extends BaseTask {

    public final void execute() {
        throw null;
    }

}

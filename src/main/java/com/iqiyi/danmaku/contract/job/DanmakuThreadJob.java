/*
 * Gives every subclass Params(1000), an Object result type and a single placeholder run argument.
 */
package com.iqiyi.danmaku.contract.job;

import org.velreren.basecore.jobquequ.Job;
import org.velreren.basecore.jobquequ.Params;

public abstract class DanmakuThreadJob extends Job {

    public DanmakuThreadJob() {
        super(new Params(1000), Object.class);
        params = new Object[]{new Object()};
    }
}

/*
 * Runnable that calls OaidManager.getOaid and then AdIdHelper.getAdId with the Context fixed at
 * construction. Neither call's return value is kept, and each run repeats both calls.
 */
package appinit2;

import android.content.Context;

import app.adid.AdIdHelper;
import app.cert.OaidManager;

/**
 * 初始化上下文任务。
 * 依次以同一 Context 调用 OaidManager 与 AdIdHelper。
 */
public final class ContextInitTask implements Runnable {

    public final Context context;

    public ContextInitTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        OaidManager.getOaid(context);
        AdIdHelper.getAdId(context);
    }
}

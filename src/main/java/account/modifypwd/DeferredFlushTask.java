/*
 * Runnable that asks the PassportLoginManager singleton to refresh user info each time it runs.
 */
package account.modifypwd;

import app.login5.PassportLoginManager;

/**
 * 刷新用户信息任务
 */
public final class DeferredFlushTask implements Runnable {

    @Override
    public void run() {
        PassportLoginManager.getInstance().refreshUserInfo();
    }
}

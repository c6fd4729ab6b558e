/*
 * Starts the multi-account check: register builds the request, attaches a parser that turns the
 * JSON reply into an AccountResult, and queues it on the passport storage proxy. The caller's
 * AccountCallback travels inside a SatisfyCallback holder given to EnvCheckCallback.
 */
package account;

import app.account.PassportHttpProxy;

import app.login4.LoginManager;

import app.passport.util.PBUtil;

import app.passport.util.PassportManager;

import account.modifypwd.EnvCheckCallback;

import device.HttpRequest2;

import passport.module.PassportApiProvider;

public final class MultiAccountChecker {
    public final SatisfyCallback listener;

    public static final class SatisfyCallback {
        public AccountCallback view;
    }

    /**
     * The callback is wrapped once here, and every register call reuses the same holder.
     */
    public MultiAccountChecker(AccountCallback callback) {
        SatisfyCallback holder = new SatisfyCallback();
        holder.view = callback;
        this.listener = holder;
    }

    public final void register() {
        LoginManager.getInstance();
        // The request is built from the value returned by PBUtil.getCookieQencry().
        HttpRequest2 isSatisfyMultiAccount = PassportApiProvider.getPassportApi().isSatisfyMultiAccount(PBUtil.getCookieQencry());
        isSatisfyMultiAccount.parser = new MultiAccountParser();
        isSatisfyMultiAccount.callback = new EnvCheckCallback(this.listener, 1);
        ((PassportHttpProxy) PassportManager.getStorage()).request(isSatisfyMultiAccount);
    }
}

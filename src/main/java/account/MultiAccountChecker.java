package account;

import app.account.PassportHttpProxy;

import app.login4.LoginManager;

import app.passport.util.PBUtil;

import app.passport.util.PassportManager;

import account.modifypwd.ResultCallback;

import device.HttpRequest2;

import passport.module.PassportApiProvider;

public final class MultiAccountChecker {
    public final CallbackHolder listener;

    public static final class CallbackHolder implements MultiAccountListener {
        public AccountCallback callback;
    }

    public MultiAccountChecker(AccountCallback callback) {
        CallbackHolder holder = new CallbackHolder();
        holder.callback = callback;
        this.listener = holder;
    }

    public final void register() {
        LoginManager.getInstance();
        HttpRequest2 isSatisfyMultiAccount = PassportApiProvider.getPassportApi().isSatisfyMultiAccount(PBUtil.getCookieQencry());
        isSatisfyMultiAccount.parser = new MultiAccountParser();
        isSatisfyMultiAccount.callback = new ResultCallback(this.listener, 1);
        ((PassportHttpProxy) PassportManager.getStorage()).request(isSatisfyMultiAccount);
    }
}

/*
 * Runs a block action for a target id only when a user is logged in. With a session, it opens the
 * view model's block dialog straight away. Without one, it hands the login launcher a
 * BlockMoreItemAction that holds the same view model, flag and id. The flag and id are copied into
 * locals first, so both branches use the values captured at construction.
 */
package com.iqiyi.nadouai.profile.viewmodel;

import android.content.Context;

import session.UserSession;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.ui5.PassportLoginLauncher;

public final class ProfileDeferredAction implements Function0 {
    public final ProfileViewModel viewModel;
    public final boolean requireLogin;
    public final long targetId;

    public ProfileDeferredAction(final ProfileViewModel viewModel, final boolean requireLogin, final long targetId) {
        this.viewModel = viewModel;
        this.requireLogin = requireLogin;
        this.targetId = targetId;
    }

    @Override
    public final Object invoke() {
        final boolean f = UserSession.isLogin();
        final ProfileViewModel viewModel = this.viewModel;
        final boolean requireLogin = this.requireLogin;
        final long targetId = this.targetId;
        if (!f) {
            final Context context = viewModel.context;
            // With no context the login prompt is skipped silently, and the call still returns
            // Unit.
            if (context != null) {
                // 未登录时先登录，登录后再执行
                PassportLoginLauncher.INSTANCE.openLoginWithCallbacks(context, "WD", "WD", "2", new BlockMoreItemAction(viewModel, requireLogin, targetId), null);
            }
        } else {
            // The argument order differs from the constructor: context first, then targetId, then
            // requireLogin.
            viewModel.showBlockDialog(viewModel.context, targetId, requireLogin);
        }
        return Unit.INSTANCE;
    }
}

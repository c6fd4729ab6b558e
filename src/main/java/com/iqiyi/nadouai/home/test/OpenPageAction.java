/*
 * Zero-argument action that opens one of two screens from a stored context. Id 0 builds a router
 * registry string for the message plugin and starts it through the ActivityRouter singleton. Any
 * other id sends a privacy-settings click pingback and launches SubSettingActivity with a
 * localized title extra. Each branch returns Unit.
 */
package com.iqiyi.nadouai.home.test;

import android.content.Context;
import android.content.Intent;

import app.pingback.PingbackHelper2;

import com.iqiyi.nadouai.R;
import com.iqiyi.nadouai.setting.SubSettingActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.velreren.video.router.registry.RegistryJsonBuilder;
import org.velreren.video.router.router.ActivityRouter;

public final class OpenPageAction implements Function0 {
    /**
     * Only 0 is special; every other value, negatives included, takes the settings branch.
     */
    public final int actionId;

    public final Context context;

    public OpenPageAction(Context context, int actionId) {
        this.actionId = actionId;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                String data = new RegistryJsonBuilder(114, 1).bizPlugin("qiyimsg").addBizStatistics("s4 ", "wd").build();
                ActivityRouter activityRouter = ActivityRouter.getInstance();
                activityRouter.start(this.context, data);
                return Unit.INSTANCE;
            default:
                // The pingback is sent before the activity is started, so it is recorded even if
                // startActivity throws.
                PingbackHelper2.sendClick2("settings", "privacy_settings", "privacy_settings");
                Context context = this.context;
                Intent intent = new Intent(context, (Class<?>) SubSettingActivity.class);
                intent.putExtra("title", context.getString(R.string.setting_privacy_management));
                context.startActivity(intent);
                return Unit.INSTANCE;
        }
    }
}

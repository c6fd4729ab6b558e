/*
 * Click action that counts taps held in two caller-owned Compose states and, once the count
 * reaches three, launches an activity through ActivityRouter with a JSON request from
 * RegistryJsonBuilder. Both states are read and written on every invoke, which is how the count
 * survives between calls.
 */
package app.settings.ui;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.velreren.video.router.registry.RegistryJsonBuilder;
import org.velreren.video.router.router.ActivityRouter;

import debug.DebugLog;

public final class TripleTapRouteAction implements Function0 {
    public final Context $context;
    public final MutableState<Long> $lastTapTime$delegate;
    public final MutableState<Integer> $tapCount$delegate;

    public TripleTapRouteAction(Context context, MutableState<Long> lastTapTimeState, MutableState<Integer> tapCountState) {
        this.$context = context;
        this.$lastTapTime$delegate = lastTapTimeState;
        this.$tapCount$delegate = tapCountState;
    }

    @Override
    public final Object invoke() {
        long currentTimeMillis = System.currentTimeMillis();
        MutableState<Long> lastTapTime = this.$lastTapTime$delegate;
        MutableState<Integer> tapCount = this.$tapCount$delegate;
        // A tap less than 2000 ms after the previous one adds to the count, and a longer gap
        // restarts it at 1. Example: taps 1500 ms apart count 1, 2, 3, and the third one launches.
        if (currentTimeMillis - lastTapTime.getValue().longValue() < 2000) {
            tapCount.setValue(Integer.valueOf(tapCount.getValue().intValue() + 1));
        } else {
            tapCount.setValue(1);
        }
        lastTapTime.setValue(Long.valueOf(currentTimeMillis));
        if (tapCount.getValue().intValue() >= 3) {
            // The count goes back to 0 before routing so the next tap starts a new sequence; with
            // a null context the reset still happens but nothing is launched.
            tapCount.setValue(0);
            Context $context = this.$context;
            if ($context != null) {
                String json = new RegistryJsonBuilder(5000, 101).addBizParams("PARAM_AA", "ExampleVendor").addBizParams("PARAM_BB", "1024").addBizExtendParams("startForResult", "1").addBizExtendParams("requestCode", "669").build();
                DebugLog.infoFormat("MainHomePage", "json:", json);
                ActivityRouter.getInstance().start($context, json);
            }
        }
        return Unit.INSTANCE;
    }
}

/*
 * Counts down 3000 ms in 1000 ms ticks that do nothing. On finish it clears the host's
 * funVipCooling flag, which re-enables the fun VIP purchase click.
 */
package app.masklayer;

import android.os.CountDownTimer;

/**
 * Fun VIP购买点击冷却计时
 */
public final class FunVipCooldownTimer extends CountDownTimer {

    public final VipPurchaseClickListener host;

    public FunVipCooldownTimer(VipPurchaseClickListener host) {
        super(3000, 1000);
        this.host = host;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        host.funVipCooling = false;
    }
}

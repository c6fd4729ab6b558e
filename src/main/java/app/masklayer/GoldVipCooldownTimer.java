/*
 * Counts down 3000 ms in 1000 ms ticks that do nothing. On finish it clears the host's
 * goldVipCooling flag, which re-enables the gold VIP purchase click.
 */
package app.masklayer;

import android.os.CountDownTimer;

/**
 * 黄金VIP购买点击冷却计时
 */
public final class GoldVipCooldownTimer extends CountDownTimer {

    public final VipPurchaseClickListener host;

    public GoldVipCooldownTimer(VipPurchaseClickListener host) {
        super(3000, 1000);
        this.host = host;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        host.goldVipCooling = false;
    }
}

/*
 * Sends the cast module a bean with code 530 and isExist set to true; HideCastExistTask sends the
 * same code with false.
 */
package belnolor;

import android.os.Bundle;

import org.velreren.video.dlanmodule.DlanExBean;

public final class ShowCastExistTask implements Runnable {
    @Override
    public final void run() {
        DlanExBean bean = DlanExBean.obtain(530);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isExist", true);
        bean.setBundle(bundle);
        DlanFloatCastIcon.getDlanModule2().sendDataToModule(bean);
    }
}

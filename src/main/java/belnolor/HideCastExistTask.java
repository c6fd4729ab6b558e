/*
 * Sends the cast module a bean with code 530 and isExist set to false; ShowCastExistTask sends the
 * same code with true.
 */
package belnolor;

import android.os.Bundle;

import org.velreren.video.dlanmodule.DlanExBean;

public final class HideCastExistTask implements Runnable {
    @Override
    public final void run() {
        DlanExBean bean = DlanExBean.obtain(530);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isExist", false);
        bean.setBundle(bundle);
        DlanFloatCastIcon.getDlanModule2().sendDataToModule(bean);
    }
}

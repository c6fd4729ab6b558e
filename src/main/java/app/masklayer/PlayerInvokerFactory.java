package app.masklayer;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerInvoker;
import com.iqiyi.video.qyplayersdk.view.masklayer.playerlivingtip.UgcCircle;

import app.login4.LoginState;
import app.login4.SuccessListener;

import org.velreren.video.module.icommunication.Callback;

/**
 * 同时作为遮罩层调用者和登录成功监听器
 */
public final class PlayerInvokerFactory implements IMaskLayerInvoker, SuccessListener {
    /**
     * target holds a different type per role, and each method casts it to what it needs.
     * getPlayerInfo expects a PlayerInfo and onSuccess a Callback.
     */
    public Object target;

    public PlayerInvokerFactory(Object target) {
        this.target = target;
    }

    public PlayerInvokerFactory() {
    }

    @Override
    public PlayerInfo getPlayerInfo() {
        return (PlayerInfo) target;
    }

    @Override
    public UgcCircle getUgcCircle() {
        // No UGC circle is ever provided.
        return null;
    }

    @Override
    public void onSuccess(String response) {
        Callback callback = (Callback) target;
        if (null != callback) {
            // Notifies the callback with null, then clears the success listener held by
            // LoginState.
            callback.onSuccess(null);
        }
        LoginState.SingletonHolder.INSTANCE.listener = null;
    }

    @Override
    public void setPlayerInfo(PlayerInfo playerInfo) {
        target = playerInfo;
    }
}

package app.masklayer;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerInvoker;
import com.iqiyi.video.qyplayersdk.view.masklayer.playerlivingtip.UgcCircle;

import app.login4.LoginState;
import app.login4.SuccessListener;

import org.velreren.video.module.icommunication.Callback;

/**
 * 同时作为遮罩层调用者、依赖工厂和登录成功监听器
 */
public final class PlayerInvokerFactory implements IMaskLayerInvoker, Factory, SuccessListener {
    /**
     * target holds a different type per role, and each method casts it to what it needs.
     * getPlayerInfo expects a PlayerInfo, onSuccess a Callback, and get() an object whose get()
     * supplies the last constructor argument.
     */
    public Object target;

    public PlayerInvokerFactory(Object target) {
        this.target = target;
    }

    public PlayerInvokerFactory() {
    }

    /**
     * Builds a new instance on every call. Throws NullPointerException when the static field read
     * into config is null, rather than returning null.
     */
    @Override
    public Object get() {
        com.iqiyi.video.download.deliver.e_2 deliver = new com.iqiyi.video.download.deliver.e_2();
        gs.d_2 module = new gs.d_2();
        g5.a_2 config = g5.a_2.f;
        if (null == config) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        Object dependency = ((g5.q_2) target).get();
        return new g5.k_2(deliver, module, config, (g5.p_2) dependency);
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

package app.player;

import com.iqiyi.video.qyplayersdk.player.state.BaseState;
import com.iqiyi.video.qyplayersdk.player.state.Buffer;
import com.iqiyi.video.qyplayersdk.player.state.Pause;
import com.iqiyi.video.qyplayersdk.player.state.Playing;
import com.iqiyi.video.qyplayersdk.player.state.Stopped;

/**
 * 播放器状态监听器
 *
 * 当播放器状态发生变化时，回调此接口的方法。
 */
public interface PlayerStateListener {

    /**
     * 判断是否处理该状态
     *
     * @param state 状态
     *
     * @return true 表示处理该状态
     */
    public boolean shouldHandleState(BaseState state);

    /**
     * 准备就绪
     */
    public void onPrepared();

    /**
     * 播放中
     *
     * @param playing 播放中状态
     */
    public void onPlaying(Playing playing);

    /**
     * 暂停
     *
     * @param pause 暂停状态
     */
    public void onPaused(Pause pause);

    /**
     * 停止
     *
     * @param stopped 停止状态
     */
    public void onStopped(Stopped stopped);

    /**
     * 缓冲中
     *
     * @param buffer 缓冲中状态
     */
    public void onBuffering(Buffer buffer);

    /**
     * 预加载成功
     */
    public void onPreloadSuccess();
}

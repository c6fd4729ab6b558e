/*
 * Declares what the portrait bottom control bar asks of its presenter. It reports play, audio-mode
 * and danmaku states, and the position and buffer length used to draw the seek bar. It also
 * receives callbacks for seek-bar drags and for the danmaku send button.
 */
package app.player.ui2;

import android.widget.SeekBar;

import com.iqiyi.videoview.viewcomponent.ComponentPresenter;
import com.iqiyi.video.qyplayersdk.player.listener.IOnMovieStartListener;

/**
 * bottom control进度控制
 *
 */
public interface BottomControlPresenter<T extends DanmakuSendView> extends ComponentPresenter, IOnMovieStartListener {

    boolean isPlaying();

    /**
     * 是否音频模式
     */
    boolean isAudioMode();

    /**
     * 用户是否设置弹幕开关
     */
    boolean isUserOpenDanmaku();

    /**
     * 是否展示弹幕模块
     */
    boolean isEnableDanmakuModule();

    /**
     * 是否展示弹幕发送按钮
     */
    boolean isShowDanmakuSend();

    /**
     * 获取当前播放时间
     */
    long getCurrentPosition();

    /**
     * 发送按钮被点击
     */
    void onDanmakuSendClick();

    /**
     * 获取缓存时间
     */
    long getBufferLength();

    /**
     * Called on every progress change, whether user-driven or not, before the component redraws
     * the secondary progress.
     */
    void onProgressChangedFromSeekBar(SeekBar seekBar, int progress, boolean fromUser);

    /**
     * Called only for changes the user makes by dragging, with the new progress.
     */
    void onChangeProgressFromUser(int progress);

    /**
     * Receives the seek bar's progress at the moment a drag begins.
     */
    void onStartToSeek(long progress);
}

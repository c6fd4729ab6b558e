package app.errorlayer;

import org.teldetix.video.data.PlayerError;
import org.teldetix.video.data.PlayerErrorV2;

/**
 * Receives a player failure in one of three forms: the newer V2 error, the older error, or a plain
 * text and code pair.
 */
public interface ErrorListener {

    /**
     * 播放器播放异常，抛出错误信息
     *
     * @param playerError 新的播放异常信息类
     * @see PlayerErrorV2
     */
    void onPlayerErrorV2(PlayerErrorV2 playerError);

    /**
     * 播放器状态，抛出错误信息
     *
     * @param playerError 播放异常信息类
     */
    void onPlayerError(PlayerError playerError);

    /**
     * 播放出错，抛出错误信息
     *
     * @param info  错误的文字信息
     * @param erroe 错误码
     */
    void onError(String info, String erroe);
}

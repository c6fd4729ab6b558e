/*
 * Presenter for the UGC password mask layer. onAttached passes any stored player error to
 * errorListener. OK on the password panel reaches submitPassword, which derives an MD5 auth key
 * from the password, a random number and the video id, and then retryPlay, which hides the mask
 * and replays the current video. onLayerTypeChanged and release manage the mask and the click
 * listener.
 */
package player.ugctip;

import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.model.PlayerExtraInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayerPresenter;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerDataSource;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerEventClickListener;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import debug.DebugLog;

import org.teldetix.video.data.PlayerError;
import org.teldetix.video.data.PlayerErrorV2;
import org.teldetix.video.mode.PlayData;

/**
 * UGC视频密码验证的Presenter
 *
 */
final public class UgcVideoTipPresenter extends AbsPelraVoLayerPresenter
                                        implements PasswordSubmitter {

    public PlayerErrorListener errorListener;

    public QYVideoView videoView;

    public IMaskLayerEventClickListener clickListener;

    /**
     * Generate MD5 from input chars
     *
     * @param str chars
     * @return MD5
     */
    public static String md5Hex(String str) {
        // Null or empty input yields "", so an empty password adds nothing to the auth string.
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        // UTF-8
        byte[] digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(str.getBytes("utf-8"));
            digest = md.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        StringBuilder hex = new StringBuilder();
        // If MD5 or UTF-8 is unavailable, digest stays null, the loop is skipped and the result is
        // "".
        for (int i = 0; digest != null && i < digest.length; i++) {
            // Adding 0x100 forces three hex digits so the substring keeps a leading zero: byte
            // 0x0a gives 266, "10a", then "0a"; byte -1 gives 255+256=511, "1ff", then "ff".
            String s = Integer.toString((0xff & digest[i]) + 0x100, 16);

            // Drop the leading digit to keep two hex digits
            hex.append(s.substring(1));
        }

        final String hash = hex.toString().toLowerCase();
        DebugLog.debugFormat("UgcVideoTipPresenter", "str = ", "***", "; md5 hash = ", "***");
        return hash;
    }

    @Override
    public void submitPassword(String pwd) {
        if (videoView != null) {
            final String auth;
            // nextInt() covers the whole int range, so rand may be negative, such as "-42", and
            // the minus sign becomes part of the hashed string.
            final String rand = "" + new SecureRandom().nextInt();
            final PlayerInfo playerInfo = videoView.getNullablePlayerInfo();
            if (playerInfo != null) {
                final PlayerVideoInfo videoInfo = playerInfo.getVideoInfo();
                if (videoInfo != null) {
                    String tvId = videoInfo.getId();
                    // Example: with tvId "123" and rand "-42", the outer MD5 is taken over the
                    // password's 32-character hex digest followed by "-42123"; an empty tvId gives
                    // an empty auth.
                    auth = TextUtils.isEmpty(tvId) ? "" : md5Hex(md5Hex(pwd) + rand + tvId);
                    if (auth != null) {
                        // 构建带认证信息的附加信息
                        final PlayerExtraInfo extraInfo = playerInfo.getExtraInfo();
                        // The new extra info copies the current one and adds rand as tm and the
                        // hash as authKey.
                        final PlayerExtraInfo newInfo = new PlayerExtraInfo.Builder()
                                .copyFrom(extraInfo)
                                .tm(rand)
                                .authKey(auth)
                                .build();

                        DebugLog.debugFormat("UgcVideoTipPresenter", "random num = ", rand, " pwd = ", "***", " tvid=", tvId, " auth = ", "***");
                    }
                }
            }
        }
    }

    @Override
    public void onScreenSizeChanged(boolean isLandscape, int width, int height) {

    }

    @Override
    public Object getIView() {
        return this;
    }

    @Override
    public void onLayerTypeChanged(int type) {
        // Type 1 hides the mask and stops playback, so videoView must be set for it. Every type,
        // including 1, is then forwarded to clickListener, which must be set and not yet released.
        if (type == 1) {
            maskLayer.hide();
            videoView.stopPlayback(true);
        }
        clickListener.onClickEvent(type);
    }

    @Override
    public void onAttached() {
        final PlayerErrorListener currentPresenter = this.errorListener;
        final QYVideoView videoView = this.videoView;

        if (videoView != null) {
            final IMaskLayerDataSource dataSource = videoView.getMaskLayerDataSource();
            if (dataSource != null && currentPresenter != null) {
                PlayerError error;
                // A first-version error wins; the V2 error is delivered only when no PlayerError
                // is stored.
                if (dataSource.getPlayerErrorData() != null) {
                    error = dataSource.getPlayerErrorData();
                    currentPresenter.onPlayerError(error);
                } else if (dataSource.getPlayerErrorV2Data() != null) {
                    PlayerErrorV2 v2 = dataSource.getPlayerErrorV2Data();
                    currentPresenter.onPlayerErrorV2(v2);
                }
            }
        }
    }

    @Override
    public void setEventClickListener(IMaskLayerEventClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void hide() {
        if (maskLayer != null) {
            maskLayer.hide();
        }
    }

    @Override
    public void show() {
        if (maskLayer != null) {
            maskLayer.show();
        }
    }

    @Override
    public boolean isShowing() {
        return maskLayer != null && maskLayer.isShowing();
    }

    @Override
    public void retryPlay() {
        final QYVideoView mVideoView = this.videoView;
        // Nothing happens without a video view or player info; the mask is hidden only if it is
        // showing.
        if (mVideoView != null && mVideoView.getNullablePlayerInfo() != null) {
            if (maskLayer != null && maskLayer.isShowing()) {
                maskLayer.hide();
            }

            final PlayerInfo playerInfo = mVideoView.getNullablePlayerInfo();
            final PlayData.Builder builder = new PlayData.Builder();
            final PlayerExtraInfo mPlayerInfo = playerInfo.getExtraInfo();
            // Album, tv id, ctype and statistics come from the current player info; a missing
            // extra info gives an empty play address and address type 0.
            builder.albumId(PlayerInfoUtils.getAlbumId(playerInfo))
                   .tvId(PlayerInfoUtils.getTvId(playerInfo))
                   .ctype(playerInfo.getAlbumInfo().getCtype())
                   .playAddr(mPlayerInfo == null ? "" : mPlayerInfo.getPlayAddress())
                   .playAddressType(mPlayerInfo == null ? 0 : mPlayerInfo.getPlayAddressType())
                   .playerStatistics(playerInfo.getStatistics());

            mVideoView.doPlay(builder.build());
        }
    }

    @Override
    public void release() {
        if (maskLayer != null && maskLayer.isShowing()) {
            maskLayer.hide();
        }
        // After release, onLayerTypeChanged must not be called until setEventClickListener
        // supplies a new listener.
        clickListener = null;
    }
}

/*
 * Plays frame-by-frame thumb animations on a seek bar by posting messages to itself. Message what
 * 0 steps forward through circle frames 1 to 5. Message what 1 steps backward from frame 4 to 1
 * and then shows the ball_backup image. arg1 names the frame to show, and each step posts the next
 * frame 60 ms later. The seek bar is held weakly, so once it is collected the chain ends.
 */
package player.star;

import android.os.Handler;
import android.os.Message;
import android.widget.SeekBar;

import com.iqiyi.videoview.util.PlayerResUtils;

import java.lang.ref.WeakReference;

public final class ThumbAnimationHandler extends Handler {

    public WeakReference<SeekBar> seekBarRef = null;

    public ThumbAnimationHandler(SeekBar seekBar) {
        seekBarRef = new WeakReference<>(seekBar);
    }

    @Override
    public void handleMessage(Message msg) {
        // Once the seek bar is gone no further message is posted, so the sequence stops.
        SeekBar seekBar = seekBarRef.get();
        if (seekBar == null) {
            return;
        }

        switch (msg.what) {
            // Start with arg1 1 to play the full forward run; arg1 3 shows frames 3, 4 and 5 over
            // 120 ms. Any other arg1 draws nothing and ends the chain.
            case 0:
                Message message0 = new Message();
                message0.what = 0;
                if (msg.arg1 == 1) {
                    seekBar.setThumb(PlayerResUtils.getDrawable("player_seekbar_circle_1"));
                    message0.arg1 = 2;
                    this.sendMessageDelayed(message0, 60);
                } else if (msg.arg1 == 2) {
                    seekBar.setThumb(PlayerResUtils.getDrawable("player_seekbar_circle_2"));
                    message0.arg1 = 3;
                    this.sendMessageDelayed(message0, 60L);
                } else if (msg.arg1 == 3) {
                    seekBar.setThumb(PlayerResUtils.getDrawable("player_seekbar_circle_3"));
                    message0.arg1 = 4;
                    this.sendMessageDelayed(message0, 60L);
                } else if (msg.arg1 == 4) {
                    seekBar.setThumb(PlayerResUtils.getDrawable("player_seekbar_circle_4"));
                    message0.arg1 = 5;
                    this.sendMessageDelayed(message0, 60L);
                } else if (msg.arg1 == 5) {
                    seekBar.setThumb(PlayerResUtils.getDrawable("player_seekbar_circle_5"));
                    // The last frame cancels any still-queued what-0 messages, for example those
                    // from a second start.
                    this.removeMessages(message0.what);
                }
                break;

            case 1:
                Message message1 = new Message();
                message1.what = 1;
                if (msg.arg1 == 0) {
                    // Example: what 1 with arg1 2 shows frame 2, then frame 1 after 60 ms, then
                    // ball_backup after another 60 ms.
                    seekBar.setThumb(PlayerResUtils.getDrawable("player_seekbar_ball_backup"));
                    this.removeMessages(message1.what);
                } else if (msg.arg1 == 1) {
                    seekBar.setThumb(PlayerResUtils.getDrawable("player_seekbar_circle_1"));
                    message1.arg1 = 0;
                    this.sendMessageDelayed(message1, 60L);
                } else if (msg.arg1 == 2) {
                    seekBar.setThumb(PlayerResUtils.getDrawable("player_seekbar_circle_2"));
                    message1.arg1 = 1;
                    this.sendMessageDelayed(message1, 60L);
                } else if (msg.arg1 == 3) {
                    seekBar.setThumb(PlayerResUtils.getDrawable("player_seekbar_circle_3"));
                    message1.arg1 = 2;
                    this.sendMessageDelayed(message1, 60L);
                } else if (msg.arg1 == 4) {
                    seekBar.setThumb(PlayerResUtils.getDrawable("player_seekbar_circle_4"));
                    message1.arg1 = 3;
                    this.sendMessageDelayed(message1, 60L);
                }
                break;
        }
    }
}

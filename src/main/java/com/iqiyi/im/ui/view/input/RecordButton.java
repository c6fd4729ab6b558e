/*
 * Turns press-and-hold on a button into a voice recording: touch-down checks the microphone
 * permission, opens a volume dialog and starts an AMR-NB MediaRecorder writing to savePath,
 * sliding outside the button arms cancellation, and lifting the finger either cancels or finishes
 * the recording. A VolumeMonitorThread polls the recorder's amplitude every 200 ms and posts level
 * or cancel-image messages to RecordUiHandler, which updates the dialog image on the handler's
 * thread or finishes the recording once 60 seconds have passed. The recorder, monitor thread,
 * dialog and flags such as recording, willCancel and upImageShown are fields shared by the touch
 * handler, the thread and the handler. setSavePath must be called first, or touches are ignored.
 * Finishing measures the file's duration, discards clips that are too short, and hands longer ones
 * to the chat activity's presenter to send.
 */
package com.iqiyi.im.ui.view.input;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.zaldaza.ExceptionUtils2;

import com.iqiyi.im.ui.activity.IMFeiGeChatActivity;
import com.iqiyi.qyim.R;
import com.velreren.baselib.privacy.permission.PermissionHelper;
import com.velreren.baselib.privacy.permission.PermissionRequest2;

import app.ui.util.ScreenUtils2;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.velreren.basecore.widget.ToastUtils;
import org.velreren.context.QyContext;

import chatinput.RecordAudioPermissionCallback;
import app.debug.EvvolioLog;
import app.imchat.ImChatBaseActivity;
import app.pingback4.ImPingbackEvent;
import livedata.EventBus2;
import livedata.TypedEvent;
import media.player.AudioPlaybackManager;
import toast.ToastUtils2;
import app.display.DensityUtils;

public class RecordButton extends Button implements DialogInterface.OnDismissListener {
    private static final String TAG = "RecordButton";
    /**
     * Target file for every recording; while null, onTouchEvent returns false and nothing is
     * recorded. The same path is reused and deleted on cancel or on a too-short clip.
     */
    public String savePath = null;

    /**
     * Set from SystemClock.elapsedRealtime() right after the recorder starts; finishRecord and the
     * monitor thread's 60-second check both measure from it.
     */
    public long recordStartTime;

    public MediaRecorder mediaRecorder;
    public Dialog recordDialog;
    public ImageView recordImageView;
    public TextView recordHintText;

    public VolumeMonitorThread volumeMonitor;
    public final RecordUiHandler recordUiHandler;
    /**
     * Set while the finger is outside the button's bounds; decides between cancelRecord and
     * finishRecord on release, and makes the monitor thread show the cancel image instead of
     * volume levels.
     */
    public boolean willCancel = false;
    /**
     * True from a permitted touch-down until cancelRecord or a successful finishRecord; both
     * return early when it is false.
     */
    public boolean recording;
    /**
     * Keeps the monitor thread from posting the cancel image more than once;
     * setRecordImageResource clears it when a volume level is drawn again.
     */
    public boolean upImageShown;

    public FinishedRecordListener finishedRecordListener;
    /**
     * Indexed by volume level 0 to 4, as computed in VolumeMonitorThread and delivered through
     * RecordUiHandler.
     */
    public static final int[] recordValueImages = new int[]{R.drawable.im_icon_record_value1,
            R.drawable.im_icon_record_value2, R.drawable.im_icon_record_value3,
            R.drawable.im_icon_record_value4, R.drawable.im_icon_record_value5};


    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        Context context1 = getContext();
        Point point = ScreenUtils2.getScreenSize();
        EvvolioLog.info(TAG, "初始化，当前屏幕 宽：" + point.x + "高：" + point.y);

        // create the UI handler
        recordUiHandler = new RecordUiHandler();
        //给监听线程的handler赋值
        recordUiHandler.buttonRef = new WeakReference<>(this);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (savePath == null) {
            return false;
        }

        int action = event.getAction();
        //pointID 为0代表是第一根手指操作，>0 属于多点触摸
        int pointerId = event.getPointerId(event.getActionIndex());

        if (pointerId <= 0) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:

                    ImPingbackEvent pb = new ImPingbackEvent();
                    pb.type = "20";
                    pb.rpage = "inform";
                    pb.block = "2_10012";
                    pb.rseat = "yuyin_clk";
                    pb.send3();

                    // The permission check and the recording need an ImChatBaseActivity context;
                    // with any other context the down event is consumed without doing anything.
                    if (getContext() instanceof ImChatBaseActivity) {
                        ImChatBaseActivity chatActivity = (ImChatBaseActivity) getContext();
                        int permissionResult = PermissionHelper.checkPermissionStatus(
                                chatActivity,
                                "im", Manifest.permission.RECORD_AUDIO,
                                getPermissionMap());
                        EvvolioLog.debugVarargs(TAG, "RecordButton: permissionResult: ", permissionResult);
                        // Result 101 is treated as granted and starts recording; 102 and 103
                        // launch the permission request; any other result does nothing further.
                        if (permissionResult == 101) {
                            // 如果正在播放音频，先停止播放
                            AudioPlaybackManager playbackManager = AudioPlaybackManager.Holder.INSTANCE;
                            EvvolioLog.debugWithTag("AudioPlaybackManager", "stopAudio ");
                            // Playback is stopped before the microphone is opened, and the playing
                            // view is cleared so no item stays marked as playing.
                            playbackManager.stopPlaying();
                            playbackManager.playingView = null;

                            //第一次点击
                            recording = true;

                            recordDialog = new Dialog(getContext(), R.style.IMRecordingDialog);

                            LinearLayout dialogWrapper = new LinearLayout(getContext());
                            dialogWrapper.setPadding(0, 63, 0, 52);
                            dialogWrapper.setOrientation(LinearLayout.VERTICAL);

                            recordImageView = new ImageView(getContext());
                            recordImageView.setImageResource(R.drawable.im_icon_record_value1);
                            LinearLayout.LayoutParams imageLayoutParams =
                                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT);
                            imageLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                            dialogWrapper.addView(recordImageView, imageLayoutParams);

                            recordHintText = new TextView(getContext());
                            recordHintText.setGravity(Gravity.CENTER_HORIZONTAL);
                            recordHintText.setPadding(33, 52, 33, 0);
                            recordHintText.setText("手指上滑，取消发送");
                            recordHintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
                            recordHintText.setTextColor(
                                    ContextCompat.getColor(getContext(), R.color.evvolio_color_f2ffffff));
                            LinearLayout.LayoutParams textLayoutParams =
                                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT);
                            dialogWrapper.addView(recordHintText, textLayoutParams);


                            recordDialog.setContentView(dialogWrapper,
                                    new WindowManager.LayoutParams(
                                            DensityUtils.dpToPxWithContext(getContext(), 150f),
                                            DensityUtils.dpToPxWithContext(getContext(), 136f)));
                            // Any dismissal of the dialog, including the one posted by
                            // finishRecord, also runs releaseRecorder through onDismiss.
                            recordDialog.setOnDismissListener(this);
                            WindowManager.LayoutParams dialogWindowLayoutParams
                                    = recordDialog.getWindow().getAttributes();
                            dialogWindowLayoutParams.gravity = Gravity.CENTER;

                            setBackground(getContext().getResources()
                                    .getDrawable(R.drawable.im_input_bar_recorder_btn_bg_pressed));
                            setText(R.string.im_msgs_input_btn_cancel_talk);


                            // start recording
                            mediaRecorder = new MediaRecorder();
                            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                            mediaRecorder.setOutputFile(savePath);

                            // The monitor thread starts only when prepare and start succeed; after
                            // an IOException the dialog still shows but no volume updates arrive.
                            try {
                                mediaRecorder.prepare();
                                mediaRecorder.start();
                                volumeMonitor = new VolumeMonitorThread();
                                volumeMonitor.start();
                            } catch (IOException e) {
                                ExceptionUtils2.reportException(e);
                            }
                            recordStartTime = SystemClock.elapsedRealtime();

                            recordDialog.show();
                            // Posted with false when recording starts; the UP path and
                            // cancelRecord post the same event with true.
                            EventBus2.post(new TypedEvent<>("pp_im_click_event", getContext().toString(), false), false);
                        } else if (permissionResult == 102
                                || permissionResult == 103) {
                            {
                                // Asks for RECORD_AUDIO with microphone rationale texts; recording
                                // is not started here, so the user has to press again after
                                // granting.
                                PermissionRequest2 permissionRequest = new PermissionRequest2();
                                permissionRequest.style = 1;
                                permissionRequest.allowTimeLimitGuide = true;
                                permissionRequest.context = chatActivity;
                                permissionRequest.sceneType = "im";
                                permissionRequest.bizParams = getPermissionMap();
                                permissionRequest.permissions = new String[]{Manifest.permission.RECORD_AUDIO};
                                permissionRequest.systemTitle = chatActivity.getResources()
                                        .getString(R.string.permission_des_micro_title);
                                permissionRequest.systemContent = chatActivity.getResources()
                                        .getString(R.string.permission_des_micro_content);
                                permissionRequest.callback = new RecordAudioPermissionCallback();
                                PermissionHelper.requestPermissions(permissionRequest);
                            }
                        }
                    }
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // The dialog views exist only after a permitted touch-down, so moves without
                    // one are consumed and ignored.
                    if (recordImageView == null || recordHintText == null) {
                        return true;
                    }
                    float x = event.getX();
                    float y = event.getY();
                    // Coordinates are relative to the button, so any point outside 0..width by
                    // 0..height, for example y = -20 after sliding upward, counts as leaving it.
                    if (x < 0 || y < 0 || x > this.getWidth() || y > this.getHeight()) {
                        //手指上移,显示取消发送提示
                        if (!willCancel) {
                            willCancel = true;
                            recordImageView.setImageResource(R.drawable.im_icon_record_up);
                            upImageShown = true;
                            recordHintText.setText("松开手指，取消发送");
                        }
                    } else {
                        // Coming back inside restores the first volume image and hint; later
                        // monitor updates take over the image again.
                        if (willCancel) {
                            willCancel = false;
                            recordImageView.setImageResource(R.drawable.im_icon_record_value1);
                            recordHintText.setText("手指上滑，取消发送");
                        }

                    }
                    return true;
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP:
                    if (willCancel) {
                        cancelRecord();
                    } else {
                        finishRecord(getContext());
                    }
                    // The button is restored to its idle background and text on every release,
                    // whichever path was taken.
                    setBackground(getContext().getResources().getDrawable(R.drawable.im_input_bar_recorder_btn_bg));
                    setText(R.string.im_msgs_input_btn_press_talk);
                    EventBus2.post(new TypedEvent<>("pp_im_click_event", getContext().toString(), true), false);
                    return true;
                // A cancelled gesture discards the recording the same way as releasing outside the
                // button.
                case MotionEvent.ACTION_CANCEL:
                    cancelRecord();
                    return true;

                default:
                    return true;
            }
        }
        return false;
    }

    /**
     * Business parameters passed to both the permission status check and the permission request.
     */
    private Map<String, String> getPermissionMap() {
        Map<String, String> bizParams = new HashMap<>();
        bizParams.put("biz_name",
                "biz_interact");
        bizParams.put("module_name",
                "qyim");
        return bizParams;
    }


    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Dismissing the dialog stops and releases the recorder; releaseRecorder is also called
        // directly by cancel and finish, and each call returns early once its fields are null.
        releaseRecorder();
    }

    /**
     * Receives RecordUiHandler's msg.what: MSG_SET_UP_IMAGE (256) shows the cancel image, any
     * other value is used as an index 0 to 4 into recordValueImages.
     */
    private void setRecordImageResource(int argument) {
        if(argument == RecordUiHandler.MSG_SET_UP_IMAGE) {
            recordImageView.setImageResource(R.drawable.im_icon_record_up);
        } else {
            recordImageView.setImageResource(recordValueImages[argument]);
            upImageShown = false;
        }
    }

    public final void cancelRecord() {
        //取消操作立即释放资源
        releaseRecorder();
        if (!recording) {
            return;
        }
        if (recordDialog != null) {
            recordDialog.dismiss();
        }

        setBackground(getContext().getResources().getDrawable(R.drawable.im_input_bar_recorder_btn_bg));
        ToastUtils2.makeToast(getContext(), "取消录音！", 0);
        setText(R.string.im_msgs_input_btn_press_talk);

        // The partial file at savePath is deleted and the deletion result only logged.
        File file = new File(savePath);
        EvvolioLog.debugVarargs(TAG, "finishRecord delete status: ", file.delete());
        recording = false;
        EventBus2.post(new TypedEvent<>("pp_im_click_event", getContext().toString(), true), false);
    }


    /**
     * Called on finger release and, through RecordUiHandler, when the monitor thread hits the
     * 60-second limit.
     */
    public final void finishRecord(Context context) {
        //录音结束立即释放资源
        releaseRecorder();
        if (recordUiHandler != null) {
            // Pending volume-image updates are dropped so none arrive after the dialog is gone.
            recordUiHandler.removeCallbacksAndMessages(null);
        }
        if (!recording) {
            return;
        }

        if (recordDialog != null) {
            // Dismissal goes through the handler so it runs on the handler's thread after the
            // removal above; the field is cleared there.
            recordUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    recordDialog.dismiss();
                    recordDialog = null;
                }
            });
        }

        long elapsed = SystemClock.elapsedRealtime() - recordStartTime;
        // Anything under 1.5 s by the wall clock is rejected and its file deleted before any
        // duration measuring or sending.
        if (elapsed < 1500) {
            ToastUtils.defaultToast(context, "时间太短！");
            File file = new File(savePath);
            EvvolioLog.debugVarargs(TAG, "finishRecord delete status: ", file.delete());

            return;
        }

        // 调用 model 的接口发送 audio
        if (finishedRecordListener != null) {
            String filePath = savePath;
            // The listener is cast to IMFeiGeChatActivity to reach its presenter, session id and
            // chat type, so only that activity type can be registered here.
            IMFeiGeChatActivity activity = (IMFeiGeChatActivity) finishedRecordListener;
            // Stays -1 if opening or preparing the file with MediaPlayer fails, in which case the
            // code below takes -1 as the duration.
            int fileDuration = -1;
            if (!TextUtils.isEmpty(filePath)) {
                MediaPlayer player = new MediaPlayer();
                try {
                    player.setDataSource(filePath);
                    player.prepare();
                    int duration = player.getDuration();
                    player.release();
                    fileDuration = duration;
                } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
                    e.printStackTrace();
                }
            }
            // prefer the real file duration when it is not longer than the measured time
            long recordTime = fileDuration;
            // Outside API 21 the file's own duration replaces the wall-clock time when it is not
            // longer: elapsed 3200 ms and file 2900 ms give 2900; a failed probe (-1) gives -1,
            // which fails the check below.
            if (Build.VERSION.SDK_INT != 21 && recordTime <= elapsed) {
                elapsed = recordTime;
            }
            EvvolioLog.info("IMFeiGeChatActivity", "[pp][record]:录音时间长度" + elapsed);
            // A clip under 0.6 s, or a failed duration probe, is treated as a failed recording:
            // the file is deleted and the user is asked to allow recording permission.
            if (elapsed < 600) {
                EvvolioLog.infoVarargs("IMFeiGeChatActivity", "onRecordFinish delete file ",
                        new File(filePath).delete());
                ToastUtils2.makeToast(activity, "录音失败，请尝试开启录音权限!", 0);
            } else {
                float seconds = elapsed / 1000f;
                // Seconds are rounded to the nearest whole number, with a floor of 1: 2900 ms
                // gives "3", 1400 ms gives "1".
                String durationText = String.valueOf(Math.round(seconds) != 0 ? Math.round(seconds) : 1);
                // The file goes to the presenter with message kind 1 and the duration text in
                // seconds.
                activity.presenter.sendFileMessage(activity, activity.sessionId, activity.chatType,
                        new File(filePath), 1, durationText);
            }
        }

        recording = false;
    }

    public final void releaseRecorder() {
        if (volumeMonitor != null) {
            // Clearing the volatile flag ends the monitor loop after its current iteration; the
            // thread is not joined.
            volumeMonitor.running = false;
            volumeMonitor = null;
        }
        if (mediaRecorder != null) {
            try {
                // Listeners are cleared before stop; any exception from stop or release is only
                // logged, and in that case mediaRecorder stays non-null.
                mediaRecorder.setOnErrorListener(null);
                mediaRecorder.setOnInfoListener(null);
                mediaRecorder.setPreviewDisplay(null);
                mediaRecorder.stop();
                mediaRecorder.release();
                mediaRecorder = null;
            } catch (Exception e) {
                EvvolioLog.debugWithTag(TAG, "Exception e occured");
            }
        }

    }

    public void setOnFinishedRecordListener(FinishedRecordListener listener) {
        finishedRecordListener = listener;
    }

    public void setSavePath(String path) {
        savePath = path;
    }

    public interface FinishedRecordListener {
    }

    /**
     * Polls the recorder's amplitude and posts the volume level to the UI handler;
     * finishes the recording once it reaches 60 seconds.
     */
    public final class VolumeMonitorThread extends Thread {
        /**
         * Volatile so the loop sees releaseRecorder's write from another thread.
         */
        public volatile boolean running = true;

        @Override
        public final void run() {
            int db;

            while (running) {
                // check if the recording time is surpass 60s?
                if (SystemClock.elapsedRealtime() - recordStartTime >= TimeUnit.SECONDS.toMillis(60)) {
                    recordUiHandler.sendEmptyMessage(-1);
                    ToastUtils2.makeToast(QyContext.getAppContext(), "录音时间不能超过60秒", 0);
                    break;
                }

                // While cancellation is armed, only the cancel image is requested, once, and
                // amplitude is not polled.
                if (willCancel) {
                    // 发送一条消息
                    if(!upImageShown) {
                        recordUiHandler.sendEmptyMessage(RecordUiHandler.MSG_SET_UP_IMAGE);
                        upImageShown = true;
                    }
                } else {
                    try {
                        // Amplitude is sampled about every 200 ms; an interrupt restores the
                        // thread's interrupt flag and the loop continues.
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        EvvolioLog.errorWithTag(TAG, e.getMessage());
                        Thread.currentThread().interrupt();
                    }

                    // If the recorder was released or running was cleared during the sleep, the
                    // thread ends.
                    if (mediaRecorder != null && running) {
                        int vol = mediaRecorder.getMaxAmplitude();
                        //为0说明还没开始正常录音
                        if (vol != 0) {
                            // Converts amplitude to decibels, 10 * log10(vol): 100 gives 20 (level
                            // 0), 1000 gives 30 (level 1), 32767 gives 45 (level 4).
                            db = (int) (10 * Math.log(vol) / Math.log(10));

                            if (db < 26) {
                                recordUiHandler.sendEmptyMessage(0);
                            } else if (db < 32) {
                                recordUiHandler.sendEmptyMessage(1);
                            } else if (db < 38) {
                                recordUiHandler.sendEmptyMessage(2);
                            } else if (db < 43) {
                                recordUiHandler.sendEmptyMessage(3);
                            } else {
                                recordUiHandler.sendEmptyMessage(4);
                            }
                        }
                    } else {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Static bridge from RecordUiHandler to the private image setter.
     */
    public static void updateRecordImage(RecordButton recordButton, int argument) {
        recordButton.setRecordImageResource(argument);
    }

    public static final class RecordUiHandler extends Handler {
        /**
         * Kept at 256, outside the 0 to 4 volume levels and the negative finish code.
         */
        private static final int MSG_SET_UP_IMAGE = 256;


        public WeakReference<RecordButton> buttonRef;

        @Override
        public final void handleMessage(Message msg) {
            // Does nothing once the button has been collected.
            if (buttonRef.get() == null || msg == null) {
                return;
            }
            // Negative codes mean the 60-second limit was reached; values 0 to 4 and 256 update
            // the dialog image.
            if(msg.what < 0) {
                buttonRef.get().finishRecord(QyContext.getAppContext());
            } else {
                updateRecordImage(buttonRef.get(), msg.what);
            }
        }
    }
}

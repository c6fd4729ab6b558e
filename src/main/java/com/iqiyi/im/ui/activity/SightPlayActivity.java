/*
 * Full-screen player for a short video from a chat message. onCreate rebuilds a MediaRes from the
 * intent's media bundle. It then either plays the local path at once or shows a progress dialog
 * and runs a SightInfoListener through ProgressTask. downloadResource plays a cached copy keyed by
 * the URL's MD5, or downloads it to that place while updating the dialog, and then calls
 * playLocalVideo. The video view calls onPrepared to start and onCompletion to restart, so the
 * clip loops; the lifecycle methods pause, resume and release it, and an ACTION_UP reaching the
 * activity closes it.
 */
package com.iqiyi.im.ui.activity;

import org.velreren.basecore.storage.StorageCheckor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.iqiyi.im.core.utils.UrlParamHelper;
import com.iqiyi.sns.photo.selector.v2.model.MediaRes;
import com.iqiyi.ppcommon.widget.view.TextureVideoView;
import com.iqiyi.qyim.R;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.velreren.context.QyContext;
import org.velreren.video.module.download.exbean.FileDownloadObject;

import app.chat.ui2.SightInfoListener;
import app.debug.EvvolioLog;
import app.dialog2.ProgressPieDialog;
import download3.DownloadTaskManager;
import download.handler.DownloadListener2;
import app.ui.util.ProgressTask;
import app.imchat.ImRootActivity;
import lock.LockHolder;
import app.oaid.OaidUtils;
import toast.ToastUtils2;

public class SightPlayActivity extends ImRootActivity
        implements MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    public static final int DEFAULT_STATE = 0;
    private static final String TAG = "SightPlayActivity";
    public ProgressPieDialog progressDialog;
    public TextureVideoView videoView;
    public TextView quitHintView;
    public MediaRes mediaRes;
    // sight来自群聊则为true，来自私聊则为false
    public boolean fromGroup;

    /**
     * Restarting on completion loops the clip; once the activity is finishing it is left stopped.
     */
    @Override
    public final void onCompletion(MediaPlayer mp) {
        if (!isFinishing()) {
            mp.start();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_sight_play);

        // The intent-level flag defaults to true and is kept on the activity. The bundle's own
        // fromGroup, read below with default false, goes into MediaRes separately, so the two can
        // differ.
        fromGroup = getIntent().getBooleanExtra("fromGroup", true);
        // Without the media bundle mediaRes stays null; inside the bundle, a missing key gets -1
        // for numbers and an empty string for text.
        Bundle extras = getIntent().getBundleExtra("media");
        MediaRes mediaRes;
        if (extras != null) {
            long mediaId = extras.getLong("mediaId", -1L);
            long sessionId = extras.getLong("sessionId", -1L);
            long size = extras.getLong("size", -1L);
            long createDate = extras.getLong("createDate", -1L);
            long modifyDate = extras.getLong("modifyDate", -1L);
            boolean fromGroup = extras.getBoolean("fromGroup", false);
            String url = extras.getString("url", "");
            String path = extras.getString("path", "");
            String thumbnailPath = extras.getString("thumbPath", "");
            String info = extras.getString("info", "");
            int status = extras.getInt("status", -1);
            int width = extras.getInt("width", -1);
            int height = extras.getInt("height", -1);
            int duration = extras.getInt("duration", -1);
            int rotation = extras.getInt("rotation", -1);
            String fileId = extras.getString("fileId", "");
            String coverUrl = extras.getString("coverUrl", "");
            mediaRes = new MediaRes();

            mediaRes.setMediaId(mediaId);
            mediaRes.setSessionId(sessionId);
            mediaRes.setSize(size);
            mediaRes.setCreateDate(createDate);
            mediaRes.setModifyDate(modifyDate);
            mediaRes.setFromGroup(fromGroup);
            mediaRes.setUrl(url);
            mediaRes.setPath(path);
            mediaRes.setThumbPath(thumbnailPath);
            mediaRes.setInfo(info);
            mediaRes.setStatus(status);
            mediaRes.setWidth(width);
            mediaRes.setHeight(height);
            mediaRes.setDuration(duration);
            mediaRes.setRotation(rotation);
            mediaRes.setFileId(fileId);
            mediaRes.setCoverUrl(coverUrl);
        } else {
            mediaRes = null;
        }

        this.mediaRes = mediaRes;
        // finish() only asks for the activity to close and does not return, so the views below are
        // still set up; the mediaRes check further down keeps playback from starting.
        if (this.mediaRes == null) {
            ToastUtils2.makeToast(this, "加载失败", Toast.LENGTH_SHORT);
            finish();
        }

        videoView = findViewById(R.id.texture_sight_player);
        quitHintView = findViewById(R.id.tv_sight_touch_quit);

        videoView.setOnErrorListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);

        // The dialog is created in every case but shown only while the video has to be fetched;
        // playLocalVideo dismisses it.
        progressDialog = new ProgressPieDialog(this, R.style.progresspiedialog);
        progressDialog.activity = this;
        int uploadSuccessRes = R.string.im_sw_feed_upload_success;
        progressDialog.message = getString(uploadSuccessRes);
        TextView messageView = progressDialog.textView;
        if (messageView != null) {
            messageView.setText(uploadSuccessRes);
        }
        progressDialog.setCanceledOnTouchOutside(false);

        if (mediaRes != null) {
            String path = mediaRes.getPath();
            EvvolioLog.info(TAG, "[PP][UI][Sight] fetchSightInfo mediaPath: " + path);
            // A non-empty local path plays directly; otherwise the dialog is shown and
            // ProgressTask runs the SightInfoListener to fetch the video.
            if (!TextUtils.isEmpty(path)) {
                playLocalVideo(path);
            } else {
                progressDialog.show();
                ProgressTask.execute(this, new SightInfoListener(this));
            }
        }

        applyStatusBarSkin("SightPlayActivity");
    }

    /**
     * Resolves a remote video URL to a local file named by the MD5 hex of the URL, in the
     * download/video folder of the app's internal files dir, so the same URL always maps to the
     * same file. If that file exists it plays at once, with no network check. Otherwise a network
     * type of 0 shows a failure toast and closes the screen. Any other network type starts a
     * download to that same path, and its callbacks drive the progress dialog. An empty or null
     * URL does nothing.
     */
    public final void downloadResource(String imageUrl) {
        EvvolioLog.info(TAG, "[PP][UI][Sight] downloadResource, imageUrl: " + imageUrl);
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        String md5Hex = OaidUtils.md5Hex(imageUrl);
        ReentrantReadWriteLock downloadLock = LockHolder.lock;
        File file = new File(
                StorageCheckor.getInternalDataFilesDir(QyContext.getAppContext(),
                        "download" + File.separator + "video").getAbsolutePath() +
                        File.separator + md5Hex);
        if (file.exists()) {
            playLocalVideo(file.getAbsolutePath());
        } else {
            int netType = UrlParamHelper.getNetworkType(this);
            EvvolioLog.info(TAG, "[PP][UI][Sight] downloadResource getNetWorkType: " + netType);
            if (netType == 0) {
                ToastUtils2.makeToast(this, "加载失败", Toast.LENGTH_SHORT);
                finish();
            } else {
                String fileDir = StorageCheckor.getInternalDataFilesDir(QyContext.getAppContext(),
                        "download" + File.separator + "video").getAbsolutePath() +
                        File.separator + md5Hex;

                FileDownloadObject.Builder objectBuilder = new FileDownloadObject.Builder();
                objectBuilder.url = imageUrl;
                objectBuilder.filePath = fileDir;
                objectBuilder.fileName = md5Hex;

                DownloadTaskManager.addFileDownloadTask(this,
                        objectBuilder.build(), new DownloadListener2() {
                            @Override
                            public void onAbort(FileDownloadObject object) {
                                EvvolioLog.debugWithTag(TAG, "addFileDownloadTask onAbort");
                            }

                            @Override
                            public void onComplete(final FileDownloadObject downloadObject) {
                                // The completion work is posted to the UI thread because it
                                // touches the dialog and the video view. It also stores the
                                // downloaded path in mediaRes before playing it.
                                final Runnable r = new Runnable() {
                                    @Override
                                    public void run() {
                                        EvvolioLog.debugWithTag(TAG, "[PP][UI][Sight] onSuccess, status: " + "" +
                                                " path: " +
                                                downloadObject.getDownloadPath());
                                        progressDialog.setProgress(100);
                                        SightPlayActivity.this.mediaRes.setPath(downloadObject.getDownloadPath());
                                        playLocalVideo(downloadObject.getDownloadPath());
                                    }
                                };

                                runOnUiThread(r);
                            }

                            @Override
                            public void onStart(FileDownloadObject object) {
                                EvvolioLog.debugWithTag(TAG, "addFileDownloadTask onStar");
                            }

                            @Override
                            public void onError(FileDownloadObject object) {
                                EvvolioLog.debugWithTag(TAG,
                                        "[PP][UI][Sight] Fail to get the response: ");
                                progressDialog.dismiss();

                                ToastUtils2.makeToast(getApplicationContext(), "下载失败",
                                        Toast.LENGTH_SHORT);
                                finish();
                            }

                            @Override
                            public void onDownloading(final FileDownloadObject downloadObject) {
                                if (downloadObject == null) {
                                    return;
                                }
                                EvvolioLog.debugWithTag(TAG,
                                        "[PP][UI][Sight] onProgress, bytesWritten: " +
                                                downloadObject.getCompleteSize() +
                                                " totalSize: " +
                                                downloadObject.getFileSzie());
                                Runnable r = new Runnable() {
                                    @Override
                                    public void run() {
                                        // Equal sizes go straight to 100, which also makes 0 of 0
                                        // show 100 instead of dividing 0 by 0.
                                        if (downloadObject.getCompleteSize() ==
                                                downloadObject.getFileSzie()) {
                                            EvvolioLog.debugWithTag(TAG,
                                                    "[PP][UI][Sight] onProgress, " +
                                                            "realProgress: " + 100 + "%");
                                            progressDialog.setProgress(100);
                                        } else {
                                            // Both sizes become floats before dividing, so the
                                            // percentage keeps its fraction until the int cast
                                            // truncates it; for example 1500 of 4000 bytes gives
                                            // 0.375 × 100 = 37.5, shown as 37.
                                            float bw = downloadObject.getCompleteSize();
                                            float to = downloadObject.getFileSzie();
                                            int progress = (int) (bw / to * 100);
                                            EvvolioLog.debugWithTag(TAG,
                                                    "[PP][UI][Sight] onProgress, " +
                                                            "realProgress: " + progress);
                                            progressDialog.setProgress(progress);
                                        }
                                    }
                                };

                                runOnUiThread(r);
                            }
                        });
            }
        }
    }

    /**
     * Dismisses the dialog if it is showing and points the video view at the file; playback itself
     * starts in onPrepared. A path that makes the view throw shows a failure toast and closes the
     * screen. Three seconds later the quit hint appears, unless the destroyed flag is set by then.
     */
    public final void playLocalVideo(String videoPath) {

        EvvolioLog.info(TAG, "[PP][UI][Sight] playLocalVideo videoPath: " + videoPath);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        try {
            videoView.setVideoPath(videoPath);
        } catch (Exception e) {
            EvvolioLog.info(TAG, "[PP][UI][Sight] playLocalVideo Exception: " + e.getMessage());
            ToastUtils2.makeToast(this, "加载失败", Toast.LENGTH_SHORT);
            finish();
        }
        // The delayed runnable goes on a new main-looper Handler, not the video view's handler, so
        // the cleanup in onDestroy does not remove it; only the destroyed check guards it.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    quitHintView.setVisibility(View.VISIBLE);
                }
            }
        }, TimeUnit.SECONDS.toMillis(3));
    }

    @Override
    public final void onDestroy() {

        // Teardown pauses a playing video, releases the view and clears all pending callbacks and
        // messages on the view's handler. All of this happens before the superclass destroy and
        // the removal of the status bar skin.
        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.pause();
            }
            videoView.release(true);

            videoView.handler.removeCallbacksAndMessages(null);

        }

        super.onDestroy();

        removeStatusBarSkin("SightPlayActivity");
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (videoView != null) {
            // Starts the view on every resume: the first one right after onCreate, and any later
            // one after onPause paused the clip.
            videoView.start();
        }
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        EvvolioLog.info(TAG,
                "[PP][UI][Sight] MediaPlayer.OnErrorListener what: " + what + " extra: " + extra);
        return false;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        EvvolioLog.info(TAG, "[PP][UI][Sight] MediaPlayer.OnPreparedListener");
        videoView.start();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Closes the screen on an ACTION_UP that reaches the activity; the event is still passed
        // to the superclass.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            finish();
        }
        return super.onTouchEvent(event);
    }
}

/*
 * Drives the capture state machine on the looper of the thread that builds it: it asks for preview
 * frames for the decode thread, receives that thread's success or failure messages, and reacts. An
 * accepted result stops the scan animation, restarts the 300-second inactivity countdown and
 * passes the text to a lazily created ScanResultHandler; a second result within three seconds is
 * dropped and scanning resumes. State moves among PREVIEW (a frame is out for decoding), SUCCESS
 * (waiting) and DONE (shut down). The constructor starts the decode thread, and quitSynchronously
 * must be the last call because it stops preview and joins that thread.
 */
package com.velreren.scan.decoding;

import android.animation.Animator;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import camera.ScanRegionHolder;
import com.velreren.scan.FenceScanLine;
import com.velreren.scan.QYScanActivity;
import com.velreren.scan.R;
import com.velreren.scan.ScanLineView;
import com.velreren.scan.ScanResultHandler;
import com.google.zxing.Result;
import debug.DebugLog;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * This class handles all the messaging which comprises the state machine for capture.
 */
public final class CaptureActivityHandler extends Handler {
    // 拍照成功之后状态被锁定，防止重复拍照。
    public long lastSuccessTime;
    public final QYScanActivity activity;
    public final DecodeThread decodeThread;
    public State state;
    /**
     * The decode thread's handler as cached here; isDecoderCurrent compares it with the thread's
     * live handler and restartPreview resynchronises it.
     */
    public Handler decodeHandler;

    public enum State {
        PREVIEW, SUCCESS, DONE
    }

    public CaptureActivityHandler(QYScanActivity activity) throws RuntimeException {
        this.activity = activity;
        decodeThread = new DecodeThread(activity);
        decodeThread.start();
        // getHandler blocks until the thread's run() has created its DecodeHandler, so
        // construction waits for the thread to start up.
        decodeHandler = decodeThread.getHandler();
        // Starting in SUCCESS lets the first restart_preview message pass its state check and
        // request the first frame; lastSuccessTime of zero makes the first decode always clear the
        // 3000 ms gap check.
        state = State.SUCCESS;
        lastSuccessTime = 0;
        ScanRegionHolder.instance.startPreview();

    }

    /**
     * True while the cached decodeHandler is the object the thread reports; success and failure
     * messages are acted on only then, while validate and request_preview_frame act only when it
     * is not.
     */
    public boolean isDecoderCurrent() {
        return decodeThread.getHandler() == decodeHandler;
    }

    @Override
    public void handleMessage(Message message) {
        // Once ScanRegionHolder.instance is null every message is ignored, including pending frame
        // requests.
        if (ScanRegionHolder.instance == null) {
            return;
        }
        if (message.what == R.id.auto_focus) {
            DebugLog.debugFormat("QYScanActivity", "auto_focus");
        } else if (message.what == R.id.restart_preview) {
            DebugLog.debugFormat("QYScanActivity", "Got restart preview message");
            // Only a handler in SUCCESS restarts decoding, so a restart message arriving while a
            // frame is already out is ignored.
            if (state == State.SUCCESS) {
                DebugLog.debugFormat("QYScanActivity", "restartPreviewAndDecode");
                state = State.PREVIEW;
                ScanRegionHolder.instance.requestPreviewFrame(R.id.decode, decodeHandler);
                activity.showScanMode();
            }
        } else if (message.what == R.id.decode_succeeded && isDecoderCurrent()) {
            DebugLog.debugFormat("QYScanActivity", "Got decode succeeded message");
            state = State.SUCCESS;
            long now = System.currentTimeMillis();
            long lastSuccessDiff = now - lastSuccessTime;
            // Example: a result 1,200 ms after the last accepted one is discarded and a new frame
            // requested; one 3,500 ms after is handled and lastSuccessTime moves to now.
            if (lastSuccessDiff > 3_000) {
                //停掉扫码动画
                stopScanMode();
                Result rawResult = (Result) message.obj;
                // 重置无操作计时器
                InactivityTimer inactivityTimer = activity.decodeManager;
                // cancel(true) stops the pending finish task before a new one is scheduled with
                // the same 300-second delay, so the countdown restarts from this scan.
                Future<?> inactivityFuture = inactivityTimer.inactivityFuture;
                if (inactivityFuture != null) {
                    inactivityFuture.cancel(true);
                    inactivityTimer.inactivityFuture = null;
                }
                inactivityTimer.inactivityFuture = inactivityTimer.executor.schedule(
                        new FinishActivityListener(inactivityTimer.activity), 300L, TimeUnit.SECONDS);
                String content = rawResult.getText();
                // The result handler is created once and reused; the TV-screen fields are copied
                // in before every result, and fromImageScan is cleared because this text came from
                // a preview frame.
                activity.arPresenter = activity.arPresenter == null
                        ? new ScanResultHandler(activity.new ScanCallback()) : activity.arPresenter;
                activity.arPresenter.isFromTvScreen = activity.fromTvScreen;
                activity.arPresenter.tvScanSourceType = activity.tvScreenSource;
                activity.arPresenter.tvScreenTaskId = activity.tvScreenTaskId;
                activity.arPresenter.fromImageScan = false;
                activity.arPresenter.handleResult2(content, true);
                // Updated only for accepted results, so the three-second window counts from the
                // last handled scan, not the last decoded one.
                lastSuccessTime = now;
            } else {
                DebugLog.infoArgs("QYScanActivity", "last succeed = ", lastSuccessDiff, "ms ago");
                ScanRegionHolder.instance.requestPreviewFrame(R.id.decode, decodeThread.getHandler());
            }
        } else if (message.what == R.id.decode_failed && isDecoderCurrent()) {
            DebugLog.debugFormat("QYScanActivity", "decode_failed # requestPreviewFrame");
            // A failed frame at once asks for the next one, so decoding continues frame by frame
            // until something is found.
            state = State.PREVIEW;
            ScanRegionHolder.instance.requestPreviewFrame(R.id.decode, decodeThread.getHandler());
        } else if (message.what == R.id.validate && !isDecoderCurrent()) {
            DebugLog.debugFormat("QYScanActivity", "image validate");
            // Valid image
            state = State.SUCCESS;
        } else if (message.what == R.id.request_preview_frame && !isDecoderCurrent()) {
            // Invalid image !
            DebugLog.debugFormat("QYScanActivity", "image invalidate");
            state = State.PREVIEW;
            ScanRegionHolder.instance.requestPreviewFrame(R.id.request_preview_frame_success, decodeHandler);
        } else if (message.what == R.id.request_preview_frame_delay) {
            state = State.PREVIEW;
            // The delayed request_preview_frame is acted on above only while the decoder is not
            // current.
            sendEmptyMessageDelayed(R.id.request_preview_frame, 3000);
        }
    }

    /**
     * Preview stops first so no new frames arrive, the decode thread is told to quit and joined,
     * then any success or failure messages it had already posted are removed so none run after
     * shutdown.
     */
    public void quitSynchronously() {
        state = State.DONE;
        final ScanRegionHolder cameraManager = ScanRegionHolder.instance;
        if (cameraManager != null) {
            cameraManager.stopPreview();
        }
        msgQuit();
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
        removeCallbacksAndMessages(null);
        this.stopScanMode();

    }

    /**
     * Queues quit on the decode thread's handler and blocks until that thread's looper exits; an
     * interrupt ends the wait early without error.
     */
    private void msgQuit() {
        DecodeThread decodeThread = this.decodeThread;
        Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
        quit.sendToTarget();
        try {
            decodeThread.join();
        } catch (InterruptedException e) {
            // continue
        }
    }

    /**
     * scanMode 1 uses ScanLineView and 2 uses FenceScanLine; any other value does nothing, and in
     * mode 2 the view is hidden only when its animator exists.
     */
    private void stopScanMode() {
        if (activity.scanMode == 1) {
            ScanLineView scanLineView = activity.scanLineView;
            scanLineView.scanAnimation.cancel();
            scanLineView.setVisibility(View.GONE);
        } else if (activity.scanMode == 2) {
            FenceScanLine fenceScanLine = activity.fenceScanLine;
            Animator animator = fenceScanLine.animator;
            if (animator != null) {
                animator.end();
                fenceScanLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears every pending message on this handler, including a delayed request_preview_frame,
     * before anything else; a manual click stops there with no frame requested, otherwise it moves
     * to PREVIEW, requests a frame and shows the scan animation.
     */
    public void restartPreview(boolean isManualClick) {
        DecodeThread decodeThread = this.decodeThread;
        final Handler handler = decodeThread.getHandler();
        if (handler != decodeHandler) {
            decodeHandler = handler;
        }

        removeCallbacksAndMessages(null);
        boolean noNeed = isManualClick;

        if (noNeed) {
            return;
        }

        DebugLog.debugFormat("QYScanActivity", "forceRestartPreview");
        state = State.PREVIEW;
        if (decodeHandler != decodeThread.getHandler()) {
            sendEmptyMessageDelayed(R.id.request_preview_frame, 3000);
        } else {
            ScanRegionHolder.instance.requestPreviewFrame(R.id.decode, decodeHandler);
        }
        activity.showScanMode();
    }
}

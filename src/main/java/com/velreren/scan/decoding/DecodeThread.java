/*
 * Hosts the decoder on its own looper thread: run() prepares a looper, creates the DecodeHandler
 * and loops until a quit message stops it. Callers get the handler through getHandler, which waits
 * until run() has published it. Its hints limit decoding to the eight product formats plus QR
 * code.
 */
package com.velreren.scan.decoding;

import android.os.Looper;

import com.velreren.scan.QYScanActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class DecodeThread extends Thread {
    public final QYScanActivity activity;
    public final HashMap<DecodeHintType, Object> decodeHints;
    /**
     * Counted down once the handler exists; getHandler awaits it.
     */
    public final CountDownLatch handlerReady;
    public DecodeHandler handler;

    public DecodeThread(QYScanActivity activity) {
        this.activity = activity;
        handlerReady = new CountDownLatch(1);
        decodeHints = new HashMap<>(3);
        List<BarcodeFormat> PRODUCT_AND_QR_CODE_FORMATS = new ArrayList<BarcodeFormat>();
        PRODUCT_AND_QR_CODE_FORMATS.addAll(DecodeFormats.productFormats);
        PRODUCT_AND_QR_CODE_FORMATS.addAll(DecodeFormats.qrFormats);
        decodeHints.put(DecodeHintType.POSSIBLE_FORMATS, PRODUCT_AND_QR_CODE_FORMATS);
    }

    /**
     * Blocks the caller until run() has created the handler; if the wait is interrupted it returns
     * the field as it stands, which may still be null.
     */
    public DecodeHandler getHandler() {
        try {
            handlerReady.await();
        } catch (InterruptedException e) {}
        return handler;
    }

    @Override
    public void run() {
        // The looper must exist before DecodeHandler is built so the handler binds to this thread;
        // the latch is released only after the field is assigned.
        Looper.prepare();
        handler = new DecodeHandler(activity, decodeHints);
        handlerReady.countDown();
        Looper.loop();
    }
}

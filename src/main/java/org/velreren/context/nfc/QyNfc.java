/*
 * Connects an activity's lifecycle to Android NFC reader mode. init stores the tag callback and
 * wraps this object in the reader-callback adapter. onCreate then fetches the default NFC adapter,
 * and onResume and onPause turn reader mode on and off for the given activity. init must run
 * before onCreate, because onCreate returns early without a callback, and every later method only
 * logs when the callback or the adapter is null. onNewIntent dispatches nothing and only logs
 * whether that state is ready.
 */
package org.velreren.context.nfc;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;

import androidx.annotation.NonNull;

import nfc.NfcTagCallbackAdapter;

import logging.ErrorReporter;

import com.velreren.baselib.callback.Callback;

public class QyNfc {
    public NfcAdapter mNfcAdapter;
    public Callback<Tag> mCallback;
    public NfcTagCallbackAdapter mReaderCallback;

    public void init(Callback<Tag> callback) {
        mCallback = callback;
        // The adapter built here is the callback handed to enableReaderMode in onResume.
        mReaderCallback = new NfcTagCallbackAdapter(this);
    }

    public void onCreate(Application mApp, Intent intent) {
        if (mCallback == null) {
            ErrorReporter.d("CAR_TRANSFER", "QyNfc", "mCallback is Null");
            return;
        }
        // getDefaultAdapter returns null on devices without NFC hardware; the null adapter then
        // turns every later lifecycle call into a log line only.
        mNfcAdapter = NfcAdapter.getDefaultAdapter(mApp);
        if (mNfcAdapter != null) onNewIntent(mApp, intent, "onCreate");
        ErrorReporter.f("CAR_TRANSFER", "QyNfc", "mNfcAdapter=", mNfcAdapter, " isEnable=", (mNfcAdapter != null && mNfcAdapter.isEnabled()));
    }

    public void onNewIntent(Application mApp, Intent intent, String s) {
        if (mCallback != null && mNfcAdapter != null && mApp != null && intent != null) {
            ErrorReporter.d("CAR_TRANSFER", "QyNfc", "onNewIntent use reader mode, return");
        } else {
            ErrorReporter.f("CAR_TRANSFER", "QyNfc", "onNewIntent error:", mApp, " ", intent, " ", s, " ", mNfcAdapter, " ", mCallback);
        }
    }

    public void onPause(@NonNull Activity mActivity) {
        if (mCallback != null && mNfcAdapter != null) {
            // Disabling here pairs with the enable in onResume, since reader mode is bound to the
            // activity while it is in the foreground.
            mNfcAdapter.disableReaderMode(mActivity);
        } else {
            ErrorReporter.f("CAR_TRANSFER", "QyNfc", "onPause error:", mNfcAdapter, " ", mCallback);
        }
    }

    public void onResume(@NonNull Activity mActivity) {
        if (mCallback != null && mNfcAdapter != null) {
            Bundle bundle = new Bundle();
            // The flags poll NFC-A, B, F, V and barcode tags, skip the NDEF presence check and
            // silence the platform sounds; the empty bundle passes no extra reader options.
            mNfcAdapter.enableReaderMode(mActivity, mReaderCallback, NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B | NfcAdapter.FLAG_READER_NFC_F | NfcAdapter.FLAG_READER_NFC_V | NfcAdapter.FLAG_READER_NFC_BARCODE | NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK | NfcAdapter.FLAG_READER_NO_PLATFORM_SOUNDS, bundle);
        } else {
            ErrorReporter.f("CAR_TRANSFER", "QyNfc", "onResume error:", mNfcAdapter, " ", mCallback);
        }
    }
}

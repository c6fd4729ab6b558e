/*
 * Entry point for vplay requests. It validates the parameters, fills in a default content type and
 * forwards to a holder chosen at construction. Type 4 picks SysCoreVPlayHolder, and any other
 * type, including the default 1, picks BigCoreVPlayHolder. Failed checks call onFail with code 400
 * synchronously, and nothing is sent. cancel is passed straight to the holder.
 */
package com.iqiyi.video.qyplayersdk.vplay;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import interceptor.BigcoreVPlayInterceptor;
import player.bigcore.vplay.BigCoreVPlayHolder;
import bratevel.SysCoreVPlayHolder;

public final class VPlayHelper implements IVPlay {
    public static final String CONTENT_TYPE_PLAY_CONDITION = "1,2";
    /**
     * Used as the content type when the caller gives none. VPlayCallbackWrapper checks this same
     * string before firing its no-kernel event.
     */
    public static final String CONTENT_TYPE_PLAY_INFO = "1,2,3";
    public final IVPlay delegate;

    @Override
    public void cancel() {
        this.delegate.cancel();
    }

    @Override
    public void requestVPlay(@NonNull Context context, @NonNull VPlayParam param, @NonNull IVPlayCallback callback) {
        // The short form passes a null interceptor and a null device id.
        requestVPlay(context, param, callback, null, null);
    }

    @Override
    public void requestVPlay(@NonNull Context context, @NonNull VPlayParam vPlayParam, @NonNull IVPlayCallback callback, BigcoreVPlayInterceptor vPlayInterceptor, String deviceId) {
        VPlayParam param = vPlayParam;
        // The request is rejected only when all four identifiers are empty; any one of them is
        // enough to proceed.
        if (TextUtils.isEmpty(param.getAlbumId()) && TextUtils.isEmpty(param.getTvId()) && TextUtils.isEmpty(param.getH5Url()) && TextUtils.isEmpty(param.getPreTvId())) {
            callback.onFail(400, "albumId 、tvId and h5url is empty.");
            return;
        }
        // The context is checked after the parameters, so a request with neither fails on the
        // identifier check.
        if (context == null) {
            callback.onFail(400, "context is null!");
            return;
        }
        if (TextUtils.isEmpty(param.getContentType())) {
            // A copy is built because VPlayParam is immutable, so the caller's own parameter
            // object stays unchanged.
            param = new VPlayParam.Builder().copyFrom(param).contentType(CONTENT_TYPE_PLAY_INFO).build();
        }
        // The holder receives the application context rather than the caller's context.
        Context applicationContext = context.getApplicationContext();
        IVPlay iVPlay = this.delegate;
        iVPlay.requestVPlay(applicationContext, param, callback, vPlayInterceptor, deviceId);
    }

    public VPlayHelper() {
        this(1);
    }

    public VPlayHelper(int type) {
        IVPlay vPlayHolder;
        // Any value other than 4 falls back to the big-core holder.
        if (type == 4) {
            vPlayHolder = new SysCoreVPlayHolder();
        } else {
            vPlayHolder = new BigCoreVPlayHolder();
        }
        this.delegate = vPlayHolder;
    }
}

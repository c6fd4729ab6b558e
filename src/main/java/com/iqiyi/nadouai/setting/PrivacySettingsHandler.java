/*
 * Result callback for a privacy-settings request. It takes a success flag, the returned
 * PrivacySettingData and a message. It forwards them, together with the captured context,
 * navigation callback, current settings and four switch states, to
 * SubSettingPageKt$SubSettingPage$1$1.loadPrivacyResult, and returns whatever that returns.
 */
package com.iqiyi.nadouai.setting;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.iqiyi.nadouai.setting.request.PrivacySettingData;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class PrivacySettingsHandler implements Function3 {
    public final Context context;
    public final Function1 onNavigate;
    public final PrivacySettingData settings;
    /**
     * These four states are passed on unchanged, in the order hide fans, chat, comment, share, so
     * their order here must match loadPrivacyResult's parameters.
     */
    public final MutableState hideFansState;
    public final MutableState allowChatState;
    public final MutableState allowCommentState;
    public final MutableState allowShareState;

    public PrivacySettingsHandler(Context context, Function1 onNavigate, PrivacySettingData settings, MutableState hideFansState, MutableState allowChatState, MutableState allowCommentState, MutableState allowShareState) {
        this.context = context;
        this.onNavigate = onNavigate;
        this.settings = settings;
        this.hideFansState = hideFansState;
        this.allowChatState = allowChatState;
        this.allowCommentState = allowCommentState;
        this.allowShareState = allowShareState;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        // The casts fix the argument order as Boolean, PrivacySettingData, String. Arguments in
        // another order throw ClassCastException, and a null first argument throws when it is
        // unboxed.
        boolean success = (Boolean)o;
        PrivacySettingData data = (PrivacySettingData)o1;
        String message = (String)o2;
        return SubSettingPageKt$SubSettingPage$1$1.loadPrivacyResult(this.context, this.onNavigate, this.settings, this.hideFansState, this.allowChatState, this.allowCommentState, this.allowShareState, success, data, message);
    }
}

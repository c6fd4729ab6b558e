package org.velreren.video.module.api.feedback;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import org.velreren.video.module.icommunication.Callback;

/** The feedback module ("qyfeedback") as other modules call it (ModuleManager.getModule("qyfeedback", IFeedbackApi.class)). */
public interface IFeedbackApi {

    String getAllFeedbackLog();

    IQyApmFeedback getQyApmFeedback();

    void setQyApmFeedback(IQyApmFeedback feedback);

    void setTaskManagerFeedback(ITaskManagerFeedback feedback);

    /** Retries, at launch, a feedback whose sending failed last time. */
    void checkFeedBackFailWhenLaunch();

    void clearFeedBackRetrySign();

    /** Adds xlog files to attach to the next feedback. */
    void appendXlogList(List<String> list);

    <V> void sendFeedback(Context context, String category, String subCategory, String contact, String content,
                          String extra, String arg6, String arg7, String arg8, ArrayList<String> list,
                          String arg9, Callback<V> callback);

    <V> void sendFeedbackSilently(Context context, String category, String subCategory, String contact,
                                  String content, String extra, Callback<V> callback);

    <V> void sendFeedbackWithXlogListSilently(Context context, String category, String subCategory, String contact,
                                              String content, String extra, boolean withXlog, JSONArray xlogList,
                                              Callback<V> callback);

    /** The collected logs of the given types, as one text. */
    String getLogForTypes(String types);

    /** Sends a feedback (extras: feedback_id, feedback_content, feedback_contact) with the logs, without UI. */
    void sendFeedbackLogSilent(Activity activity, Bundle extras);

    /** Opens the voice-input dialog; the callback gets the recognised text. */
    void openVoiceDialog(Activity activity, Callback<String> callback);

    /** Sends a feedback (category, sub category, ..., whether to attach the xlog) without UI. */
    <V> void sendFeedbackWithXlogSilently(Context context, String category, String subCategory, String contact,
                                          String content, String extra, boolean withXlog, Callback<V> callback);
}

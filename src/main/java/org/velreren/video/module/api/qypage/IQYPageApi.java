package org.velreren.video.module.api.qypage;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

import org.velreren.video.module.icommunication.Callback;

import app.im.callbacks.SocketConnectedNotifier;
import subscription.MovieSubscriptionInfo;

/**
 * The page module ("qypage") as other modules call it
 * (ModuleManager.getModule("qypage", IQYPageApi.class)): page jumps, the share web view, the
 * negative-feedback dialog and a few page-level values.
 */
public interface IQYPageApi {

    void toVIPClubPage(Context context);

    void toVIPRecommendPage(Context context);

    /** Opens the cashier page for a donation the share panel started (jsonData: the server's answer). */
    void openCheckDeskFromShare(Activity activity, String jsonData, String rpage, String block, String rseat);

    /** Opens url in the share web view; requestCode -1 = no result wanted. */
    void openShareWebview(Context context, String url, String title, String from, int requestCode);

    boolean isTabletDevice(Context context);

    /** Whether the tablet build runs the new main page. */
    boolean isTabletNewMain();

    /** The "bi_params" value appended to requests. */
    String getBiParams();

    /** Shows the negative-feedback dialog for the shared item; resultCallback gets the share result, dialogCallback the dialog's choice. */
    void showNegativeDialogWithListener(Context context, Map<String, Object> extras, Callback<Object> resultCallback,
                                        Callback<Object> dialogCallback);

    /** Reports the video tvId from the share panel's report entry. */
    void reportMsg(String tvId);

    /** Hands an IM invitation message on to the page module. */
    void notifyInvitation(String invitation);

    /** The web bridge's "subscribe" action (WeChatPlugin); notifier hears of the IM socket. */
    void addMovieSubscription(boolean flag, MovieSubscriptionInfo info, SocketConnectedNotifier notifier);

    /** The web bridge's "unsubscribe" action (WeChatPlugin). */
    void cancelMovieSubscription(boolean flag, MovieSubscriptionInfo info, SocketConnectedNotifier notifier);
}

/*
 * Dispatches an incoming intent either as a push message or as a deep link, then finishes. After a
 * license check, a non-empty "transfer_data_jump_registry" extra whose jump type maps to PUSH is
 * recorded. It is acknowledged with a pingback when it carries a message id, then handed to the
 * push parser. Otherwise the intent's data URI must have scheme "nadouai", host "mobile", first
 * path segment "register_business" and a non-empty "pluginParams" value; that value, URL-decoded,
 * becomes a router intent. Every failed check opens the home activity through launchHomeAndFinish
 * instead.
 */
package com.iqiyi.nadouai.video.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import pingback.params2.AppContextHolder;
import intents.IntentUtils;
import app.player2.TransferRouteCallback;
import app.compat2.OreoActivityFixer;
import app.router.FingerPrintHelper;
import app.startup2.AppLaunchPingback;
import app.push.pingback.PushPingbackSender;
import push.message2.PushMessageParser;
import logging.ErrorReporter;
import app.util.JsonFormatter;

import com.iqiyi.nadouai.MainActivity;
import com.iqiyi.nadouai.license.LicenseInterceptor;
import com.iqiyi.nadouai.push.cons.TransferType;
import com.iqiyi.pushsdk.pingback.PingBackEntity;

import java.net.URLDecoder;
import java.util.List;

import org.velreren.context.QyContext;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

public class TransferActivity extends OreoActivityFixer {
    /**
     * Jump type used when there is no bundle or the extra is missing or cannot be read.
     */
    public static final int DEFAULT_JUMP_TYPE = 0;

    /**
     * Starts the home activity from the application context, which is why NEW_TASK is needed.
     * SINGLE_TOP together with CLEAR_TOP reuses an existing home instance and clears the
     * activities above it. The reason is only logged, and the isFinishing check avoids a second
     * finish.
     */
    public final void launchHomeAndFinish(String returnReason) {
        ErrorReporter.debug("EVVOLIO_PUSH", "TransferActivity", "launchHomeAndFinish, from:" + returnReason);
        Context context = QyContext.getAppContext();
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String jsonString;
        // When the interceptor applies, it takes over and none of the push or deep-link handling
        // below runs.
        if (LicenseInterceptor.shouldIntercept(this)) {
            ErrorReporter.debug("EVVOLIO_PUSH", "TransferActivity", "shouldIntercept");
            LicenseInterceptor.interceptActivity(this, false);
            return;
        }
        Intent intent = getIntent();
        jsonString = IntentUtils.getString(intent.getExtras(),
                "transfer_data_jump_registry");
        // A null or empty registry string skips push handling and falls through to the deep-link
        // checks.
        if (jsonString != null && jsonString.length() != 0) {
            ErrorReporter.debug("EVVOLIO_PUSH", "TransferActivity",
                    "handlePush#parse registered jump json is:\n",
                    JsonFormatter.formatJson(jsonString));
            Bundle bundle = intent.getExtras();
            int jumpType = DEFAULT_JUMP_TYPE;
            if (bundle != null) {
                // getInt returns the default when the key is absent, and any RuntimeException
                // while reading also leaves the default in place.
                try {
                    jumpType = bundle.getInt("transfer_data_jump_type",
                            DEFAULT_JUMP_TYPE);
                } catch (RuntimeException ignore) {
                }
            }
            TransferType transferType = TransferType.getTransferType(jumpType);
            // Only PUSH is handled here. Any other type is logged and falls through to the
            // deep-link checks, even though a registry string was present.
            if (TransferType.PUSH == transferType) {
                AppLaunchPingback.recordLaunch(4);
                ErrorReporter.debug("EVVOLIO_PUSH", "TransferActivity", "handlePush#push message");
                Context context = QyContext.getAppContext();
                Context holderContext = AppContextHolder.context;
                // The acknowledgement pingback is sent only when a message id can be parsed from
                // the JSON; parsing and finishing go ahead either way.
                String messageId = PushPingbackSender.parseMessageId(jsonString);
                if (!TextUtils.isEmpty(messageId)) {
                    PingBackEntity entity = new PingBackEntity(messageId, "1", jsonString);
                    PushPingbackSender.getInstance().getClass();
                    entity.setPingbackType("5");
                    PushPingbackSender.sendPingback(context, entity);
                }
                PushMessageParser parser = PushMessageParser.getInstance();
                Context parseContext = QyContext.getAppContext();
                FingerPrintHelper helper = new FingerPrintHelper();
                parser.getClass();
                PushMessageParser.parseAsync(parseContext, jsonString, helper);
                // The activity finishes as soon as the parse call returns, without waiting for any
                // routing result.
                finish();
                return;
            }
            ErrorReporter.debug("EVVOLIO_PUSH", "TransferActivity", "handlePush# Not Push");
        } else {
            ErrorReporter.debug("EVVOLIO_PUSH", "TransferActivity", "handlePush#registerInfo empty");
        }
        // Each deep-link check below returns through launchHomeAndFinish, with a reason naming the
        // step that failed.
        Uri uri = intent.getData();
        if (uri == null) {
            launchHomeAndFinish("invalid uri");
            return;
        }
        ErrorReporter.debug("EVVOLIO_PUSH", "TransferActivity", "handleDeepLink, uri:" + uri);
        if (!"nadouai".equalsIgnoreCase(uri.getScheme())
                || !"mobile".equalsIgnoreCase(uri.getHost())) {
            launchHomeAndFinish("invalid scheme or host");
            return;
        }
        List<String> pathSegments = uri.getPathSegments();
        if (pathSegments == null || pathSegments.isEmpty()
                || !"register_business".equalsIgnoreCase(pathSegments.get(0))) {
            launchHomeAndFinish("invalid path");
            return;
        }
        jsonString = uri.getQueryParameter("pluginParams");
        if (TextUtils.isEmpty(jsonString)) {
            launchHomeAndFinish("invalid pluginParams");
            return;
        }
        String decodeParams;
        try {
            // A decoding failure, such as a malformed percent escape, routes home with the
            // exception text as the reason.
            decodeParams = URLDecoder.decode(jsonString, "UTF-8");
        } catch (Exception exception) {
            launchHomeAndFinish("decodeException " + exception);
            return;
        }
        if (TextUtils.isEmpty(decodeParams)) {
            launchHomeAndFinish("invalid decodeParams");
            return;
        }
        ErrorReporter.debug("EVVOLIO_PUSH", "TransferActivity", "handleDeepLink, decodeParams:" + decodeParams);
        // The decoded string is the route payload. The route callback receives this activity, and
        // the activity finishes right after start returns, whatever the route's outcome.
        QYIntent qyIntent = new QYIntent(decodeParams);
        ActivityRouter.getInstance().start(
                this,
                qyIntent,
                new TransferRouteCallback(this));
        finish();
    }
}

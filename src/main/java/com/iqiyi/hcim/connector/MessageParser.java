/*
 * Decodes cloud-stored messages from Base64-encoded protobuf envelopes into SDK entities. It also
 * offers instance helpers that forward log lines to DebugLog.
 */
package com.iqiyi.hcim.connector;

import android.text.TextUtils;
import android.util.Base64;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.iqiyi.hcim.entity.BaseMessage;

import debug.DebugLog;

import proto.Envelope;
import proto.ImMessage;

public final class MessageParser {

    /**
     * Returns null for an empty body, a body that is not a valid Envelope, or an envelope type
     * other than 2 or 8, which MessageConverter.toEnvelope assigns to ImMessage and
     * CommandRequest. Every message it returns is marked as coming from the cloud store.
     */
    public static BaseMessage parseMessage(String cloudBody, String sessionName) {
        if (!TextUtils.isEmpty(cloudBody)) {
            byte[] bytes = Base64.decode(cloudBody, Base64.NO_PADDING);

            try {
                Envelope envelope = MessageNano.mergeFrom(new Envelope(), bytes);

                if (envelope.type == 2) {
                    return MessageConverter.toMessage((ImMessage) envelope.payload, sessionName)
                            .setFromCloudStore(true);

                } else if (envelope.type == 8) {
                    return MessageConverter.toCommand(envelope.getCommand()).setFromCloudStore(true);
                }
            } catch (InvalidProtocolBufferNanoException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public void logEvent(String prefix, String event, Object... values) {
        // The tag is prefix, underscore, event, so "net" and "open" give "net_open".
        DebugLog.verboseArgs(prefix + "_" + event, values);
    }

    public void flush() {
        DebugLog.infoObject("flush", "DefaultLogger");
    }

    public void logWebView(String url, Object... values) {
        // The URL is placed after "WEBVIEW_" in the first argument to DebugLog.
        DebugLog.warnFormat("WEBVIEW_" + url, values);
    }

}

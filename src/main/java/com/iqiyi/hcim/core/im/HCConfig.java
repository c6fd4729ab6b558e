/*
 * Holds the connection settings for the IM client and converts them to and from JSON. fromJson
 * builds a new instance and copies each recognized key only when it is present and not JSON null.
 * It Base64-decodes the "category" string, decompresses it when it is gzip-framed, and fills
 * hostMap from AccountUtils rather than from the JSON. toString writes a short JSON summary
 * holding only fields set away from their defaults, and its keys differ from the ones fromJson
 * reads. The device id is static, so setting it through any instance changes it for all.
 */
package com.iqiyi.hcim.core.im;

import android.text.TextUtils;

import app.common.AccountUtils;
import app.common.ImLogger;

import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.constants.PayloadTable;

import codec.Base64Encoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class HCConfig {

    /**
     * Static, unlike the other fields: one value shared by every instance, written by setDeviceId
     * and by fromJson through "uniqueId".
     */
    public static String deviceId;
    public String token;
    public String qypid;
    public String business;
    public String resource;
    /**
     * Raw map. toString casts its "connector" value to CharSequence, so a value of another type
     * there makes toString throw ClassCastException.
     */
    public HashMap hostMap;
    public String serviceName;
    public String processName;
    public Connector.SaslType authType;
    public String clientVersion;
    /**
     * Milliseconds. fromJson stores the JSON number unchanged, and toString writes it only when it
     * is positive.
     */
    public long senderQueueTimeout;
    public String directory;
    public java.util.concurrent.ExecutorService handler;
    public boolean allowBackup;
    /**
     * Bytes decoded by fromJson from the Base64 "category" string, decompressed when they start
     * with the gzip magic; null when the string held an invalid character.
     */
    public byte[] category;
    public boolean alwaysKeepAlive = true;// 是否一直保持连接
    public boolean debuggerEnable;// 调试开关
    public int heartbeatPeriod = 0;// 自定义心跳时间

    /**
     * Logs an error when the new id is empty or differs from the one already stored, then stores
     * it anyway, so the check warns but never blocks. The write goes to the static field, which
     * every instance sees.
     */
    public final void setDeviceId(String deviceId) {
        if (TextUtils.isEmpty(deviceId)
                || !TextUtils.isEmpty(deviceId) && !deviceId.equals(HCConfig.deviceId)) {
            ImLogger.errorDeprecated("DeviceID must be unique, please set same deviceId.", null);
        }
        HCConfig.deviceId = deviceId;
    }

    @Deprecated
    public enum LoginType {
        manual, auto, other;
    }

    /**
     * Builds new JSON on each call. serviceName and clientVersion are always put, and the other
     * keys only when set away from their defaults, so senderQueueTimeout 0 and alwaysKeepAlive
     * true are both left out. On a JSONException the trace is printed and the keys put before it
     * are still returned.
     */
    @Override
    public final String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("serviceName", serviceName).put("clientVersion", clientVersion);

            if (senderQueueTimeout > 0) {
                json.put("senderQueueTimeout", senderQueueTimeout);
            }

            if (!TextUtils.isEmpty(resource)) {
                json.put("resource", resource);
            }
            if (!alwaysKeepAlive) {
                json.put("alwaysKeepAlive", alwaysKeepAlive);
            }
            if (authType != null) {
                json.put("authType", authType.name());
            }
            if (heartbeatPeriod > 0) {
                json.put("heartbeatPeriod", heartbeatPeriod);
            }
            // Only the "connector" entry of hostMap is written, under the lower-case key
            // "hostmap".
            if (hostMap != null && !TextUtils.isEmpty((CharSequence) hostMap.get("connector"))) {
                json.put("hostmap", hostMap.get("connector"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    /**
     * Returns a fresh instance. Keys that are missing or JSON null leave their fields at the
     * defaults, so alwaysKeepAlive stays true and heartbeatPeriod stays 0.
     */
    public static HCConfig fromJson(JSONObject in) {
        HCConfig out = new HCConfig();

        if (!in.isNull("senderQueueTimeout")) {
            long senderQueueTimeout = in.optLong("senderQueueTimeout");
            // MILLISECONDS.toMillis returns its argument as it is, so the JSON number is taken to
            // be milliseconds.
            out.senderQueueTimeout = TimeUnit.MILLISECONDS.toMillis(senderQueueTimeout);
        }

        if (!in.isNull("offlineMessagesAutoReceive")) {
            in.optBoolean("offlineMessagesAutoReceive");
        }

        if (!in.isNull("directory")) {
            out.directory = in.optString("directory");
        }

        if (!in.isNull("resource")) {
            out.resource = in.optString("resource");
        }

        if (!in.isNull("qypid")) {
            out.qypid = in.optString("qypid");
        }

        if (!in.isNull("business")) {
            out.business = in.optString("business");
        }

        // Goes through setDeviceId, so it replaces the static id shared by all instances and may
        // log an error.
        if (!in.isNull("uniqueId")) {
            out.setDeviceId(in.optString("uniqueId"));
        }

        if (!in.isNull("serviceName")) {
            out.serviceName = in.optString("serviceName");
        }

        if (!in.isNull("alwaysKeepAlive")) {
            out.alwaysKeepAlive = in.optBoolean("alwaysKeepAlive");
        }
        if (!in.isNull("processName")) {
            out.processName = in.optString("processName");
        }

        if (!in.isNull("debuggerEnable")) {
            out.debuggerEnable = in.optBoolean("debuggerEnable");
        }
        if (!in.isNull("authType")) {
            // An authType string that names no Connector.SaslType constant makes valueOf throw
            // IllegalArgumentException out of fromJson.
            out.authType = Connector.SaslType.valueOf(in.optString("authType"));
        }
        if (!in.isNull("clientVersion")) {
            out.clientVersion = in.optString("clientVersion");
        }
        if (!in.isNull("allowBackup")) {
            out.allowBackup = in.optBoolean("allowBackup");
        }
        if (!in.isNull("category")) {

            String category = in.optString("category");
            HashMap<String, byte[]> payloads = PayloadTable.table;

            // Base64-decode the category, then gunzip it if it carries the gzip magic
            byte[] source;
            try {
                // Every Java platform must support UTF-8, so the catch branch is there only
                // because the exception is checked.
                source = category.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                source = category.getBytes();
            }
            int length = source.length;
            byte[] decodeTable = Base64Encoder.getDecodeTable(0);
            // Four Base64 characters give at most three bytes, so length*3/4 bounds the output; a
            // 16-character string gets 12 bytes. Skipped whitespace still counts toward length.
            byte[] buffer = new byte[length * 3 / 4];
            byte[] quad = new byte[4];
            int quadIndex = 0;
            int outLength = 0;
            boolean badInput = false;
            for (int index = 0; index < length; index++) {
                // Masking to 7 bits keeps the index within 0..127, so a non-ASCII byte cannot give
                // a negative array index.
                byte cropped = (byte) (source[index] & 0x7f);
                byte decoded = decodeTable[cropped];
                // A character outside the alphabet stops decoding; badInput then leaves bytes
                // null, so category ends up null.
                if (decoded < -5) {
                    System.err.println("Bad Base64 input character at " + index + ": " + (int) source[index] + "(decimal)");
                    badInput = true;
                    break;
                }
                if (decoded < -1) {
                    // white space
                    continue;
                }
                quad[quadIndex++] = cropped;
                // Once four characters are kept, decode4to3 writes into buffer at outLength, and
                // its return value moves outLength forward.
                if (quadIndex > 3) {
                    outLength += Base64Encoder.decode4to3(quad, buffer, outLength, 0);
                    // A group ending in '=' is the padded last group, so the rest of the input is
                    // ignored. Characters left over in an incomplete final group are dropped too,
                    // since only full groups are decoded.
                    if (cropped == '=') {
                        break;
                    }
                    quadIndex = 0;
                }
            }

            byte[] bytes = null;
            // Copies only the outLength bytes actually written, trimming the unused tail of
            // buffer.
            if (!badInput) {
                bytes = new byte[outLength];
                System.arraycopy(buffer, 0, bytes, 0, outLength);
            }

            // GZIP_MAGIC is 0x8b1f, and the two bytes are combined low byte first, so this matches
            // a first byte of 0x1f and a second of 0x8b. At least four bytes are needed before
            // decompression is tried.
            if (bytes != null && bytes.length >= 4
                    && GZIPInputStream.GZIP_MAGIC == (bytes[0] & 0xff | bytes[1] << 8 & 0xff00)) {
                byte[] chunk = new byte[2048];
                ByteArrayOutputStream baos = null;
                ByteArrayInputStream bais = null;
                GZIPInputStream gzis = null;
                try {
                    baos = new ByteArrayOutputStream();
                    bais = new ByteArrayInputStream(bytes);
                    gzis = new GZIPInputStream(bais);
                    int read;
                    // Copies up to 2048 bytes per read until read returns -1 at the end of the
                    // stream.
                    while ((read = gzis.read(chunk)) >= 0) {
                        baos.write(chunk, 0, read);
                    }
                    // bytes is replaced only after the whole stream has been read, so a failure
                    // partway leaves it pointing at the compressed data.
                    bytes = baos.toByteArray();
                } catch (IOException e) {
                    // keep the decoded, still compressed bytes
                } finally {
                    // Each close has its own try, so one failure does not skip the others. If the
                    // GZIPInputStream constructor threw, gzis is null, and the
                    // NullPointerException from closing it is absorbed by catch (Exception).
                    try {
                        baos.close();
                    } catch (Exception e) {
                    }
                    try {
                        gzis.close();
                    } catch (Exception e) {
                    }
                    try {
                        bais.close();
                    } catch (Exception e) {
                    }
                }
            }
            out.category = bytes;

        }

        if (!in.isNull("heartbeatPeriod")) {
            out.heartbeatPeriod = in.optInt("heartbeatPeriod");
        }

        // Runs after all keys are read: hostMap always comes from AccountUtils for the SDK
        // context, never from the JSON.
        out.hostMap = AccountUtils.getHostMap(HCSDK.INSTANCE.getSDKContext());

        return out;
    }
}

/*
 * Decodes gzip-compressed payloads without throwing. One method inflates bytes into UTF-8 text and
 * another into raw bytes. The third inflates a protobuf batch of chat items and rewrites each item
 * as a JSON object under short keys. Each method logs its failures to the LiveChatSDK tag and
 * returns null, or for the JSON path the array built before the error.
 */
package livechat.core;

import android.util.Log;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LiveChatCodec {

    /**
     * Reads line by line, so line terminators are dropped: inflated text "a\nb" comes back as
     * "ab". Returns null for null input or on any exception.
     */
    public static String decompressGzipToString(byte[] array) {
        String resultString = null;
        if (array == null) {
            return null;
        }
        try {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(array);
            GZIPInputStream gZIPInputStream = new GZIPInputStream(byteArrayInputStream);
            BufferedReader reader = new BufferedReader(new InputStreamReader(gZIPInputStream, "UTF-8"));
            StringBuilder builder = new StringBuilder();
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                builder.append(line);
            }
            reader.close();
            gZIPInputStream.close();
            byteArrayInputStream.close();
            resultString = builder.toString();
        } catch (Exception exception) {
            String exceptionString = "decompressForGzip exception: " + exception.getMessage();
            if (exceptionString != null) {
                Log.d("LiveChatSDK", exceptionString);
            }
            exception.printStackTrace();
        }
        return resultString;
    }

    /**
     * Returns null for null or empty input and on IOException; otherwise returns the whole
     * inflated stream, copied through a 256-byte buffer.
     */
    public static byte[] decompressGzip(byte[] array) {
        if (array == null || array.length == 0) {
            return null;
        }

        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        ByteArrayInputStream arrayInputStream = new ByteArrayInputStream(array);
        try {
            InputStream gzip = new GZIPInputStream(arrayInputStream);
            byte[] buffer = new byte[256];
            while (true) {
                int count = gzip.read(buffer);
                // read returns -1 only at end of stream; a count of 0 writes nothing and the loop
                // reads again.
                if (count < 0) {
                    break;
                }
                outStream.write(buffer, 0, count);
            }
            return outStream.toByteArray();

        } catch (IOException e) {
            String logText = "uncompress gzip failed " + e.getMessage();
            if (logText != null) {
                Log.d("LiveChatSDK", logText);
            }
        }

        return null;
    }

    /**
     * Builds one JSON object per batch item and returns the array as text. A protobuf or JSON
     * error stops the loop, and the items converted so far are still returned.
     */
    public static String protobufGzipToJson(byte[] argBytes) {
        JSONArray jsonArray = new JSONArray();
        try {
            byte[] tmpBytes = null;
            // Inflates first; the protobuf parse runs on the inflated bytes, not on the raw
            // argument.
            tmpBytes = decompressGzip(argBytes);
            p40.ProtoMessageBatch protoMessageBatch = com.google.protobuf.nano.MessageNano.mergeFrom(new p40.ProtoMessageBatch(), tmpBytes);

            if (protoMessageBatch == null) {
                return jsonArray.toString();
            }

            for (int iIndex = 0; iIndex < protoMessageBatch.a.length; iIndex++) {

                JSONObject jsonMessageItem = new JSONObject();

                p40.ProtoMessageBatch.ProtoChatItem innerMessageItem = protoMessageBatch.a[iIndex];

                jsonMessageItem.put("id", innerMessageItem.a);
                jsonMessageItem.put("r", innerMessageItem.e);
                jsonMessageItem.put("t", innerMessageItem.f);
                jsonMessageItem.put("st", innerMessageItem.g);
                jsonMessageItem.put("u", innerMessageItem.b);
                jsonMessageItem.put("nk", innerMessageItem.c);
                jsonMessageItem.put("ic", innerMessageItem.d);
                // content and extra are stored as JSON objects when parseable, else as raw strings
                try {
                    jsonMessageItem.put("ct", new JSONObject(innerMessageItem.h));
                } catch (JSONException unused) {
                    jsonMessageItem.put("ct", innerMessageItem.h);
                }
                try {
                    jsonMessageItem.put("ex", new JSONObject(innerMessageItem.i));
                } catch (JSONException unused) {
                    jsonMessageItem.put("ex", innerMessageItem.i);
                }
                jsonMessageItem.put("ts", innerMessageItem.j);

                jsonArray.put(jsonMessageItem);
            }

        } catch (InvalidProtocolBufferNanoException | JSONException unused) {
            String str = "uncompressProtobufGzip exception: " + unused.getMessage();
            if (str != null) {
                Log.d("LiveChatSDK", str);
            }
            unused.printStackTrace();
        }
        return jsonArray.toString();
    }

}

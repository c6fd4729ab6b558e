/*
 * Checks a gateway response against the keys in the shared CACHE map and inflates gzip-compressed
 * bodies in memory. The method returns early, doing nothing further, when the key is empty, the
 * key is absent from CACHE, the compress type is 1, the body is null or empty, or the compress
 * type is anything other than 2. Only a gzip read failure changes the response, by overwriting its
 * code with the decompression-failure code.
 */
package com.iqiyi.ares;

import android.text.TextUtils;

import proto.QGatewayResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

public final class ResponseDecoder {
    private static final ArrayDeque<Object> responseStore = new ArrayDeque<>();
    private static final ArrayDeque<Object> requestStore = new ArrayDeque<>();
    /**
     * decodeResponse only tests membership here, so a response whose key was never put into this
     * map is skipped entirely.
     */
    public static final ConcurrentHashMap<String, Object> CACHE = new ConcurrentHashMap<>();

    public static void decodeResponse(QGatewayResponse qgatewayResponse, long[] times) {
        String key = qgatewayResponse.key;
        if (TextUtils.isEmpty(key)) {
            return;
        }
        ConcurrentHashMap<String, Object> concurrentHashMap = CACHE;
        if (!concurrentHashMap.containsKey(key)) {
            return;
        }
        // The labeled blocks serve as early exits: breaking out of either compressed or decode
        // falls through to the end of the method, so every branch finishes the same way.
        decode: {
            long startTime = System.currentTimeMillis();
            int compressType = qgatewayResponse.compressType;
            compressed:
            {
                if (compressType == 1) break compressed;
                byte[] body = qgatewayResponse.body;
                if (body != null) {
                    if (body.length == 0) {
                        break decode;
                    }
                    try {
                        if (compressType != 1) {
                            // only type 2 (gzip) bodies are unpacked
                            if (compressType != 2) {
                                break decode;
                            }
                            byte[] data = qgatewayResponse.body;
                            if (data.length > 0) {
                                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
                                GZIPInputStream gzipInputStream = new GZIPInputStream(byteArrayInputStream);
                                // Copies the inflated stream into the output buffer at most 4096
                                // bytes per read and stops when read returns -1 at the end of the
                                // gzip data.
                                byte[] buffer = new byte[4096];
                                while (true) {
                                    int read = gzipInputStream.read(buffer);
                                    if (read >= 0) {
                                        byteArrayOutputStream.write(buffer, 0, read);
                                        continue;
                                    }
                                    break;
                                }
                                byteArrayOutputStream.toString();
                                break decode;
                            }
                            break decode;
                        }
                        break decode;
                    }
                    catch (IOException iOException) {
                        iOException.printStackTrace();
                        // A corrupt or truncated gzip body reaches this point, and the response
                        // code is replaced with the failure code taken from AresCode.
                        qgatewayResponse.code = AresCode.RESPONSE_DECOMPRESSED_FAILURE.getCode();
                    }
                    break decode;
                }
            }
        }
        // The handler dispatch for key was lost in decompilation; nothing registers one in CACHE.
    }

}

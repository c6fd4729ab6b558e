/*
 * Decodes a response body into T by reading the bytes, in the charset named by the second
 * argument, through a Gson TypeAdapter. Null or empty bodies are logged and return null without a
 * parse attempt. An unknown charset name surfaces as an IOException.
 */
package net.alsanix;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import net.sydalor.BaseResponseParser;

import org.velreren.net.NetLog;

public final class GsonResponseConverter<T> extends BaseResponseParser<T> {
    public final TypeAdapter<T> adapter;

    public GsonResponseConverter(TypeAdapter typeAdapter) {
        this.adapter = typeAdapter;
    }

    @Override
    public final T decode(byte[] bArr, String str) throws IOException {
        if (bArr == null || bArr.length == 0) {
            NetLog.log("Empty response, return null.");
            return null;
        }
        return this.adapter.read(new JsonReader(new InputStreamReader(new ByteArrayInputStream(bArr), str)));
    }
}

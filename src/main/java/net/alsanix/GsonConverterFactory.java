/*
 * Supplies Gson-backed decoders for response classes; String, Object and JSONObject get null
 * instead. The gson field must be set before getParser runs, or the adapter lookup fails.
 */
package net.alsanix;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import org.json.JSONObject;

import net.sydalor.ParserFactory;
import net.sydalor.ResponseDecoder;

public final class GsonConverterFactory extends ParserFactory {
    public Gson gson;

    @Override
    public final <T> ResponseDecoder<T> getParser(@NonNull Class<T> cls) {
        if (cls == String.class || cls == Object.class || cls == JSONObject.class) {
            return null;
        }
        return new GsonResponseConverter<>(this.gson.getAdapter(cls));
    }
}

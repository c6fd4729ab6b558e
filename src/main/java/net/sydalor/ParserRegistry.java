/*
 * Supplies ResponseDecoders by class key: String and Object each get their own
 * StringResponseParser, and JSONObject gets a JsonResponseParser.
 */
package net.sydalor;

import androidx.annotation.NonNull;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class ParserRegistry extends ParserFactory {
    public final ConcurrentHashMap<Class<?>, ResponseDecoder<?>> parsers = new ConcurrentHashMap<>();

    public ParserRegistry() {
        parsers.put(String.class, new StringResponseParser());
        parsers.put(Object.class, new StringResponseParser());
        parsers.put(JSONObject.class, new JsonResponseParser());
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public final <T> ResponseDecoder<T> getParser(@NonNull Class<T> cls) {
        // The match is on the exact class, so a subclass or an unregistered type gets null.
        return (ResponseDecoder<T>) parsers.get(cls);
    }
}

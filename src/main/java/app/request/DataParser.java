package app.request;

import com.iqiyi.sns.publisher.api.utils.GsonParser;

import app.index.ResponseParser;
import app.request2.TypedRequestCallback;
import net.sydalor.ResponseDecoder;

/**
 * Decodes the bytes to text using the charset, then returns that text for a String target or
 * parses it as JSON into the class from owner.outer. A null result is invalid.
 */
public final class DataParser implements ResponseDecoder<Object> {
    public final TypedRequestCallback owner;

    public DataParser(TypedRequestCallback owner) {
        this.owner = owner;
    }

    @Override
    public Object decode(byte[] data, String charset) {
        Class<?> target = owner.outer.getResultClass();
        String raw = ResponseParser.decodeString(charset, data);
        if (target == String.class) {
            return raw;
        }
        return GsonParser.parseJson(target, raw);
    }

    @Override
    public boolean isValid(Object item) {
        return item != null;
    }
}

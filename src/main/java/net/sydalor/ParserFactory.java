/*
 * Abstract lookup that returns a ResponseDecoder for a requested result class.
 */
package net.sydalor;

import androidx.annotation.NonNull;

public abstract class ParserFactory {
    public abstract <T> ResponseDecoder<T> getParser(@NonNull Class<T> cls);
}

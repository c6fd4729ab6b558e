/*
 * Base decoder whose isValid accepts every result unless overridden.
 */
package net.sydalor;

public abstract class BaseResponseParser<T> implements ResponseDecoder<T> {
    @Override
    public boolean isValid(T t) {
        return true;
    }
}

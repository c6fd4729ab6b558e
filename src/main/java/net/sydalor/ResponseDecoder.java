/*
 * Decoder contract: turn raw bytes with a format into a result, then check that result.
 */
package net.sydalor;

public interface ResponseDecoder<T> {
    T decode(byte[] bytes, String format) throws Exception;

    boolean isValid(T t);
}

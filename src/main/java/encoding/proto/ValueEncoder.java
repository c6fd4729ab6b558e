/*
 * Binds the generic Encoder type to ValueEncoderContext as the context its implementations
 * receive.
 */
package encoding.proto;

public interface ValueEncoder<T> extends Encoder<T, ValueEncoderContext> {
}

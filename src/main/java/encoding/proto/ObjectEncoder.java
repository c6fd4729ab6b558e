/*
 * Binds the generic Encoder type to ObjectEncoderContext as the context its implementations
 * receive.
 */
package encoding.proto;

public interface ObjectEncoder<T> extends Encoder<T, ObjectEncoderContext> {}

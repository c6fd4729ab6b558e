/*
 * Combines Serializer and Deserializer for one value type.
 */
package app.serial;

public interface Codec<T> extends Serializer<T>, Deserializer<T> {
    
}

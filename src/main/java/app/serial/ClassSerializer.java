/*
 * Final serializer type adding nothing to BaseClassSerializer.
 */
package app.serial;

import app.serialbase.BaseClassSerializer;

public final class ClassSerializer<T> extends BaseClassSerializer<T> {
}

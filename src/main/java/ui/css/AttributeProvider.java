/*
 * Supplies one nullable attribute value of type T through getQycAttribute.
 */
package ui.css;

import org.jetbrains.annotations.Nullable;

public interface AttributeProvider<T> {
    @Nullable
    public T getQycAttribute();
}

/*
 * Lazy function returning the classifier of the first KType in a list.
 */
package app.serial;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KType;

public final class FirstTypeClassifier implements Function0 {
    public final ArrayList types;

    public FirstTypeClassifier(ArrayList types) {
        this.types = types;
    }

    @Override
    public final Object invoke() {
        // An empty list throws IndexOutOfBoundsException; a non-KType element throws
        // ClassCastException.
        return ((KType) types.get(0)).getClassifier();
    }

}

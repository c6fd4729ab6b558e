/*
 * Final class whose only declared member overrides equals.
 */
package app.model5;

public final class Placeholder {

    @Override
    public final boolean equals(java.lang.Object that) {
        throw null;
    }

}

/*
 * A final LayoutHolder subclass whose only change is an override of the no-argument reset.
 */
package app.layout;

public final class EmptyLayoutHolder extends LayoutHolder {

    @Override
    public final void reset() {
        throw null;
    }
}

/*
 * A RequestDelegate whose start() has no effect.
 */
package app.coil;

public final class EmptyRequestDelegate implements RequestDelegate {
    @Override
    public void start() {

    }
}

/*
 * ThrottledTask typed to Object; the int constructor sets no delay, so run always executes.
 */
package app.login4;

public abstract class DelayedTask extends ThrottledTask<Object> {
    public DelayedTask(int i) {
        super(i);
    }
}

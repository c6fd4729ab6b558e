package account.bind;

/**
 * A step handed to the phone-bind flow that runs in place of opening the SMS verification page.
 */
public interface Cancellable {
    void cancel();
}

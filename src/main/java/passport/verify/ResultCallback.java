/*
 * Result callback with a failure method that takes two strings and a success method that takes
 * one.
 */
package passport.verify;

public interface ResultCallback
{

    void onFailure(String result, String message);

    void onSuccess(String result);
}

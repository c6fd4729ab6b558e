/*
 * Single-method callback that receives a string on success.
 */
package app.login4;

public interface SuccessListener<T> {
    void onSuccess(String str);
}

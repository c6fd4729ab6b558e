/*
 * Declares the outcomes of a request whose result carries a code and a boolean.
 */
package passport.account2;

public interface BoolCallback {
  void onFailure(String code, String reason);
  void onNetworkError();
  void onResult(String code, boolean result);
}

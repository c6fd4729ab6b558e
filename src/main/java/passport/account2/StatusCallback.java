/*
 * Declares success, network-error, code-error and failure outcomes of a request.
 */
package passport.account2;

public interface StatusCallback {
  void onSuccess() ;
  void onNetworkError() ;
  void onCodeError(String code, String reason) ;
  void onFailure(String code, String reason);
}
